/*
 * Implements the device service on top of its MyBatis-Plus mapper. Risk-task searches, license
 * lookups and statistics are answered by mapper queries, while relation updates and location names
 * are handed to the injected relation service. The class defaults to read-only transactions. The
 * two writing methods are annotated @Transactional so their writes run in a writable transaction.
 * Those methods, like getDeviceDetailForLicense, first load the device by id and take its type,
 * name or factory number from the stored row.
 */
package cn.belrilia.rho.modules.sys.service.e.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.modules.sys.dao.e.EDeviceCommonMapper;
import cn.belrilia.rho.modules.sys.entity.d.DDeviceCheck;
import cn.belrilia.rho.modules.sys.entity.d.DDeviceCheckData;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.entity.e.ERelation;
import cn.belrilia.rho.modules.sys.model.b.vo.license.ChangeLicenseDetailVo;
import cn.belrilia.rho.modules.sys.model.d.param.AddDeviceCheckByMaterialsParam;
import cn.belrilia.rho.modules.sys.model.e.vo.DeviceLocationStatisticVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceDetailVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomListVo;
import cn.belrilia.rho.modules.sys.model.e.vo.LocationDeviceStatisticVo;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.r.vo.GenRiskAboutPerformanceVo;
import cn.belrilia.rho.modules.sys.service.e.IEDeviceCommonService;
import cn.belrilia.rho.modules.sys.service.e.IERelationCommonService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.util.ArrayList;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 设备实体（特种设备、普通设备等） 服务实现类
 * </p>
 *
 */
@Service
@Transactional(readOnly = true)
public class EDeviceCommonServiceImpl extends ServiceImpl<EDeviceCommonMapper, EDevice> implements IEDeviceCommonService {

    /**
     * Relation service that replaces a device's relations and builds its location name, both keyed
     * by the device id together with the stored device type.
     */
    @Autowired
    private IERelationCommonService eRelationCommonService;

    @Override
    public List<GenRiskAboutPerformanceVo> searchDeviceForPerformanceRiskTask(RiskMangerGenParam param) {
        // Results are concatenated in a fixed order: the general query first, then the materials
        // query with argument 2, then with argument 3. Nothing is de-duplicated, so a device
        // matched by several queries appears once per match.
        List<GenRiskAboutPerformanceVo> list = new ArrayList<>();
        list.addAll(baseMapper.selectAllForPerformanceRiskTask(param));
        list.addAll(baseMapper.selectAllForPerformanceRiskTaskByMaterials(param, 2));
        list.addAll(baseMapper.selectAllForPerformanceRiskTaskByMaterials(param, 3));
        return list;
    }

    @Override
    public List<GenRiskAboutPerformanceVo> searchDeviceForPerformanceExceptionRiskTask() {
        return baseMapper.selectAllForPerformanceExceptionRiskTask();
    }

    @Override
    public List<EDevice> getForCycleLicense(Long cid) {
        // The result is every valid (ACTIVE_YES) device of that cid, possibly an empty list.
        if (cid == null) {
            throw new RuntimeException("cid不能为空");
        }
        QueryWrapper<EDevice> query = new QueryWrapper<>();
        query.lambda().eq(EDevice::getCid, cid).eq(BaseEntity::getIsValid, Constant.ACTIVE_YES);
        return list(query);
    }

    @Override
    public EDevice getByFactoryNo(String deviceNo) {
        QueryWrapper<EDevice> query = new QueryWrapper<>();
        // Only valid devices match. Limit 1 is appended as raw SQL so that getOne receives a
        // single row even when several valid devices share a factory number; which one is left to
        // the database.
        query.lambda().eq(EDevice::getFactoryNo, deviceNo).eq(BaseEntity::getIsValid, Constant.ACTIVE_YES).last("limit 1");
        return getOne(query);
    }

    @Override
    public EDeviceDetailVo getEDeviceDetailVo(Long did) {
        return baseMapper.getEDeviceDetailVo(did);
    }

