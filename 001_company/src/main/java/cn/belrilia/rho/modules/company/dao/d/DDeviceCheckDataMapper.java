package cn.belrilia.rho.modules.company.dao.d;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.d.DDeviceCheckData;
import cn.belrilia.rho.modules.sys.model.d.param.DDeviceCheckDataQueryParam;

import java.util.List;

/**
 * <p>Title: DDeviceCheckDataMapper</p>
 * <p>Description: 设备检测点数据 </p>
 *
 */
public interface DDeviceCheckDataMapper extends BaseMapper<DDeviceCheckData> {
    /**
     * 查询检测点数据列表
     *
     * @param param
     * @return
     */
    List<DDeviceCheckData> getCheckDataList(DDeviceCheckDataQueryParam param);
}
