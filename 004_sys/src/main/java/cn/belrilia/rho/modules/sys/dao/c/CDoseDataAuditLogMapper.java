/*
 * MyBatis mapper for dose data audit logs with one list query driven by DoseAuditLogQueryParam.
 */
package cn.belrilia.rho.modules.sys.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CDoseDataAuditLog;
import cn.belrilia.rho.modules.sys.model.c.param.dose.DoseAuditLogQueryParam;
import cn.belrilia.rho.modules.sys.model.c.vo.dose.DoseDataAuditLogVo;

import java.util.List;

/**
 * c_dose_data_audit_log - 剂量数据审核日志Mapper接口
 **/
public interface CDoseDataAuditLogMapper extends BaseMapper<CDoseDataAuditLog> {
    /**
     * As with any MyBatis list result, an unmatched query yields an empty list, not null.
     */
    List<DoseDataAuditLogVo> getListForCert(DoseAuditLogQueryParam param);
}
