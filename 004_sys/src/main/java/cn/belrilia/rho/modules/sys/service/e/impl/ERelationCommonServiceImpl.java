/*
 * Maintains relation rows that link a device, a source and a room, where isCur marks the live link
 * and isValid marks a usable row. No method here deletes a row: unlinking sets isCur to 0 on
 * matching current valid rows, and delAssociationByRelationId also inserts a history copy. The two
 * update methods compare the stored current links with a wanted list by room and device. They
 * retire the links that are not wanted and insert the new ones. Reads go through a mapper query
 * that returns DTOs carrying the room name.
 */
package cn.belrilia.rho.modules.sys.service.e.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.converter.e.ERelationCommonConverter;
import cn.belrilia.rho.modules.sys.dao.e.ERelationMapper;
import cn.belrilia.rho.modules.sys.entity.e.ERelation;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceTypeEnum;
import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;
import cn.belrilia.rho.modules.sys.service.e.IERelationCommonService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 关联关系表 服务实现类
 */
@Service
@Transactional(readOnly = true)
public class ERelationCommonServiceImpl extends ServiceImpl<ERelationMapper, ERelation> implements IERelationCommonService {

    @Autowired
    private ERelationCommonConverter relationConverter;

    /**
     * Inserts the row exactly as given; unlike addAssociationForSource it neither clears the id
     * nor sets isCur, so the caller must fill both.
     */
    @Override
    @Transactional
    public void addRelationForDevice(ERelation newRelation) {
        save(newRelation);
    }

    @Override
    @Transactional
    public void freeRoomRelationForDevice(Long deviceId) {
        //解除设备与房间的当前关联关系(不含核素的关联)
        LambdaUpdateWrapper<ERelation> wrapper = new LambdaUpdateWrapper<>();
        // Only room links without a source are cleared, so links that carry this device, a room
        // and a source stay current and are left to freeSourceRelationForDevice.
        wrapper
                .set(ERelation::getIsCur, 0)
                .isNotNull(ERelation::getRoomId) //房间一定不为空
                .isNull(ERelation::getSourceId) //解除射线设备关联一定没有核素设备
                .eq(ERelation::getDeviceId, deviceId)
                .eq(ERelation::getIsCur, 1)
                .eq(ERelation::getIsValid, 1);
        update(wrapper);
    }

    @Override
    @Transactional
    public void freeSourceRelationForDevice(Long deviceId) {
        //解除设备与核素的当前关联关系
        LambdaUpdateWrapper<ERelation> wrapper = new LambdaUpdateWrapper<>();
        // Clears every current valid link of the device that names a source, whatever its room;
        // room-only links of the device stay current.
        wrapper
                .set(ERelation::getIsCur, 0)
                .isNotNull(ERelation::getSourceId) //核素一定不为空
                .eq(ERelation::getDeviceId, deviceId)
                .eq(ERelation::getIsCur, 1)
                .eq(ERelation::getIsValid, 1);
        update(wrapper);
    }

    @Override
    @Transactional
    public void freeBatchRelationById(List<Long> relationIdList) {
        // A null or empty list returns at once, so no update with an empty IN clause is issued.
        if (CollectionUtils.isEmpty(relationIdList))
            return;

        LambdaUpdateWrapper<ERelation> wrapper = new LambdaUpdateWrapper<>();
        wrapper
                .set(ERelation::getIsCur, 0)
                .in(ERelation::getId, relationIdList)
                .eq(ERelation::getIsCur, 1)
                .eq(ERelation::getIsValid, 1);
        update(wrapper);
    }

    @Override
    @Transactional
    public void addAssociationForSource(ERelation newRelation) {
        //核素关联关系必须带有核素
        if (null == newRelation.getSourceId()) {
            throw new RuntimeException("缺少核素信息！");
        }
        // The id is cleared so save inserts a fresh row even when the caller passes a loaded
        // entity, and isCur is forced to 1 so the link starts live.
        newRelation.setId(null);
        newRelation.setIsCur(1);
        save(newRelation);
    }

    @Override
    @Transactional
    public void changeSourceOfRoomRelationForDevice(Long beforeRoomId, Long deviceId, Long afterRoomId) {
        //将设备下核素关联的房间由原房间改为新房间
        LambdaUpdateWrapper<ERelation> updateWrapper = new LambdaUpdateWrapper<>();
        // Only source links of this device that sit in beforeRoomId move; room-only links are
        // untouched, and rows change in place with no history copy written.
        updateWrapper
                .set(ERelation::getRoomId, afterRoomId)
                .eq(ERelation::getRoomId, beforeRoomId)
                .eq(ERelation::getDeviceId, deviceId)
                .eq(ERelation::getIsCur, 1)
                .isNotNull(ERelation::getSourceId)
                .eq(ERelation::getIsValid, 1);
        update(updateWrapper);
    }

