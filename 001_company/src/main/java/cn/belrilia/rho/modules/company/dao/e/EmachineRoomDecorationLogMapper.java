/*
 * Mapper for machine room decoration logs; it adds one search that returns view objects to the
 * inherited BaseMapper CRUD.
 */
package cn.belrilia.rho.modules.company.dao.e;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.e.EMachineRoomDecorationLog;
import cn.belrilia.rho.modules.sys.model.e.param.EMachineSearchParam;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomDecorationLogVo;

import java.util.List;

/**
 * <p>Title: EmachineRoomDecorationLogMapper</p>
 * <p>Description: 机房改造Mapper </p>
 *
 */
public interface EmachineRoomDecorationLogMapper extends BaseMapper<EMachineRoomDecorationLog> {

    /**
     * Filtered by the same search parameter type that the machine room mapper's list and detail
     * queries take.
     */
    List<EMachineRoomDecorationLogVo> listRoomDecorationLog(EMachineSearchParam param);
}
