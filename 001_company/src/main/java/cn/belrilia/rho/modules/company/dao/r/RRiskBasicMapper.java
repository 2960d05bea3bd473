/*
 * Declares data access for RRiskBasic records and the risk list, statistics, source and menu-count
 * queries built on them. Most take a RiskQueryParam whose properties the statements read directly,
 * while the others bind scalars by name.
 */
package cn.belrilia.rho.modules.company.dao.r;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.company.model.r.param.RiskQueryParam;
import cn.belrilia.rho.modules.company.model.r.vo.RiskDetailListItemVo;
import cn.belrilia.rho.modules.company.model.r.vo.RiskDetailSourceVo;
import cn.belrilia.rho.modules.company.model.r.vo.RiskDetailStatisticDataVo;
import cn.belrilia.rho.modules.company.model.r.vo.RiskMenuStatisticsVo;
import cn.belrilia.rho.modules.company.model.r.vo.RiskResolutionListItemVo;
import cn.belrilia.rho.modules.company.model.r.vo.RiskResolutionStatisticsVo;
import cn.belrilia.rho.modules.sys.entity.f.FProjectDetail;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasic;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 风险分级管控源头：采购计划-风险基础信息表（风险隐患源头均在此表记录）主表 Mapper 接口
 * </p>
 *
 */
public interface RRiskBasicMapper extends BaseMapper<RRiskBasic> {

	List<RiskResolutionListItemVo> getRiskListData(RiskQueryParam riskQueryParam);

	RiskResolutionStatisticsVo getRiskResolutionStatisticsData(RiskQueryParam riskQueryParam);

	List<RiskDetailListItemVo> getRiskDetailListData(@Param("riskType") Integer riskType, @Param("cid") Long cid);

	List<RiskDetailSourceVo> listSourceByRiskId(RiskQueryParam riskQueryParam);

	RiskDetailStatisticDataVo getRiskStatisticData(RiskQueryParam riskQueryParam);

    /**
     * Returns FProjectDetail entities, not RRiskBasic, keyed by projectId.
     */
    List<FProjectDetail> getFProjectDetailByProjectId(@Param("projectId") Long projectId);

	RiskMenuStatisticsVo getRiskMenuStatisticsVo(@Param("cid") Long cid);

	RiskMenuStatisticsVo getBaseInfoError(Long cid);
}
