/*
 * Creates one staff base-info record for each imported row whose ID card number is not stored yet,
 * and reports per-row failures. importStaff takes a distributed lock keyed by the logged-in user
 * and runs importStaffLock. importStaffLock first calls checkImportInfoList, which throws on
 * duplicate ID cards or on missing name, ID card or phone, so nothing is saved unless the whole
 * list passes. Each row then goes through importOneStaff, which locks on the ID card before
 * importOneStaffLock looks the person up and saves. Rows that return neither result constant are
 * flagged and returned as a JSON array, and null means no row failed.
 */
package cn.belrilia.rho.modules.supervise.manage.staff;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.IdcardUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.util.easyExcel.BaseImportDto;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.supervise.service.b.IBCompanyService;
import cn.belrilia.rho.modules.supervise.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.supervise.service.c.ICStaffService;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.enums.lock.DistributedLockEnum;
import cn.belrilia.rho.modules.sys.enums.staff.RayCodeEnum;
import cn.belrilia.rho.modules.sys.enums.staff.StaffSourceEnum;
import cn.belrilia.rho.modules.sys.model.easyexcel.StaffImportAdminDto;

import com.alibaba.fastjson.JSON;

import java.time.LocalDate;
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

@Component
@RequiredArgsConstructor
public class StaffBaseInfoImportManager {

    private static final Logger log = LoggerFactory.getLogger(StaffBaseInfoImportManager.class);

    private final RedissonClient redissonClient;
    private final ICStaffBaseInfoService staffBaseInfoService;
    private final ICStaffService staffService;
    private final IBCompanyService companyService;

    /**
     * importStaffLock treats both constants as success; any other string a single-row import
     * returns becomes that row's error reason.
     */
    public final static String IMPORT_ONE_STAFF_SUCCESS = "成功";
    public final static String IMPORT_ONE_STAFF_SUCCESS_EXIST = "成功_已存在";

