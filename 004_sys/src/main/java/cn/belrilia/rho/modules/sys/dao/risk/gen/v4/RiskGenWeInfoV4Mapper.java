/*
 * MyBatis mapper over work experience rows. It has three single-row lookups per company and
 * person, and one lookup by id.
 */
package cn.belrilia.rho.modules.sys.dao.risk.gen.v4;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;

import org.apache.ibatis.annotations.Param;

/**
 * 体检风险V4 - 任职信息查询
 */
public interface RiskGenWeInfoV4Mapper extends BaseMapper<CStaffWorkExperience> {

    /**
     * Bound by name as cid then staffBaseInfoId, the reverse order of
     * RiskGenSbInfoV4Mapper.getByBaseIdAndCidForRisk, so check positional calls carefully.
     */
    CStaffWorkExperience getLastWorkExperienceForPreRiskV4(@Param("cid") Long cid,
                                                           @Param("staffBaseInfoId") Long staffBaseInfoId);

    /**
     * Same parameter order as the pre-job lookup.
     */
    CStaffWorkExperience getLastWorkExperienceForOnRiskV4(@Param("cid") Long cid,
                                                          @Param("staffBaseInfoId") Long staffBaseInfoId);

    CStaffWorkExperience getLastWorkExperienceForDtRiskV4(@Param("cid") Long cid,
                                                          @Param("staffBaseInfoId") Long staffBaseInfoId);

    /**
     * Takes a single unannotated Long as the sole statement parameter.
     */
    CStaffWorkExperience getForRiskById(Long id);
}
