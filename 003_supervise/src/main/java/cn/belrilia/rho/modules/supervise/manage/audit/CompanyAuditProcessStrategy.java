/*
 * Audit strategy for BCompany; its main step is empty, so a run only logs.
 */
package cn.belrilia.rho.modules.supervise.manage.audit;

import cn.belrilia.rho.modules.sys.entity.b.BCompany;

/**
 * 用人单位审批流程
 */
public class CompanyAuditProcessStrategy extends BaseAuditProcessStrategy<BCompany> {


    @Override
    protected void doProcess(BCompany t) {
    }
}
