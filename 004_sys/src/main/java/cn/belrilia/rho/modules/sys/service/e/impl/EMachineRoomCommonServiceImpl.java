/*
 * Implements the machine-room (location) service over its MyBatis-Plus mapper. Risk-task searches
 * go straight to mapper queries, and two methods change rooms through update wrappers.
 * saveLocationCheckDataByMaterials writes a check header and one data row for a single room. The
 * class defaults to read-only transactions, and each writing method is annotated @Transactional so
 * it runs in a writable one.
 */
package cn.belrilia.rho.modules.sys.service.e.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.modules.sys.dao.e.EMachineRoomCommonMapper;
import cn.belrilia.rho.modules.sys.entity.d.DLocationCheck;
import cn.belrilia.rho.modules.sys.entity.d.DLocationCheckData;
import cn.belrilia.rho.modules.sys.entity.e.EMachineRoom;
import cn.belrilia.rho.modules.sys.model.d.param.AddLocationCheckByMaterialsParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.r.vo.GenRiskAboutPlaceVo;
import cn.belrilia.rho.modules.sys.service.e.IEMachineRoomCommonService;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 机房（场所） 服务实现类
 * </p>
 *
 */
@Service
@Transactional(readOnly = true)
public class EMachineRoomCommonServiceImpl extends ServiceImpl<EMachineRoomCommonMapper, EMachineRoom> implements IEMachineRoomCommonService {

    @Override
    public List<GenRiskAboutPlaceVo> searchRoomForPlaceRiskTask(RiskMangerGenParam param) {
        // Same merge order as the device search: the general query, then the materials query with
        // 2, then with 3. The results are concatenated without removing duplicates.
        List<GenRiskAboutPlaceVo> list = new ArrayList<>();
        list.addAll(baseMapper.selectAllForPlaceRiskTask(param));
        list.addAll(baseMapper.selectAllForPlaceRiskTaskByMaterials(param, 2));
        list.addAll(baseMapper.selectAllForPlaceRiskTaskByMaterials(param, 3));
        return list;
    }

    @Override
    public List<GenRiskAboutPlaceVo> searchRoomForPlaceExceptionRiskTask() {
        return baseMapper.selectAllForPlaceExceptionRiskTask();
    }

    @Override
    @Transactional
    public void updateMachineRoomAddr(Long cid, Long addrId) {
        // Sets addrId on every room of the given cid in one update statement, not on a single
        // room. The number of rows changed is neither checked nor returned.
        UpdateWrapper<EMachineRoom> updateWrapper = new UpdateWrapper<>();
        updateWrapper.lambda().eq(EMachineRoom::getCid, cid)
                .set(EMachineRoom::getAddrId, addrId);
        update(updateWrapper);
    }

    @Override
    @Transactional
    public void changeEnableStatus(Long id, Integer enableStatus, Long userId) {
        // Only enableStatus and updateBy are written. If no room has this id, the update changes
        // nothing and the method still returns normally.
        UpdateWrapper<EMachineRoom> updateWrapper = new UpdateWrapper<>();
        updateWrapper.lambda().eq(EMachineRoom::getId, id)
                .set(EMachineRoom::getEnableStatus, enableStatus)
                .set(BaseEntity::getUpdateBy, userId);
        update(updateWrapper);
    }

    @Override
    @Transactional
    public void saveLocationCheckDataByMaterials(AddLocationCheckByMaterialsParam param) {
        // The room is loaded only to copy its name into the data row.
        EMachineRoom machineRoom = getById(param.getLocationId());
        DLocationCheck locationCheck = new DLocationCheck();
        locationCheck.setId(IdWorker.getId());
        locationCheck.setCid(param.getCid());
        locationCheck.setOrgName(param.getOrgName());
        locationCheck.setType(param.getType());
        locationCheck.setCheckTime(param.getCheckTime());
        locationCheck.setReportNo(param.getReportNo());
        locationCheck.setReportUrl(param.getReportUrl());
        locationCheck.setSourceFrom(2);
        locationCheck.setCreateBy(param.getUserId());
        locationCheck.setUpdateBy(param.getUserId());
        // The header is inserted first so its generated id can serve as checkId of the data row.
        // Both rows carry sourceFrom 2 and the same checkTime, and both writes share this method's
        // transaction.
        baseMapper.insertLocationCheck(locationCheck);

        DLocationCheckData locationCheckData = new DLocationCheckData();
        locationCheckData.setId(IdWorker.getId());
        locationCheckData.setCid(param.getCid());
        locationCheckData.setCheckId(locationCheck.getId());
        locationCheckData.setLocationId(param.getLocationId());
        locationCheckData.setLocationName(machineRoom.getName());
        locationCheckData.setCheckResult(param.getCheckResult());
        locationCheckData.setCheckTime(param.getCheckTime());
        locationCheckData.setSourceFrom(2);
        locationCheckData.setCreateBy(param.getUserId());
        locationCheckData.setUpdateBy(param.getUserId());
        baseMapper.insertLocationCheckData(locationCheckData);
    }
}
