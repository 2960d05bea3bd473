/*
 * Declares database access for company error-device records: the inherited base mapper covers the
 * entity table, and one added query feeds device error listings.
 */
package cn.belrilia.rho.modules.company.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyErrorDevice;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceListParam;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceErrorInfoVo;

import java.util.List;

public interface BCompanyErrorDeviceMapper extends BaseMapper<BCompanyErrorDevice> {

	List<EDeviceErrorInfoVo> listErrorInfoForDevice(EDeviceListParam param);

}
