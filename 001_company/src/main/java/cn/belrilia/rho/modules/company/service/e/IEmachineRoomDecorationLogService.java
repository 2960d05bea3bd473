/*
 * Service contract for machine room decoration logs: a listing filtered by EMachineSearchParam,
 * the same search type the machine room service uses, and adding a log from a DTO.
 */
package cn.belrilia.rho.modules.company.service.e;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.e.EMachineRoomDecorationLog;
import cn.belrilia.rho.modules.sys.model.e.param.EMachineRoomDecorationLogDto;
import cn.belrilia.rho.modules.sys.model.e.param.EMachineSearchParam;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomDecorationLogVo;

/**
 * <p>
 * 机房装修日志表 服务类
 * </p>
 *
 */
public interface IEmachineRoomDecorationLogService extends IService<EMachineRoomDecorationLog> {
    LayuiGridData<EMachineRoomDecorationLogVo> listRoomDecorationLog(EMachineSearchParam searchParam);

    /**
     * Returns a Long to the caller.
     */
    Long addRoomDecorationLog(EMachineRoomDecorationLogDto decorationLogDto);
}
