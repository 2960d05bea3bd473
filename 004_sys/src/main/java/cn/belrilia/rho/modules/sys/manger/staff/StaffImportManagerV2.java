/*
 * Imports a batch of staff rows into one selected campus (company id) under a Redisson lock per
 * logged-in id. importStaff takes that lock. importStaffLock then normalizes each row's id card
 * and name and runs checkImportInfoList, which throws if any row is invalid, so nothing is
 * imported unless every row passes. Rows then go one at a time through importOneStaff, which takes
 * a second lock keyed by id card, and importOneStaffLock, which reuses or creates the shared base
 * record and adds a staff entry for the campus. Per-row failures come back as text and are
 * gathered into a JSON array of failed rows; a null result means every row succeeded.
 */
package cn.belrilia.rho.modules.sys.manger.staff;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.hutool.core.util.IdcardUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.core.utils.LockUtils;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.common.util.easyExcel.BaseImportDto;
import cn.belrilia.rho.core.framework.ShiroCommonUtil;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.b.BOrg;
import cn.belrilia.rho.modules.sys.entity.b.BPost;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.enums.lock.DistributedLockEnum;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;
import cn.belrilia.rho.modules.sys.enums.staff.RayCodeEnum;
import cn.belrilia.rho.modules.sys.enums.staff.StaffSourceEnum;
import cn.belrilia.rho.modules.sys.enums.staff.StaffTypeEnum;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffEditParam;
import cn.belrilia.rho.modules.sys.model.easyexcel.StaffImportDtoV2;
import cn.belrilia.rho.modules.sys.provider.company.IPostProvider;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.b.IBOrgService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffErrorService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;
import cn.belrilia.rho.modules.sys.utils.staff.StaffNameStorageUtil;

import com.alibaba.fastjson2.JSON;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Slf4j
@Transactional(readOnly = true)
@RequiredArgsConstructor
public class StaffImportManagerV2 {

    private final RedissonClient redissonClient;
    private final ICStaffBaseInfoService staffBaseInfoService;
    private final ICStaffService staffService;
    private final IBCompanyService companyService;
    private final IBOrgService orgService;
    private final IPostProvider postProvider;
    private final StaffEditManager staffEditManager;
    private final ICStaffErrorService staffErrorService;


    /**
     * Exact text importOneStaffLock returns on success; importStaffLock compares each result
     * against the same literal to decide which rows failed.
     */
    public static final String IMPORT_ONE_STAFF_SUCCESS = "成功";
    /**
     * Separator for cascaded department paths in the org column, such as A>B, passed to both org
     * lookups.
     */
    public static final String ORG_NAME_SEPARATOR = ">";
    /**
     * Pattern for the post start time column, e.g. 2021/03/15; validation and both parses in
     * importOneStaffLock use it, so they accept the same text.
     */
    public static final String TIME_FORMATTER = "yyyy/MM/dd";

