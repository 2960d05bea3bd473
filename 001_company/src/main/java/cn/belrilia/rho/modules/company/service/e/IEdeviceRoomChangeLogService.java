/*
 * Service contract for the batch room-move log of silent sources, adding one method that takes a
 * ready-built log entity.
 */
package cn.belrilia.rho.modules.company.service.e;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceRoomChangeLog;

/**
 * <p>
 * 静默源批量移库日志 服务类
 * </p>
 *
 */
public interface IEdeviceRoomChangeLogService extends IService<EDeviceRoomChangeLog> {
    void addEDeviceRoomChangeLog(EDeviceRoomChangeLog log);
}
