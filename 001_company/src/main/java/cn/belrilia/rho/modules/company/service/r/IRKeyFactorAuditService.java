/*
 * Declares lookups of key-factor audit records by business id, one of them filtered by a list of
 * workflow statuses, plus a single save-or-update call, on top of the generic IService operations.
 */
package cn.belrilia.rho.modules.company.service.r;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.r.RKeyFactorAudit;

import java.util.List;

/**
 * <p>
 * 重要因素评审服务类
 * </p>
 *
 */
public interface IRKeyFactorAuditService extends IService<RKeyFactorAudit> {

    List<RKeyFactorAudit> getListsByBusinessId(Long businessId, List<Integer> workFlowStatus);

    RKeyFactorAudit getOneByBusinessId(Long businessId);

    void addOrUpdateOneAudit(RKeyFactorAudit param);
}
