/*
 * Moves a staff member at one company into a departed or temporarily off-post state. Each method
 * writes the new status and times on the staff row, then copies the same times onto that person's
 * newest audited work experience. The class defaults to read-only transactions, and both methods
 * override this with a writable one. ServiceException is thrown without a throws clause, so it is
 * unchecked, and a missing work experience rolls back the staff update already made.
 */
package cn.belrilia.rho.modules.sys.manger.staff;

import cn.belrilia.rho.modules.sys.converter.c.CStaffBaseInfoConverter;
import cn.belrilia.rho.modules.sys.converter.c.CStaffConverter;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.b.IBOrgService;
import cn.belrilia.rho.modules.sys.service.b.IBPostService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffErrorService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffWorkExperienceService;
import cn.belrilia.rho.modules.sys.service.c.ICStatisticService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskBasicSourceCommonService;

import java.time.LocalDateTime;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Transactional(readOnly = true)
@Component
public class StaffEditRiskModelManager {

    @Autowired
    private ICStaffBaseInfoService staffBaseInfoService;

    @Autowired
    private ICStatisticService statisticService;

    @Autowired
    private IRiskBasicSourceCommonService riskBasicSourceService;

    @Autowired
    private ICStaffWorkExperienceService staffWorkExperienceService;

    @Autowired
    private IBCompanyService companyService;

    @Autowired
    private ICStaffService staffService;

    @Autowired
    private IBOrgService orgService;

    @Autowired
    private IBPostService postService;

    @Lazy
    @Autowired
    private StaffEditRiskModelManager self;

    @Autowired
    private CStaffConverter converter;

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private ICStaffErrorService staffErrorService;

    @Autowired
    private CStaffBaseInfoConverter cStaffBaseInfoConverter;

    /**
     * 修改员工岗位状态
     */
    @Transactional
    public void editDtPostForRiskSdFileModel(Long sbId, Long cid, LocalDateTime dtTime) {
        // Looks up the staff row by base-info id and company id, which is the same pair later used
        // to find the work experience.
        CStaff staff = staffService.getInfo(sbId, cid);
        if (staff == null) {
            throw new ServiceException("员工不存在");
        }
        // Only the id and the changed fields are set, so the update touches just the post status
        // and departure time.
        CStaff upEntity = new CStaff();
        upEntity.setId(staff.getId());
        upEntity.setPostStatus(PostStatusEnum.NON_POST.getValue());
        upEntity.setPostDepartureTime(dtTime);
        staffService.updateById(upEntity);

        // Only the newest audited work experience gets the departure time; older entries keep
        // theirs.
        CStaffWorkExperience weDB = staffWorkExperienceService.getNewestForSdAuditedEdit(sbId, cid);
        if (weDB == null) {
            // Thrown after the staff update, so the transaction undoes that update too.
            throw new ServiceException("员工无有效工作经历,无法更新其离岗时间");
        }
        CStaffWorkExperience weUpdateEntity = new CStaffWorkExperience();
        weUpdateEntity.setId(weDB.getId());
        weUpdateEntity.setPostDepartureTime(dtTime);
        staffWorkExperienceService.updateById(weUpdateEntity);
    }


    /**
     * 编辑医院暂时离岗,预上岗时间岗位信息
     */
    @Transactional
    public void editTpPostForRiskSdFileModel(Long sbId, Long cid, LocalDateTime tpTime, LocalDateTime preOnTime) {
        // Takes the same base-info and company pair as the departure method and fails the same way
        // when no staff row exists.
        CStaff staff = staffService.getInfo(sbId, cid);
        if (staff == null) {
            throw new ServiceException("员工不存在");
        }
        CStaff upEntity = new CStaff();
        upEntity.setId(staff.getId());
        // Marks the staff member as temporarily off post, storing when they left and when they are
        // expected back.
        upEntity.setPostStatus(PostStatusEnum.TP_NON_POST.getValue());
        upEntity.setTpPostDepartureTime(tpTime);
        upEntity.setPrePostStartTime(preOnTime);
        staffService.updateById(upEntity);

        // A missing experience here also undoes the status change above through the transaction
        // rollback.
        CStaffWorkExperience weDB = staffWorkExperienceService.getNewestForSdAuditedEdit(sbId, cid);
        if (weDB == null) {
            throw new ServiceException("员工无有效工作经历,无法更新其暂时离岗时间以及预上岗时间");
        }
        CStaffWorkExperience weUpdateEntity = new CStaffWorkExperience();
        weUpdateEntity.setId(weDB.getId());
        // The work experience receives both times unchanged, so it stays consistent with the staff
        // row.
        weUpdateEntity.setTpPostDepartureTime(tpTime);
        weUpdateEntity.setPrePostStartTime(preOnTime);
        staffWorkExperienceService.updateById(weUpdateEntity);
    }

}
