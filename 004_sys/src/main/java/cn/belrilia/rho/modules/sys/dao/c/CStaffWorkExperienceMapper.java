/*
 * Declares the MyBatis statements for the staff work-experience entity: archive listing into view
 * objects, single-row lookups keyed by staff id and cid, risk reads, clearing of departure times
 * and a delete by staff and cid. Callers pass ids, a time limit or a page param and get back
 * entities, lists or a time. The interface keeps no state, so calls can come in any order.
 */
package cn.belrilia.rho.modules.sys.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperiencePageParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CStaffWorkExperienceVo;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Title: CStaffWorkExperienceMapper
 * @Description: 人员工作履历
 */
public interface CStaffWorkExperienceMapper extends BaseMapper<CStaffWorkExperience> {

    List<CStaffWorkExperienceVo> getListForArchive(CStaffWorkExperiencePageParam param);

    /**
     * Returns one entity, or null when nothing matches; if the statement yields two or more rows
     * MyBatis throws TooManyResultsException, so the query has to narrow to a single row.
     */
    CStaffWorkExperience getNewestInfo(@Param("staffBaseInfoId") Long staffBaseInfoId,
                                      @Param("cid") Long cid);

    CStaffWorkExperience getNewestForSdAuditedEdit(@Param("staffBaseInfoId") Long staffBaseInfoId,
                                                   @Param("cid") Long cid);

    List<CStaffWorkExperience> getListForRisk(@Param("staffBaseInfoId") Long staffBaseInfoId,
                                              @Param("limitTime") LocalDateTime limitTime);

    List<CStaffWorkExperience> getListExcludeIds(@Param("staffBaseInfoId") Long staffBaseInfoId,
                                                 @Param("cid") Long cid,
                                                 @Param("idList") List<Long> idList);

    List<CStaffWorkExperience> getWorkExperienceListForPreJobRisk(Long cid);

    CStaffWorkExperience getLastWorkExperienceForPreRiskV4(@Param("cid") Long cid,
                                                           @Param("staffBaseInfoId") Long staffBaseInfoId);

    CStaffWorkExperience getLastWorkExperienceForOnRiskV4(@Param("cid") Long cid,
                                                          @Param("staffBaseInfoId") Long staffBaseInfoId);

    CStaffWorkExperience getLastWorkExperienceForDtRiskV4(@Param("cid") Long cid,
                                                          @Param("staffBaseInfoId") Long staffBaseInfoId);

    List<CStaffWorkExperience> getWorkExperienceListForOnJobRisk(Long cid);

    List<CStaffWorkExperience> getWorkExperienceListForDtJobRisk(Long cid);

    CStaffWorkExperience getLastDataForMtErrorInfo(@Param("sbId") Long sbId,
                                                   @Param("cid") Long cid);

    /**
     * Returns null when no row matches, so a caller comparing or formatting the time must check
     * for null first.
     */
    LocalDateTime getNewestDtTimeForTrainingRisk(@Param("sbId") Long sbId,
                                                 @Param("cid") Long cid);

    void cleanDepartureTime(Long id);

    void cleanTpPostDepartureTime(Long staffBaseInfoId);

    CStaffWorkExperience getForRiskById(Long id);

    /**
     * The Java name companyId reaches the statement as cid, the same key the other methods here
     * use.
     */
    void deleteByBaseIdAndCid(@Param("sbId") Long sbId,
                              @Param("cid") Long companyId);
}
