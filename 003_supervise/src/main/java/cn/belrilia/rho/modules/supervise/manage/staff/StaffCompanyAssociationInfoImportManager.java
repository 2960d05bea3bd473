/*
 * Links existing staff base records to the company (院区) named in each imported row by creating a
 * CStaff association. importStaff takes a per-user distributed lock and calls importStaffLock.
 * importStaffLock rejects duplicate ID cards and then checks every row: company name given and
 * found, ID card given, person found, and person not already tied to another company. Any failure
 * throws before anything is saved. Each row then runs under a per-ID-card lock in importOneStaff,
 * and importOneStaffLock either reports an existing association or saves a new one; failed rows
 * come back as a JSON array, or null when none failed.
 */
package cn.belrilia.rho.modules.supervise.manage.staff;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.util.easyExcel.BaseImportDto;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.supervise.service.b.IBCompanyService;
import cn.belrilia.rho.modules.supervise.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.supervise.service.c.ICStaffService;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.enums.lock.DistributedLockEnum;
import cn.belrilia.rho.modules.sys.enums.staff.StaffSourceEnum;
import cn.belrilia.rho.modules.sys.model.easyexcel.StaffImportAdminDto;
import cn.belrilia.rho.modules.sys.utils.staff.StaffUniqueReferenceUtil;

import com.alibaba.fastjson.JSON;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description: 导入信息
 */
@Component
@RequiredArgsConstructor
public class StaffCompanyAssociationInfoImportManager {

    private static final Logger log = LoggerFactory.getLogger(StaffCompanyAssociationInfoImportManager.class);

    private final RedissonClient redissonClient;
    private final ICStaffBaseInfoService staffBaseInfoService;
    private final ICStaffService staffService;
    private final IBCompanyService companyService;

    /**
     * importStaffLock counts both constants as success; any other string a single-row import
     * returns is stored as that row's error reason.
     */
    public final static String IMPORT_ONE_STAFF_SUCCESS = "成功";
    public final static String IMPORT_ONE_STAFF_SUCCESS_EXIST = "成功_已存在";

