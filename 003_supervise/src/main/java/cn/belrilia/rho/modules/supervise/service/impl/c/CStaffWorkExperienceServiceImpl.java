/*
 * Adds and edits staff work-experience records and serves two reads: a paged archive list and a
 * single newest record for a staff member and cid. Each write converts the edit param to an
 * entity, checks the entity's id, persists it through the inherited service, then converts the
 * same entity to a view object. The class runs in read-only transactions by default; add and edit
 * declare their own writable transactions. Paging works only because PageHelper.startPage is
 * called just before the mapper query.
 */
package cn.belrilia.rho.modules.supervise.service.impl.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.converter.CStaffWorkExperienceConverter;
import cn.belrilia.rho.modules.supervise.dao.c.CStaffWorkExperienceMapper;
import cn.belrilia.rho.modules.supervise.model.c.vo.CStaffWorkExperienceAdminVo;
import cn.belrilia.rho.modules.supervise.service.c.ICStaffWorkExperienceService;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperienceEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperiencePageParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CStaffWorkExperienceVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description <p>
 * 人员工作经历表 服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
@AllArgsConstructor
public class CStaffWorkExperienceServiceImpl extends ServiceImpl<CStaffWorkExperienceMapper, CStaffWorkExperience> implements ICStaffWorkExperienceService {

    /**
     * Used in both directions: param to entity before each write, and entity to view object after
     * it.
     */
    private final CStaffWorkExperienceConverter cStaffWorkExperienceConverter;

    @Override
    @Transactional
    public CStaffWorkExperienceVo add(CStaffWorkExperienceEditParam param) {
        CStaffWorkExperience cStaffWorkExperience = cStaffWorkExperienceConverter.param2Entity(param);
        // An add must arrive without an id; a param that already carries one, say 5, is rejected
        // here before anything is written.
        if (cStaffWorkExperience.getId() != null) {
            throw new ServiceException("存储数据异常");
        }
        this.save(cStaffWorkExperience);
        // The view object is built from the same entity instance that was just passed to save.
        return cStaffWorkExperienceConverter.entity2Vo(cStaffWorkExperience);
    }

    @Override
    @Transactional
    public CStaffWorkExperienceVo edit(CStaffWorkExperienceEditParam param) {
        CStaffWorkExperience cStaffWorkExperience = cStaffWorkExperienceConverter.param2Entity(param);
        // An edit needs the id to target a row, so a param without one fails before updateById is
        // reached.
        if(cStaffWorkExperience.getId() == null) {
            throw new ServiceException("更新数据异常");
        }
        this.updateById(cStaffWorkExperience);
        return cStaffWorkExperienceConverter.entity2Vo(cStaffWorkExperience);
    }

    @Override
    public LayuiGridData<CStaffWorkExperienceAdminVo> getListForArchive(CStaffWorkExperiencePageParam param) {
        // PageHelper applies the page and limit to the next query on this thread, so nothing may
        // run between this call and the mapper call; the returned list is then the Page that the
        // cast below relies on.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<CStaffWorkExperienceAdminVo> list = this.baseMapper.getListForArchive(param);
        return new LayuiGridData<>((Page) list, param);
    }

    @Override
    public CStaffWorkExperience getNewestInfo(Long staffBaseInfoId, Long cid) {
        // Both ids go straight to the mapper, with no checks here.
        return this.baseMapper.getNewestInfo(staffBaseInfoId, cid);
    }
}
