package cn.belrilia.rho.modules.supervise.service.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.supervise.model.c.vo.CStaffWorkExperienceAdminVo;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperienceEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperiencePageParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CStaffWorkExperienceVo;

/**
 * <p>
 * 从事本专业经历信息
 * </p>
 *
 */
public interface ICStaffWorkExperienceService extends IService<CStaffWorkExperience> {

    /**
     * 添加从事本专业经历
     * @param params
     * @return
     */
    CStaffWorkExperienceVo add(CStaffWorkExperienceEditParam params);

    /**
     * 编辑从事本专业经历
     * @param params
     * @return
     */
    CStaffWorkExperienceVo edit(CStaffWorkExperienceEditParam params);

    /**
     * 获取从业人员专业经历
     * @param params
     * @return
     */
    LayuiGridData<CStaffWorkExperienceAdminVo> getListForArchive(CStaffWorkExperiencePageParam params);

    /**
     * 获取最新一条从事本专业经历
     */
    CStaffWorkExperience getNewestInfo(Long staffId, Long specialtyId);
}
