/*
 * Read-only service for device records that inherits generic CRUD from the framework ServiceImpl
 * bound to EdeviceMapper and adds one query that feeds the home visualization screen.
 */
package cn.belrilia.rho.modules.supervise.service.impl.e;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.dao.e.EdeviceMapper;
import cn.belrilia.rho.modules.supervise.model.home.param.HomeVisualizationDataParam;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationMonitoringDataVo;
import cn.belrilia.rho.modules.supervise.service.e.IEdeviceService;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description 设备管理 服务实现类
 */
@Service
@Transactional(readOnly = true)
public class EdeviceServiceImpl extends ServiceImpl<EdeviceMapper, EDevice> implements IEdeviceService {
    /**
     * Passes the filter param straight to the mapper and returns its rows unchanged; all counting
     * lives in the mapper's SQL, under the class-level read-only transaction.
     */
    @Override
    public List<HomeVisualizationMonitoringDataVo> getHomeVisualizationDataWithMonitoringDeviceNum(HomeVisualizationDataParam param) {
        return baseMapper.getHomeVisualizationDataWithMonitoringDeviceNum(param);
    }
}
