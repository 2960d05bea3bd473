/*
 * Serves device data to and from an external party: it looks up devices by factory number or
 * unique code, imports pushed devices with their ray, non-sealed, sealed and device-source detail
 * rows, and backfills external ids. An import first resolves the owning company through the remote
 * whole-process provider. It then inserts the device, so that the generated id can link each
 * detail row through did and cid. Writing methods declare their own transactions over the
 * class-wide read-only default.
 */
package cn.belrilia.rho.modules.third.service.device.impl;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceRay;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceSource;
import cn.belrilia.rho.modules.sys.entity.e.ESourceNonSealed;
import cn.belrilia.rho.modules.sys.entity.e.ESourceSealed;
import cn.belrilia.rho.modules.sys.model.b.param.CompanySyncParam;
import cn.belrilia.rho.modules.sys.model.third.param.SearchDeviceParam;
import cn.belrilia.rho.modules.sys.model.third.param.ThirdDeviceBaseDto;
import cn.belrilia.rho.modules.sys.model.third.param.ThirdDeviceDto;
import cn.belrilia.rho.modules.sys.model.third.vo.ThirdDeviceVo;
import cn.belrilia.rho.modules.sys.provider.wp.IWholeProcessCMProvider;
import cn.belrilia.rho.modules.third.converter.DeviceCommonConverter;
import cn.belrilia.rho.modules.third.dao.device.EDeviceNonSealedThirdMapper;
import cn.belrilia.rho.modules.third.dao.device.EDeviceRayThirdMapper;
import cn.belrilia.rho.modules.third.dao.device.EDeviceSealedThirdMapper;
import cn.belrilia.rho.modules.third.dao.device.EDeviceSourceThirdMapper;
import cn.belrilia.rho.modules.third.dao.device.EDeviceThirdMapper;
import cn.belrilia.rho.modules.third.service.device.IEDeviceThirdService;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@Transactional(readOnly = true)
public class EDeviceThirdServiceImpl extends ServiceImpl<EDeviceThirdMapper, EDevice> implements IEDeviceThirdService {

    @Autowired(required = false)
    private DeviceCommonConverter deviceConverter;

    @DubboReference
    private IWholeProcessCMProvider wholeProcessCMProvider;

    @Autowired
    private EDeviceRayThirdMapper deviceRayMapper;

    @Autowired
    private EDeviceNonSealedThirdMapper sourceNonSealedMapper;

    @Autowired
    private EDeviceSealedThirdMapper sourceSealedMapper;

    @Autowired
    private EDeviceSourceThirdMapper deviceSourceMapper;

    @Override
    public List<ThirdDeviceVo> getDeviceForThird(SearchDeviceParam param) {
        // A HashSet merges both queries, so a device matched by factory number and by unique code
        // appears once when the ThirdDeviceVo instances compare equal. The returned list has no
        // fixed order.
        Set<ThirdDeviceVo> rst = new HashSet<>();

        // 校验是否输入了出厂编号, 如果输入了, 则直接查询
        if (!CollectionUtils.isEmpty(param.getFactoryNoList())) {
            rst.addAll(baseMapper.selectAllByDeviceCode(param.getFactoryNoList()));
        }
        // 校验是否输入了唯一编号, 如果输入了, 则直接查询
        if (!CollectionUtils.isEmpty(param.getUniqueCodeList())) {
            rst.addAll(baseMapper.selectAllByUniqueCode(param.getUniqueCodeList()));
        }

        // Returns null rather than an empty list when neither code list was given or nothing
        // matched, so callers must check for null.
        if (CollectionUtils.isEmpty(rst)) {
            return null;
        }

        return new ArrayList<>(rst);
    }

