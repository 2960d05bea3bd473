/*
 * Imports staff rows from a spreadsheet for the logged-in user's branch and links each person to a
 * campus company. importStaff takes a branch-wide Redisson lock and delegates to importStaffLock.
 * importStaffLock first validates the whole batch in checkImportInfoList, which throws before
 * anything is saved if any row is invalid. It then imports row by row through importOneStaff,
 * which locks on the ID card number. importOneStaffLock finds or creates the shared base record,
 * then creates the company-staff link. Per-row failures come back as text and are collected into a
 * JSON list of the failed rows.
 */
package cn.belrilia.rho.modules.company.manage.staff;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.IdcardUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.util.easyExcel.BaseImportDto;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.core.utils.LockUtils;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.service.b.IBCompanyService;
import cn.belrilia.rho.modules.company.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.company.service.c.ICStaffService;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.enums.lock.DistributedLockEnum;
import cn.belrilia.rho.modules.sys.enums.staff.RayCodeEnum;
import cn.belrilia.rho.modules.sys.enums.staff.StaffSourceEnum;
import cn.belrilia.rho.modules.sys.model.easyexcel.StaffImportDto;
import cn.belrilia.rho.modules.sys.utils.staff.StaffUniqueReferenceUtil;

import com.alibaba.fastjson.JSON;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.AllArgsConstructor;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 人员导入
 */
@Component
@Transactional(readOnly = true)
@AllArgsConstructor
public class StaffImportManager {
    private static final Logger log = LoggerFactory.getLogger(StaffImportManager.class);

    private final RedissonClient redissonClient;

    private final ICStaffBaseInfoService staffBaseInfoService;

    private final ICStaffService staffService;

    private final IBCompanyService companyService;

    /**
     * Sentinel returned by importOneStaffLock; callers compare against it with equals, so any
     * other string is treated as that row's error reason.
     */
    public final static String IMPORT_ONE_STAFF_SUCCESS = "成功";

