/*
 * Creates, edits and audits dose records that carry a supporting document (isSdFile = 1) and
 * writes audit-log entries for them. addDose checks the login and request fields, rejects a second
 * record for the same staff member, copies the staff identity fields, and saves a pending-review
 * record with a SUBMIT log entry. editDoseByOldData and audit update only existing document-backed
 * records; audit also logs an operation type mapped from the new status. ServiceException is
 * thrown from methods that declare no throws clause, so it is unchecked, and the class-level
 * transaction rolls back everything a method wrote when one is thrown.
 */
package cn.belrilia.rho.modules.sys.manger.dose;

import cn.belrilia.rho.core.framework.ShiroCommonUtil;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.entity.c.CDoseDataAuditLog;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.enums.dose.DoseAuditLogOptTypeEnum;
import cn.belrilia.rho.modules.sys.enums.dose.DoseAuditStatusEnum;
import cn.belrilia.rho.modules.sys.enums.dose.DoseSourceEnum;
import cn.belrilia.rho.modules.sys.model.c.param.dose.DoseAuditParam;
import cn.belrilia.rho.modules.sys.model.c.param.dose.DoseEditParam;
import cn.belrilia.rho.modules.sys.service.c.ICDoseDataAuditLogService;
import cn.belrilia.rho.modules.sys.service.c.ICDoseDataService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;

import java.time.LocalDateTime;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description 剂量数据
 */
@Slf4j
@Component
@Transactional
@RequiredArgsConstructor
public class DoseSdDataManager {

    @Autowired
    private ICStaffBaseInfoService staffBaseInfoService;

    @Autowired
    private ICDoseDataService doseDataService;

    @Autowired
    private ICDoseDataAuditLogService doseDataAuditLogService;

    /**
     * 添加剂量数据
     *
     * @param param
     */
    @Transactional
    public void addDose(DoseEditParam param) {

        // 校验
        if (ShiroCommonUtil.getJWTUserId() == null) {
            throw new ServiceException("登录信息校验失败，无法添加");
        }
        // A create request must not carry an id; the id is assigned when the record is saved.
        if (param.getId() != null) {
            throw new ServiceException("非法请求");
        }
        if (param.getCid() == null) {
            throw new ServiceException("院区信息校验不通过");
        }
        if (param.getStaffBaseInfoId() == null) {
            throw new ServiceException("请选择人员");
        }

        // 佐证材料是否已存在
        CDoseData db = doseDataService.getSdDataForAdding(param.getStaffBaseInfoId());
        // Any existing record the service returns for this staff member blocks the add, which
        // keeps the supporting document from being added twice.
        if (db != null) {
            throw new ServiceException("佐证材料已经存在，不可重复添加");
        }
        // 获取人员信息
        CStaffBaseInfo staffBaseInfo = staffBaseInfoService.getById(param.getStaffBaseInfoId());
        // The staff record must exist because name and id-card fields are copied from it below.
        if (staffBaseInfo == null) {
            throw new ServiceException("数据校验不通过");
        }

        // 新增
        CDoseData addEntity = new CDoseData();
        // Source and status are fixed here, not taken from the request, so every new record starts
        // in pending review.
        addEntity.setSource(DoseSourceEnum.COMPANY_SD_FILE_RAY_CERT.getValue());
        addEntity.setAuditStatus(DoseAuditStatusEnum.PENDING_REVIEW.getValue());
        addEntity.setCid(param.getCid());
        addEntity.setStaffBaseInfoId(param.getStaffBaseInfoId());

        // 冗余数据
        addEntity.setName(staffBaseInfo.getName());
        addEntity.setIdcardType(staffBaseInfo.getIdcardType());
        addEntity.setIdcard(staffBaseInfo.getIdcard());

        addEntity.setTechName(param.getTechName());
        addEntity.setBeginDate(param.getBeginDate());
        addEntity.setEndDate(param.getEndDate());
        addEntity.setResult(param.getResult());

        // 1=存在，0无
        addEntity.setIsSdFile(1);
        // The uploaded file id links the record to its supporting document.
        addEntity.setSdFileId(param.getSdFileId());
        doseDataService.save(addEntity);

        // 写入操作日志，提交请求
        CDoseDataAuditLog doseLog = new CDoseDataAuditLog();
        doseLog.setOptType(DoseAuditLogOptTypeEnum.SUBMIT.getValue());
        // Read after save, so it relies on save having assigned the generated id to addEntity;
        // calling it earlier would log a null record id.
        doseLog.setDoseDataId(addEntity.getId());
        doseLog.setReturnReason(null);
        doseLog.setOptTime(LocalDateTime.now());
        // User id and name are read again from the JWT context when the log is written.
        doseLog.setOptUserId(ShiroCommonUtil.getJWTUserId());
        doseLog.setOptUserName(ShiroCommonUtil.getJWTUsername());
        doseDataAuditLogService.save(doseLog);
    }

