/*
 * Declares data access for RRiskBasicSource records: a history list driven by RiskQueryParam,
 * lookups by cid, type and staff base info id, and a delete by staff base info id and cid.
 */
package cn.belrilia.rho.modules.company.dao.r;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.company.model.r.param.RiskQueryParam;
import cn.belrilia.rho.modules.company.model.r.vo.RiskSourceHistoryVo;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 风险分级管控源头：采购计划-风险基础信息表（风险隐患源头均在此表记录）从表 Mapper 接口
 * </p>
 *
 */
public interface RRiskBasicSourceMapper extends BaseMapper<RRiskBasicSource> {

	List<RiskSourceHistoryVo> listSourceHistory(RiskQueryParam queryParam);

	/**
	 * Returns entity rows, so the result list is empty rather than null when nothing matches.
	 */
	List<RRiskBasicSource> getSelfCheckRisk(@Param("type") Integer type, @Param("cid") Long cid);

	List<RRiskBasicSource> getRiskBasicSourceListByStaffBaseInfoId(@Param("cid") Long cid, @Param("staffBaseInfoId") Long staffBaseInfoId,@Param("riskType") Integer riskType);

	void deleteByBaseIdAndCid(@Param("staffBaseInfoId") Long staffBaseInfoId, @Param("cid") Long cid);


	/**
	 * 获取未闭环的风险
	 * @param riskType
	 * @param cid
	 */
	RRiskBasicSource getUnResolveSelfCheckRisk(@Param("riskType") Integer riskType, @Param("cid") Long cid);
}
