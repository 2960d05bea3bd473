/*
 * Declares SQL-bound reads for risk acceptance records: the current record and the history for one
 * source id, records for a batch of source ids, a single-record lookup, and four counts keyed by
 * cid, sbId and risk type. Each count is an Integer, not an int, so a null result reaches the
 * caller instead of failing inside the mapper, and callers that unbox it must allow for that. The
 * counts differ only in whether they also take riskPostType.
 */
package cn.belrilia.rho.modules.sys.dao.risk;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskAcceptanceCommonVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 风险验收记录的Mapper接口
 */
public interface RiskAcceptanceRecordCommonMapper extends BaseMapper<RRiskAcceptanceRecord> {
    /**
     * 获取风险验收的内容信息
     * @param sourceId
     * @return
     */
    RiskAcceptanceCommonVo getAcceptanceBySourceId(Long sourceId);
    /**
     * 获取风险验收的历史信息
     * @param sourceId
     * @return
     */
    List<RiskAcceptanceCommonVo> listAcceptanceHistoryBySourceId(Long sourceId);
    /**
     * 通过风险源id集合获取验收详情
     * @param sourceIdList
     * @return
     */
    List<RRiskAcceptanceRecord> getAcceptRecordListBySourceIds(List<Long> sourceIdList);
    RRiskAcceptanceRecord getValidSupportingDocumentsHcRisk(@Param("sbId") Long sbId, @Param("riskType") Integer riskType, @Param("riskPostType") Integer riskPostType);

    /**
     * 查询健康体检正常风险生成情况
     */
    Integer countSupportingDocumentsHcRiskForGen(@Param("cid") Long cid, @Param("sbId") Long sbId, @Param("riskType") Integer riskType, @Param("riskPostType") Integer riskPostType);

    /**
     * 查询健康体检异常风险生成情况
     */
    Integer countSupportingDocumentsHcRiskForGenError(@Param("cid") Long cid, @Param("sbId") Long sbId, @Param("riskType") Integer riskType);

    /**
     * 查询性能测试，空气测试，配备防护风险生成情况
     */
    Integer countRiskForGen(@Param("cid") Long cid, @Param("sbId") Long sbId, @Param("riskType") Integer riskType, @Param("riskPostType") Integer riskPostType);

    /**
     * 查询性能测试，空气测试，配备防护风险生成情况
     */
    Integer countRiskForGenError(@Param("cid") Long cid, @Param("sbId") Long sbId, @Param("riskType") Integer riskType);

}
