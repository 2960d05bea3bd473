/*
 * Recomputes per-staff data-quality flags and reads them back for display. A maintenance run first
 * calls two mapper steps for the ids in the parameter. It then loads each staff member's base data
 * and grades ID card, phone, post, post status, organisation, raType, rayStaffTime and work
 * experience into 0/1/2 codes. Those codes are written onto the error row by id. Manual entry
 * points wrap staff ids into a parameter, run the same maintenance, then pass the linked company
 * ids to the company error service. Inner steps are called through the injected self proxy so
 * their transaction annotations apply.
 */
package cn.belrilia.rho.modules.sys.service.c.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.IdcardUtil;
import cn.hutool.core.util.PhoneUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.dao.c.CStaffErrorMapper;
import cn.belrilia.rho.modules.sys.entity.c.CStaffError;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;
import cn.belrilia.rho.modules.sys.model.c.param.staff.BStaffErrorMaintenanceParam;
import cn.belrilia.rho.modules.sys.model.c.param.staffErr.StaffErrInfoParam;
import cn.belrilia.rho.modules.sys.model.c.vo.staffErr.StaffErrVo;
import cn.belrilia.rho.modules.sys.model.c.vo.staffErr.StaffMaintenanceErrorInfo;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyErrorService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffErrorService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffWorkExperienceService;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class CStaffErrorServiceImpl extends ServiceImpl<CStaffErrorMapper, CStaffError> implements ICStaffErrorService {

    @Autowired
    private ICStaffBaseInfoService staffBaseInfoService;
    @Autowired
    private IBCompanyErrorService companyErrorService;
    /**
     * Proxy of this same bean: calls made through it pass Spring's transaction interceptor, while
     * plain this-calls would bypass it.
     */
    @Autowired
    private ICStaffErrorService self;
    @Autowired
    private ICStaffWorkExperienceService staffWorkExperienceService;

    @Transactional
    @Override
    public void maintenance(BStaffErrorMaintenanceParam param) {
        // Order matters: both mapper steps run before the per-staff grading, so the grading sees
        // whatever rows they prepare for the ids in param.
        self.initData(param);
        self.initDataUp(param);
        self.maintenanceErrorInfo(param);
    }

    @Transactional
    @Override
    public void initData(BStaffErrorMaintenanceParam param) {
        baseMapper.initData(param);
    }

    @Transactional
    @Override
    public void initDataUp(BStaffErrorMaintenanceParam param) {
        baseMapper.initDataUp(param);
    }

    @Transactional
    @Override
    public void manualMaintenanceOne(Long sbId) {
        self.manualMaintenanceList(Collections.singletonList(sbId));
    }

    @Transactional
    @Override
    public void manualMaintenanceOne(Long sbId, Long cid) {
        // The list path already refreshes the companies linked to this staff member; the given cid
        // is refreshed explicitly afterwards as well.
        self.manualMaintenanceList(Collections.singletonList(sbId));

        companyErrorService.manualMaintenanceOne(cid);
    }


    @Transactional
    @Override
    public void manualMaintenanceList(List<Long> sbIdList) {
        BStaffErrorMaintenanceParam param = new BStaffErrorMaintenanceParam();
        param.setSbIdList(sbIdList);
        self.maintenance(param);

        // Company ids are looked up only after staff maintenance has run; when none come back, the
        // company step is skipped.
        List<Long> cidList = staffBaseInfoService.getCidListForMtCompanyErrorInfo(sbIdList);

        if (CollUtil.isNotEmpty(cidList)) {
            companyErrorService.manualMaintenanceList(cidList);
        }
    }


    @Transactional
    @Override
    public void maintenanceErrorInfo(BStaffErrorMaintenanceParam param) {
        List<StaffMaintenanceErrorInfo> infoList = staffBaseInfoService.getListFtMtStaffErrorInfo(param);
        for (StaffMaintenanceErrorInfo info : infoList) {
            self.maintenanceOneErrorInfo(info);
        }
    }


    @Transactional
    @Override
    public void maintenanceOneErrorInfo(StaffMaintenanceErrorInfo info) {
        // Phone and ID card are re-read for this staff id and overwrite the values carried in
        // info, so grading uses the stored values rather than those from the batch list.
        StaffMaintenanceErrorInfo dbMtInfo = staffBaseInfoService.getOneFtMtStaffErrorInfo(info.getSbId());

        info.setPhone(dbMtInfo.getPhone());
        info.setIdcard(dbMtInfo.getIdcard());

        CStaffError error = new CStaffError();
        error.setId(info.getErrorId());

        dealBaseInfo(info, error);

        CStaffWorkExperience we = staffWorkExperienceService
                .getLastDataForMtErrorInfo(info.getSbId(), info.getCid());
        // Example: no latest work-experience record gives weErr 1. A postStatus equal to NON_POST
        // with a record whose postDepartureTime is null gives 2. A null postStatus or a set
        // departure time gives 0.
        if (we == null) {
            error.setWeErr(1);
        } else {
            if (info.getPostStatus() != null && info.getPostStatus().equals(PostStatusEnum.NON_POST.getValue()) && we.getPostDepartureTime() == null) {
                error.setWeErr(2);
            } else {
                error.setWeErr(0);
            }
        }

        // Writes onto the row identified by info's errorId.
        this.updateById(error);


    }

    /**
     * Codes used throughout: 0 means the value is present (and, for ID card and phone, accepted),
     * 1 means null or blank, and 2 means present but rejected by Hutool's IdcardUtil or PhoneUtil.
     * For example, a phone of "12" gives phoneErr 2, and a phone of spaces only gives 1.
     */
    private static void dealBaseInfo(StaffMaintenanceErrorInfo info, CStaffError error) {
        String idcard = info.getIdcard();
        String phone = info.getPhone();
        String raType = info.getRaType();
        Long post = info.getPost();
        Integer postStatus = info.getPostStatus();
        Long orgId = info.getOrgId();
        LocalDateTime rayStaffTime = info.getRayStaffTime();

        // staffType and managerType are copied across unchanged, not graded.
        error.setStaffType(info.getStaffType());
        error.setManagerType(info.getManagerType());

        if (StrUtil.isBlank(idcard)) {
            error.setIdcardErr(1);
        } else if (!IdcardUtil.isValidCard(idcard)) {
            error.setIdcardErr(2);
        } else {
            error.setIdcardErr(0);
        }
        if (StrUtil.isBlank(phone)) {
            error.setPhoneErr(1);
        } else if (!PhoneUtil.isPhone(phone)) {
            error.setPhoneErr(2);
        } else {
            error.setPhoneErr(0);
        }

        if (post == null) {
            error.setPostErr(1);
        } else {
            error.setPostErr(0);

        }

        if (postStatus == null) {
            error.setPostStatusErr(1);
        } else {
            error.setPostStatusErr(0);
        }
        if (orgId == null) {
            error.setOrgErr(1);
        } else {
            error.setOrgErr(0);
        }
        if (StrUtil.isBlank(raType)) {
            error.setRaTypeErr(1);
        } else {
            error.setRaTypeErr(0);
        }
        if (rayStaffTime == null) {
            error.setRayStaffTimeErr(1);
        } else {
            error.setRayStaffTimeErr(0);
        }
    }


    @Override
    public StaffErrVo getOneCompanyStaffErrInfo(StaffErrInfoParam param) {
        // Both ids are required here; if either is missing, a ServiceException asks the user to
        // refresh and retry.
        if (param.getStaffBaseInfoId() == null || param.getCid() == null) {
            throw new ServiceException("无法获取,请刷新页面后重试");
        }
        return baseMapper.getOneCompanyStaffErrInfo(param);
    }

    @Override
    public List<StaffErrVo> getListCompanyStaffErrInfo(StaffErrInfoParam param) {
        // The list variant checks only the staff id; cid is not checked here.
        if (param.getStaffBaseInfoId() == null) {
            throw new ServiceException("无法获取,请刷新页面后重试");
        }

        return baseMapper.getListCompanyStaffErrInfo(param);
    }
}
