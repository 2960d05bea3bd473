/*
 * Serves company records to remote Dubbo callers, mostly by passing calls straight to the company
 * service or to the edit and import managers. Two reads do their own work: one enriches a company
 * entity into a view object with parameter names and a full address, and the other resolves the
 * supervising organization from the company's area and belong type through a remote organization
 * service. The status updates share a pattern. They read the company before the change, apply it,
 * and only on success run follow-up steps: manual maintenance of error records, queuing a push
 * when a tracked field changed, and forbidding the company's users when it is closed.
 */
package cn.belrilia.rho.modules.sys.provider.b;

import cn.belrilia.modules.datacentre.enums.CompanyBelongTypeEnum;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.converter.b.BcompanyConverter;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.enums.company.BusinessStatusEnum;
import cn.belrilia.rho.modules.sys.enums.company.CompanyLicenceStatusEnum;
import cn.belrilia.rho.modules.sys.manger.company.CompanyEditManager;
import cn.belrilia.rho.modules.sys.manger.company.CompanyImportManager;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyAdminEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyPushParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.ChangeLicenseCompanyParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyVo;
import cn.belrilia.rho.modules.sys.model.b.vo.license.ChangeLicenseCompanyListVo;
import cn.belrilia.rho.modules.sys.model.easyexcel.CompanyImportDto;
import cn.belrilia.rho.modules.sys.model.sys.param.BCompanyChooseListParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyEditParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyListParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyStatueEditParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserBusinessStatueEditParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserLicenceStatueEditParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserStatueEditForSupParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.BCompanyChooseVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysCompanyListVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysCompanyOneVo;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyProvider;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyErrorService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyPushService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.sys.ISysAreaService;
import cn.belrilia.rho.modules.sys.service.sys.ISysParamService;
import cn.belrilia.rho.modules.sys.service.sys.ISysUserService;

import com.github.pagehelper.PageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 单位信息Provider
 */
@DubboService
@RequiredArgsConstructor
public class CompanyProviderImpl implements ICompanyProvider {

    /**
     * The final fields are filled by Lombok's required-args constructor, in the order they are
     * declared.
     */
    private final BcompanyConverter converter;
    private final CompanyImportManager companyImportManager;
    private final CompanyEditManager companyEditManager;
    private final IBCompanyService companyService;
    private final ISysParamService sysParamService;
    private final ISysAreaService sysAreaService;
    private final ISysUserService sysUserService;
    private final IBCompanyPushService companyPushService;

    /**
     * Non-final, so it is left out of the generated constructor and injected by Spring through the
     * field instead.
     */
    @Autowired
    private IBCompanyErrorService companyErrorService;

    /**
     * Remote service resolved from the registry named "public_nacos"; it too stays outside the
     * constructor.
     */
    @DubboReference(registry = "public_nacos")
    private IOrganizationService organizationService;


    @Override
    public Boolean isHasBelongTypeComByAreaId(Long areaId) {
        return companyService.isHasBelongTypeComByAreaId(areaId);
    }

    @Override
    public BCompanyVo getCompany(Long cid) {
        // A missing company yields null rather than an exception, so callers must check for null.
        BCompany bCompany = companyService.getById(cid);
        if (bCompany == null) {
            return null;
        }
        BCompanyVo result = converter.BCompany2BCompanyVo(bCompany);
        // Type is copied from the entity explicitly, so the name lookup below uses the stored
        // value whatever the converter maps.
        result.setType(bCompany.getType());
        result.setTypeName(sysParamService.getName(result.getType()));
        result.setUnitLevelName(sysParamService.getName(result.getUnitLevel()));
        result.setBusinessTypeName(sysParamService.getName(result.getBusinessType()));
        // The area's address text comes first and the street address is appended with no
        // separator, e.g. area text "A" plus address "B" gives "AB".
        result.setFullAddress(sysAreaService.getAreaAddress(bCompany.getAreaId(), "") + bCompany.getAddress());
        return result;
    }

    @Override
    public BCompanyVo getBaseInfoForLicense(Long cid) {
        return companyService.getBaseInfoForLicense(cid);
    }

    @Override
    public LayuiGridData<ChangeLicenseCompanyListVo> getListForChangeLicense(ChangeLicenseCompanyParam param) {
        return companyService.getListForChangeLicense(param);
    }