    /**
     * 修改佐证材料
     *
     * @param param
     */
    @Transactional
    public void editDoseByOldData(DoseEditParam param) {
        // 校验
        if (ShiroCommonUtil.getJWTUserId() == null) {
            throw new ServiceException("登录信息校验失败，无法编辑");
        }
        if (param.getId() == null) {
            throw new ServiceException("非法请求");
        }
        CDoseData db = doseDataService.getById(param.getId());
        if (db == null) {
            throw new ServiceException("数据校验不通过");
        }
        // Records with isSdFile 0 were not created here and are refused.
        if (db.getIsSdFile() == 0) {
            throw new ServiceException("无法修改非佐证材料数据");
        }

        // 修改
        CDoseData upEntity = new CDoseData();
        upEntity.setId(param.getId());
        // The new audit status comes straight from the caller; unlike audit, editing writes no log
        // entry.
        upEntity.setAuditStatus(param.getAuditStatus());
        upEntity.setTechName(param.getTechName());
        upEntity.setBeginDate(param.getBeginDate());
        upEntity.setEndDate(param.getEndDate());
        upEntity.setResult(param.getResult());
        upEntity.setSdFileId(param.getSdFileId());
        doseDataService.updateById(upEntity);
    }

    /**
     * 审核
     *
     * @param param
     */
    @Transactional
    public void audit(DoseAuditParam param) {

        // 校验
        if (ShiroCommonUtil.getJWTUserId() == null) {
            throw new ServiceException("登录信息校验失败，无法审核");
        }
        if (param.getId() == null) {
            throw new ServiceException("非法请求");
        }
        CDoseData db = doseDataService.getById(param.getId());
        if (db == null) {
            throw new ServiceException("数据校验不通过");
        }
        if (db.getIsSdFile() == 0) {
            throw new ServiceException("无法审核非佐证材料数据");
        }

        // 修改
        CDoseData upEntity = new CDoseData();
        // Only status and return reason are set for the update, so the record's other data is not
        // part of this write.
        upEntity.setId(param.getId());
        upEntity.setAuditStatus(param.getAuditStatus());
        upEntity.setReturnReason(param.getReturnReason());
        doseDataService.updateById(upEntity);

        // 写入操作日志
        Integer valueByAuditStatus = DoseAuditLogOptTypeEnum.getValueByAuditStatus(param.getAuditStatus());
        // The check comes after updateById; a status with no log type, such as an unmapped value,
        // throws here, and the transaction rolls back the status update too.
        if (valueByAuditStatus == null) {
            throw new ServiceException("数据校验失败");
        }
        CDoseDataAuditLog doseLog = new CDoseDataAuditLog();
        doseLog.setOptType(valueByAuditStatus);
        // Same id as param.getId(), because db was loaded by that id.
        doseLog.setDoseDataId(db.getId());
        doseLog.setReturnReason(param.getReturnReason());
        doseLog.setOptTime(LocalDateTime.now());
        doseLog.setOptUserId(ShiroCommonUtil.getJWTUserId());
        doseLog.setOptUserName(ShiroCommonUtil.getJWTUsername());
        doseDataAuditLogService.save(doseLog);

    }


}
