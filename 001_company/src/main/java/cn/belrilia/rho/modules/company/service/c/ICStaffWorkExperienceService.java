/*
 * Declares the service for a staff member's related experience and work history records
 * (CStaffWorkExperience), mostly keyed by a staff base id plus a company cid. Add and edit share
 * one param type and return a view object, while the newest-record and id-exclusion queries return
 * entities.
 */
package cn.belrilia.rho.modules.company.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperienceEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperiencePageParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CStaffWorkExperienceVo;

import java.util.List;

/**
 * <p>
 * 人员相关经历、工作经验 服务类
 * </p>
 */
public interface ICStaffWorkExperienceService extends IService<CStaffWorkExperience> {

    CStaffWorkExperienceVo add(CStaffWorkExperienceEditParam editParam);

    CStaffWorkExperienceVo edit(CStaffWorkExperienceEditParam editParam);

    LayuiGridData<CStaffWorkExperienceVo> getListForArchive(CStaffWorkExperiencePageParam param);

    /**
     * Returns one entity, the newest for the given base id and cid pair.
     */
    CStaffWorkExperience getNewestInfo(Long baseId, Long cid);

    List<CStaffWorkExperience> getListForDeleteUri(Long baseId, Long cid);

    /**
     * Removes records in bulk from a list of ids rather than one id at a time.
     */
    void delete(List<Long> ids);

    /**
     * 获取排除id列表之后的人员相关经历，根据起始时间正序排序
     */
    List<CStaffWorkExperience> getListExcludeIds(Long staffBaseId, Long cid, List<Long> excludeIds);
}
