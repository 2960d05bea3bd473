/*
 * Declares dose-data handling: fetch by id, add, edit against existing data, audit, summary info,
 * and a LayuiGridData list of audit logs.
 */
package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.model.c.param.dose.DoseAuditLogQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.dose.DoseAuditParam;
import cn.belrilia.rho.modules.sys.model.c.param.dose.DoseEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.rayCert.DoseSdInfoParam;
import cn.belrilia.rho.modules.sys.model.c.vo.dose.DoseDataAuditLogVo;
import cn.belrilia.rho.modules.sys.model.c.vo.rayCert.DoseSdInfo;

/**
 * 位置剂量和计量 处理
 *
 */
public interface IDoseSdDataProvider {

    CDoseData getById(Long id);

    void addDose(DoseEditParam doseParam);

    void editDoseByOldData(DoseEditParam doseParam);

    /**
     * Audit takes its own DoseAuditParam, separate from the DoseEditParam shared by add and edit.
     */
    void audit(DoseAuditParam doseParam);

    DoseSdInfo getSdInfo(DoseSdInfoParam infoParam);

    LayuiGridData<DoseDataAuditLogVo> getListForCert(DoseAuditLogQueryParam dto);
}
