/*
 * Declares data access for RKeyFactorAudit records, with a lookup by business id.
 */
package cn.belrilia.rho.modules.company.dao.r;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.r.RKeyFactorAudit;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 风险管控检测-关键因素审核表 Mapper 接口
 * </p>
 *
 */
public interface RKeyFactorAuditMapper extends BaseMapper<RKeyFactorAudit> {

    /**
     * Expects at most one row per businessId: none yields null, and more than one makes MyBatis
     * throw.
     */
    RKeyFactorAudit getOneByBusinessId(@Param("businessId") Long businessId);
}
