/*
 * Lists and adds device maintenance records. The listing pages a mapper query that returns view
 * objects filtered by an EDeviceDetailParam. The add converts the incoming parameters to an entity
 * with the maintenance converter, saves it, and hands back its id. Defaults to read-only
 * transactions; the add runs read-write.
 */
package cn.belrilia.rho.modules.company.service.impl.e;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.converter.EDeviceMaintenanceConverter;
import cn.belrilia.rho.modules.company.dao.e.EdeviceMaintenanceRecordMapper;
import cn.belrilia.rho.modules.company.service.e.IEdeviceMaintenanceRecordService;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceMaintenanceRecord;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceDetailParam;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceMaintenanceRecordParam;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceMaintenanceRecordVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 设备维保记录
 * Service实现
 * <pre/>
 */
@Transactional(readOnly = true)
@Service
public class EdeviceMaintenanceRecordServiceImpl extends ServiceImpl<EdeviceMaintenanceRecordMapper, EDeviceMaintenanceRecord>
        implements IEdeviceMaintenanceRecordService {

    @Autowired
    private EDeviceMaintenanceConverter deviceMaintenanceConverter;

    @Override
    public LayuiGridData<EDeviceMaintenanceRecordVo> listMaintenanceRecord(EDeviceDetailParam param) {
        // PageHelper pages only the next query on this thread and returns it as a Page, which is
        // why the mapper result can be cast below.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<EDeviceMaintenanceRecordVo> result = baseMapper.listMaintenanceRecord(param);
        return new LayuiGridData<>((Page<EDeviceMaintenanceRecordVo>) result, param);
    }

    @Transactional
    @Override
    public Long addMaintenanceRecord(EDeviceMaintenanceRecordParam param) {
        // A record must be tied to a device: a missing deviceId throws, and the RuntimeException
        // rolls back the read-write transaction.
        if (param != null && param.getDeviceId() == null) {
            throw new RuntimeException("请指定关联设备");
        }

        EDeviceMaintenanceRecord entity = deviceMaintenanceConverter.addParam2Entity(param);
        save(entity);
        // Reads the id that save left on the entity, so callers get the new record's key.
        return entity.getId();
    }
}
