package cn.belrilia.rho.modules.company.dao.x;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.x.XPositionGatewayInfo;

/**
 * <p>
 * 定位基站信息 Mapper 接口
 * </p>
 *
 */
public interface XPGatewayMapper extends BaseMapper<XPositionGatewayInfo> {

}
