package cn.belrilia.rho.modules.supervise.dao.r;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.supervise.model.keyFactor.param.RiskQueryParam;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskDetailSourceVo;
import cn.belrilia.rho.modules.sys.entity.f.FProjectDetail;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 风险源表对应的 Mapper
 */
public interface RRiskBasicSourceMapper extends BaseMapper<RRiskBasicSource> {

    // 根据风险id获取风险源信息以及分级与各个风险源的关联信息
    List<RiskDetailSourceVo> listSourceByRiskId(RiskQueryParam param);

    /**
     * 获取所有已经处理的风险源基础id
     *
     * @param riskType
     * @param riskBasicIds
     * @return
     */
    List<Long> getAllResolvedRiskSourceBasicIds(@Param("riskType") Integer riskType, @Param("riskBasicIds") List<Long> riskBasicIds);

    /**
     * 获取培训类风险源的审批表id
     *
     * @param param
     * @return
     */
    Long getAuditIdForTrainSource(RiskDetailSourceVo param);

    /**
     * 获取同类型风险源的已审查的三同时项目的审批表id
     *
     * @param param
     * @return
     */
    Long getAuditIdForThreeSource(RiskDetailSourceVo param);

    /**
     * 根据projectId获取三同时项目列表
     *
     * @param projectId
     * @return
     */
    List<FProjectDetail> getFProjectDetailByProjectId(Long projectId);
}
