/*
 * Manages staff work-experience rows. Add and edit check the post and org ids, copy their names
 * onto the row, save it, read it back, log a snapshot through the record service (edit type 1 for
 * add, 2 for edit), and then ask the staff error service to maintain that staff member again.
 * Delete refuses to remove every experience a staff member has in a company. The other methods
 * pass straight through to mapper queries. The class default is a read-only transaction, and each
 * write method overrides it with its own @Transactional.
 */
package cn.belrilia.rho.modules.sys.service.c.impl;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.converter.c.CStaffWorkExperienceConverter;
import cn.belrilia.rho.modules.sys.dao.c.CStaffWorkExperienceMapper;
import cn.belrilia.rho.modules.sys.entity.b.BOrg;
import cn.belrilia.rho.modules.sys.entity.b.BPost;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperienceEditParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CStaffWorkExperienceVo;
import cn.belrilia.rho.modules.sys.service.b.IBOrgService;
import cn.belrilia.rho.modules.sys.service.b.IBPostService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffErrorService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffWorkExperienceRecordService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffWorkExperienceService;

import java.time.LocalDateTime;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 工作经历表 服务实现类
 */
@Service
@RequiredArgsConstructor
@Transactional(readOnly = true)
public class CStaffWorkExperienceServiceImpl extends ServiceImpl<CStaffWorkExperienceMapper, CStaffWorkExperience> implements ICStaffWorkExperienceService {

    private final CStaffWorkExperienceConverter cStaffWorkExperienceConverter;
    private final ICStaffWorkExperienceRecordService recordService;
    private final IBPostService postService;
    private final IBOrgService orgService;

    @Autowired
    @Lazy
    private ICStaffErrorService staffErrorService;


    @Override
    public CStaffWorkExperience getNewestInfo(Long staffBaseInfoId, Long cid) {
        return baseMapper.getNewestInfo(staffBaseInfoId, cid);
    }

    /**
     * Runs the same mapper query as getNewestInfo, so both return the same row for the same
     * arguments.
     */
    @Override
    public CStaffWorkExperience getNewestForSdAuditedEdit(Long staffBaseInfoId, Long cid) {
        return baseMapper.getNewestInfo(staffBaseInfoId, cid);
    }

    @Override
    public List<CStaffWorkExperience> getListForRisk(Long staffBaseInfoId, LocalDateTime limitTime) {
        return baseMapper.getListForRisk(staffBaseInfoId, limitTime);
    }

    @Override
    @Transactional
    public CStaffWorkExperienceVo add(CStaffWorkExperienceEditParam param) {
        // A non-null id after conversion means the param points at an existing row, so add rejects
        // it instead of saving over that row.
        CStaffWorkExperience cStaffWorkExperience = cStaffWorkExperienceConverter.param2Entity(param);
        if (cStaffWorkExperience.getId() != null) {
            throw new ServiceException("存储数据异常");
        }
        if (param.getCid() == null) {
            throw new ServiceException("缺少公司信息");
        }
        if (param.getStaffBaseInfoId() == null) {
            throw new ServiceException("缺少人员信息");
        }
        if (param.getPost() == null || param.getOrgId() == null) {
            throw new ServiceException("缺少部门或者岗位");
        }
        // Both lookups must succeed before anything is written. A missing post or org aborts the
        // transaction with nothing saved.
        BPost post = postService.getById(param.getPost());
        BOrg org = orgService.getById(param.getOrgId());
        if (post == null || org == null) {
            throw new ServiceException("部门或者岗位不存在");
        }
        // The post and org names are copied onto the experience row itself, so later reads do not
        // need to join those tables.
        cStaffWorkExperience.setPostName(post.getName());
        cStaffWorkExperience.setOrgName(org.getName());
        save(cStaffWorkExperience);
        // Re-reads the row by the id that save assigned, so the record snapshot comes from the
        // stored state and not from the in-memory entity.
        CStaffWorkExperience newest = getById(cStaffWorkExperience.getId());
        // 增加记录
        recordService.addRecord(newest, 1);

        // 人员信息维护
        staffErrorService.manualMaintenanceOne(param.getStaffBaseInfoId());
        return null;
    }

