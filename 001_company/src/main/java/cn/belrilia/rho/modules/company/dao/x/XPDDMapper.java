package cn.belrilia.rho.modules.company.dao.x;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.x.XPositionDeviceData;

/**
 * <p>
 * 定位标签原始坐标数据 Mapper 接口
 * </p>
 *
 */
public interface XPDDMapper extends BaseMapper<XPositionDeviceData> {

}
