package cn.belrilia.rho.modules.company.dao.d;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.d.DDeviceCheck;
import cn.belrilia.rho.modules.sys.model.d.param.DDeviceCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.d.vo.DDeviceCheckVo;

import java.util.List;

/**
 * <p>Title: DDeviceCheckMapper</p>
 * <p>Description: 室内机数据检测 </p>
 *
 */
public interface DDeviceCheckMapper extends BaseMapper<DDeviceCheck> {
    /**
     * 查询设备检测记录
     *
     * @param param
     * @return
     */
    List<DDeviceCheckVo> getCheckList(DDeviceCheckQueryParam param);
}
