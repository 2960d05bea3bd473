/*
 * Exposes the edit-and-audit flow for dose data over Dubbo, routing calls to three collaborators.
 * Additions, edits based on old data and audits go through DoseSdDataManager; getById and
 * getSdInfo read from ICDoseDataService; the audit-log page for certificates comes from
 * ICDoseDataAuditLogService. Nothing is cached or changed here, so the checks and order of the
 * flow belong to those collaborators.
 */
package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.manger.dose.DoseSdDataManager;
import cn.belrilia.rho.modules.sys.model.c.param.dose.DoseAuditLogQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.dose.DoseAuditParam;
import cn.belrilia.rho.modules.sys.model.c.param.dose.DoseEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.rayCert.DoseSdInfoParam;
import cn.belrilia.rho.modules.sys.model.c.vo.dose.DoseDataAuditLogVo;
import cn.belrilia.rho.modules.sys.model.c.vo.rayCert.DoseSdInfo;
import cn.belrilia.rho.modules.sys.service.c.ICDoseDataAuditLogService;
import cn.belrilia.rho.modules.sys.service.c.ICDoseDataService;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@AllArgsConstructor
public class DoseSdDataProviderImpl implements IDoseSdDataProvider {
    /**
     * All three final fields are set by the Lombok constructor; writes go to the manager and reads
     * to the two services.
     */
    private final DoseSdDataManager doseSdDataManager;
    private final ICDoseDataAuditLogService doseDataAuditLogService;
    private final ICDoseDataService doseDataService;


    @Override
    public CDoseData getById(Long id) {
        return doseDataService.getById(id);
    }

    @Override
    public void addDose(DoseEditParam param) {
        doseSdDataManager.addDose(param);
    }

    /**
     * Uses the same DoseEditParam as addDose but routes to the manager's edit path instead.
     */
    @Override
    public void editDoseByOldData(DoseEditParam param) {
        doseSdDataManager.editDoseByOldData(param);
    }

    @Override
    public void audit(DoseAuditParam param) {
        doseSdDataManager.audit(param);
    }

    @Override
    public DoseSdInfo getSdInfo(DoseSdInfoParam param) {
        return doseDataService.getSdInfo(param);
    }

    @Override
    public LayuiGridData<DoseDataAuditLogVo> getListForCert(DoseAuditLogQueryParam param) {
        return doseDataAuditLogService.getListForCert(param);
    }
}
