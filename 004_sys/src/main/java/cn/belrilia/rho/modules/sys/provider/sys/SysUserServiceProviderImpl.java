/*
 * Exposes user and company-user operations as a Dubbo service, mostly by forwarding each call to
 * the local user service. A few operations add their own checks: the company-side edit, status
 * change and password reset refuse users whose comma-separated role ids include the company
 * super-admin role, and supplier-side batch enabling first checks each company's business and
 * licence status. The supplier-side company edit validates the chosen areas and saves the main
 * address. It then derives the supervision unit from the area and belong type, updates the company
 * row, and queues a push record when the name, credit code or area changed. The supplier-side
 * detail view merges the company's manager user with company, address and area data, and the only
 * shared state is the injected services and remote references.
 */
package cn.belrilia.rho.modules.sys.provider.sys;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.modules.datacentre.enums.CompanyBelongTypeEnum;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.rho.core.framework.model.IdParam;
import cn.belrilia.rho.core.framework.model.IdsParam;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.converter.sys.SysUserConverter;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyAddress;
import cn.belrilia.rho.modules.sys.entity.sys.SysUser;
import cn.belrilia.rho.modules.sys.enums.company.BusinessStatusEnum;
import cn.belrilia.rho.modules.sys.enums.company.CompanyLicenceStatusEnum;
import cn.belrilia.rho.modules.sys.enums.sys.RhoUserRolesEnum;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyAddressEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyPushParam;
import cn.belrilia.rho.modules.sys.model.b.vo.company.CompanyAddressVo;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserAddForComParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserCreateEditParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserEditForComParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserEditForSupParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserListParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserStatueEditByCidListForSupParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserStatueEditForComParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserStatueEditForSupParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysRoleDto;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyListForComVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyListForSupVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyOneForComVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyOneForSupVo;
import cn.belrilia.rho.modules.sys.provider.company.IBCompanyAddressProvider;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyErrorService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyPushService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.e.IEMachineRoomCommonService;
import cn.belrilia.rho.modules.sys.service.sys.ISysAreaService;
import cn.belrilia.rho.modules.sys.service.sys.ISysUserRoleService;
import cn.belrilia.rho.modules.sys.service.sys.ISysUserService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 用户信息的业务接口实现
 *
 */
@RequiredArgsConstructor
@DubboService
public class SysUserServiceProviderImpl implements ISysUserServiceProvider {

    /**
     * Company rows are read, checked, updated, listed and deleted through this service; it also
     * supplies the joined company view used by both supplier-side methods.
     */
    private final IBCompanyService companyService;

    /**
     * Most public methods end in this service, so user-level rules such as username uniqueness and
     * status changes live there.
     */
    private final ISysUserService sysUserService;

    private final ISysUserRoleService sysUserRoleService;

    private final ISysAreaService sysAreaService;

    private final IBCompanyPushService companyPushService;

    /**
     * Only used when the address type is 1, to point the company's machine rooms at its main
     * address.
     */
    private final IEMachineRoomCommonService machineRoomCommonService;

    /**
     * Not final, so the Lombok constructor skips it and Spring fills it by field injection after
     * construction; the same holds for the three Dubbo references below.
     */
    @Autowired
    private IBCompanyErrorService companyErrorService;

    /**
     * Remote provider used to read a company's address list and main address and to save address
     * edits.
     */
    @DubboReference
    private IBCompanyAddressProvider companyAddressProvider;

    /**
     * Resolves organizations by id for display names and by area id to pick the supervision unit;
     * it is looked up through the registry named in the annotation.
     */
    @DubboReference(registry = "public_nacos")
    private IOrganizationService organizationService;

