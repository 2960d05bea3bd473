/*
 * Operation log contract for change-license records: both methods are keyed by the change record
 * id, one returning the whole log as view objects and one only the latest return reason.
 */
package cn.belrilia.rho.modules.sys.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.b.BChangeLicenseOptLog;
import cn.belrilia.rho.modules.sys.model.b.vo.license.LicenseOptLogVo;

import java.util.List;

/**
 * 异常主表-操作日志 服务类
 */
public interface IBChangeLicenseOptLogService extends IService<BChangeLicenseOptLog> {
    List<LicenseOptLogVo> getListByLicenseId(Long licenseChangeId);

    String getLastReturnReason(Long licenseChangeId);
}
