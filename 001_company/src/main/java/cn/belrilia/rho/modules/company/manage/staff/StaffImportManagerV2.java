/*
 * Imports a batch of staff rows from a spreadsheet for the logged-in user's branch and reports the
 * rows that failed. importStaff takes a Redisson lock keyed by the branch cid, then
 * importStaffLock runs checkImportInfoList over the whole list before anything is written. If that
 * check finds any problem it throws a ServiceException carrying the bad rows as JSON, so the whole
 * batch stops. Otherwise each row goes through importOneStaff, which locks on the row's id card.
 * importOneStaffLock then creates the base info record if it is absent and links the person to the
 * company, department and post. Rows that return anything but the success text are collected and
 * returned as JSON.
 */
package cn.belrilia.rho.modules.company.manage.staff;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.hutool.core.util.IdcardUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.util.easyExcel.BaseImportDto;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.core.utils.LockUtils;
import cn.belrilia.core.framework.utils.RhoIdCardUtil;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.service.b.IBCompanyService;
import cn.belrilia.rho.modules.company.service.b.IBOrgService;
import cn.belrilia.rho.modules.company.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.company.service.c.ICStaffService;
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

import com.alibaba.fastjson.JSON;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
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
 * 批量导入人员
 *
 */
@Component
@Transactional(readOnly = true)
@AllArgsConstructor
public class StaffImportManagerV2 {

	private static final Logger log = LoggerFactory.getLogger(StaffImportManagerV2.class);

	/**
	 * Supplies both locks: the batch lock keyed by branch cid and the per-row lock keyed by id
	 * card.
	 */
	private final RedissonClient redissonClient;

	private final ICStaffBaseInfoService staffBaseInfoService;
	private final ICStaffService staffService;
	private final IBCompanyService companyService;
	private final IBOrgService orgService;
	private final IPostProvider postProvider;

	/**
	 * importStaffLock compares every per-row result against this text, and any other string
	 * becomes that row's error reason.
	 */
	public static final String IMPORT_ONE_STAFF_SUCCESS = "成功";
	/**
	 * Passed to the department lookup, which receives the department name as a path joined by this
	 * separator.
	 */
	public static final String ORG_NAME_SEPARATOR = ">";

	/**
	 * Used both when validating postStartTime and again when it is stored, so a value that passes
	 * validation also parses on insert.
	 */
	public static final String TIME_FORMATTER = "yyyy/MM/dd";

	/**
	 * 批量人员信息导入(锁)
	 *
	 * @param importInfoList
	 * @return
	 */
	@Transactional
	public String importStaff(List<StaffImportDtoV2> importInfoList) {
		// The key is the batch prefix plus the login cid, so imports for the same branch run one
		// at a time while different branches are not blocked.
		StringBuilder sb = new StringBuilder(DistributedLockEnum.IMPORT_STAFF_BATCH.getKey());
		sb.append(ShiroUtil.getLoginUserCid());
		RLock lock = redissonClient.getLock(sb.toString());
		boolean resLock = false;
		try {
			// Waits up to 60 minutes to acquire the lock and holds it for at most 60 minutes
			// before Redisson releases it.
			resLock = lock.tryLock(60, 60, TimeUnit.MINUTES);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}

		if (resLock) {
			try {
				return importStaffLock(importInfoList);
			} catch (ServiceException e) {
				// Business errors, including the validation failure that carries the row list, are
				// rethrown without being logged.
				throw e;
			} catch (Exception e) {
				log.error(e.getMessage());
				throw e;
			} finally {
				if (lock != null) {
					// Release is handed to LockUtils.unlockAfterTransaction instead of a plain
					// unlock.
					LockUtils.unlockAfterTransaction(lock);
				}
			}
		} else {
			// Reached only when the 60-minute wait expires; the import is then refused as a whole.
			log.error("{}：Pending lock timeout，method:importStaff()", sb);
			throw new ServiceException("整体超时");
		}
	}

	/**
	 * 批量人员信息导入
	 *
	 * @param importInfoList
	 * @return
	 */
	@Transactional
	public String importStaffLock(List<StaffImportDtoV2> importInfoList) {
		//校验excel内部信息
		this.checkImportInfoList(importInfoList);

		List<BaseImportDto> errorInfoList = new ArrayList<>();

		// 遍历单个插入
		for (StaffImportDtoV2 staffImportDto : importInfoList) {
			// Each row takes its own id-card lock, and its failure does not stop the loop.
			String result = this.importOneStaff(staffImportDto);
			if (!result.equals(IMPORT_ONE_STAFF_SUCCESS)) {
				staffImportDto.setHaveError(true);
				staffImportDto.setErrorReason(result);
				errorInfoList.add(staffImportDto);
			}
		}

		// Returns null when every row succeeded, so callers must treat null as "no errors".
		return errorInfoList.size() > 0 ? JSON.toJSONString(errorInfoList) : null;
	}