    @Override
    @Transactional
    public CStaffWorkExperienceVo edit(CStaffWorkExperienceEditParam param) {
        // Edit needs an id to target an existing row, which is the reverse of the check in add.
        CStaffWorkExperience cStaffWorkExperience = cStaffWorkExperienceConverter.param2Entity(param);
        if (cStaffWorkExperience.getId() == null) {
            throw new ServiceException("更新数据异常");
        }
        if (param.getPost() == null || param.getOrgId() == null) {
            throw new ServiceException("缺少部门或者岗位");
        }
        BPost post = postService.getById(param.getPost());
        BOrg org = orgService.getById(param.getOrgId());
        if (post == null || org == null) {
            throw new ServiceException("部门或者岗位不存在");
        }
        cStaffWorkExperience.setPostName(post.getName());
        cStaffWorkExperience.setOrgName(org.getName());
        updateById(cStaffWorkExperience);

        // A missing departure time in the param is cleared explicitly through a mapper call, so
        // removing the date in the form clears it in the row as well.
        if (cStaffWorkExperience.getPostDepartureTime() == null) {
            baseMapper.cleanDepartureTime(cStaffWorkExperience.getId());
        }
        if (cStaffWorkExperience.getTpPostDepartureTime() == null) {
            baseMapper.cleanTpPostDepartureTime(cStaffWorkExperience.getId());
        }

        // Reloaded after the clearing calls, so the record and the staff maintenance see the
        // cleared columns.
        CStaffWorkExperience newest = getById(cStaffWorkExperience.getId());
        // 增加记录
        recordService.addRecord(newest, 2);

        // 人员信息维护
        staffErrorService.manualMaintenanceOne(newest.getStaffBaseInfoId());
        // The VO is built from the converted param entity and not from the reloaded row.
        return cStaffWorkExperienceConverter.entity2Vo(cStaffWorkExperience);
    }

    @Override
    @Transactional
    public void delete(List<Long> idList) {
        // A null or empty id list returns without touching anything.
        if (CollUtil.isEmpty(idList)) {
            return;
        }
        // Staff and company are read from the first id only, so every id in the list is taken to
        // belong to that same staff member and company.
        Long id = idList.get(0);
        CStaffWorkExperience db = getById(id);
        if (db == null) {
            throw new ServiceException("工作经历不存在，操作失败");
        }
        Long staffBaseInfoId = db.getStaffBaseInfoId();
        Long cid = db.getCid();
        if (staffBaseInfoId == null || cid == null) {
            throw new ServiceException("工作经历数据异常，操作失败");
        }
        // Example: a staff member has experiences A, B and C. Deleting [A, B] leaves [C], so it
        // proceeds. Deleting [A, B, C] leaves an empty list and throws, so at least one experience
        // always remains.
        List<CStaffWorkExperience> experienceList = getListExcludeIds(staffBaseInfoId, cid, idList);
        if (CollUtil.isEmpty(experienceList)) {
            throw new ServiceException("无法删除全部工作经历，需保留一条，删除失败");
        }
        // Maintenance runs only after the rows are gone, so it sees the remaining experiences.
        baseMapper.deleteByIds(idList);

        // 人员信息维护
        staffErrorService.manualMaintenanceOne(staffBaseInfoId);
    }

    @Override
    public List<CStaffWorkExperience> getListExcludeIds(Long staffBaseInfoId, Long cid, List<Long> idList) {
        return baseMapper.getListExcludeIds(staffBaseInfoId, cid, idList);
    }

    @Override
    public List<CStaffWorkExperience> getWorkExperienceListForPreJobRisk(Long staffBaseInfoId) {
        return baseMapper.getWorkExperienceListForPreJobRisk(staffBaseInfoId);
    }

    /**
     * The three V4 lookups each use their own mapper query and take cid before staffBaseInfoId,
     * the opposite order to getNewestInfo.
     */
    @Override
    public CStaffWorkExperience getLastWorkExperienceForPreRiskV4(Long cid, Long staffBaseInfoId) {
        return baseMapper.getLastWorkExperienceForPreRiskV4(cid, staffBaseInfoId);
    }

    @Override
    public CStaffWorkExperience getLastWorkExperienceForOnRiskV4(Long cid, Long staffBaseInfoId) {
        return baseMapper.getLastWorkExperienceForOnRiskV4(cid, staffBaseInfoId);
    }

    @Override
    public CStaffWorkExperience getLastWorkExperienceForDtRiskV4(Long cid, Long staffBaseInfoId) {
        return baseMapper.getLastWorkExperienceForDtRiskV4(cid, staffBaseInfoId);
    }

    @Override
    public List<CStaffWorkExperience> getWorkExperienceListForOnJobRisk(Long staffBaseInfoId) {
        return baseMapper.getWorkExperienceListForOnJobRisk(staffBaseInfoId);
    }

    @Override
    public List<CStaffWorkExperience> getWorkExperienceListForDtJobRisk(Long staffBaseInfoId) {
        return baseMapper.getWorkExperienceListForDtJobRisk(staffBaseInfoId);
    }

    @Override
    public CStaffWorkExperience getLastDataForMtErrorInfo(Long sbId, Long cid) {
        return baseMapper.getLastDataForMtErrorInfo(sbId, cid);
    }

    /**
     * Returns only a time value from the mapper, not a whole row.
     */
    @Override
    public LocalDateTime getNewestDtTimeForTrainingRisk(Long sbId, Long cid) {
        return baseMapper.getNewestDtTimeForTrainingRisk(sbId, cid);
    }

    @Override
    public CStaffWorkExperience getForRiskById(Long id) {
        return baseMapper.getForRiskById(id);
    }

    /**
     * Runs in a write transaction. Unlike delete, it applies no keep-one check, writes no record
     * and triggers no staff maintenance.
     */
    @Override
    @Transactional
    public void deleteByBaseIdAndCid(Long sbId, Long cid) {
        baseMapper.deleteByBaseIdAndCid(sbId, cid);
    }
}