    /**
     * Gives area details with a level and the province, city, district and street ids, which drive
     * both the precision check and the permission check.
     */
    @DubboReference(registry = "public_nacos", version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    /**
     * Maps user entities and role lists to the view objects returned by the detail methods.
     */
    private final SysUserConverter converter;

    /**
     * 分页获取信息技术服务单位列表
     *
     * @param param SysCompanyUserListParam
     * @return
     */
    @Override
    public LayuiGridData<SysUserCompanyListForSupVo> getSysCompanyUserListForSup(SysCompanyUserListParam param) {
        // Filtering and the query run in the user service; this layer only wraps the returned list
        // together with the same param into the grid result.
        return new LayuiGridData<>(sysUserService.getSysCompanyUserListForSup(param), param);
    }

    /**
     * (公司端)分页获取信息技术服务单位列表
     *
     * @param param SysCompanyUserListParam
     * @return
     */
    @Override
    public LayuiGridData<SysUserCompanyListForComVo> getSysCompanyUserListForCom(SysCompanyUserListParam param) {
        // Same wrapping as the supplier-side list, but over the company-side query and view type.
        return new LayuiGridData<>(sysUserService.getSysCompanyUserListForCom(param), param);
    }


    /**
     * (供应商端)编辑信息技术服务单位信息获取一个信息技术服务单位超级管理员
     *
     * @param cid 公司id
     * @return
     */
    @Override
    public SysUserCompanyOneForSupVo getSysUserCompanyByCidForSup(Long cid) {

        // A company may have no manager user; then an empty view holding only the cid is used, so
        // the company details below still have a target.
        SysUser sysUser = sysUserService.getManagerUserByCid(cid);
        SysUserCompanyOneForSupVo rst;
        if (sysUser == null) {
            rst = new SysUserCompanyOneForSupVo();
            rst.setCid(cid);
        } else {
            rst = converter.entity2SysUserCompanyOneForSupVo(sysUser);
        }

        // Company details come from a separate query and are copied field by field; if none is
        // found, only the user part is returned.
        SysUserCompanyOneForSupVo company = companyService.getSysUserCompanyByCidForSup(cid);
        if (Objects.nonNull(company)) {
            rst.setHospitalName(company.getHospitalName());
            rst.setBranchName(company.getBranchName());
            rst.setCreditCode(company.getCreditCode());
            rst.setMedicalNucode(company.getMedicalNucode());
            rst.setBelongType(company.getBelongType());
            rst.setSupervisionUnit(company.getSupervisionUnit());
            // The supervision unit's name is looked up remotely only when its id is set; an
            // unknown id leaves the name empty.
            if (Objects.nonNull(rst.getSupervisionUnit())) {
                Organization organization = organizationService.getOrgById(rst.getSupervisionUnit());
                if (Objects.nonNull(organization)) {
                    rst.setSupervisionUnitStr(organization.getName());
                }
            }
            rst.setIsTest(company.getIsTest());
            rst.setBusinessStatus(company.getBusinessStatus());
            rst.setLicenceStatus(company.getLicenceStatus());
            rst.setAddressType(company.getAddressType());
            // The address list is loaded here so the main address can serve as the location area
            // in the branches below.
            rst.setCompanyAddressList(companyAddressProvider.getAddressVoList(cid));
            rst.setSupervisoryJurisdictionType(company.getSupervisoryJurisdictionType());

            List<CompanyAddressVo> companyAddressList = rst.getCompanyAddressList();
            // The address type decides where the area fields come from. With type 0 and
            // jurisdiction type 0, the company's own area is both location and statistics area;
            // for a company with area 100, both ids become 100 and one looked-up area object fills
            // both fields.
            if (rst.getAddressType() == 0) {
                if (rst.getSupervisoryJurisdictionType() == 0) {
                    rst.setAreaId(company.getAreaId());
                    rst.setSysArea(sysAreaService.getAreaById(rst.getAreaId()));

                    rst.setStatisticsAreaId(rst.getAreaId());
                    rst.setStatisticsSysArea(rst.getSysArea());
                } else if (rst.getSupervisoryJurisdictionType() == 1) {
                    if (CollUtil.isNotEmpty(companyAddressList)) {
                        List<CompanyAddressVo> companyAddressList2 =
                                companyAddressList.stream().filter(item -> item.getIsMain() == 1).toList();
                        if (CollUtil.isNotEmpty(companyAddressList2)) {
                            rst.setAreaId(companyAddressList2.get(0).getAreaId());
                            rst.setSysArea(sysAreaService.getAreaById(rst.getAreaId()));
                        }
                    }

                    rst.setStatisticsAreaId(company.getAreaId());
                    rst.setStatisticsSysArea(sysAreaService.getAreaById(rst.getStatisticsAreaId()));
                }
            } else if (rst.getAddressType() == 1) {
                if (CollUtil.isNotEmpty(companyAddressList)) {
                    List<CompanyAddressVo> companyAddressList2 =
                            companyAddressList.stream().filter(item -> item.getIsMain() == 1).toList();
                    if (CollUtil.isNotEmpty(companyAddressList2)) {
                        rst.setAreaId(companyAddressList2.get(0).getAreaId());
                        rst.setSysArea(sysAreaService.getAreaById(rst.getAreaId()));
                    }
                }

                rst.setStatisticsAreaId(company.getAreaId());
                rst.setStatisticsSysArea(sysAreaService.getAreaById(rst.getStatisticsAreaId()));
            }
        }

        return rst;
    }

    /**
     * (公司端)编辑信息技术服务单位信息获取一个信息技术服务单位用户
     *
     * @param userId 用户id
     * @return
     */
    @Override
    public SysUserCompanyOneForComVo getSysUserCompanyByUserIdForCom(Long userId) {

        // Unlike the supplier-side lookup, a missing user is an error here; the user's roles are
        // loaded by id, converted to DTOs and attached to the converted view.
        SysUser sysUser = sysUserService.getUserById(userId);
        if (sysUser == null) {
            throw new ServiceException("用户不存在！");
        }
        return converter.entity2SysUserCompanyOneForComVo(sysUser).setRoleList(
                converter.sysRoleVoList2SysRoleDtoList(sysUserRoleService.getRoleListByUserId(userId)));
    }

    /**
     * (供应商端)编辑信息技术服务单位用户信息
     *
     * @param param SysCompanyUserEditForSupParam
     * @return
     */
    @Override
    public Boolean updateSysCompanyUserEditForSup(SysCompanyUserEditForSupParam param) {
        // Normalizes the credit code with trim, then upper case, then null to empty, so " 91ab "
        // becomes "91AB" and null becomes "", which the conditional set below then skips.
        param.setCreditCode(StrUtil.nullToEmpty(StrUtil.toUpperCase(StrUtil.trim(param.getCreditCode()))));
        // Rejects the edit when the company service reports the branch name as already taken for
        // this cid.
        if (companyService.isHaveThisBranchName(param.getBranchName(), param.getCid())) {
            throw new ServiceException("该院区名称已存在");
        }
        // The username is checked only when both a username and a user id are given; a false
        // result from checkUsername means another user holds the name.
        if (StrUtil.isNotBlank(param.getUsername()) && Objects.nonNull(param.getId())
                && !sysUserService.checkUsername(param.getUsername(), param.getId())) {
            throw new ServiceException("用户名已存在！");
        }

        // 修改信息技术服务单位
        var wrapper = Wrappers.lambdaUpdate(BCompany.class)
                .set(BCompany::getName, param.getBranchName())
                .set(StrUtil.isNotBlank(param.getCreditCode()), BCompany::getCreditCode, param.getCreditCode())
                .set(BCompany::getBelongType, param.getBelongType())
                .set(Objects.nonNull(param.getIsTest()), BCompany::getIsTest, param.getIsTest())
                .eq(BCompany::getId, param.getCid());

        // The update wrapper built above is not run yet: the branches below add set clauses and it
        // runs only at companyService.update. This snapshot supplies the current area, address id,
        // branch name and street address.
        SysUserCompanyOneForSupVo company = companyService.getSysUserCompanyByCidForSup(param.getCid());
        // Address type 0 means a location area is given, split further by jurisdiction type; type
        // 1 means a machine-room address; anything else is rejected before any write.
        if (param.getAddressType() == 0) {
            if (param.getSupervisoryJurisdictionType() == 0) {
                // 所在行政区划
                if (Objects.isNull(param.getAreaId())) {
                    throw new ServiceException("请选择所在行政区划");
                }
                SysAreaV3OneVo area = sysAreaProvideService.getAreaByIdV3(param.getAreaId());
                if (Objects.isNull(area)) {
                    throw new ServiceException("所在行政区划不存在");
                }
                // The area must be at least level 4, the township or street level; a level 3
                // district, for example, is rejected.
                if (area.getLevel() < 4) {
                    throw new ServiceException("所在行政区划需精确到乡镇街道");
                }

                // The permission check compares against the company's current area, or against the
                // logged-in user's area when the company has none yet.
                SysAreaV3OneVo dtoArea = sysAreaProvideService.getAreaByIdV3(
                        Objects.isNull(company.getAreaId()) ? param.getLoginAreaId() : company.getAreaId());
                validateAreaPermission(param.getLoginAreaLevel(), area, dtoArea);

                // One main address is saved, reusing the existing address id, branch name and
                // street address, with only the area replaced.
                List<BCompanyAddressEditParam> addressEditParamList = new ArrayList<>();
                BCompanyAddressEditParam addressEditParam = new BCompanyAddressEditParam();
                addressEditParam.setId(company.getCompanyAddressId());
                addressEditParam.setCid(param.getCid());
                addressEditParam.setName(company.getBranchName());
                addressEditParam.setAreaId(param.getAreaId());
                addressEditParam.setAddress(company.getAddress());
                addressEditParam.setIsMain(1);
                addressEditParamList.add(addressEditParam);
                companyAddressProvider.saveBatch(addressEditParamList);

                // The area level used to find the supervision unit follows the belong type: city
                // uses the city id, province the province id, anything else the district id. For a
                // street with city id 20 and district id 21, a city-level company looks up
                // organization 20 and a district-level one 21.
                Long areaId;
                if (Objects.equals(param.getBelongType(), CompanyBelongTypeEnum.SHI.getValue())) {
                    areaId = area.getCityId();
                } else if (Objects.equals(param.getBelongType(), CompanyBelongTypeEnum.SHENG.getValue())) {
                    areaId = area.getProvinceId();
                } else {
                    areaId = area.getAreaId();
                }
                Organization org = organizationService.getOrganizationByAreaId(areaId);
                // When no organization matches the area, the supervision unit and supervision area
                // columns are left as they were.
                if (Objects.nonNull(org)) {
                    wrapper.set(BCompany::getSupervisionUnit, org.getId())
                            .set(BCompany::getSupervisionAreaId, org.getAreaId());
                }

                // For this case the company's area column stores the location area itself.
                wrapper.set(BCompany::getAreaId, param.getAreaId())
                        .set(BCompany::getAddressType, 0)
                        .set(BCompany::getSupervisoryJurisdictionType, 0);
            } else if (param.getSupervisoryJurisdictionType() == 1) {
                // 所在行政区划
                if (Objects.isNull(param.getAreaId())) {
                    throw new ServiceException("请选择所在行政区划");
                }
                SysAreaV3OneVo area = sysAreaProvideService.getAreaByIdV3(param.getAreaId());
                if (Objects.isNull(area)) {
                    throw new ServiceException("所在行政区划不存在");
                }
                if (area.getLevel() < 4) {
                    throw new ServiceException("所在行政区划需精确到乡镇街道");
                }

                // Under jurisdiction type 1, the permission check still uses the location area,
                // not the statistics area.
                SysAreaV3OneVo dtoArea = sysAreaProvideService.getAreaByIdV3(
                        Objects.isNull(company.getAreaId()) ? param.getLoginAreaId() : company.getAreaId());
                validateAreaPermission(param.getLoginAreaLevel(), area, dtoArea);

                List<BCompanyAddressEditParam> addressEditParamList = new ArrayList<>();
                BCompanyAddressEditParam addressEditParam = new BCompanyAddressEditParam();
                addressEditParam.setId(company.getCompanyAddressId());
                addressEditParam.setCid(param.getCid());
                addressEditParam.setName(company.getBranchName());
                addressEditParam.setAreaId(param.getAreaId());
                addressEditParam.setAddress(company.getAddress());
                addressEditParam.setIsMain(1);
                addressEditParamList.add(addressEditParam);

                // 统计地址
                if (Objects.isNull(param.getStatisticsAreaId())) {
                    throw new ServiceException("请选择统计地址");
                }
                // The statistics area is validated before the address batch is saved, so an
                // invalid statistics area aborts the edit before any address is written.
                SysAreaV3OneVo area2 = sysAreaProvideService.getAreaByIdV3(param.getStatisticsAreaId());
                if (Objects.isNull(area2)) {
                    throw new ServiceException("统计地址不存在");
                }
                if (area2.getLevel() < 4) {
                    throw new ServiceException("统计地址需精确到乡镇街道");
                }
                companyAddressProvider.saveBatch(addressEditParamList);

                // Here the supervision unit is derived from the statistics area rather than the
                // location area.
                Long areaId;
                if (Objects.equals(param.getBelongType(), CompanyBelongTypeEnum.SHI.getValue())) {
                    areaId = area2.getCityId();
                } else if (Objects.equals(param.getBelongType(), CompanyBelongTypeEnum.SHENG.getValue())) {
                    areaId = area2.getProvinceId();
                } else {
                    areaId = area2.getAreaId();
                }
                Organization org = organizationService.getOrganizationByAreaId(areaId);
                if (Objects.nonNull(org)) {
                    wrapper.set(BCompany::getSupervisionUnit, org.getId())
                            .set(BCompany::getSupervisionAreaId, org.getAreaId());
                }

                // The company's area column holds the statistics area, matching how the detail
                // view reads it back as the statistics area under jurisdiction type 1.
                wrapper.set(BCompany::getAreaId, param.getStatisticsAreaId())
                        .set(BCompany::getAddressType, 0)
                        .set(BCompany::getSupervisoryJurisdictionType, 1);
            }
        } else if (param.getAddressType() == 1) {
            // 机房地址
            param.setSupervisoryJurisdictionType(1);

            // 统计地址
            if (Objects.isNull(param.getStatisticsAreaId())) {
                throw new ServiceException("请选择统计地址");
            }
            // The machine-room type forces jurisdiction type 1 on the param, and only a statistics
            // area is validated; no location area is checked and no address is saved in this
            // branch.
            SysAreaV3OneVo area2 = sysAreaProvideService.getAreaByIdV3(param.getStatisticsAreaId());
            if (Objects.isNull(area2)) {
                throw new ServiceException("统计地址不存在");
            }
            if (area2.getLevel() < 4) {
                throw new ServiceException("统计地址需精确到乡镇街道");
            }

            Long areaId;
            if (Objects.equals(param.getBelongType(), CompanyBelongTypeEnum.SHI.getValue())) {
                areaId = area2.getCityId();
            } else if (Objects.equals(param.getBelongType(), CompanyBelongTypeEnum.SHENG.getValue())) {
                areaId = area2.getProvinceId();
            } else {
                areaId = area2.getAreaId();
            }
            Organization org = organizationService.getOrganizationByAreaId(areaId);
            if (Objects.nonNull(org)) {
                wrapper.set(BCompany::getSupervisionUnit, org.getId())
                        .set(BCompany::getSupervisionAreaId, org.getAreaId());
            }

            wrapper.set(BCompany::getAreaId, param.getStatisticsAreaId())
                    .set(BCompany::getAddressType, 1)
                    .set(BCompany::getSupervisoryJurisdictionType, 1);

            // 将机房更新为主地址
            BCompanyAddress address = companyAddressProvider.getMainAddress(param.getCid());
            // The main address is looked up by cid and its id handed to the machine-room service;
            // this call runs before the company row is updated.
            machineRoomCommonService.updateMachineRoomAddr(param.getCid(), address.getId());

        } else {
            // Reached only for address types other than 0 and 1, before any address, machine-room
            // or company write.
            throw new ServiceException("参数非法");
        }

        // The old row is read before the update so the key fields can be compared afterwards.
        BCompany oldCompany = companyService.getById(param.getCid());
        // The update result is both the gate for the follow-up steps and the method's return
        // value.
        boolean b = companyService.update(wrapper);

        // After a successful update, error maintenance runs for this company, then the row is
        // re-read to get the stored values.
        if (b) {
            // 机构纠错
            companyErrorService.manualMaintenanceOne(param.getCid());

            // 如果关键字段有发生变更，则需要进行推送
            BCompany bCompany = companyService.getById(param.getCid());
            if (Objects.nonNull(bCompany)) {
                // A push record is queued only when name, credit code or area id changed; a change
                // to isTest or belong type alone queues nothing. The record uses operation type
                // "2", flag 1 and a field-change reason.
                if (!Objects.equals(oldCompany.getName(), bCompany.getName())
                        || !Objects.equals(oldCompany.getCreditCode(), bCompany.getCreditCode())
                        || !Objects.equals(oldCompany.getAreaId(), bCompany.getAreaId())) {
                    BCompanyPushParam pushParam = new BCompanyPushParam();
                    pushParam.setCompany(bCompany);
                    pushParam.setOptType(String.valueOf(2));
                    pushParam.setOptReason("字段变更");
                    pushParam.setFlag(1);
                    companyPushService.addPushData(pushParam);
                }
            }
        }

        // The username change is written after the company update as a separate step, with the
        // same username check applied before writing.
        if (StrUtil.isNotBlank(param.getUsername()) && Objects.nonNull(param.getId())) {
            if (!sysUserService.checkUsername(param.getUsername(), param.getId())) {
                throw new ServiceException("用户名已存在！");
            }
            // A new entity holding only id, username and the updater fields is passed to
            // updateById.
            SysUser user = new SysUser();
            user.setId(param.getId());
            user.setUsername(param.getUsername());
            user.setUpdateBy(param.getLoginUserId());
            user.setUpdateDate(LocalDateTime.now());
            sysUserService.updateById(user);
        }

        // The result reflects the company update only, not the username update.
        return b;
    }

    /**
     * 校验行政区域层级权限
     */
    private void validateAreaPermission(Integer loginAreaLevel, SysAreaV3OneVo area, SysAreaV3OneVo dtoArea) {
        // A null login level skips every check, so callers without a level can set any area.
        if (Objects.isNull(loginAreaLevel)) {
            return;
        }

        // Each level compares the target area with the reference area at that level: level 1 by
        // province, 2 by city, 3 by district, 4 by street. With level 2, a target in city 20
        // against a reference in city 30 is rejected; levels other than 1 to 4 pass.
        switch (loginAreaLevel) {
            case 1 -> {
                if (!Objects.equals(area.getProvinceId(), dtoArea.getProvinceId())) {
                    throw new ServiceException("只能修改本省及以下的区域");
                }
            }
            case 2 -> {
                if (!Objects.equals(area.getCityId(), dtoArea.getCityId())) {
                    throw new ServiceException("只能修改本市及以下的区域");
                }
            }
            case 3 -> {
                if (!Objects.equals(area.getAreaId(), dtoArea.getAreaId())) {
                    throw new ServiceException("只能修改本区县及以下的区域");
                }
            }
            case 4 -> {
                if (!Objects.equals(area.getStreetId(), dtoArea.getStreetId())) {
                    throw new ServiceException("只能修改街道级别的区域");
                }
            }
            default -> {
                // 其他层级不做限制
            }
        }
    }

    /**
     * (公司端)编辑信息技术服务单位用户信息
     *
     * @param param SysCompanyUserEditForComParam
     * @return
     */
    @Override
    public Boolean updateSysCompanyUserEditForCom(SysCompanyUserEditForComParam param) {

        // Company-side edit; the user must exist before the role guard can read its current roles.
        SysUser user = sysUserService.getUserById(param.getId());
        if (user == null) {
            throw new ServiceException("该用户已经不存在");
        }

        // Role ids are stored as a comma-separated string and split into longs, for example "1,5"
        // into [1, 5].
        long[] list = StrUtil.splitToLong(user.getRoleIds(), ",");
        // A super-admin user may be edited only if the submitted role ids equal the current ones
        // after sorting, so order does not matter but duplicates and counts do. With current
        // "1,5", a submitted [5, 1] passes and [5] is rejected.
        if (Arrays.stream(list).anyMatch(id ->
                id == RhoUserRolesEnum.RHO_COMPANY_SUPER_ADMIN.getRoleId())) {
            // 验证权限
            if (!Arrays.equals(Arrays.stream(list).sorted().toArray(), param.getRoleList().stream()
                    .mapToLong(SysRoleDto::getRoleId)
                    .sorted()
                    .toArray())) {
                throw new ServiceException("拥有管理员角色用户不可修改角色");
            }
        }

        // All other field rules for the edit are left to the user service.
        return sysUserService.updateSysCompanyUserEditForCom(param);
    }

    /**
     * (供应商端)启用/禁用单个信息技术服务单位用户
     *
     * @param param SysCompanyUserStatueEditForSupParam
     * @return
     */
    @Override
    public Boolean updateSysCompanyUserStatueForSup(SysCompanyUserStatueEditForSupParam param) {
        // Single-user status change on the supplier side, with no role or company check at this
        // layer.
        return sysUserService.updateSysCompanyUserStatueForSup(param);
    }

    /**
     * (供应商端)批量启用/禁用信息技术服务单位用户
     *
     * @param param SysCompanyUserStatueEditByCidListForSupParam
     * @return
     */
    @Override
    public Boolean updateSysCompanyUserExcludeSingleUserStatueByCidListForSup(
            SysCompanyUserStatueEditByCidListForSupParam param) {

        // Only enabling (isForbidden 0) is checked: each listed company with a closed business or
        // licence status aborts the whole batch before any user is changed. Ids that match no
        // company are not checked.
        if (param.getIsForbidden() == 0) {
            // 启用用户前，判断信息技术服务单位营业状态及许可证状态
            List<BCompany> companyList = companyService.list(new LambdaQueryWrapper<BCompany>()
                    .in(BCompany::getId, param.getIdList()));
            for (BCompany company: companyList) {
                if (BusinessStatusEnum.CLOSE.getValue().equals(company.getBusinessStatus())) {
                    throw new ServiceException("营业状态已关闭，账号无法启用");
                }
                if (CompanyLicenceStatusEnum.CLOSE.getValue().equals(company.getLicenceStatus())) {
                    throw new ServiceException("许可证已注销，账号无法启用");
                }
            }
        }

        // The same ids checked as company ids above are passed one by one as the id of a single
        // status update, which carries over the forbidden flag and the login user's id and name.
        for (Long id : param.getIdList()) {
            SysCompanyUserStatueEditForSupParam dto = new SysCompanyUserStatueEditForSupParam();
            dto.setId(id);
            dto.setIsForbidden(param.getIsForbidden());
            dto.setLoginUserId(param.getLoginUserId());
            dto.setLoginUsername(param.getLoginUsername());
            sysUserService.updateSysCompanyUserStatueForSup(dto);
        }
        // The result of each single update is not collected; true is returned once the loop ends.
        return true;
    }

    /**
     * (公司端)启用/禁用单个信息技术服务单位用户
     *
     * @param param SysCompanyUserStatueEditForComParam
     * @return
     */
    @Override
    public Boolean updateSysCompanyUserStatueForCom(SysCompanyUserStatueEditForComParam param) {

        // Company-side status change; the user is loaded so its roles can be checked.
        SysUser user = sysUserService.getUserById(param.getUserId());
        if (user == null) {
            throw new ServiceException("该用户已经不存在");
        }

        long[] list = StrUtil.splitToLong(user.getRoleIds(), ",");
        if (Arrays.stream(list).anyMatch(id ->
                id == RhoUserRolesEnum.RHO_COMPANY_SUPER_ADMIN.getRoleId())) {
            // Users holding the super-admin role can never have their status changed from the
            // company side, whatever the requested value.
            throw new ServiceException("拥有管理员角色用户不可禁用或启用");
        }

        return sysUserService.updateSysCompanyUserStatueForCom(param);
    }

    /**
     * 供应商端 重置密码
     *
     * @param param IdParam
     * @return
     */
    @Override
    public String resetPasswordForSup(IdParam param) {

        // Supplier-side reset goes straight to the user service with no role check; the returned
        // string comes from there.
        return sysUserService.resetPassword(param);
    }

    /**
     * 公司端 重置密码
     *
     * @param param IdParam
     * @return
     */
    @Override
    public String resetPasswordForCom(IdParam param) {
        // Company-side reset applies the same super-admin guard as the company-side status change.
        SysUser user = sysUserService.getUserById(param.getId());
        if (user == null) {
            throw new ServiceException("该用户已经不存在");
        }

        long[] list = StrUtil.splitToLong(user.getRoleIds(), ",");
        if (Arrays.stream(list).anyMatch(id ->
                id == RhoUserRolesEnum.RHO_COMPANY_SUPER_ADMIN.getRoleId())) {
            throw new ServiceException("拥有管理员角色用户不可重置密码");
        }

        // Reached only for users without the super-admin role id.
        return sysUserService.resetPassword(param);
    }

    /**
     * 查询用户 by id
     *
     * @param userId
     * @return
     */
    @Override
    public SysUser getUserById(Long userId) {
        // Plain lookup; whether a missing user yields null is decided by the user service.
        return sysUserService.getUserById(userId);
    }


    /**
     * 查询用户 by cid
     *
     * @param cid
     * @return
     */
    @Override
    public List<SysUser> getUserListByCid(Long cid) {
        // Returns every user the user service finds for the company id.
        return sysUserService.getUserListByCid(cid);
    }

    /**
     * 查询用户 超级管理员 by cid
     *
     * @param cid
     * @return
     */
    @Override
    public SysUser getManagerUserByCid(Long cid) {
        // Same manager lookup that the supplier-side detail view uses.
        return sysUserService.getManagerUserByCid(cid);
    }

    /**
     * 查询用户 by username
     *
     * @param username
     * @return
     */
    @Override
    public SysUser getUserByUsername(String username) {
        // Username lookup forwarded unchanged.
        return sysUserService.getUserByUsername(username);
    }

    /**
     * 修改密码
     *
     * @param userId
     * @param oldPassword
     * @param newPassword
     */
    @Override
    public void changePassword(Long userId, String oldPassword, String newPassword) {
        // Checking the old password and storing the new one are both done by the user service.
        sysUserService.changePassword(userId, oldPassword, newPassword);
    }

    /**
     * 信息技术服务单位信息新增 添加超级管理员
     *
     * @param cid      信息技术服务单位信息id
     * @param username 管理员账户
     * @param nickname 管理员姓名
     * @param roleId   角色id
     */
    @Override
    public SysUser addUserForSuperCas(Long cid, String username, String nickname, Long roleId) {
        // Creates the company's super-admin with the given role id and returns the created user.
        return sysUserService.addUserForSuperCas(cid, username, nickname, roleId);
    }

    /**
     * (供应商端) 添加信息技术服务单位用户
     *
     * @param param SysCompanyUserCreateEditParam
     */
    @Override
    public Boolean addUserForSup(SysCompanyUserCreateEditParam param) {
        // Supplier-side user creation is delegated without extra checks at this layer.
        return sysUserService.addUserForSup(param);
    }

    /**
     * (供应商端) 已有信息技术服务单位，添加信息技术服务单位用户
     *
     * @param param IdsParam
     */
    @Override
    public Boolean addUserByCidListForSup(IdsParam param) {
        // Adds users for an existing list of companies given by ids.
        return sysUserService.addUserByCidListForSup(param);
    }

    /**
     * (公司端) 添加信息技术服务单位用户
     *
     * @param param SysCompanyUserAddForComParam
     */
    @Override
    public Boolean addUserForCom(SysCompanyUserAddForComParam param) {
        // Company-side user creation is delegated without extra checks at this layer.
        return sysUserService.addUserForCom(param);
    }

    /**
     * (供应商端)根据信息技术服务单位判断删除用户,信息技术服务单位单个用户保留
     *
     * @param param IdsParam
     * @return
     */
    @Override
    public Boolean deleteSysCompanyUserByCidListForSup(IdsParam param) {
        // Deletes by company ids, with the rule on the single kept user applied in the user
        // service.
        return sysUserService.delUserExcludeSingleUserByCidList(param);
    }

    /**
     * (供应商端)根据信息技术服务单位删除信息技术服务单位及用户
     *
     * @param param IdsParam
     * @return
     */
    @Override
    public Boolean deleteSysCompanyUserAndCompanyByCidListForSup(IdsParam param) {
        // Users are deleted before their companies, then error maintenance runs over the same ids;
        // true is returned without checking either delete.
        sysUserService.delUserByCidList(param.getIdList(), param.getLoginUserId());
        companyService.delByCidList(param.getIdList(), param.getLoginUserId());
        // 机构纠错
        companyErrorService.manualMaintenanceList(param.getIdList());
        return Boolean.TRUE;
    }

    /**
     * (公司端)删除信息技术服务单位用户
     *
     * @param param IdParam
     * @return
     */
    @Override
    public Boolean deleteSysCompanyUserByUserIdForCom(IdParam param) {
        // Company-side delete by user id has no super-admin guard at this layer.
        return sysUserService.delUserByUserId(param.getId(), param.getLoginUserId());
    }

    /**
     * 更新三个月未更改密码用户状态
     */
    @Override
    public void updatePassStateThreeMonth() {
        // Status update for stale passwords, with the selection rule held in the user service.
        sysUserService.updatePassStateThreeMonth();
    }

    /**
     * 通过手机号修改密码
     *
     * @param userId
     * @param newPassword
     */
    @Override
    public void modifyPasswordByPhone(Long userId, String newPassword) {
        // Sets a new password by user id with no old password passed, unlike changePassword.
        sysUserService.modifyPasswordByPhone(userId, newPassword);
    }
}