	/**
	 * 校验excel内部信息(人员信息+层级信息)
	 *
	 * @param importInfoList
	 */
	private void checkImportInfoList(List<StaffImportDtoV2> importInfoList) {
		///////////////////////非数据库校验///////////////////////////////////

		Long currentCid = ShiroUtil.getLoginUserCid();
		StringBuilder stringBuilder = new StringBuilder();
		// Rows with a blank id card are left out of the grouping, so only non-blank duplicates are
		// reported here.
		Map<String, List<StaffImportDtoV2>> idcardMap = importInfoList.stream()
				.filter(v -> StrUtil.isNotBlank(v.getIdcard()))
				.collect(Collectors.groupingBy(v -> v.getIdcard()));
		idcardMap.forEach((idCard, list) -> {
			if (list.size() >= 2) {
				// The id card is masked through desensitizeIdCard before it goes into the message.
				stringBuilder.append("身份证").append(RhoIdCardUtil.desensitizeIdCard(idCard)).append("在excel中重复存在。");
			}
		});
		// Duplicate id cards abort the import before any database lookup is made.
		if (stringBuilder.length() > 0) {
			throw new ServiceException(stringBuilder.toString());
		}

		///////////////////////数据库校验///////////////////////////////////
		//校验所属医院
		BCompany company = null;

		List<BaseImportDto> errorInfoList = new ArrayList<>();
		for (StaffImportDtoV2 dto : importInfoList) {
			StringBuilder sb = new StringBuilder();

			//校验所属医院
			if (StrUtil.isBlank(dto.getCompanyName())) {
				sb.append("院区不能为空。");
			} else {
				// The company is looked up by name within the login user's branch cid.
				company = companyService.getByNameAndBranchCid(dto.getCompanyName(), currentCid);
				if (company == null) {
					sb.append("所在医院不存在该院区。");
				} else {
					// A company without a credit code is flagged, and the staff lookup below is
					// skipped for it.
					if (StrUtil.isBlank(company.getCreditCode())) {
						sb.append("该院区缺失社会信用代码，无法导入人员。");
					}
				}
			}

			//校验姓名
			if (StrUtil.isBlank(dto.getName())) {
				sb.append("姓名不能为空。");
			}

			//校验性别
			if (StrUtil.isBlank(dto.getSex())) {
				sb.append("性别不能为空。");
			}

			//校验年龄
			if (StrUtil.isBlank(dto.getAge())) {
				sb.append("年龄不能为空。");
			}

			//校验手机号
			if (StrUtil.isBlank(dto.getPhone())) {
				sb.append("手机号不能为空。");
			}

			//校验身份证
			if (StrUtil.isBlank(dto.getIdcard())) {
				sb.append("身份证不能为空。");

			} else {
				//单位是否为空
				if (company != null && StrUtil.isNotBlank(company.getCreditCode())) {

					//根据身份证获取人员
					CStaffBaseInfo staffBaseInfo = staffBaseInfoService.getOneByIdCard(dto.getIdcard());

					if (staffBaseInfo != null) {
						// Finds this person's staff record within the branch. If that record's cid
						// differs from the company named in this row, the person already belongs
						// to another campus.
						CStaff staff = staffService.getByBaseIdAndBranchCid(staffBaseInfo.getId(), currentCid);

						// 如果职工与当前单位有关联  但是又不是当前cid 说明已经关联在其他院区内
						if (staff != null) {
							if (!staff.getCid().equals(company.getId())) {
								sb.append("该人员已经在其他院区。");
							}
						}
					}
				}
			}

			//校验放射种类及代码
			if (StrUtil.isBlank(dto.getRaType())) {
				sb.append("职业照射种类及代码不能为空。");
			} else {
				List<String> split = StrUtil.split(dto.getRaType(), "：");
				// Splits on the full-width colon and keeps the second part if there is one. For
				// example, "X：Y" yields "Y", and "Y" alone yields "Y".
				String rayType = CollUtil.isEmpty(split) ? null : (split.size() >= 2 ? split.get(1) : split.get(0));
				// The extracted type must map to a code in RayCodeEnum, and the insert later
				// stores that code.
				if (StrUtil.isBlank(rayType) ||  StrUtil.isBlank(RayCodeEnum.getCode(rayType))) {
					sb.append("职业照射种类及代码错误。");
				}
			}

			//校验部门信息
			String orgName = dto.getOrgName();
			if (StrUtil.isBlank(orgName)) {
				sb.append("部门不能为空。");
			} else {
				if (company != null) {
					//获取部门信息实体
					BOrg org = orgService.getCompanyOrgByCascadeName(company.getId(), orgName, ORG_NAME_SEPARATOR);
					// This check only runs when the row's company was found.
					if (org == null) {
						sb.append("部门不存在。");
					}
				}
			}

			//校验岗位信息
			String postName = dto.getPostName();
			if (StrUtil.isBlank(postName)) {
				sb.append("岗位不能为空。");
			} else {
				if (company != null) {
					//获取岗位信息实体
					BPost post = postProvider.getPostInfoForImporting(company.getId(), postName);
					// Posts are resolved by name within the company, as they are on insert.
					if (post == null) {
						sb.append("岗位不存在。");
					}
				}
			}

				//校验“本岗位上岗时间”
				String postStartTime = dto.getPostStartTime();
				if (StrUtil.isBlank(postStartTime)) {
					sb.append("本岗位上岗时间不能为空。");
				} else {
					try {
						// The value is parsed only to test the yyyy/MM/dd pattern; the parsed
						// result is discarded.
						LocalDateTimeUtil.parse(postStartTime, DateTimeFormatter.ofPattern(TIME_FORMATTER));
					} catch (Exception e) {
						sb.append("本岗位上岗时间格式错误。");
					}
				}

			// Every row is checked in full, so one error message lists all of that row's problems.
			if (sb.length() > 0) {
				dto.setHaveError(true);
				dto.setErrorReason(sb.toString());
				errorInfoList.add(dto);
			}
		}

		if (errorInfoList.size() > 0) {
			// Any invalid row fails the whole batch before any data is saved, and the message
			// carries every invalid row as JSON.
			throw new ServiceException(ResponseStateEnum.fail_deal.getValue(), "导入失败·，请根据错误信息修改后重新导入", JSON.toJSONString(errorInfoList));
		}
	}