    @Override
    public List<LocationDeviceStatisticVo> getLocationDevicesNumByLocationIds(List<Long> locationIds, Long cid) {
        return baseMapper.getLocationDevicesNumByLocationIds(locationIds, cid);
    }

    @Override
    public DeviceLocationStatisticVo getDevicesLocationByDeviceIds(Long deviceId, Integer deviceType, Long cid) {
        return baseMapper.getDevicesLocationByDeviceIds(deviceId, deviceType, cid);
    }

    @Override
    @Transactional
    public void updateERelationBySupConfirm(Long deviceId, List<ERelation> relationList) {
        // The stored device type, not a caller value, selects which relations are replaced. An
        // unknown id stops here with a ServiceException before any relation is touched.
        EDevice device = this.getById(deviceId);
        if (device == null) {
            throw new ServiceException("设备不存在");
        }
        eRelationCommonService.updateAssociationByBaseIdAndType(deviceId, device.getType(), relationList);
    }

    @Override
    public ChangeLicenseDetailVo getDeviceDetailForLicense(Long deviceId) {
        EDevice device = this.getById(deviceId);
        if (device == null) {
            // A missing device yields null rather than an exception, so callers must check the
            // result.
            return null;
        }
        ChangeLicenseDetailVo rst = new ChangeLicenseDetailVo();
        rst.setDeviceId(device.getId());
        rst.setDeviceName(device.getName());
        rst.setDeviceType(device.getType());
        rst.setDeviceFactoryNo(device.getFactoryNo());
        rst.setLastCheckTime(baseMapper.getLastCheckTimeForDevice(deviceId));
        rst.setLocationName(eRelationCommonService.getRoomNameByBaseIdAndType(device.getId(), device.getType()));
        return rst;
    }

    @Override
    public List<EMachineRoomListVo> listRelationMachineRoomByDId(Long id) {
        return baseMapper.listRelationMachineRoomByDId(id);
    }

    @Override
    @Transactional
    public void saveDeviceCheckDataByMaterials(AddDeviceCheckByMaterialsParam param) {
        // The device is loaded first so its name, type and factory number can be copied into the
        // data row. A missing device aborts before either insert.
        EDevice device = getById(param.getDeviceId());
        if (device == null) {
            throw new ServiceException("设备不存在");
        }
        DDeviceCheck deviceCheck = new DDeviceCheck();
        // Ids are generated in memory, so the check id is known before the insert and can be set
        // as checkId on the data row below.
        deviceCheck.setId(IdWorker.getId());
        deviceCheck.setCid(param.getCid());
        deviceCheck.setOrgName(param.getOrgName());
        deviceCheck.setCheckTime(param.getCheckTime());
        deviceCheck.setType(param.getType());
        deviceCheck.setReportNo(param.getReportNo());
        deviceCheck.setReportUrl(param.getReportUrl());
        deviceCheck.setCreateBy(param.getUserId());
        deviceCheck.setUpdateBy(param.getUserId());
        baseMapper.insertDeviceCheck(deviceCheck);

        // The header is inserted before its data row, which points to it through checkId. Both
        // inserts share this method's transaction, so an unchecked failure in the second rolls
        // back the first.
        DDeviceCheckData deviceCheckData = new DDeviceCheckData();
        deviceCheckData.setId(IdWorker.getId());
        deviceCheckData.setCheckId(deviceCheck.getId());
        deviceCheckData.setCid(deviceCheck.getCid());
        deviceCheckData.setDeviceId(param.getDeviceId());
        deviceCheckData.setDeviceName(device.getName());
        deviceCheckData.setDeviceType(device.getType());
        deviceCheckData.setFactoryNo(device.getFactoryNo());
        deviceCheckData.setCheckResult(param.getCheckResult());
        deviceCheckData.setCheckTime(param.getCheckTime());
        deviceCheckData.setCreateBy(param.getUserId());
        deviceCheckData.setUpdateBy(param.getUserId());
        baseMapper.insertDeviceCheckData(deviceCheckData);
    }
}
