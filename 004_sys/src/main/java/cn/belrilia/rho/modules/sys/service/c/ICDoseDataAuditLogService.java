/*
 * Service contract for CDoseDataAuditLog entities, adding a single query to the generic IService.
 */
package cn.belrilia.rho.modules.sys.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.c.CDoseDataAuditLog;
import cn.belrilia.rho.modules.sys.model.c.param.dose.DoseAuditLogQueryParam;
import cn.belrilia.rho.modules.sys.model.c.vo.dose.DoseDataAuditLogVo;

/**
 * <p>
 * 剂量审核记录表 服务类
 * </p>
 *
 */
public interface ICDoseDataAuditLogService extends IService<CDoseDataAuditLog> {

    /**
     * Takes a DoseAuditLogQueryParam and returns rows as DoseDataAuditLogVo view objects inside a
     * LayuiGridData, not as raw entities.
     */
    LayuiGridData<DoseDataAuditLogVo> getListForCert(DoseAuditLogQueryParam param);
}
