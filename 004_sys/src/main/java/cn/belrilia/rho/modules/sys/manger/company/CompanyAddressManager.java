/*
 * Gives each company without an address a default main address, then keeps the company's own area
 * and address fields in step with its main address. When the area changes, it also re-derives the
 * company's supervising organization. CompanyAddressInit reads the company ids that already have
 * addresses and all companies, then batch-inserts one address for each company whose id is absent.
 * companyAddressMaintain matches main addresses to the companies returned for maintenance by
 * company id and writes any fields that differ. On an area change it calls
 * maintanceCompanySupervision, which resolves the area and the organization through two Dubbo
 * services.
 */
package cn.belrilia.rho.modules.sys.manger.company;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.modules.datacentre.enums.CompanyBelongTypeEnum;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyAddress;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyAddressService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@RequiredArgsConstructor
@Slf4j
public class CompanyAddressManager {

    private final IBCompanyService companyService;
    private final IBCompanyAddressService companyAddressService;


    /**
     * A Dubbo remote reference from the "public_nacos" registry, pinned to version 1.0.0; the
     * organization service below uses the same registry with no version.
     */
    @DubboReference(registry = "public_nacos", version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    @DubboReference(registry = "public_nacos")
    private IOrganizationService organizationService;


    @Transactional
    public void CompanyAddressInit () {

        // 1. 获取已有地址的企业cid
        List<Long> existingCidList = companyAddressService.list()
                .stream()
                .map(BCompanyAddress::getCid)
                .collect(Collectors.toList());

        // 2. 缓存 existing IDs 到 Set 以加快存在性检查
        Set<Long> existingCidSet = new HashSet<>(existingCidList);

        // 3. 获取全部企业
        List<BCompany> companyList = companyService.list();

        // 4. 准备新的 BCompanyAddress 实体列表
        List<BCompanyAddress> toInsert = new ArrayList<>();
        // A company whose id is already in existingCidSet is skipped, so a second run inserts
        // nothing for companies handled by the first.
        for (BCompany company : companyList) {
            if (!existingCidSet.contains(company.getId())) {
                BCompanyAddress addr = new BCompanyAddress();
                addr.setId(IdWorker.getId());
                addr.setCid(company.getId());
                addr.setName("执业地址1");
                addr.setAreaId(company.getAreaId());
                addr.setAddress(company.getAddress());
                // The row is flagged main (1) because it is the only address this method creates
                // for the company.
                addr.setIsMain(1);
                // 企业无区划时默认使用浙江省
                if (company.getAreaId() == null) {
                    // Both the area set above and the copied address text are overwritten, so a
                    // company with a null area loses its own address text in the new row.
                    addr.setAreaId(330000000000L);
                    addr.setAddress("浙江省");
                }
                // 设置创建人和创建时间
                addr.setCreateBy(Constant.TASK_OPERATOR_ID);
                addr.setCreateDate(LocalDateTime.now());
                toInsert.add(addr);
            }
        }

        // 5. 批量插入数据
        if (!toInsert.isEmpty()) {
            // saveBatch is reached only with a non-empty list, so a run where every company
            // already has an address writes nothing.
            companyAddressService.saveBatch(toInsert);
            log.info("companyAddress表批量新插入了 {} 条数据", toInsert.size());
        }


    }

    /**
     * 维护企业平铺字段逻辑
     * 1.维护主地址到企业表地址
     * 2.若主地址改变，维护企业的监管部门
     */
    @Transactional
    public void companyAddressMaintain() {
        // 获取主地址信息
        List<BCompanyAddress> mainList = companyAddressService.getMainCompanyAddressList();
        // With no main addresses, or no companies needing maintenance, the method returns without
        // any update.
        if (CollUtil.isEmpty(mainList)) return;

        // 获取需要处理的企业信息
        List<BCompany> companyList = companyService.getNeedMaintanceAddressCompanyList();
        if (CollUtil.isEmpty(companyList))  return;

        // 将企业列表转换为Map，以便快速查找
        Map<Long, BCompany> companyMap = companyList.stream().collect(Collectors.toMap(BCompany::getId, Function.identity()));

        // 遍历主地址信息，维护企业信息
        for (BCompanyAddress main : mainList) {
            BCompany company = companyMap.get(main.getCid());

            // 仅处理监管管辖类型为0的企业
            if (company == null || company.getSupervisoryJurisdictionType() != 0) continue;
            boolean needUpdate1 = false;
            boolean needUpdate2 = false;
            // Only the id and the changed fields are set on this entity, so under MyBatis-Plus's
            // default not-null field strategy updateById writes just those columns.
            BCompany param = new BCompany();
            param.setId(company.getId());
            // Objects.equals counts two nulls as equal, so a null main area against a null company
            // area is not treated as a change.
            if (!Objects.equals(main.getAreaId(), company.getAreaId())) {
                param.setAreaId(main.getAreaId());
                needUpdate1 = true;
            }
            if (!Objects.equals(main.getAddress(), company.getAddress())) {
                param.setAddress(main.getAddress());
                needUpdate2 = true;
            }

            //区划或地址若有变动，更新企业
            if (needUpdate1 || needUpdate2) {
                param.setUpdateBy(Constant.TASK_OPERATOR_ID);
                param.setUpdateDate(LocalDateTime.now());
                companyService.updateById(param);
            }

            // 若有区划变动，维护企业监管部门
            if (needUpdate1) {
                // The area is copied onto the loaded company first because
                // maintanceCompanySupervision looks up by company.getAreaId() and saves the whole
                // entity; without it the old area would be used and written back.
                company.setAreaId(main.getAreaId());
                // 更新企业监管部门
                maintanceCompanySupervision(company);
            }
        }
    }

    /**
     * 维护企业监管部门
     */
    private void maintanceCompanySupervision(BCompany company) {
        // If the area service returns null, the supervision fields are left as they were and
        // nothing is written.
        SysAreaV3OneVo area = sysAreaProvideService.getAreaByIdV3(company.getAreaId());
        if (Objects.isNull(area)) {
            return;
        }
        Long areaId;
        // belongType picks the level to search: SHI uses the area's city id, SHENG its province
        // id, and any other value the area's own id.
        if (Objects.equals(company.getBelongType(), CompanyBelongTypeEnum.SHI.getValue())) {
            areaId = area.getCityId();
        } else if (Objects.equals(company.getBelongType(), CompanyBelongTypeEnum.SHENG.getValue())) {
            areaId = area.getProvinceId();
        } else {
            areaId = area.getAreaId();
        }

        // If no organization matches that area id, the method returns without writing.
        Organization org = organizationService.getOrganizationByAreaId(areaId);
        if (Objects.isNull(org)) {
            return;
        }
        company.setSupervisionUnit(org.getId());
        company.setSupervisionAreaId(org.getAreaId());
        company.setUpdateBy(Constant.TASK_OPERATOR_ID);
        company.setUpdateDate(LocalDateTime.now());
        // This writes the full company entity, including the area set by the caller, plus the new
        // supervision unit and supervision area.
        companyService.updateById(company);
    }




}
