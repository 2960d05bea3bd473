/*
 * Creates and edits hospital campus records (BCompany) and their practice addresses. addInfo trims
 * and validates the input, checks name and national code uniqueness, and resolves the region
 * through the remote area service. It then picks the city, province or district id by belong type,
 * finds the supervising organization for it, and saves the company, its addresses, an optional
 * manager and users before pushing the record. editBaseInfo snapshots the stored row before
 * updating, so the push can compare the old and newest states. Each writing method overrides the
 * class's read-only transaction, so a ServiceException thrown after a write rolls back everything
 * written in that call.
 */
package cn.belrilia.rho.modules.sys.manger.company;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.modules.datacentre.enums.CompanyBelongTypeEnum;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.rho.core.framework.model.IdsParam;
import cn.belrilia.rho.modules.sys.converter.b.BcompanyConverter;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.enums.company.BusinessStatusEnum;
import cn.belrilia.rho.modules.sys.enums.staff.CmSourceEnum;
import cn.belrilia.rho.modules.sys.enums.staff.StaffSourceEnum;
import cn.belrilia.rho.modules.sys.manger.staff.StaffEditManager;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyAddressEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyAdminEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffBaseInfoEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffEditParam;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyAddressService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyErrorService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyPushService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.sys.ISysUserService;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Component
@Transactional(readOnly = true)
public class CompanyEditManager {
    @Autowired
    private IBCompanyService companyService;
    @Autowired
    private ISysUserService sysUserService;
    @Autowired
    private IBCompanyPushService companyPushService;
    @Autowired
    private BcompanyConverter bCompanyConverter;
    @Autowired
    private StaffEditManager staffEditManager;
    @Autowired
    private IBCompanyErrorService companyErrorService;
    @Autowired
    private IBCompanyAddressService companyAddressService;
    /**
     * Region lookups go over Dubbo to the "public_nacos" registry, pinned to service version
     * 1.0.0.
     */
    @DubboReference(registry = "public_nacos", version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;
    /**
     * Resolves the supervising organization for a region id; addInfo fails if it returns null.
     */
    @DubboReference(registry = "public_nacos")
    private IOrganizationService organizationService;

    /**
     * 新增院区，并按所属类型匹配监管单位
     *
     * @param param
     */
    @Transactional
    public void addInfo(BCompanyAdminEditParam param) {
        // Trimming comes first, so the blank checks and the duplicate lookups see trimmed values
        // and an upper-cased credit code.
        trim(param);
        String name = param.getName();
        String creditCode = param.getCreditCode();
        String medicalNucode = param.getMedicalNucode();
        if (StrUtil.isBlank(name)) {
            throw new ServiceException("请填写医院名称");
        }
        if (StrUtil.isBlank(creditCode)) {
            throw new ServiceException("请填写统一社会信用代码");
        }
        if (StrUtil.isBlank(medicalNucode)) {
            throw new ServiceException("请填写唯一标识码");
        }
        //校验名称是否已存在
        BCompany byName = companyService.getByName(name);
        // Rejects any existing campus with the same trimmed name.
        if (byName != null) {
            throw new ServiceException("附属对象（院区）名称已存在");
        }
        // A null exclusion id means every stored record is checked for the national unique code.
        if (companyService.isHaveThisMedicalNucode(param.getMedicalNucode(), null)) {
            throw new ServiceException("该全国唯一标识码已存在！");
        }
        // When addresses are given, the first address's area id replaces param.areaId, so the
        // region lookup below uses that address.
        if (CollUtil.isNotEmpty(param.getAddressEditParamList())){
            param.setAreaId(param.getAddressEditParamList().get(0).getAreaId());
        }
        // A missing or unknown area id stops creation before anything is saved.
        SysAreaV3OneVo area = sysAreaProvideService.getAreaByIdV3(param.getAreaId());
        if (ObjectUtil.isNull(area)) {
            throw new ServiceException("该区域不存在");
        }
        Long areaId;
        // Belong type chooses the level used to find the supervisor. SHI uses the city id and
        // SHENG the province id; any other value, including null, uses the district's own area id.
        // For example, a city-level campus in district D of city C is matched to the organization
        // registered for C.
        if (Objects.equals(param.getBelongType(), CompanyBelongTypeEnum.SHI.getValue())) {
            areaId = area.getCityId();
        } else if (Objects.equals(param.getBelongType(), CompanyBelongTypeEnum.SHENG.getValue())) {
            areaId = area.getProvinceId();
        } else {
            areaId = area.getAreaId();
        }

        Organization org = organizationService.getOrganizationByAreaId(areaId);

        if (Objects.isNull(org)) {
            throw new ServiceException("无法查询到监管单位");
        }

        BCompany addEntity = new BCompany();
        addEntity.setHospitalName(param.getHospitalName());
        addEntity.setName(name);
        addEntity.setCreditCode(creditCode);
        addEntity.setMedicalNucode(medicalNucode);
        addEntity.setMipLicenseNumber(param.getMipLicenseNumber());
        addEntity.setAreaId(param.getAreaId());
        addEntity.setAddress(param.getAddress());
        addEntity.setRegisteredAreaId(param.getRegisteredAreaId());
        addEntity.setRegisteredAddress(param.getRegisteredAddress());
        addEntity.setLegalName(param.getLegalName());
        addEntity.setLegalTel(param.getLegalTel());
        addEntity.setMainLeaderName(param.getMainLeaderName());
        addEntity.setMainLeaderTel(param.getMainLeaderTel());
        addEntity.setBelongType(param.getBelongType());
        // The supervision unit and its area come from the matched organization, not from the
        // request.
        addEntity.setSupervisionUnit(org.getId());
        addEntity.setSupervisionAreaId(org.getAreaId());
        addEntity.setSource(CmSourceEnum.RHO_ADMIN.getValue());
        if (CollUtil.isNotEmpty(param.getAddressEditParamList())) {
            addEntity.setAreaId(param.getAddressEditParamList().get(0).getAreaId());
        }
        addEntity.setBusinessStatus(BusinessStatusEnum.NORMAL.getValue());
        addEntity.setIsTest(0);
        addEntity.setEntryTime(LocalDateTime.now());

        // The new entity never has an id set here, so each added campus gets a fresh 32-character
        // UUID as its outId.
        if (addEntity.getId() == null) {
            addEntity.setOutId(IdWorker.get32UUID());
        }

        // After save, addEntity.getId() is read to link the addresses, the manager and the user
        // accounts to this campus.
        companyService.save(addEntity);
        if (CollUtil.isNotEmpty(param.getAddressEditParamList())) {
            for (BCompanyAddressEditParam companyAddressEditParam : param.getAddressEditParamList()) {
                // Only addresses without an id are linked to the new campus and get the default
                // name "执业地址1" when unnamed. Addresses that already have an id keep their own cid.
                if(companyAddressEditParam.getId() == null){
                    companyAddressEditParam.setCid(addEntity.getId());
                    if (companyAddressEditParam.getName() == null){
                        companyAddressEditParam.setName("执业地址1");
                    }
                }
            }
            // Persists the whole list, including entries that already carried an id.
            companyAddressService.saveBatch(param.getAddressEditParamList());
            /**
             * 如果填了managerName和managerTel，添加为管理员
             */
            if (StrUtil.isNotBlank(param.getManagerName()) && StrUtil.isNotBlank(param.getManagerTel())) {
                CStaffBaseInfoEditParam managerAddParam = new CStaffBaseInfoEditParam();
                CStaffEditParam managerAddSubParam = new CStaffEditParam();
                managerAddParam.setSource(StaffSourceEnum.ADMIN.getValue());
                managerAddParam.setName(param.getManagerName());
                managerAddParam.setPhone(param.getManagerTel());
                managerAddSubParam.setCid(addEntity.getId());
                managerAddParam.setStaffEditParam(managerAddSubParam);
                staffEditManager.addManager(managerAddParam);
            }
            // Wraps the single new campus id for the supervisor user creation call.
            IdsParam idsParam = new IdsParam();
            idsParam.setIdList(CollUtil.toList(addEntity.getId()));
            sysUserService.addUserByCidListForSup(idsParam);
            //推送单位信息
            companyPushService.pushCompanyInfo(CollUtil.toList(addEntity));
            //手动维护异常管理
            companyErrorService.manualMaintenanceOne(addEntity.getId());

            return;
        } else {
            // Reached only after the company row was saved; the unchecked exception makes the
            // transaction roll that insert back.
            throw new ServiceException("地址不能为空");
        }
    }

    /**
     * Updates a campus from the edit form and replaces its addresses. The address list is
     * required, and every address must already have an id.
     */
    @Transactional
    public BCompany editBaseInfo(BCompanyEditParam param) {
        trim(param);
        if (param.getId() == null){
            throw new ServiceException("id不能为空");
        }

        // The stored row is deep-copied by serialization before any change, so old keeps the
        // pre-update state for the push comparison.
        BCompany db = companyService.getById(param.getId());
        BCompany old = ObjectUtil.cloneByStream(db);
        // Fails when no row exists for the id.
        if (db == null || !param.getId().equals(db.getId())) {
            throw new ServiceException("异常!");
        }

        // The update entity is built from the request by the converter, and the login user is
        // recorded as updater.
        BCompany bCompany = bCompanyConverter.editParam2Entity(param);
        bCompany.setUpdateBy(param.getLoginUserId());
        // The name must not belong to another campus; matching the campus's own id is allowed.
        if (StrUtil.isNotEmpty(bCompany.getName())) {
            BCompany companyByName = companyService.getCompanyByName(bCompany.getName());
            if (companyByName != null && !companyByName.getId().equals(bCompany.getId())) {
                throw new ServiceException("医院名称已存在");
            }
        }
        List<BCompanyAddressEditParam> addressEditParamList = param.getAddressEditParamList();
        // A stored address type of 0 (single address) rejects a list of two or more addresses; one
        // address is still accepted.
        if (db.getAddressType().intValue() == 0 && CollUtil.isNotEmpty(addressEditParamList) && addressEditParamList.size() >= 2) {
            throw new ServiceException("单地址院区无法编辑多地址");
        }
        Long areaId = null;
        // The campus area follows the first address; with no addresses areaId stays null, though
        // the method then fails below.
        if (CollUtil.isNotEmpty(addressEditParamList)) {
            areaId = addressEditParamList.get(0).getAreaId();
        }
        bCompany.setAreaId(areaId);
        //脱敏
        bCompany.setMainLeaderName(DesensitizationUtils.ignoreSetDesensitizationField(bCompany.getMainLeaderName()));
        bCompany.setMainLeaderTel(DesensitizationUtils.ignoreSetDesensitizationField(bCompany.getMainLeaderTel()));
        bCompany.setLegalName(DesensitizationUtils.ignoreSetDesensitizationField(bCompany.getLegalName()));
        bCompany.setLegalTel(DesensitizationUtils.ignoreSetDesensitizationField(bCompany.getLegalTel()));
        // The update runs before the address checks, so an address failure below rolls it back.
        companyService.updateById(bCompany);
        if (CollUtil.isNotEmpty(param.getAddressEditParamList())) {
            for (BCompanyAddressEditParam companyAddressEditParam : param.getAddressEditParamList()) {
                // Unlike addInfo, editing cannot introduce new addresses; any address without an
                // id aborts the whole edit.
                if(companyAddressEditParam.getId() == null){
                    throw new ServiceException("地址id不能为空");
                }
                companyAddressEditParam.setCid(param.getId());
            }
            companyAddressService.saveBatch(param.getAddressEditParamList());
            // Re-reads the row after all writes, so the push gets both the snapshot and the stored
            // result.
            BCompany newest = companyService.getById(param.getId());
            companyPushService.pushCompanyInfo(old, newest);
            companyErrorService.manualMaintenanceOne(newest.getId());
            // Returns the converted update entity, not the re-read row.
            return bCompany;
        }
        throw new ServiceException("地址不能为空");
    }

    /**
     * @Description: 更新执业许可状态
     */
    @Transactional
    public boolean editLicence(BCompanyAdminEditParam param) {
        // Both the id and the licence status are required; either missing gives the same message.
        if (param.getId() == null) {
            throw new ServiceException("缺少参数");
        }
        if (param.getLicenceStatus() == null) {
            throw new ServiceException("缺少参数");
        }

        BCompany company = companyService.getById(param.getId());
        // An unknown id is silently skipped, and the method still returns true.
        if (company != null) {
            // The update entity carries only the id and the licence status.
            BCompany upEntity = new BCompany();
            upEntity.setId(param.getId());
            upEntity.setLicenceStatus(param.getLicenceStatus());
            companyService.updateById(upEntity);
        }
        return true;
    }

    /**
     * Normalizes free-text fields in place before validation; the credit code is also upper-cased,
     * so " 91ab " becomes "91AB".
     */
    private void trim(BCompanyAdminEditParam param) {
        param.setHospitalName(StrUtil.trim(param.getHospitalName()));
        param.setName(StrUtil.trim(param.getName()));
        param.setCreditCode(StrUtil.toUpperCase(StrUtil.trim(param.getCreditCode())));
        param.setMedicalNucode(StrUtil.trim(param.getMedicalNucode()));
        param.setAddress(StrUtil.trim(param.getAddress()));
        param.setRegisteredAddress(StrUtil.trim(param.getRegisteredAddress()));
        param.setLegalName(StrUtil.trim(param.getLegalName()));
        param.setLegalTel(StrUtil.trim(param.getLegalTel()));
        param.setMainLeaderName(StrUtil.trim(param.getMainLeaderName()));
        param.setMainLeaderTel(StrUtil.trim(param.getMainLeaderTel()));
    }

    /**
     * Same normalization for the edit form, which has no hospital name or national code to trim.
     */
    private void trim(BCompanyEditParam param) {
        param.setName(StrUtil.trim(param.getName()));
        param.setCreditCode(StrUtil.toUpperCase(StrUtil.trim(param.getCreditCode())));
        param.setAddress(StrUtil.trim(param.getAddress()));
        param.setRegisteredAddress(StrUtil.trim(param.getRegisteredAddress()));
        param.setLegalName(StrUtil.trim(param.getLegalName()));
        param.setLegalTel(StrUtil.trim(param.getLegalTel()));
        param.setMainLeaderName(StrUtil.trim(param.getMainLeaderName()));
        param.setMainLeaderTel(StrUtil.trim(param.getMainLeaderTel()));
    }

    /**
     * Sets the same pilot-unit flag on every listed campus; a null or empty list does nothing.
     */
    @Transactional
    public void editPilotUnit(List<Long> cidList, int isPilotUnit) {
        if (CollUtil.isEmpty(cidList)) {
            return;
        }
        List<BCompany> upEntityList = new ArrayList<>();
        for (Long cid : cidList) {
            // Each entity carries only the id and the flag, so other columns are not part of the
            // update.
            BCompany upEntity = new BCompany();
            upEntity.setId(cid);
            upEntity.setIsPilotUnit(isPilotUnit);
            upEntityList.add(upEntity);
        }
        // Applies all the id-only updates in one batch call.
        companyService.updateBatchById(upEntityList);
    }
}
