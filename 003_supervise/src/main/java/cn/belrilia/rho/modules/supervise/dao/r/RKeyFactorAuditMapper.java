/*
 * Maps audit records: it adds a filtered list query and a statistics query on top of the inherited
 * base operations.
 */
package cn.belrilia.rho.modules.supervise.dao.r;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.r.RKeyFactorAudit;
import cn.belrilia.rho.modules.sys.model.r.param.RKeyFactorAuditSearchParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RKeyFactorAuditStatisticsVo;
import cn.belrilia.rho.modules.sys.model.r.vo.RKeyFactorAuditVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 审批表对应的 Mapper
 */
public interface RKeyFactorAuditMapper extends BaseMapper<RKeyFactorAudit> {

    List<RKeyFactorAuditVo> getListData(RKeyFactorAuditSearchParam searchParam);

    List<RKeyFactorAuditStatisticsVo> getRKeyFactorAuditStatisticsVoList(@Param("cid") Long cid, @Param("status") Integer status);
}
