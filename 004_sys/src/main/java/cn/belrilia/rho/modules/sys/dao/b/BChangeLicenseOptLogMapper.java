/*
 * Mapper for the license-change operation log that adds a query returning the log view rows of one
 * license change by its id.
 */
package cn.belrilia.rho.modules.sys.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BChangeLicenseOptLog;
import cn.belrilia.rho.modules.sys.model.b.vo.license.LicenseOptLogVo;

import java.util.List;

/**
 * <p>
 * 证照异动操作日志表 Mapper 接口
 * </p>
 *
 */
public interface BChangeLicenseOptLogMapper extends BaseMapper<BChangeLicenseOptLog> {

    List<LicenseOptLogVo> getListByLicenseId(Long licenseId);
}