    /**
     * 工具台获取机构列表 可用
     *
     * @param param
     * @return
     */
    @Override
    public PageInfo<BCompanyVo> getListForZLB(SysCompanyListParam param) {
        return companyService.getListForZLB(param);
    }

    @Override
    public Map<String, Object> getSuperviseUnit(Long cid) {
        BCompany company = companyService.getById(cid);
        // A missing company, area id or belong type returns null before any area lookup is made.
        if (Objects.isNull(company) || Objects.isNull(company.getAreaId()) || Objects.isNull(company.getBelongType())) {
            return null;
        }

        SysAreaVo area = sysAreaService.getAreaById(company.getAreaId());
        if (Objects.isNull(area)) {
            return null;
        }

        // The belong type selects the area level to search. SHI uses the city id, SHENG uses the
        // province id, and any other value, including unknown ones, uses the company's own area
        // id.
        Long areaId;
        Integer belongType = company.getBelongType();
        if (Objects.equals(belongType, CompanyBelongTypeEnum.SHI.getValue())) {
            areaId = area.getCityId();
        } else if (Objects.equals(belongType, CompanyBelongTypeEnum.SHENG.getValue())) {
            areaId = area.getProvinceId();
        } else {
            areaId = area.getAreaId();
        }

        // The returned map holds only the keys "id" and "name"; no organization at that level
        // gives null.
        Organization org = organizationService.getOrganizationByAreaId(areaId);
        if (Objects.nonNull(org)) {
            HashMap<String, Object> result = new HashMap<>();
            result.put("id", org.getId());
            result.put("name", org.getName());
            return result;
        }
        return null;
    }

    @Override
    public LayuiGridData<BCompanyChooseVo> getChooseList(BCompanyChooseListParam param) {
        // The service returns the raw list result and it is wrapped into grid data here.
        return new LayuiGridData<>(companyService.getChooseList(param));
    }

    @Override
    public LayuiGridData<SysCompanyListVo> getSysCompanyListData(SysCompanyListParam param) {
        return new LayuiGridData<>(companyService.getSysCompanyListData(param));
    }

    @Override
    public SysCompanyOneVo getSysCompany(Long cid) {
        return companyService.getSysCompany(cid);
    }

    /**
     * A push is queued only when the update succeeded and the branch name in the request differs
     * from the name read before the update.
     */
    @Override
    public Boolean updateSysCompany(SysCompanyEditParam param) {
        // Read before the update so the old name is still available for comparison after the row
        // changes.
        BCompany bCompany = companyService.getById(param.getBranchCid());
        boolean updated = companyService.updateSysCompany(param);
        if (updated) {
            //医院名称变更，推送
            if (Objects.nonNull(bCompany) && !param.getBranchName().equals(bCompany.getName())) {
                BCompanyPushParam pushParam = new BCompanyPushParam();
                // Re-read after the update so the pushed snapshot carries the new name, not the
                // one loaded above.
                pushParam.setCompany(companyService.getById(param.getBranchCid()));
                pushParam.setOptType(String.valueOf(2));
                pushParam.setOptReason("医院名称变更");
                pushParam.setFlag(1);

                companyPushService.addPushData(pushParam);
            }
        }

        // Maintenance runs whether or not the update reported success, unlike the business and
        // licence status methods below.
        companyErrorService.manualMaintenanceOne(param.getBranchCid());

        return updated;
    }

    @Override
    public Boolean updateSysCompanyStatue(SysCompanyStatueEditParam param) {
        boolean updated = companyService.updateSysCompanyStatue(param);
        // Setting state 0 forbids all of the company's users, but only once the state change
        // itself succeeded; other states leave users untouched.
        if (param.getState() == 0 && updated) {
            SysCompanyUserStatueEditForSupParam dto = new SysCompanyUserStatueEditForSupParam();
            dto.setId(param.getBranchCid());
            dto.setIsForbidden(1);
            sysUserService.updateSysCompanyUserStatueForSup(dto);
        }
        return updated;
    }

    @Override
    public Boolean updateSysCompanyIsMain(SysCompanyStatueEditParam param) {
        return companyService.updateSysCompanyIsMain(param);
    }