    @Transactional
    @Override
    public List<ThirdDeviceDto> addDeviceForThird(List<ThirdDeviceDto> paramList) {
        // Null or empty input yields null, not an empty list.
        if (CollectionUtils.isEmpty(paramList)) {
            return null;
        }

        List<ThirdDeviceDto> rst = new ArrayList<>();
        for (ThirdDeviceDto deviceDto : paramList) {
            ThirdDeviceBaseDto baseDto = deviceDto.getDeviceBaseDto();

            // 获取cm
            CompanySyncParam companySyncParam = new CompanySyncParam();
            companySyncParam.setMedicalNucode(baseDto.getUniqueCode());
            // The company is found or synced remotely by the device's unique code. A device whose
            // company cannot be resolved is dropped without error.
            BCompany bCompany = wholeProcessCMProvider.getAndSyncSingleCm(companySyncParam);
            if (bCompany == null) {
                continue;
            }

            // 校验设备是否已存在
            List<ThirdDeviceVo> deviceByFC = baseMapper.selectAllByDeviceCode(Collections.singletonList(baseDto.getFactoryNo()));
            // A device whose factory number is already stored is skipped rather than updated, so
            // resubmitting stored devices inserts nothing new.
            if (!CollectionUtils.isEmpty(deviceByFC)) {
                continue;
            }

            // 转化
            EDevice device = deviceConverter.thirdBaseDto2Entity(baseDto);
            // Clearing the id lets save generate a fresh one, which is then read back from device
            // to link the detail rows and to return to the caller.
            device.setId(null);
            device.setCid(bCompany.getId());
            device.setLicenseStatus(2);
            device.setLicenseStatusType(0);
            device.setWarningStatus(0);
            device.setDataSource(2);

            // 插入数据：设备，及推送来的明细（射线装置、非密封源、密封源、中子源）
            save(device);
            // The device was saved just before this, so its id exists here. Each detail converter
            // may return null when that part was not pushed, and only non-null parts are inserted,
            // tied to the device by did and to the company by cid.
            EDeviceRay ray = deviceConverter.thirdRayDto2Entity(deviceDto.getDeviceRayDto());
            if (ray != null) {
                ray.setCid(device.getCid());
                ray.setDid(device.getId());
                deviceRayMapper.insert(ray);
            }
            ESourceNonSealed sourceNonSealed = deviceConverter.thirdSourceNonDto2Entity(deviceDto.getSourceNonSealedDto());
            if (sourceNonSealed != null) {
                sourceNonSealed.setCid(device.getCid());
                sourceNonSealed.setDid(device.getId());
                sourceNonSealedMapper.insert(sourceNonSealed);
            }
            ESourceSealed sourceSealed = deviceConverter.thirdSourceSealedDto2Entity(deviceDto.getSourceSealedDto());
            if (sourceSealed != null) {
                sourceSealed.setCid(device.getCid());
                sourceSealed.setDid(device.getId());
                sourceSealedMapper.insert(sourceSealed);
            }
            EDeviceSource deviceSource = deviceConverter.thirdDeviceSourceDto2Entity(deviceDto.getDeviceSourceDto());
            if (deviceSource != null) {
                deviceSource.setCid(device.getCid());
                deviceSource.setDid(device.getId());
                deviceSourceMapper.insert(deviceSource);
            }
            // 返回已保存的设备，带上其id
            baseDto.setId(device.getId());
            // Only devices actually saved are returned, each with its new id written into the base
            // DTO. Skipped entries are absent, so the output can be shorter than the input.
            rst.add(deviceDto);
        }
        return rst;
    }

    @Transactional
    @Override
    public void genOutId() {
        // Rows that already have a non-blank outId are left unchanged, so running this again does
        // not touch them.
        List<EDevice> deviceList = baseMapper.listEDeviceForGenOutId();

        for (EDevice entity : deviceList) {
            if (StrUtil.isNotBlank(entity.getOutId())) {
                continue;
            }

            // Each new outId is a 32-character UUID without dashes, written by an update that sets
            // only that column on the row with the matching id.
            entity.setOutId(IdWorker.get32UUID());
            LambdaUpdateWrapper<EDevice> updateWrapper = new LambdaUpdateWrapper<>();
            updateWrapper.set(EDevice::getOutId, entity.getOutId())
                    .eq(EDevice::getId, entity.getId());

            this.update(updateWrapper);
        }

    }
}