    public String importStaff(List<StaffImportAdminDto> importInfoList) {
        StringBuilder sb = new StringBuilder(DistributedLockEnum.IMPORT_STAFF_BATCH.getKey()).append(ShiroUtil.getLoginUserId());
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // The caller waits up to 60 minutes for the user's batch lock, and the lock expires 60
            // minutes after it is acquired, so one user's imports run one at a time.
            resLock = lock.tryLock(60, 60, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                return importStaffLock(importInfoList);
            } catch (ServiceException e) {
                throw e;
            } catch (Exception e) {
                log.error(e.getMessage());
                throw e;
            } finally {
                // The lease may have expired or passed to another thread, so unlock only runs
                // while this thread still holds the lock.
                if (lock != null && lock.isHeldByCurrentThread()) {
                    lock.unlock();
                }
            }
        } else {
            log.error("{}：Pending lock timeout，method:importStaff()", sb.toString());
            // Failing to get the batch lock within the wait rejects the whole import before any
            // row is read.
            throw new ServiceException("整体超时");
        }
    }

    /**
     * All rows are validated before any is saved; the loop then imports them in list order and
     * collects rows whose result is not a success constant.
     */
    public String importStaffLock(List<StaffImportAdminDto> importInfoList) {
        StringBuilder errInfo = new StringBuilder();
        // 先提前检查一遍导入数据的重复存在性
        checkImportInfoList(importInfoList);
        List<BaseImportDto> errorInfoList = new ArrayList<>();

        for (StaffImportAdminDto staffImportAdminDto:importInfoList) {
            String res = importOneStaff(staffImportAdminDto);
            if (!IMPORT_ONE_STAFF_SUCCESS.equals(res) && !IMPORT_ONE_STAFF_SUCCESS_EXIST.equals(res)) {
                staffImportAdminDto.setHaveError(true);
                staffImportAdminDto.setErrorReason(res);
                errorInfoList.add(staffImportAdminDto);
            }
        }
        // Null, not an empty array, signals that every row succeeded or already existed.
        return errorInfoList.size() > 0 ? JSON.toJSONString(errorInfoList) : null;
    }

    private void checkImportInfoList(List<StaffImportAdminDto> importInfoList) {
        // 同处理检查重复
        StringBuilder stringBuilder = new StringBuilder();
        // Blank ID cards are excluded from the grouping, so they are reported by the per-row
        // checks rather than as duplicates. Two rows with the same ID card form one group and
        // produce one message.
        Map<String, List<StaffImportAdminDto>> idcardMap = importInfoList.stream().filter(v -> StrUtil.isNotBlank(v.getIdcard())).collect(Collectors.groupingBy(v -> v.getIdcard()));
        idcardMap.forEach((idCard, list)->{
            if(list.size() >= 2){
                stringBuilder.append("身份证").append(idCard).append("在excel中重复存在，删除重复填写的人员信息。");
            }
        });
        // A duplicate stops the import with a plain message, before any database lookups.
        if(stringBuilder.length() > 0){
            throw new ServiceException(stringBuilder.toString());
        }


        // 固定信息校验

        List<BaseImportDto> errorInfoList = new ArrayList<>();
        // Each row gathers all its problems into one reason. A missing company name and an unknown
        // person, for example, give both sentences.
        for(StaffImportAdminDto dto:importInfoList){
            StringBuilder sb = new StringBuilder();
            if (StrUtil.isBlank(dto.getCompanyName())){
                sb.append("院区不能为空。");
            } else {
                // 院区存在校验
                BCompany company = companyService.getCompanyByName(dto.getCompanyName());
                if (company == null) {
                    sb.append("院区不存在。");
                }
            }
            if (StrUtil.isBlank(dto.getIdcard())){
                sb.append("身份证不能为空。");
            } else {
                // 人员存在校验
                CStaffBaseInfo staffBaseInfo = staffBaseInfoService.getByIdCard(dto.getIdcard());
                if (staffBaseInfo == null) {
                    sb.append("人员不存在。");
                }
                // 如果该人员信息存在在另外一个公司的处理方式【不导入】
                BCompany company = companyService.getCompanyByName(dto.getCompanyName());
                if (staffBaseInfo != null && company != null) {
                    CStaff staff = staffService.getByBaseIdAndBranchCid(staffBaseInfo.getId(), company.getId());
                    // The row is rejected when the returned association's cid differs from the
                    // named company's id.
                    if (staff != null && !staff.getCid().equals(company.getId())) {
                        sb.append("该人员已经在其他院区。");
                    }
                }
            }

            // 解析错误信息
            if (sb.length() > 0) {
                dto.setHaveError(true);
                dto.setErrorReason(sb.toString());
                errorInfoList.add(dto);
            }
        }
        // Any flagged row fails the whole import with the fail_deal code and the JSON list of
        // flagged rows.
        if(errorInfoList.size() > 0){
            throw new ServiceException(
                    ResponseStateEnum.fail_deal.getValue(),
                    "导入失败·，请根据错误信息修改后重新导入",
                    JSON.toJSONString(errorInfoList));
        }
    }

    /**
     * Locks on the ID card for up to 5 minutes of waiting and a 5-minute lease. On timeout it
     * returns an error string, so only this row fails.
     */
    @Transactional
    public String importOneStaff(StaffImportAdminDto staffImportAdminDto){
        StringBuilder sb = new StringBuilder(DistributedLockEnum.EDIT_STAFF_INFO.getKey()).append(staffImportAdminDto.getIdcard());
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            resLock = lock.tryLock(5, 5, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                return importOneStaffLock(staffImportAdminDto);
            } catch (Exception e) {
                // Logged and rethrown, so an exception here ends the whole batch loop rather than
                // marking one row.
                log.error(e.getMessage());
                throw e;
            } finally {
                if (lock != null && lock.isHeldByCurrentThread()) {
                    lock.unlock();
                }
            }
        } else {
            StringBuilder errInfo = new StringBuilder();
            errInfo.append("导入超时");
            log.error("{}：Pending lock timeout，method:importStaff()", sb.toString());
            return errInfo.toString();
        }
    }

    /**
     * Saves a new association only when none exists for this person and company; an existing one
     * is reported as SUCCESS_EXIST and left unchanged.
     */
    @Transactional
    public String importOneStaffLock(StaffImportAdminDto dto){
        // 查询人员是否存在
        CStaffBaseInfo db = staffBaseInfoService.getByIdCard(dto.getIdcard());
        // 人员是否存在，存在继续，不存在抛出异常
        if (db == null){
            // Throwing instead of returning an error string ends the whole batch, and the rows
            // after this one are not processed.
            throw new ServiceException("人员不存在");
        }
        // Relies on checkImportInfoList having confirmed that the name resolves; a null company
        // would fail at getId on the next line.
        BCompany company = companyService.getCompanyByName(dto.getCompanyName());
        // 查询院区人员关联信息
        CStaff staffDB = staffService.getByBaseIdAndCid(db.getId(), company.getId());
        if (staffDB != null){
            return IMPORT_ONE_STAFF_SUCCESS_EXIST;
        } else {
            // 新增院区人员关联信息
            CStaff staff = new CStaff();
            staff.setBaseId(db.getId());
            staff.setCid(company.getId());
            staff.setStaffType(1);
            staff.setEditTime(LocalDateTime.now());
            // Marks the association as coming from an admin import.
            staff.setSource(StaffSourceEnum.ADMIN_IMPORT_OTHER.getValue());
            // The unique reference is built from the company's credit code and the person's base
            // id.
            staff.setUniqueReference(StaffUniqueReferenceUtil.genUniqueReference(company.getCreditCode(), staff.getBaseId()));
            staffService.save(staff);
        }
        return IMPORT_ONE_STAFF_SUCCESS;
    }
}