    /**
     * 新建人员
     *
     * @param importInfoList
     * @return
     */
    @Transactional
    public String importStaff(List<StaffImportDto> importInfoList) {
        // The lock key is the batch prefix plus the login user's branch cid, so only one import
        // per branch runs at a time; other branches are not blocked.
        StringBuilder sb = new StringBuilder(DistributedLockEnum.IMPORT_STAFF_BATCH.getKey()).append(ShiroUtil.getLoginUserCid());
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            //等待60分钟；等待上一个完成，才能继续操作；
            resLock = lock.tryLock(60, 60, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        if (resLock) {
            //需要try-catch块，不然异常时，会一直持有锁
            try {
                // Release goes through LockUtils.unlockAfterTransaction in the finally block,
                // whether the import returns or throws.
                return importStaffLock(importInfoList);
            } catch (ServiceException e) {
                //服务层异常放行
                throw e;
            } catch (Exception e) {
                log.error(e.getMessage());
                throw e;
            } finally {
                if (lock != null) {
                    LockUtils.unlockAfterTransaction(lock);
                }
            }
        }
        // Reached only when the lock could not be acquired within the wait time; the whole batch
        // is rejected.
        log.error("{}：Pending lock timeout，method:importStaff()", sb.toString());
        throw new ServiceException("整体超时");
    }

    /**
     * 新建人员
     *
     * @param importInfoList
     * @return
     */
    @Transactional
    public String importStaffLock(List<StaffImportDto> importInfoList) {
        // Throws on any invalid row, so the loop below only runs for a batch that passed every
        // pre-check.
        checkImportInfoList(importInfoList);
        List<BaseImportDto> errorInfoList = new ArrayList<>();
        // A row failure here does not stop the loop; later rows are still imported and only failed
        // rows are collected.
        for (StaffImportDto staffImportDto : importInfoList) {
            String result = importOneStaff(staffImportDto);
            if (!result.equals(IMPORT_ONE_STAFF_SUCCESS)) {
                staffImportDto.setHaveError(true);
                staffImportDto.setErrorReason(result);
                errorInfoList.add(staffImportDto);
            }
        }
        // Returns null when every row succeeded, otherwise a JSON array of the failed DTOs with
        // haveError and errorReason set.
        return errorInfoList.size() > 0 ? JSON.toJSONString(errorInfoList) : null;
    }

    /**
     * 导入信息做前置验证。
     *
     * @param importInfoList
     */
    private void checkImportInfoList(List<StaffImportDto> importInfoList) {
        Long currentCid = ShiroUtil.getLoginUserCid();

        StringBuilder stringBuilder = new StringBuilder();
        //同EXCEL内重复信息处理
        Map<String, List<StaffImportDto>> idcardMap = importInfoList.stream().filter(v -> StrUtil.isNotBlank(v.getIdcard())).collect(Collectors.groupingBy(v -> v.getIdcard()));
        idcardMap.forEach((idCard, list) -> {
            if (list.size() >= 2) {
                stringBuilder.append("身份证").append(idCard).append("在excel中重复存在，删除重复填写的人员信息。");
            }
        });
        // Duplicates abort the whole batch before any database lookups are made.
        if (stringBuilder.length() > 0) {
            throw new ServiceException(stringBuilder.toString());
        }

        BCompany company = null;
        List<BaseImportDto> errorInfoList = new ArrayList<>();
        for (StaffImportDto dto : importInfoList) {
            StringBuilder sb = new StringBuilder();
            //所属医院校验
            if (StrUtil.isBlank(dto.getCompanyName())) {
                sb.append("院区不能为空。");
            } else {
                // The company is looked up by name within the login user's branch, so a campus
                // name from another branch counts as missing.
                company = companyService.getByNameAndBranchCid(dto.getCompanyName(), currentCid);
                if (company == null) {
                    sb.append("所在医院不存在该院区。");
                } else {
                    // The credit code is required later to build the staff unique reference, so a
                    // campus without one is rejected up front.
                    if (StrUtil.isBlank(company.getCreditCode())) {
                        sb.append("该院区缺失社会信用代码，无法导入人员。");
                    }
                }
            }
            //姓名
            if (StrUtil.isBlank(dto.getName())) {
                sb.append("姓名不能为空。");
            }
            //身份证
            if (StrUtil.isBlank(dto.getIdcard())) {
                sb.append("身份证不能为空。");
            } else {
                if (company != null) {
                    if (StrUtil.isNotBlank(company.getCreditCode())) {
                        CStaffBaseInfo staffBaseInfo = staffBaseInfoService.getOneByIdCard(dto.getIdcard());
                        if (staffBaseInfo != null) {
                            // A person already linked under this branch to a different company is
                            // rejected; being linked to the same company passes here and is
                            // reported later as already imported.
                            CStaff staff = staffService.getByBaseIdAndBranchCid(staffBaseInfo.getId(), currentCid);
                            if (staff != null && !staff.getCid().equals(company.getId())) {
                                sb.append("该人员已经在其他院区。");
                            }
                        }
                    }
                }
            }
            //职业照射种类及代码
            if (StrUtil.isBlank(dto.getRaType())) {
                sb.append("职业照射种类及代码不能为空。");
            } else {
                List<String> split = StrUtil.split(dto.getRaType(), "：");
                // The type cell is split on the full-width colon and the part after it is used.
                // For example, "A：B" yields "B", while "B" alone yields "B"; the result must map
                // to a code in RayCodeEnum.
                String rayType = CollUtil.isEmpty(split) ? null : split.size()>=2 ? split.get(1) : split.get(0);
                if (StrUtil.isBlank(RayCodeEnum.getCode(rayType))) {
                    sb.append("职业照射种类及代码错误。");
                }
            }

            // All messages for a row are concatenated so the user sees every problem at once.
            if (sb.length() > 0) {
                dto.setHaveError(true);
                dto.setErrorReason(sb.toString());
                errorInfoList.add(dto);
            }
        }
        if (errorInfoList.size() > 0) {
            // Carries the fail_deal state and the JSON list of every invalid row, letting the
            // caller show errors for the whole sheet.
            throw new ServiceException(ResponseStateEnum.fail_deal.getValue(), "导入失败·，请根据错误信息修改后重新导入", JSON.toJSONString(errorInfoList));
        }
    }

    /**
     * 新建人员
     *
     * @param staffImportDto
     * @return
     */
    @Transactional
    public String importOneStaff(StaffImportDto staffImportDto) {
        // 人员以身份证为唯一标识，按身份证加锁
        StringBuilder sb = new StringBuilder(DistributedLockEnum.EDIT_STAFF_INFO.getKey()).append(staffImportDto.getIdcard());
        // A per-person lock keyed by ID card, so concurrent edits or imports of the same person
        // are serialised.
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            //等待5分钟；等待上一个完成，才能继续操作；
            resLock = lock.tryLock(5, 5, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        if (resLock) {
            //需要try-catch块，不然异常时，会一直持有锁
            try {
                return importOneStaffLock(staffImportDto);
            } catch (Exception e) {
                log.error(e.getMessage());
                throw e;
            } finally {
                LockUtils.unlockAfterTransaction(lock);
            }
        }
        // Lock timeout is returned as a row error rather than thrown, so importStaffLock records
        // it and continues with the next row.
        StringBuilder errInfo = new StringBuilder();
        errInfo.append("导入超时");
        log.error("{}：Pending lock timeout，method:importStaff()", sb.toString());
        return errInfo.toString();
    }

    /**
     * 新建人员
     *
     * @param dto
     * @return
     */
    @Transactional
    public String importOneStaffLock(StaffImportDto dto) {
        //人员基本信息：先从基础数据中查找或新增，再建立 单位-人员 关系。
        CStaffBaseInfo db = staffBaseInfoService.getOneByIdCard(dto.getIdcard());
        // Only a missing base record is built from the sheet. An existing record is reused as-is
        // and its fields are not updated from this row.
        if (db == null) {
            String idcard = dto.getIdcard();

            //基础数据不存在：新增并进入院区；
            //身份证有效
            boolean validCard = IdcardUtil.isValidCard(idcard) && idcard.length() >= 15;

            //性别
            Integer sex = StrUtil.isBlank(dto.getSex()) ? null : Integer.valueOf("男".equals(dto.getSex()) ? 1 : 0);
            // A valid card overrides the sheet's sex column. The sheet maps "男" to 1 and any other
            // non-blank text to 0.
            sex = validCard ? Integer.valueOf(IdcardUtil.getGenderByIdCard(idcard)) : sex;

            //年龄
            Integer age = validCard ? Integer.valueOf(IdcardUtil.getAgeByIdCard(idcard)) : NumberUtil.isInteger(dto.getAge()) ? Integer.valueOf(dto.getAge()) : null;

            //出生日期
            LocalDate birthday = validCard ? LocalDate.from(DateUtil.toLocalDateTime(IdcardUtil.getBirthDate(idcard))) : null;

            //职业照射种类及代码
            List<String> split = StrUtil.split(dto.getRaType(), "：");
            // Same parsing as the pre-check, which already guaranteed this resolves to a known
            // code.
            String rayType = CollUtil.isEmpty(split) ? null : split.size()>=2 ? split.get(1) : split.get(0);
            String rayTypeCode = RayCodeEnum.getCode(rayType);

            CStaffBaseInfo staffBaseInfo = new CStaffBaseInfo();
            staffBaseInfo.setName(dto.getName());
            staffBaseInfo.setPhone(dto.getPhone());
            staffBaseInfo.setIdcard(dto.getIdcard());
            staffBaseInfo.setAge(age);
            staffBaseInfo.setSex(sex);
            staffBaseInfo.setBirthday(birthday);
            staffBaseInfo.setRaType(rayTypeCode);
            staffBaseInfo.setEditTime(LocalDateTime.now());
            staffBaseInfo.setSource(StaffSourceEnum.UNIT_IMPORT.getValue());
            staffBaseInfoService.save(staffBaseInfo);

            db = staffBaseInfo;
        }

        // The pre-check guaranteed that this name resolves to a company with a credit code in the
        // login user's branch.
        BCompany company = companyService.getByNameAndBranchCid(dto.getCompanyName(), ShiroUtil.getLoginUserCid());

        CStaff staffDB = staffService.getByBaseIdAndCid(db.getId(), company.getId());
        if (staffDB != null) {
            // This message differs from the success sentinel, so an already-linked person is
            // reported as a failed row; the base record may still have been created above.
            return "该员工已在院区中，无需重复导入";
        }
        CStaff staff = new CStaff();
        staff.setBaseId(db.getId());
        staff.setCid(company.getId());
        staff.setWorkNo(dto.getWorkNo());
        staff.setStaffType(1);
        staff.setEditTime(LocalDateTime.now());
        staff.setSource(StaffSourceEnum.UNIT_IMPORT.getValue());
        // Built from the company credit code and the base record id, which exists only after save
        // or when the record was found.
        staff.setUniqueReference(StaffUniqueReferenceUtil.genUniqueReference(company.getCreditCode(), staff.getBaseId()));
        staffService.save(staff);
        return IMPORT_ONE_STAFF_SUCCESS;
    }
}
