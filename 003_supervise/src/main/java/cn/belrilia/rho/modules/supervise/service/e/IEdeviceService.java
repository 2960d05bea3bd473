package cn.belrilia.rho.modules.supervise.service.e;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.supervise.model.home.param.HomeVisualizationDataParam;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationMonitoringDataVo;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;

import java.util.List;

/**
 * <p>
 * E-设备表（探测器参数） 服务类
 * </p>
 */
public interface IEdeviceService extends IService<EDevice> {
    /**
     * 数据界面：监测设备数
     * @param param
     * @return
     */
    public List<HomeVisualizationMonitoringDataVo> getHomeVisualizationDataWithMonitoringDeviceNum(
            HomeVisualizationDataParam param);
}
