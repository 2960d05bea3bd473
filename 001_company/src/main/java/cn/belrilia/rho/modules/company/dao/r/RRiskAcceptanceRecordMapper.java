/*
 * Declares data access for RRiskAcceptanceRecord records, with two list queries keyed by a risk
 * basic id or by a list of source ids.
 */
package cn.belrilia.rho.modules.company.dao.r;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.company.model.r.vo.RiskDetailAcceptRecordVo;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 风险分级管控源头：安全检查（风险接受记录表） Mapper 接口
 * </p>
 *
 */
public interface RRiskAcceptanceRecordMapper extends BaseMapper<RRiskAcceptanceRecord> {


    /**
     * Rows map to RiskDetailAcceptRecordVo view objects rather than entities.
     */
    List<RiskDetailAcceptRecordVo> getRiskDetailAcceptRecordListData(@Param("riskBasicId") Long riskBasicId);


    List<RRiskAcceptanceRecord> getAcceptRecordListBySourceIds(@Param("sourceIds") List<Long> sourceIds);
}
