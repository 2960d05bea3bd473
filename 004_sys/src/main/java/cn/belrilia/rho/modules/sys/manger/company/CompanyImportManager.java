/*
 * Validates spreadsheet rows describing medical institution campuses and creates company records
 * for the rows not already stored. importCompany first runs checkImportInfo, which throws on
 * duplicates inside the batch or on any per-row error; only then does importOrUpInfo run.
 * importOrUpInfo converts rows through dto2Entity and saves them in chunks, together with an
 * address, accounts, a push and error-maintenance entries. getSysArea turns a
 * "province>city>district>street" path into an area, and both validation and conversion use it.
 * The class default transaction is read-only, and the two public methods declare writable
 * transactions.
 */
package cn.belrilia.rho.modules.sys.manger.company;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.modules.datacentre.enums.CompanyBelongTypeEnum;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.common.util.easyExcel.BaseImportDto;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.rho.core.framework.ShiroCommonUtil;
import cn.belrilia.rho.core.framework.model.IdsParam;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.sys.SysArea;
import cn.belrilia.rho.modules.sys.enums.company.BusinessStatusEnum;
import cn.belrilia.rho.modules.sys.enums.staff.CmSourceEnum;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyAddressEditParam;
import cn.belrilia.rho.modules.sys.model.easyexcel.CompanyImportDto;
import cn.belrilia.rho.modules.sys.model.sys.param.SysAreaParam;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyAddressService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyErrorService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyPushService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.sys.ISysAreaService;
import cn.belrilia.rho.modules.sys.service.sys.ISysUserService;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Slf4j
/**
 * 设置后，该类下所有的方法都被包含在事务里面
 */
@Transactional(readOnly = true)
public class CompanyImportManager {

	@Autowired
	private IBCompanyService companyService;

	@Autowired
	private ISysAreaService sysAreaService;

	@Autowired
	private ISysUserService sysUserService;

	@Autowired
	private IBCompanyAddressService companyAddressService;

	@Autowired
	private IBCompanyPushService companyPushService;

	/**
	 * Remote Dubbo service that looks up the supervising organization for an area id; both
	 * validation and conversion depend on it.
	 */
	@DubboReference(registry = "public_nacos")
	private IOrganizationService organizationService;

	@DubboReference(registry = "public_nacos", version = "1.0.0")
	private ISysAreaProvideService sysAreaProvideService;

	@Autowired
	private IBCompanyErrorService companyErrorService;

	/**
	 * 导入机构信息
	 *
	 * @param paramList
	 */
	@Transactional
	public void importCompany(List<CompanyImportDto> paramList) {
		// 正式导入数据
		// 校验参数
		this.checkImportInfo(paramList);
		// 未出错，导入数据
		this.importOrUpInfo(paramList);

	}