	/**
	 * 单个医院人员导入
	 *
	 * @param staffImportDto
	 * @return
	 */
	@Transactional
	public String importOneStaff(StaffImportDtoV2 staffImportDto) {
		// The per-row lock uses the EDIT_STAFF_INFO prefix plus the id card, so it contends with
		// any other code that uses the same key.
		StringBuilder sb = new StringBuilder(DistributedLockEnum.EDIT_STAFF_INFO.getKey());
		sb.append(staffImportDto.getIdcard());

		RLock lock = redissonClient.getLock(sb.toString());
		boolean resLock = false;
		try {
			// Waits at most 5 minutes, and the lease expires after 5 minutes.
			resLock = lock.tryLock(5, 5, TimeUnit.MINUTES);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}

		if (resLock) {
			try {
				return importOneStaffLock(staffImportDto);
			} catch (Exception e) {
				log.error(e.getMessage());
				throw e;
			} finally {
				LockUtils.unlockAfterTransaction(lock);
			}
		} else {
			// On lock timeout this returns an error text instead of throwing, so the batch goes on
			// and records only this row as failed.
			StringBuilder errInfo = new StringBuilder();
			errInfo.append("导入超时");
			log.error("{}：Pending lock timeout，method:importStaff()", sb);
			return errInfo.toString();
		}
	}

