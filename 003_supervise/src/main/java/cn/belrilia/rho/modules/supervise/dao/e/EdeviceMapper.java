package cn.belrilia.rho.modules.supervise.dao.e;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.supervise.model.home.param.HomeVisualizationDataParam;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationMonitoringDataVo;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;

import java.util.List;

/**
 * 设备基本表对应的 Mapper
 */
public interface EdeviceMapper extends BaseMapper<EDevice> {

    /**
     * 获取可视化平台数据：监测设备数量
     *
     * @param param
     * @return
     */
    List<HomeVisualizationMonitoringDataVo> getHomeVisualizationDataWithMonitoringDeviceNum(HomeVisualizationDataParam param);
}