	/**
	 * Runs in two phases. Duplicate codes and names within the file are reported together in one
	 * exception before any database lookup. After that, each row collects all of its problems, is
	 * marked with haveError and errorReason, and one ServiceException carrying the fail_deal state
	 * and every faulty row is thrown, so the caller can show all rows at once.
	 */
	private void checkImportInfo(List<CompanyImportDto> paramList) {
		StringBuilder sbPre = new StringBuilder();
		List<BaseImportDto> errorInfoList = new ArrayList<>();
		// 判断重复的唯一标识码
		Map<String, List<CompanyImportDto>> mncMap = paramList.stream().filter(v -> StrUtil.isNotEmpty(v.getMedicalNucode())).collect(Collectors.groupingBy(v -> v.getMedicalNucode()));
		// 判断重复的名称
		Map<String, List<CompanyImportDto>> nameMap = paramList.stream().filter(v -> StrUtil.isNotEmpty(v.getName())).collect(Collectors.groupingBy(v -> v.getName()));

		// Each value that appears in two or more rows adds one sentence, not one per row. For
		// example, a code on rows 3 and 7 yields a single message. Rows with an empty code or name
		// are left out of the grouping.
		mncMap.forEach((k, list) -> {
			if (list.size() >= 2) {
				sbPre.append("excel中存在重复唯一标识码:").append(k).append("。");
			}
		});

		nameMap.forEach((k, list) -> {
			if (list.size() >= 2) {
				sbPre.append("excel中存在重复名称:").append(k).append("。");
			}
		});

		if (sbPre.length() > 0) {
			throw new ServiceException(sbPre.toString());
		}

		// Errors for a row are appended without separators, so a row missing both hospital name
		// and credit code gets the two messages run together.
		for (CompanyImportDto dto : paramList) {
			StringBuilder sb = new StringBuilder();
			if (StrUtil.isBlank(dto.getHospitalName())) {
				sb.append("医院名称不能为空");
			}
			if (StrUtil.isBlank(dto.getCreditCode())) {
				sb.append("统一社会信用代码不能为空");
			}
			if (StrUtil.isBlank(dto.getMedicalNucode())) {
			}
			// 判断数据是否已经存在
			BCompany company = companyService.getByMedicalNucode(dto.getMedicalNucode());
			// Compared against the active company that already holds the same unique code; the
			// check is skipped when there is no such company or when the row's credit code is
			// blank.
			if (StrUtil.isNotBlank(dto.getCreditCode())
					&& company != null
					&& !dto.getCreditCode().equals(company.getCreditCode())) {
				sb.append("唯一码已存在，但统一社会信用代码与唯一码不匹配");
			}
			if (StrUtil.isNotBlank(dto.getName())
					&& company != null
					&& !dto.getName().equals(company.getName())) {
				sb.append("唯一码已存在，但院区名称与唯一码不匹配");
			}
			if (StrUtil.isBlank(dto.getName())) {
				sb.append("院区名称不能为空");
			} else {
				// 根据名称看是否存在
				BCompany byName = companyService.getByName(dto.getName());
				// A stored company with the same name must match both the credit code and the
				// unique code. StrUtil.equals treats two nulls as equal, but a null against any
				// string, even an empty one, is treated as a mismatch.
				if (byName != null) {
					if (!StrUtil.equals(byName.getCreditCode(), dto.getCreditCode())) {
						sb.append("名称已经存在，但院区名称与统一码不匹配");
					}
					if (!StrUtil.equals(byName.getMedicalNucode(), dto.getMedicalNucode())) {
						sb.append("名称已经存在，但院区名称与唯一码不匹配");
					}
				}
			}
			// This lookup includes deleted records, so a code once bound to a differently named
			// campus is rejected even if that campus was deleted. dto2Entity uses the same lookup
			// to decide that a row already exists and skip it.
			if (StrUtil.isNotBlank(dto.getName()) && StrUtil.isNotBlank(dto.getMedicalNucode())) {
				BCompany byMedicalNucodeIncludeDel = companyService.getByMedicalNucodeIncludeDel(dto.getMedicalNucode());
				if (byMedicalNucodeIncludeDel != null && !dto.getName().equals(byMedicalNucodeIncludeDel.getName())) {
					sb.append("全国唯一标识码已经被其他院区绑定");
				}
			}
			if (StrUtil.isBlank(dto.getIsTestRun())) {
				sb.append("是否作为试运行放射诊疗机构不能为空");
			}
			if (StrUtil.isBlank(dto.getArea())) {
				sb.append("行政区划不能为空");
			} else {
				// 行政区划不为空
				if (!dto.getArea().contains(">") && !dto.getArea().contains("＞")) {
					sb.append("行政区划分隔符错误");
				} else {
					SysArea area = this.getSysArea(dto.getArea());
					if (area == null) {
						sb.append("行政区划不存在");
					} else {
						// The belong type and the choice among city id, province id or district
						// area id repeat the logic in dto2Entity. Because of this, the supervising
						// organization found here is the one assigned on import; if the two copies
						// diverged, a row could pass validation and still be saved without a
						// supervisor.
						Integer belongType = StrUtil.isNotBlank(dto.getIsBelongCityLevel()) && "是".equals(dto.getIsBelongCityLevel()) ? 2 : 0;
						Long areaId = null;
						if (Objects.equals(belongType, CompanyBelongTypeEnum.SHI.getValue())) {
							areaId = area.getCityId();
						} else if (Objects.equals(belongType, CompanyBelongTypeEnum.SHENG.getValue())) {
							areaId = area.getProvinceId();
						} else {
							areaId = area.getAreaId();
						}
						Organization org = organizationService.getOrganizationByAreaId(areaId);

						if (org == null) {
							sb.append("无法查询到监管单位");
						}
					}
				}

			}

			// Besides paths containing ">" or "＞", the register address accepts the bare province
			// name "浙江省", which getSysArea resolves as a one-level path.
			if (StrUtil.isBlank(dto.getRegisterArea())) {
				sb.append("注册地址不能为空");
			} else {
				// 注册地址不为空
				if (!dto.getRegisterArea().contains(">") && !dto.getRegisterArea().contains("＞") && !dto.getRegisterArea().equals("浙江省")) {
					sb.append("注册地址分隔符错误");
				} else {
					SysArea registerArea = this.getSysArea(dto.getRegisterArea());
					if (registerArea == null) {
						sb.append("注册地址不存在");
					}
				}
			}

			if (sb.length() > 0) {
				dto.setHaveError(true);
				dto.setErrorReason(sb.toString());
				errorInfoList.add(dto);
			}
		}
		if (errorInfoList.size() > 0) {
			throw new ServiceException(ResponseStateEnum.fail_deal.getValue(), "导入失败，请根据错误信息修改后重新导入", errorInfoList);
		}
	}