	/**
	 * 单个医院人员导入
	 *
	 * @param dto
	 * @return
	 */
	@Transactional
	public String importOneStaffLock(StaffImportDtoV2 dto) {
		//根据身份证获取人员
		CStaffBaseInfo existingBaseInfo = staffBaseInfoService.getOneByIdCard(dto.getIdcard());

		// 5.1 如果existingBaseInfo为空  那么插入一条基础信息
		if (existingBaseInfo == null) {

			String idcard = dto.getIdcard();
			// 是否合法身份证
			boolean validCard = IdcardUtil.isValidCard(idcard) && idcard.length() >= 15;
			// 5.1.1 性别：合法身份证取身份证信息，否则取导入数据
			Integer sex = StrUtil.isBlank(dto.getSex()) ? null : ("男".equals(dto.getSex()) ? 1 : 0);
			// For a valid card, the gender derived from the card overrides the spreadsheet value.
			// Otherwise the literal "男" maps to 1 and any other non-blank value maps to 0.
			sex = validCard ? Integer.valueOf(IdcardUtil.getGenderByIdCard(idcard)) : sex;
			// 5.1.2 年龄：合法身份证取身份证信息，否则取导入数据
			Integer age = validCard
					? Integer.valueOf(IdcardUtil.getAgeByIdCard(idcard))
					: (NumberUtil.isInteger(dto.getAge()) ? Integer.valueOf(dto.getAge()) : null);
			// 5.1.3 出生日期
			LocalDate birthday = validCard ? LocalDate.from(DateUtil.toLocalDateTime(IdcardUtil.getBirthDate(idcard))) : null;
			// 5.1.4 照射种类及代码：
			List<String> split = StrUtil.split(dto.getRaType(), "：");
			// Uses the same colon-split rule as validation, so it yields the same code that
			// validation accepted.
			String rayType = CollUtil.isEmpty(split) ? null : (split.size() >= 2 ? split.get(1) : split.get(0));
			String rayTypeCode = RayCodeEnum.getCode(rayType);

			//创建基础信息实体类
			CStaffBaseInfo staffBaseInfo = new CStaffBaseInfo();
			//（1）姓名
			staffBaseInfo.setName(dto.getName());
			//（2）手机号
			staffBaseInfo.setPhone(dto.getPhone());
			//（3）身份证
			staffBaseInfo.setIdcard(dto.getIdcard());
			//（5）年龄：
			staffBaseInfo.setAge(age);
			//（6）性别：
			staffBaseInfo.setSex(sex);
			//（7）出生日期：
			staffBaseInfo.setBirthday(birthday);
			//（8）照射种类及代码：编码
			staffBaseInfo.setRaType(rayTypeCode);

			// 更新时间
			staffBaseInfo.setEditTime(LocalDateTime.now());
			// 来源：单位导入
			staffBaseInfo.setSource(StaffSourceEnum.UNIT_IMPORT.getValue());
			// The new record becomes existingBaseInfo, so the steps below read this saved record's
			// id.
			staffBaseInfoService.save(staffBaseInfo);
			existingBaseInfo = staffBaseInfo;
		}

		//获取所属医院
		BCompany company = companyService.getByNameAndBranchCid(dto.getCompanyName(), ShiroUtil.getLoginUserCid());
		//（1）获取所属部门
		BOrg org = orgService.getCompanyOrgByCascadeName(company.getId(), dto.getOrgName(), ORG_NAME_SEPARATOR);
		//（2）获取所属岗位
		BPost post = postProvider.getPostInfoForImporting(company.getId(), dto.getPostName());

		///////////////////////////////////////////////////////////////////////////////////
		// 根据excel本次导入的到的単位id、人员基础信息id 判断
		CStaff staffDB = staffService.getByBaseIdAndCid(existingBaseInfo.getId(), company.getId());
// 如果当前导入人员已在该单位中
		if (staffDB != null) {
			// Returning this text rather than the success constant makes importStaffLock report
			// the row as an error.
			return "该员工已在院区中，无需重复导入";
		}

		////////////////////////////////////////////////////////////////////////////////////
		//员工基础信息实体类补充信息
		CStaffEditParam subParam = new CStaffEditParam();
		//「基础编号、基础id」：
		subParam.setBaseId(existingBaseInfo.getId());
		//「所属单位」：
		subParam.setCid(company.getId());
		//「所属部门」：
		subParam.setOrgId(org.getId());
		// 人员类型（放射）
		subParam.setStaffType(StaffTypeEnum.RAY.getValue());

		//「岗位名称」
		subParam.setPost(post.getId());
		//（11）、在岗状态：默认“在岗”
		subParam.setPostStatus(PostStatusEnum.ON_POST.getValue());
		//（12）是否为放射工作人员：默认为放射工作人员
		subParam.setType(1);
		// The yyyy/MM/dd text is parsed into a LocalDateTime for storage.
		subParam.setPostStartTime(LocalDateTimeUtil.parse(dto.getPostStartTime(), DateTimeFormatter.ofPattern(TIME_FORMATTER)));

		//(10)来源：单位导入
		subParam.setSource(StaffSourceEnum.UNIT_IMPORT.getValue());
		//插入单个人员信息
		staffService.addInfo(subParam);
		// Only this exact constant marks the row as imported.
		return StaffImportManagerV2.IMPORT_ONE_STAFF_SUCCESS;
	}

}
