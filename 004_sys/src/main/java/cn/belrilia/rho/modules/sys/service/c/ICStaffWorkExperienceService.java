/*
 * Service contract for CStaffWorkExperience records. add and edit both return a
 * CStaffWorkExperienceVo from one edit parameter, and deletes take an id list or an id and cid
 * pair. The remaining lookups return one record or a list for each risk job or error check.
 */
package cn.belrilia.rho.modules.sys.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperienceEditParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CStaffWorkExperienceVo;

import java.time.LocalDateTime;
import java.util.List;

/**
 * <p>
 * 工作经历 服务类
 * </p>
 *
 */
public interface ICStaffWorkExperienceService extends IService<CStaffWorkExperience> {

    CStaffWorkExperience getNewestInfo(Long cid, Long baseId);

    CStaffWorkExperience getNewestForSdAuditedEdit(Long cid, Long baseId);

    /**
     * Takes the reference time as a LocalDateTime argument alongside the cid.
     */
    List<CStaffWorkExperience> getListForRisk(Long cid, LocalDateTime currentDate);

    CStaffWorkExperienceVo add(CStaffWorkExperienceEditParam param);

    CStaffWorkExperienceVo edit(CStaffWorkExperienceEditParam param);

    void delete(List<Long> ids);

    List<CStaffWorkExperience> getListExcludeIds(Long cid, Long baseId, List<Long> ids);

    List<CStaffWorkExperience> getWorkExperienceListForPreJobRisk(Long cid);

    /**
     * The V4 lookups return one record for a cid and baseId pair, while the older risk methods
     * below return lists keyed by cid alone.
     */
    CStaffWorkExperience getLastWorkExperienceForPreRiskV4(Long cid, Long baseId);

    CStaffWorkExperience getLastWorkExperienceForOnRiskV4(Long cid, Long baseId);

    CStaffWorkExperience getLastWorkExperienceForDtRiskV4(Long cid, Long baseId);

    List<CStaffWorkExperience> getWorkExperienceListForOnJobRisk(Long cid);

    List<CStaffWorkExperience> getWorkExperienceListForDtJobRisk(Long cid);

    CStaffWorkExperience getLastDataForMtErrorInfo(Long cid, Long sbId);

    /**
     * Returns only a LocalDateTime, not a record.
     */
    LocalDateTime getNewestDtTimeForTrainingRisk(Long cid, Long id);

    CStaffWorkExperience getForRiskById(Long id);

    /**
     * Parameters are id then cid, the reverse of the cid-first order used by the other
     * two-argument methods here.
     */
    void deleteByBaseIdAndCid(Long id, Long cid);
}