    @Override
    @Transactional
    public void delAssociationByRelationId(ERelationDto param) {
        //作废当前关联关系,并新增一条解除后的变更记录
        LambdaQueryWrapper<ERelation> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ERelation::getSourceId, param.getSourceId())
                .eq(ERelation::getRoomId, param.getRoomId())
                .eq(ERelation::getIsCur, 1);
        // A null deviceId in the dto is matched with IS NULL, because an equality test against
        // null matches no row in SQL.
        if (param.getDeviceId() == null) {
            queryWrapper.isNull(ERelation::getDeviceId);
        } else {
            queryWrapper.eq(ERelation::getDeviceId, param.getDeviceId());
        }

        // getOne expects at most one current match; unlike the other queries here, isValid is not
        // filtered.
        ERelation relation = getOne(queryWrapper);
        relation.setIsCur(0);
        updateById(relation);
        // Once the old row is saved with isCur 0, its id is cleared so save inserts a copy instead
        // of overwriting. The copy keeps isCur 0, and its name moves to beforeChangeName with "-"
        // as the new name, e.g. after "Room A" becomes before "Room A", after "-".
        relation.setId(null);
        relation.setBeforeChangeName(relation.getAfterChangeName());
        relation.setAfterChangeName("-");
        relation.setChangeDate(LocalDateTime.now());
        save(relation);
    }

    @Transactional
    @Override
    public void disassociateByDeviceIdAndType(Long deviceId, Integer type) {
        //解除当前设备或核素的所有当前关联关系
        LambdaUpdateWrapper<ERelation> updateWrapper = new LambdaUpdateWrapper<>();
        // deviceId is matched against the device column for the ray and source device types, and
        // against the source column for the two source types.
        updateWrapper.set(ERelation::getIsCur, 0)
                .eq(ERelation::getIsCur, 1)
                .eq(ERelation::getIsValid, 1);
        //设备按设备id解除
        if (type == EdeviceTypeEnum.DEVICE_RAY.getValue() || type == EdeviceTypeEnum.DEVICE_SOURCE.getValue()) {
            updateWrapper.eq(ERelation::getDeviceId, deviceId);
        }
        //核素按核素id解除
        else if (type == EdeviceTypeEnum.SOURCE_NON_SEALED.getValue() || type == EdeviceTypeEnum.SOURCE_SEALED.getValue()) {
            updateWrapper.eq(ERelation::getSourceId, deviceId);
        }
        update(updateWrapper);
    }

    @Override
    public void disassociateBySourceId(Long sourceId) {

    }

    @Override
    @Transactional
    public void updateAssociationForSource(Long sourceId, List<ERelation> newRelationList) {
        //查询当前有效的relation
        LambdaQueryWrapper<ERelation> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper
                .eq(ERelation::getSourceId, sourceId)
                .eq(ERelation::getIsCur, 1)
                .eq(ERelation::getIsValid, 1);
        // Every current valid link of the source is loaded; this list is both what may be retired
        // and the baseline for spotting which wanted links are new.
        List<ERelation> curRelationList = this.list(queryWrapper);
        //待清除的旧数据关联关系
        List<ERelation> needDisassociateRelation = new ArrayList<>();
        //检查之前关系是否需要清除
        for (ERelation curRelation : curRelationList) {
            // A current relation is retired unless some new relation has the same room and the
            // same device. Null equals null here. Example: current room 1 device 5, new room 1
            // device 5: kept; new room 1 device 6: retired.
            if (newRelationList.stream().noneMatch(newRelation -> Objects.equals(curRelation.getRoomId(), newRelation.getRoomId()) && Objects.equals(curRelation.getDeviceId(), newRelation.getDeviceId()))) {
                curRelation.setIsCur(0);
                needDisassociateRelation.add(curRelation);
            }
        }
        // Retired links are written before any new one is inserted, so a pair that is both dropped
        // and re-added cannot occur here: an equal pair is simply kept.
        updateBatchById(needDisassociateRelation);

        // With an empty wanted list every current link of the source has already been retired
        // above, and nothing is added.
        if (CollectionUtils.isEmpty(newRelationList)) {
            return;
        }
        //再新增新的
        List<ERelation> establishRelation = new ArrayList<>();
        for (ERelation newRelation : newRelationList) {
            //挑选新的出来
            if (curRelationList.stream().noneMatch(curRelation -> Objects.equals(newRelation.getRoomId(), curRelation.getRoomId()) && Objects.equals(newRelation.getDeviceId(), curRelation.getDeviceId()))) {
                // Wanted links that are already current are skipped, so rerunning with the same
                // list inserts nothing. Example: current room 1 device 5, wanted room 1 device 5
                // and room 2 device null: only the second is inserted, with a cleared id and isCur
                // 1.
                newRelation.setId(null);
                newRelation.setIsCur(1);
                establishRelation.add(newRelation);
            }
        }
        saveBatch(establishRelation);
    }



    @Override
    public String getRoomNameByBaseIdAndType(Long baseId, Integer type) {
        List<ERelationDto> relationList = listRelationByBaseIdAndType(baseId, type);
        if (!CollectionUtils.isEmpty(relationList)) {
            // Room names are joined with commas, e.g. rooms A and B give "A,B"; when no relation
            // is found an empty string is returned.
            return relationList.stream().map(ERelationDto::getRoomName).collect(Collectors.joining(","));
        }
        return "";
    }

    @Override
    public List<ERelationDto> listRelationByBaseIdAndType(Long baseId, Integer type) {
        // The query and its filter on baseId and type live in the mapper; this method passes the
        // arguments through unchanged.
        return baseMapper.listRelationByBaseIdAndType(baseId, type);
    }



    @Override
    @Transactional
    public void updateAssociationByBaseIdAndType(Long baseId, Integer type, List<ERelation> newRelationList) {
        //查询当前有效的relation
        LambdaQueryWrapper<ERelation> queryWrapper = new LambdaQueryWrapper<>();
        //如果是设备
        if (Objects.equals(type, EdeviceTypeEnum.DEVICE_RAY.getValue())
                || Objects.equals(type, EdeviceTypeEnum.DEVICE_SOURCE.getValue())) {
            // The base id is matched against the device column for the ray and source device
            // types, and against the source column for the two source types.
            queryWrapper.eq(ERelation::getDeviceId, baseId);
        }
        //如果是核素
        else if (Objects.equals(type, EdeviceTypeEnum.SOURCE_NON_SEALED.getValue())
                || Objects.equals(type, EdeviceTypeEnum.SOURCE_SEALED.getValue())) {
            queryWrapper.eq(ERelation::getSourceId, baseId);
        }
        queryWrapper.eq(ERelation::getIsCur, 1)
                .eq(ERelation::getIsValid, 1);
        // From here the diff follows updateAssociationForSource: current links are loaded, retired
        // when no wanted link shares their room and device, and then the wanted links not yet
        // current are inserted.
        List<ERelation> curRelationList = this.list(queryWrapper);
        //待清除的旧数据关联关系
        List<ERelation> needDisassociateRelation = new ArrayList<>();
        //检查之前关系是否需要清除
        for (ERelation curRelation : curRelationList) {
            // Same rule as in updateAssociationForSource: retired unless some new relation has
            // the same room and the same device.
            if (newRelationList.stream().noneMatch(newRelation -> Objects.equals(curRelation.getRoomId(), newRelation.getRoomId()) && Objects.equals(curRelation.getDeviceId(), newRelation.getDeviceId()))) {
                curRelation.setIsCur(0);
                needDisassociateRelation.add(curRelation);
            }
        }
        updateBatchById(needDisassociateRelation);

        // An empty wanted list leaves the base with no current link, since every loaded link was
        // retired above.
        if (CollectionUtils.isEmpty(newRelationList)) {
            return;
        }
        //再新增新的
        List<ERelation> establishRelation = new ArrayList<>();
        for (ERelation newRelation : newRelationList) {
            //挑选新的出来
            if (curRelationList.stream().noneMatch(curRelation -> Objects.equals(newRelation.getRoomId(), curRelation.getRoomId()) && Objects.equals(newRelation.getDeviceId(), curRelation.getDeviceId()))) {
                // As in updateAssociationForSource, clearing the id makes saveBatch insert new
                // rows even if the wanted entities came from an earlier load.
                newRelation.setId(null);
                newRelation.setIsCur(1);
                establishRelation.add(newRelation);
            }
        }
        saveBatch(establishRelation);
    }

}
