/*
 * Stores the devices tied to a lease-change application as relation rows keyed by the application
 * id. Adding converts the incoming DTOs to entities, stamps each with a fresh id, the application
 * id and a not-migrated flag, then batch-saves them. Updating deletes every row for the
 * application and re-adds the given list, so afterwards the stored set matches the new list. The
 * two list methods read rows back through custom mapper queries.
 */
package cn.belrilia.rho.modules.sys.service.b.impl;

import cn.belrilia.rho.modules.sys.converter.b.BChangeLicenseDeviceRelationConverter;
import cn.belrilia.rho.modules.sys.dao.b.BChangeLicenseDeviceRelationMapper;
import cn.belrilia.rho.modules.sys.entity.b.BChangeLicenseDeviceRelation;
import cn.belrilia.rho.modules.sys.entity.e.ERelation;
import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;
import cn.belrilia.rho.modules.sys.service.b.IBChangeLicenseDeviceRelationService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
@RequiredArgsConstructor
@Transactional(readOnly = true)
@Slf4j
public class IBChangeLicenseDeviceRelationServiceImpl
        extends ServiceImpl<BChangeLicenseDeviceRelationMapper, BChangeLicenseDeviceRelation>
        implements IBChangeLicenseDeviceRelationService {

    /**
     * Field-injected converter that maps relation DTOs to relation entities; Spring sets it after
     * construction rather than through the Lombok constructor.
     */
    @Autowired
    private BChangeLicenseDeviceRelationConverter converter;


    /**
     * 新增 租赁变更申请-设备 关系
     *
     * @param relationDtoList 租赁变更-设备关系
     * @param licenseId 租赁变更申请ID
     */
    @Override
    @Transactional
    public void addLicenseChangeRelationForCompany(List<ERelationDto> relationDtoList, Long licenseId) {
        List<BChangeLicenseDeviceRelation> licenseDeviceRelationList =
                converter.dtoList2LicenseRelationList(relationDtoList);

        licenseDeviceRelationList.forEach(licenseDeviceRelation -> {
            // id生成策略 IdWorker
            licenseDeviceRelation.setId(IdWorker.getId());
            licenseDeviceRelation.setLicenseId(licenseId);
            // New rows start with isMigrated set to 0, whatever value the DTO conversion produced.
            licenseDeviceRelation.setIsMigrated(0);
        });

        saveBatch(licenseDeviceRelationList);
    }

    /**
     * 通过租赁申请id,删除 租赁变更-设备关系
     *
     * @param licenseId 租赁申请id
     */
    @Transactional
    @Override
    public void deleteLicenseChangeRelationByLicenseId(Long licenseId) {
        LambdaQueryWrapper<BChangeLicenseDeviceRelation> wrapper = new LambdaQueryWrapper<>();

        // Matches every relation row of the given application, so one delete clears them all,
        // whether there are none or many.
        wrapper.eq(BChangeLicenseDeviceRelation::getLicenseId, licenseId);

        remove(wrapper);
    }

    /**
     * 修改 租赁变更申请-设备 关系
     *
     * @param relationDtoList 租赁变更-设备关系
     * @param licenseId 租赁变更申请id
     */
    @Override
    public void updateLicenseChangeRelationForCompany(List<ERelationDto> relationDtoList,
                                                             Long licenseId) {
        //删除所有相关联的设备
        deleteLicenseChangeRelationByLicenseId(licenseId);

        //重新绑定设备
        this.addLicenseChangeRelationForCompany(relationDtoList, licenseId);
    }

    @Override
    public List<ERelation> listRelationByLicenseId(Long licenseId) {
        // Returns entity-shaped rows for the application, while the next method returns DTO rows
        // for the same application, each from its own mapper query.
        return  baseMapper.listRelationByLicenseId(licenseId);
    }

    @Override
    public List<ERelationDto> listRelationDtoByLicenseId(Long licenseId) {
        return  baseMapper.listRelationDtoByLicenseId(licenseId);
    }
}