	/**
	 * The full-width separator wins if it appears anywhere, so "A＞B>C" splits into "A" and "B>C",
	 * which is level 2. Blank segments are dropped, so "A>>B" is level 2 as well. A path with no
	 * segments or with more than four returns null. For example, "A>B>C" looks up level 3 with
	 * province A, city B and district C.
	 */
	private SysArea getSysArea(String areaStr) {
		String separator = StrUtil.contains(areaStr, "＞") ? "＞" : ">";
		List<String> areaArray = StrUtil.split(areaStr, separator);
		areaArray = areaArray.stream().filter(v -> StrUtil.isNotBlank(v)).collect(Collectors.toList());
		if (areaArray.size() == 0 || areaArray.size() > 4) {
			return null;
		}
		int level = areaArray.size();
		SysAreaParam areaParam = new SysAreaParam();
		if (level >= 1) {
			areaParam.setProvinceName(areaArray.get(0));
		}

		if (level >= 2) {
			areaParam.setCityName(areaArray.get(1));
		}

		if (level >= 3) {
			areaParam.setAreaName(areaArray.get(2));
		}

		if (level >= 4) {
			areaParam.setStreetName(areaArray.get(3));
		}
		areaParam.setLevel(level);
		SysArea area = sysAreaService.getByNameAndLevel(areaParam);
		return area;

	}

	@Transactional
	public void importOrUpInfo(List<CompanyImportDto> paramList) {
		List<BCompany> entityList = new ArrayList<>();
		// 转换数据，已存在的机构跳过
		for (CompanyImportDto dto : paramList) {
			// dto2Entity returns null for rows that already exist, including deleted ones, so only
			// new companies reach entityList. An empty result ends the import without saving
			// anything.
			BCompany entity = dto2Entity(dto);
			// 进来的都是新增的数据
			if (entity != null) {
				entityList.add(entity);
			}
		}

		if (CollUtil.isEmpty(entityList)) {
			return;
		}
		// Rows are handled in slices of 500; for example, 1200 rows give 500, 500 and 200. Each
		// slice is saved first so that MyBatis-Plus fills in the generated ids. The address,
		// account, push and error-maintenance steps that follow all use those ids, so the save
		// must come first.
		for (List<BCompany> entitySubList : CollUtil.split(entityList, 500)) {
			companyService.saveBatch(entitySubList);
			// 添加执业地址
			List<BCompanyAddressEditParam> addressEditParamList = new ArrayList<>();
			for (BCompany company : entitySubList) {
				BCompanyAddressEditParam addressEditParam = new BCompanyAddressEditParam();
				addressEditParam.setCid(company.getId());
				addressEditParam.setAreaId(company.getAreaId());
				addressEditParam.setAddress(company.getAddress());
				// Each new company gets exactly one practice address, using the company's area and
				// address under this fixed name.
				addressEditParam.setName("执业地址1");
				addressEditParamList.add(addressEditParam);
			}
			companyAddressService.saveBatch(addressEditParamList);

			// 添加院区账号
			List<Long> cidList = entitySubList.stream().map(v -> v.getId()).collect(Collectors.toList());
			if (CollUtil.isNotEmpty(cidList)) {
				IdsParam idsParam = new IdsParam();
				idsParam.setIdList(cidList);
				sysUserService.addUserByCidListForSup(idsParam);
			}
			// 推送机构数据
			companyPushService.pushCompanyInfo(entitySubList);

			companyErrorService.manualMaintenanceList(cidList);
		}
	}