    /**
     * Entry point: rejects the call when no logged-in id or no target campus is available, then
     * runs the whole batch while holding the batch lock.
     */
    @Transactional
    public String importStaff(List<StaffImportDtoV2> importInfoList, Long afterSwitchCid) {
        Long cid = ShiroCommonUtil.getJWTOidOrCid();
        if (cid == null) {
            throw new ServiceException("无法校验当前登录信息，导入失败!");
        }
        if (afterSwitchCid == null) {
            throw new ServiceException("无法校验当前院区，导入失败!");
        }
        // Lock key is the batch-import prefix plus the logged-in id, so two imports from the same
        // id queue up while imports from different ids run in parallel.
        StringBuilder sb = new StringBuilder(DistributedLockEnum.IMPORT_STAFF_BATCH.getKey()).append(cid);
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits up to 60 minutes for the lock. Redisson's watchdog renews it while the import
            // is still running.
            resLock = lock.tryLock(60, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            // An interrupt while waiting is rethrown unchecked, so no import runs.
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                return importStaffLock(importInfoList, afterSwitchCid);
            } catch (ServiceException e) {
                // Service errors, including the validation failure that carries the JSON of bad
                // rows, pass through unchanged so the caller gets their message and data.
                throw e;
            } catch (Exception e) {
                log.error(e.getMessage());
                throw e;
            } finally {
                // Unlocks only if this thread still owns the lock, so the finally block does not
                // fail on a lock it no longer holds.
                if (lock != null && lock.isHeldByCurrentThread()) {
                    lock.unlock();
                }
            }
        } else {
            log.error("{}：Pending lock timeout，method:importStaff()", sb);
        }
        // Reached only when the lock was not acquired within the wait, because the locked branch
        // always returns or throws.
        throw new ServiceException("整体超时");
    }

    /**
     * Runs validation on the whole list before importing any row, then imports row by row and
     * collects the failed rows with their reasons.
     */
    @Transactional
    public String importStaffLock(List<StaffImportDtoV2> importInfoList, Long afterSwitchCid) {

        for (StaffImportDtoV2 staffImportDtoV2 : importInfoList) {
            // Uppercasing first makes an id card ending in x and one ending in X the same key for
            // the duplicate check and the base-info lookup.
            staffImportDtoV2.setIdcard(StrUtil.toUpperCase(staffImportDtoV2.getIdcard()));
            staffImportDtoV2.setName(StaffNameStorageUtil.dealName(staffImportDtoV2.getName()));
        }
        // 校验
        this.checkImportInfoList(importInfoList, afterSwitchCid);


        // 导入
        List<BaseImportDto> errorInfoList = new ArrayList<>();
        for (StaffImportDtoV2 staffImportDto : importInfoList) {
            // Stored on the row so importOneStaffLock can look up the campus from the row alone.
            staffImportDto.setAfterSelectCid(afterSwitchCid);
            String result = importOneStaff(staffImportDto);
            if (!result.equals("成功")) {
                staffImportDto.setHaveError(true);
                staffImportDto.setErrorReason(result);
                errorInfoList.add(staffImportDto);
            }
        }


        // Null rather than an empty array signals that every row was imported.
        return errorInfoList.size() > 0 ? JSON.toJSONString(errorInfoList) : null;
    }

    /**
     * 校验导入信息
     *
     * @param importInfoList
     */
    private void checkImportInfoList(List<StaffImportDtoV2> importInfoList, Long afterSwitchCid) {
        // The target campus must exist; its address type decides which org lookup applies below.
        BCompany afterSelectCompany = companyService.getById(afterSwitchCid);
        if (afterSelectCompany == null) {
            throw new ServiceException("无法获取当前院区信息，导入失败");
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Rows are grouped by id card, with blank ones left out. Every card seen two or more times
        // is reported masked, all in one exception, before any per-row check runs.
        Map<String, List<StaffImportDtoV2>> idcardMap = importInfoList.stream()
                .filter(v -> StrUtil.isNotBlank(v.getIdcard()))
                .collect(Collectors.groupingBy(v -> v.getIdcard()));
        idcardMap.forEach((idCard, list) -> {
            if (list.size() >= 2) {
                stringBuilder.append("身份证")
                        .append(DesensitizationUtils.desensitized(idCard, DesensitizationType.ID_CARD))
                        .append("在excel中重复存在。");
            }
        });
        if (stringBuilder.length() > 0) {
            throw new ServiceException(stringBuilder.toString());
        }


        BCompany company = afterSelectCompany;
        List<BaseImportDto> errorInfoList = new ArrayList<>();
        // Each row collects all its problems into one message instead of stopping at the first, so
        // a user can fix a row in one pass.
        for (StaffImportDtoV2 dto : importInfoList) {
            StringBuilder sb = new StringBuilder();
            // 校验信息是否存在
            // 开始校验
            if (StrUtil.isBlank(dto.getName())) {
                sb.append("姓名不能为空。");
            }
            if (StrUtil.isBlank(dto.getPhone())) {
                sb.append("手机号不能为空。");
            }
            if (StrUtil.isBlank(dto.getIdcard())) {
                sb.append("身份证不能为空。");
            } else {
                if (!IdcardUtil.isValidCard(dto.getIdcard())) {
                    sb.append("身份证格式错误。");
                }
            }

            if (StrUtil.isBlank(dto.getRaType())) {
                sb.append("职业照射种类及代码不能为空。");
            } else {
                // The ray type may be a label and a code joined by a full-width colon; the part
                // after the first colon is used, or the whole text when there is no colon, e.g.
                // A：B gives B. That part must map to a non-blank code in RayCodeEnum.
                List<String> split = StrUtil.split(dto.getRaType(), "：");
                String rayType = (CollUtil.isEmpty(split) ? null : (split.size() >= 2 ? split.get(1) : split.get(0)));
                if (StrUtil.isBlank(rayType) || StrUtil.isBlank(RayCodeEnum.getCode(rayType))) {
                    sb.append("职业照射种类及代码错误。");
                }
            }

            String orgName = dto.getOrgName();
            if (StrUtil.isBlank(orgName)) {
                sb.append("部门不能为空。");
            } else {
                if (company != null) {
                    Integer addressType = company.getAddressType();
                    // Address types 0 and 1 use different cascaded-name lookups; for any other
                    // value this check is skipped, and importOneStaffLock then reports the
                    // department as missing.
                    if (addressType == 0) {
                        BOrg org = orgService.getCompanyOrgByCascadeName(company.getId(), orgName, ORG_NAME_SEPARATOR);
                        if (org == null) {
                            sb.append("部门不存在。");
                        }
                    }
                    if (addressType == 1) {
                        BOrg org = orgService.getMultipleAddressCompanyOrgByCascadeName(company.getId(), orgName, ORG_NAME_SEPARATOR);
                        if (org == null) {
                            sb.append("部门不存在。");
                        }
                    }
                }
            }

            String postName = dto.getPostName();
            if (StrUtil.isBlank(postName)) {
                sb.append("岗位不能为空。");
            } else {
                if (company != null) {
                    // Post is resolved by name within the campus through the same call the import
                    // step uses.
                    BPost post = postProvider.getPostInfoForImporting(company.getId(), postName);
                    if (post == null) {
                        sb.append("岗位不存在。");
                    }
                }
            }


            String postStartTime = dto.getPostStartTime();
            if (StrUtil.isBlank(postStartTime)) {
                sb.append("本岗位上岗时间不能为空。");
            } else {
                try {
                    // Only whether the parse succeeds matters here; the value is parsed again when
                    // saving.
                    LocalDateTime parse = LocalDateTimeUtil.parse(postStartTime, DateTimeFormatter.ofPattern(TIME_FORMATTER));
                } catch (Exception e) {
                    sb.append("本岗位上岗时间格式错误。");
                }
            }

            if (sb.length() > 0) {
                dto.setHaveError(true);
                dto.setErrorReason(sb.toString());
                errorInfoList.add(dto);
            }
        }

        // Any failing row aborts the whole batch: the exception carries the fail_deal state and
        // the JSON of the failed rows with their reasons.
        if (errorInfoList.size() > 0) {
            throw new ServiceException(ResponseStateEnum.fail_deal.getValue(), "导入失败·，请根据错误信息修改后重新导入", JSON.toJSONString(errorInfoList));
        }

    }


    /**
     * 导入一个人员
     *
     * @param staffImportDto
     */
    @Transactional
    public String importOneStaff(StaffImportDtoV2 staffImportDto) {
        // Serializes work on one id card across threads and nodes using the staff-edit lock
        // prefix, so work on the same person does not interleave.
        StringBuilder sb = new StringBuilder(DistributedLockEnum.EDIT_STAFF_INFO.getKey()).append(staffImportDto.getIdcard());
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits up to 5 minutes; the watchdog renews the lock while held. A timeout is returned
            // as this row's error rather than thrown.
            resLock = lock.tryLock(5, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                // Exceptions are logged and rethrown, which stops the remaining rows of the batch,
                // unlike a lock timeout.
                return importOneStaffLock(staffImportDto);
            } catch (Exception e) {
                log.error(e.getMessage());
                throw e;
            } finally {
                LockUtils.unlockAfterTransaction(lock);
            }
        } else {
            StringBuilder errInfo = new StringBuilder();
            errInfo.append("导入超时");
            log.error("{}：Pending lock timeout，method:importStaff()", sb);
            return errInfo.toString();
        }
    }

    /**
     * Returns the success text or a row-level error message; some failures are reported as text,
     * not thrown, so the batch keeps going.
     */
    @Transactional
    public String importOneStaffLock(StaffImportDtoV2 dto) {
        /**添加人员基础信息  -》 没有就保存**/
        CStaffBaseInfo db = staffBaseInfoService.getOneByIdCard(dto.getIdcard());
        if (db == null) {
            String idcard = dto.getIdcard();
            boolean validCard = IdcardUtil.isValidCard(idcard) && idcard.length() >= 15;
            // Sex column: 男 maps to 1, any other non-blank text maps to 0, and a blank value maps
            // to null.
            Integer sex = StrUtil.isBlank(dto.getSex()) ? null : ("男".equals(dto.getSex()) ? 1 : 0);
            // A valid 15- or 18-character id card overrides the sex and age columns and supplies the birthday.
            // Otherwise the birthday stays null.
            sex = validCard ? Integer.valueOf(IdcardUtil.getGenderByIdCard(idcard)) : sex;
            // Without a valid card, age comes from the age column only when it is an integer
            // string, e.g. 35; otherwise it is null.
            Integer age = validCard ? Integer.valueOf(IdcardUtil.getAgeByIdCard(idcard)) : (NumberUtil.isInteger(dto.getAge()) ? Integer.valueOf(dto.getAge()) : null);
            LocalDate birthday = validCard ? LocalDate.from(DateUtil.toLocalDateTime(IdcardUtil.getBirthDate(idcard))) : null;
            // Same colon split as in validation, so the stored code is the one that was checked.
            List<String> split = StrUtil.split(dto.getRaType(), "：");
            String rayType = (CollUtil.isEmpty(split) ? null : (split.size() >= 2 ? split.get(1) : split.get(0)));
            String rayTypeCode = RayCodeEnum.getCode(rayType);
            CStaffBaseInfo staffBaseInfo = new CStaffBaseInfo();
            staffBaseInfo.setName(dto.getName());
            staffBaseInfo.setPhone(dto.getPhone());
            staffBaseInfo.setIdcard(dto.getIdcard());
            staffBaseInfo.setAge(age);
            staffBaseInfo.setSex(sex);
            staffBaseInfo.setBirthday(birthday);
            // 职业照射种类
            staffBaseInfo.setRaType(rayTypeCode);
            staffBaseInfo.setEditTime(LocalDateTime.now());
            // The post start time is also stored as the base record's ray staff time.
            staffBaseInfo.setRayStaffTime(LocalDateTimeUtil.parse(dto.getPostStartTime(), DateTimeFormatter.ofPattern(TIME_FORMATTER)));
            // 数据来源
            staffBaseInfo.setSource(StaffSourceEnum.UNIT_IMPORT.getValue());
            staffBaseInfoService.save(staffBaseInfo);
            db = staffBaseInfo;
        }

        // Called for every row, whether the base record was just created or already existed.
        staffErrorService.manualMaintenanceOne(db.getId());


        // 获取id
        BCompany company = companyService.getById(dto.getAfterSelectCid());
        BOrg org = null;
        // The lookups are repeated here to get the ids. A miss becomes this row's error text, and
        // a base record saved above stays in place.
        if (company.getAddressType() == 0) {
            org = orgService.getCompanyOrgByCascadeName(company.getId(), dto.getOrgName(), ORG_NAME_SEPARATOR);
        } else if (company.getAddressType() == 1) {
            org = orgService.getMultipleAddressCompanyOrgByCascadeName(company.getId(), dto.getOrgName(), ORG_NAME_SEPARATOR);
        }
        if (org == null) {
            return "部门不存在。";
        }
        BPost post = postProvider.getPostInfoForImporting(company.getId(), dto.getPostName());

        // One staff entry per base record and campus: an existing entry is reported as a row
        // error, so re-running the same file does not duplicate staff.
        CStaff staffDB = staffService.getByBaseIdAndCid(db.getId(), company.getId());
        if (staffDB != null) {
            // 存在
            return "该员工已在院区中，无需重复导入";
        } else {
            // 不存在
            CStaffEditParam subParam = new CStaffEditParam();
            subParam.setBaseId(db.getId());
            subParam.setCid(company.getId());
            subParam.setOrgId(org.getId());
            subParam.setStaffType(StaffTypeEnum.RAY.getValue());
            // Validation rejected any row whose post this same lookup did not find, so post is
            // expected to be present here.
            subParam.setPost(post.getId());
            subParam.setPostStatus(PostStatusEnum.ON_POST.getValue());
            subParam.setType(1);
            subParam.setPostStartTime(LocalDateTimeUtil.parse(dto.getPostStartTime(), DateTimeFormatter.ofPattern(TIME_FORMATTER)));
            // 来源
            subParam.setSource(StaffSourceEnum.UNIT_IMPORT.getValue());
            // Creating the staff entry is left to StaffEditManager, with ray staff type, on-post
            // status and unit-import source set above.
            staffEditManager.addStaffInfo(subParam);
        }
        return IMPORT_ONE_STAFF_SUCCESS;
    }


}