    @Override
    public Boolean updateSysCompanyBusinessStatue(SysCompanyUserBusinessStatueEditParam param) {
        // Snapshot taken before the update so the old business status can be compared afterwards.
        BCompany bCompany = companyService.getById(param.getCid());
        boolean updated = companyService.updateSysCompanyBusinessStatue(param);
        if (updated) {
            companyErrorService.manualMaintenanceOne(param.getCid());

            // A push is queued only when the requested status differs from the stored one. It uses
            // the same optType and flag values as the name-change push, with a different reason.
            if (Objects.nonNull(bCompany) && !param.getBusinessStatus().equals(bCompany.getBusinessStatus())) {
                BCompanyPushParam pushParam = new BCompanyPushParam();
                pushParam.setCompany(companyService.getById(param.getCid()));
                pushParam.setOptType(String.valueOf(2));
                pushParam.setOptReason("营业状态变更");
                pushParam.setFlag(1);

                companyPushService.addPushData(pushParam);
            }

            /**
             * 营业状态为关闭时，禁用员工并关闭许可证
             */
            if (BusinessStatusEnum.CLOSE.getValue().equals(param.getBusinessStatus())) {
                //禁用所有员工
                SysCompanyUserStatueEditForSupParam dto = new SysCompanyUserStatueEditForSupParam();
                dto.setId(param.getCid());
                dto.setIsForbidden(1);
                sysUserService.updateSysCompanyUserStatueForSup(dto);

                //将医院许可信息关闭
                BCompanyAdminEditParam licenceEditParam = new BCompanyAdminEditParam();
                licenceEditParam.setId(param.getCid());
                licenceEditParam.setLicenceStatus(CompanyLicenceStatusEnum.CLOSE.getValue());
                companyEditManager.editLicence(licenceEditParam);
            }
        }
        return updated;
    }

    @Override
    public Boolean updateSysCompanyLicenceStatue(SysCompanyUserLicenceStatueEditParam param) {
        // Only a request to make the licence NORMAL is checked against business status, so closing
        // a licence on a closed company is still allowed. A closed business blocks reopening with
        // a ServiceException.
        if (CompanyLicenceStatusEnum.NORMAL.getValue().equals(param.getLicenceStatus())) {
            BCompany bCompany = companyService.getById(param.getCid());
            if (BusinessStatusEnum.CLOSE.getValue().equals(bCompany.getBusinessStatus())) {
                throw new ServiceException("营业状态已关闭，无法修改许可证状态");
            }
        }

        // Licence changes go through the edit manager rather than the company service, the same
        // path the business-close step above uses.
        BCompanyAdminEditParam licenceEditParam = new BCompanyAdminEditParam();
        licenceEditParam.setId(param.getCid());
        licenceEditParam.setLicenceStatus(param.getLicenceStatus());
        boolean updated = companyEditManager.editLicence(licenceEditParam);
        if (updated) {
            // Maintenance runs only after a successful licence edit. No push is queued for licence
            // changes here.
            companyErrorService.manualMaintenanceOne(param.getCid());

            // Closing the licence forbids all users of the company. Other licence statuses do not
            // re-enable them.
            if (CompanyLicenceStatusEnum.CLOSE.getValue().equals(param.getLicenceStatus())) {
                //禁用所有员工
                SysCompanyUserStatueEditForSupParam dto = new SysCompanyUserStatueEditForSupParam();
                dto.setId(param.getCid());
                dto.setIsForbidden(1);
                sysUserService.updateSysCompanyUserStatueForSup(dto);
            }
        }
        return updated;
    }

    @Override
    public void importCompany(List<CompanyImportDto> paramList) {
        // The whole list is handed over in one call; validation and saving happen inside the
        // import manager.
        companyImportManager.importCompany(paramList);
    }

    /**
     * 添加企业信息
     *
     * @param param
     */
    @Override
    public void addInfo(BCompanyAdminEditParam param) {
        // Pass-through to the edit manager; nothing is returned, so failures surface only as
        // exceptions from the manager.
        companyEditManager.addInfo(param);
    }

    /**
     * 编辑单位基本信息
     *
     * @param param
     */
    @Override
    public void editBaseInfo(BCompanyEditParam param) {
        // Same pass-through pattern as addInfo, with the base-info parameter type.
        companyEditManager.editBaseInfo(param);
    }
}