	/**
	 * 将导入实体拼接为entity
	 *
	 * @param dto
	 * @return
	 */
	private BCompany dto2Entity(CompanyImportDto dto) {
		// Looks up an existing record by unique code, or failing that by the newest record with
		// the same name, in both cases including deleted records; a row with neither value aborts
		// the whole import. Both area paths are resolved before the existence check, even for rows
		// that are then skipped.
		BCompany company = null;
		if (StrUtil.isNotBlank(dto.getMedicalNucode())) {
			company = companyService.getByMedicalNucodeIncludeDel(dto.getMedicalNucode());
		} else if (StrUtil.isNotBlank(dto.getName())) {
			company = companyService.getNewestByNameIncludeDel(dto.getName());
		} else {
			throw new ServiceException("导入的数据存在异常");
		}

		SysArea area = this.getSysArea(dto.getArea());
		SysArea registerArea = this.getSysArea(dto.getRegisterArea());
		BCompany result = new BCompany();
		// 已存在的机构不再导入
		if (company != null) {
			return null;
		}
		LocalDateTime now = LocalDateTime.now();
		result.setSourceId(dto.getWandaSourceId());
		result.setMedicalNucode(dto.getMedicalNucode());
		result.setHospitalName(dto.getHospitalName());
		result.setName(dto.getName());
		result.setCreditCode(dto.getCreditCode());
		result.setBusinessStatus(BusinessStatusEnum.NORMAL.getValue());
		result.setState(1);
		result.setSource(CmSourceEnum.RHO_IMPORT.getValue());
		result.setEntryTime(now);
		result.setSyncTime(now);
		// This relies on checkImportInfo having already resolved both paths; an unresolved path
		// would make area or registerArea null at this point.
		result.setAreaId(area.getId());
		result.setRegisteredAreaId(registerArea.getId());
		result.setLegalName(dto.getLegalName());

		// The belong type is 2 only when the row says "是" and 0 otherwise. needAddAccount becomes
		// 1 only when the test-run column is exactly "是".
		result.setBelongType(StrUtil.isNotBlank(dto.getIsBelongCityLevel()) && "是".equals(dto.getIsBelongCityLevel()) ? 2 : 0);
		result.setNeedAddAccount("是".equals(dto.getIsTestRun()) ? 1 : 0);
		result.setCreateBy(ShiroCommonUtil.getJWTUserId());
		// On a freshly built entity the id is normally still null, so a dashless 32-character UUID
		// is set as outId.
		if (result.getId() == null) {
			result.setOutId(IdWorker.get32UUID());
		}

		// Any failure while finding the supervisor, including a remote error or a missing
		// organization, is only logged. The company is still returned and saved, with
		// supervisionUnit and supervisionAreaId left unset.
		try {
			if (Objects.isNull(area)) {
				throw new ServiceException("该区域不存在");
			}
			Long areaId = null;
			if (Objects.equals(result.getBelongType(), CompanyBelongTypeEnum.SHI.getValue())) {
				areaId = area.getCityId();
			} else if (Objects.equals(result.getBelongType(), CompanyBelongTypeEnum.SHENG.getValue())) {
				areaId = area.getProvinceId();
			} else {
				areaId = area.getAreaId();
			}
			Organization org = organizationService.getOrganizationByAreaId(areaId);

			if (org == null) {
				throw new ServiceException("无法查询到监管单位");
			}
			result.setSupervisionUnit(org.getId());
			result.setSupervisionAreaId(org.getAreaId());
		} catch (Exception e) {
			log.error("远程获取监管单位失败{}：{}", result.getAreaId(), e);
		}

		return result;
	}
}
