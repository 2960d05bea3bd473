/*
 * Service for device room-change log entries, built on the shared ServiceImpl base over
 * EdeviceRoomChangeLogMapper, which supplies the generic persistence methods. Its transactions are
 * read-only unless a method declares otherwise.
 */
package cn.belrilia.rho.modules.company.service.impl.e;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.company.dao.e.EdeviceRoomChangeLogMapper;
import cn.belrilia.rho.modules.company.service.e.IEdeviceRoomChangeLogService;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceRoomChangeLog;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 设备换房记录
 * Service实现
 * <pre/>
 */
@Transactional(readOnly = true)
@Service
public class EdeviceRoomChangeLogServiceImpl extends ServiceImpl<EdeviceRoomChangeLogMapper, EDeviceRoomChangeLog> implements IEdeviceRoomChangeLogService {

    @Override
    public void addEDeviceRoomChangeLog(EDeviceRoomChangeLog param) {
    }
}