    /**
     * Redisson tryLock(60, 60, MINUTES) waits up to 60 minutes to acquire the lock and lets it
     * expire 60 minutes after it is taken, so one user's batches never run at the same time.
     */
    public String importStaff(List<StaffImportAdminDto> importInfoList) {
        // 按当前登录用户加锁，防止同一用户并发批量导入
        StringBuilder sb = new StringBuilder(DistributedLockEnum.IMPORT_STAFF_BATCH.getKey()).append(ShiroUtil.getLoginUserId());
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            resLock = lock.tryLock(60, 60, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            // Interruption while waiting is rethrown unchecked, so the batch stops before any row
            // is touched.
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
                // The 60-minute lease may already have expired, or another thread may now own the
                // lock, so unlock only runs while this thread still holds it.
                if (lock != null && lock.isHeldByCurrentThread()) {
                    lock.unlock();
                }
            }
        } else {
            log.error("{}：Pending lock timeout，method:importStaff()", sb.toString());
            // The wait ran out without getting the lock, so the whole import is rejected and no
            // row is processed.
            throw new ServiceException("整体超时");
        }
    }

    /**
     * Validation runs first and throws on any problem; only after it passes is each row imported
     * in list order, collecting the rows that failed.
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
        // Returns null, not an empty array, when every row succeeded or already existed.
        return errorInfoList.size() > 0 ? JSON.toJSONString(errorInfoList) : null;
    }

    /**
     * Runs in two phases. Duplicate ID cards are checked first, and only a list with none of them
     * goes on to the required-field check.
     */
    private void checkImportInfoList(List<StaffImportAdminDto> importInfoList) {
        // 同处理检查重复
        StringBuilder stringBuilder = new StringBuilder();
        // Rows with a blank ID card are left out of the grouping, so the required-field phase
        // reports them instead of a duplicate. For example, three rows sharing one ID card form
        // one group of size 3 and add one message.
        Map<String, List<StaffImportAdminDto>> idcardMap = importInfoList.stream().filter(v -> StrUtil.isNotBlank(v.getIdcard())).collect(Collectors.groupingBy(v -> v.getIdcard()));
        idcardMap.forEach((idCard, list)->{
            if(list.size() >= 2){
                stringBuilder.append("身份证").append(idCard).append("在excel中重复存在，删除重复填写的人员信息。");
            }
        });
        // Duplicates abort the import with a plain message and no per-row error list.
        if(stringBuilder.length() > 0){
            throw new ServiceException(stringBuilder.toString());
        }


        // 固定信息校验

        List<BaseImportDto> errorInfoList = new ArrayList<>();
        // Each row collects every missing field into one reason. A row with a blank name and a
        // blank phone gets both sentences.
        for(StaffImportAdminDto dto:importInfoList){
            StringBuilder sb = new StringBuilder();
            if (StrUtil.isBlank(dto.getName())){
                sb.append("姓名不能为空。");
            }
            if (StrUtil.isBlank(dto.getIdcard())){
                sb.append("身份证不能为空。");
            }
            if (StrUtil.isBlank(dto.getPhone())){
                sb.append("手机号不能不能为空。");
            }

            // 解析错误信息
            if (sb.length() > 0) {
                dto.setHaveError(true);
                dto.setErrorReason(sb.toString());
                errorInfoList.add(dto);
            }
        }
        // Any flagged row fails the whole import. The exception carries the fail_deal code and the
        // JSON list of flagged rows so the caller can show each reason.
        if(errorInfoList.size() > 0){
            throw new ServiceException(
                    ResponseStateEnum.fail_deal.getValue(),
                    "导入失败·，请根据错误信息修改后重新导入",
                    JSON.toJSONString(errorInfoList));
        }
    }

    /**
     * Locks on the ID card number, waiting up to 5 minutes with a 5-minute lease. This serialises
     * imports and edits of the same person that use the same lock key.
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
                // Exceptions are logged and rethrown, which ends the enclosing batch loop in
                // importStaffLock.
                log.error(e.getMessage());
                throw e;
            } finally {
                if (lock != null && lock.isHeldByCurrentThread()) {
                    lock.unlock();
                }
            }
        } else {
            // A lock timeout returns an error string instead of throwing, so only this row is
            // marked failed and the batch goes on to the next row.
            StringBuilder errInfo = new StringBuilder();
            errInfo.append("导入超时");
            log.error("{}：Pending lock timeout，method:importStaff()", sb.toString());
            return errInfo.toString();
        }
    }

    /**
     * Looks the person up by ID card. An existing record is left unchanged and reported as
     * SUCCESS_EXIST; otherwise a new record is built and saved.
     */
    @Transactional
    public String importOneStaffLock(StaffImportAdminDto dto){
        // 查询人员是否存在
        CStaffBaseInfo db = staffBaseInfoService.getByIdCard(dto.getIdcard());
        if (db == null){
            // 人员不存在
            String idcard = dto.getIdcard();
            // Sex, age and birthday are derived from the ID card only when IdcardUtil accepts it
            // and it has at least 15 characters; otherwise all three stay null.
            boolean validCard = IdcardUtil.isValidCard(idcard) && idcard.length() >= 15;
            Integer sex = validCard ? IdcardUtil.getGenderByIdCard(idcard) : null;
            Integer age = validCard ? IdcardUtil.getAgeByIdCard(idcard) : null;
            LocalDate birthday = validCard ? LocalDate.from(DateUtil.toLocalDateTime(IdcardUtil.getBirthDate(idcard))) : null;
            // The free-text radiation type from the sheet is mapped to a stored code by fuzzy name
            // matching.
            String rayTypeCode = RayCodeEnum.getCodeByFuzzyName(dto.getRaType());

            CStaffBaseInfo staffBaseInfo = new CStaffBaseInfo();
            staffBaseInfo.setName(dto.getName());
            staffBaseInfo.setPhone(dto.getPhone());
            staffBaseInfo.setIdcard(dto.getIdcard());
            staffBaseInfo.setAge(age);
            staffBaseInfo.setSex(sex);
            staffBaseInfo.setBirthday(birthday);
            staffBaseInfo.setRaType(rayTypeCode);
            staffBaseInfo.setEditTime(LocalDateTime.now());
            // Records that this row came from an admin import, together with the row's own source
            // id.
            staffBaseInfo.setSource(StaffSourceEnum.ADMIN_IMPORT_OTHER.getValue());
            staffBaseInfo.setSourceId(dto.getSourceId());
            staffBaseInfoService.save(staffBaseInfo);
            db = staffBaseInfo;
        } else {
            // 人员存在处理逻辑
            return IMPORT_ONE_STAFF_SUCCESS_EXIST;
        }
        return IMPORT_ONE_STAFF_SUCCESS;
    }
}
