/*
 * Maintains link rows between devices, sources and rooms, where each row carries an is-current
 * flag: a link is ended by setting that flag to 0 rather than by deleting the row, so closed rows
 * stay as history. Write methods open their own transactions, overriding the class-wide read-only
 * default, and every update wrapper also requires the row to be flagged valid.
 * updateAssociationForSource reconciles a source's current links against a wanted list.
 * delAssociationByRelationId closes one link and appends a change record copied from it. The
 * listing and lookup methods pass straight to mapper queries, with PageHelper paging for the
 * change-record listing.
 */
package cn.belrilia.rho.modules.company.service.impl.e;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.dao.e.ErelationMapper;
import cn.belrilia.rho.modules.company.service.e.IErelationService;
import cn.belrilia.rho.modules.sys.entity.e.ERelation;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceTypeEnum;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceDetailParam;
import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;
import cn.belrilia.rho.modules.sys.model.e.vo.ERelationVo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@Transactional(readOnly = true)
public class ErelationServiceImpl extends ServiceImpl<ErelationMapper, ERelation> implements IErelationService {

    @Override
    @Transactional
    public void addRelationForDevice(ERelation newRelation) {
        // Saves the entity exactly as passed, so the caller must already have set its id and
        // is-current flag; unlike addAssociationForSource, nothing is reset here.
        save(newRelation);
    }

    @Override
    @Transactional
    public void freeRoomRelationForDevice(Long deviceId) {
        // Closes only the device's current room links, meaning rows with a room but no source;
        // links that carry a source are left for freeSourceRelationForDevice.
        LambdaUpdateWrapper<ERelation> wrapper = new LambdaUpdateWrapper<>();
        wrapper.set(ERelation::getIsCur, 0)
                .isNotNull(ERelation::getRoomId)
                .isNull(ERelation::getSourceId)
                .eq(ERelation::getDeviceId, deviceId)
                .eq(ERelation::getIsCur, 1)
                .eq(BaseEntity::getIsValid, 1);
        update(wrapper);
    }

    @Override
    @Transactional
    public void freeSourceRelationForDevice(Long deviceId) {
        // Closes every current link of the device that has a source, whatever its room, so a
        // source link inside a room is closed here and not by freeRoomRelationForDevice.
        LambdaUpdateWrapper<ERelation> wrapper = new LambdaUpdateWrapper<>();
        wrapper.set(ERelation::getIsCur, 0)
                .isNotNull(ERelation::getSourceId)
                .eq(ERelation::getDeviceId, deviceId)
                .eq(ERelation::getIsCur, 1)
                .eq(BaseEntity::getIsValid, 1);
        update(wrapper);

    }

    @Override
    @Transactional
    public void freeBatchRelationById(List<Long> relationIdList) {
        // An empty or null id list returns before any update is issued.
        if (CollectionUtils.isEmpty(relationIdList)){
            return;
        }
        LambdaUpdateWrapper<ERelation> wrapper = new LambdaUpdateWrapper<>();
        // Only rows still current and valid are flipped, so ids of links that are already closed
        // change nothing.
        wrapper.set(ERelation::getIsCur, 0)
                .in(ERelation::getId, relationIdList)
                .eq(ERelation::getIsCur, 1)
                .eq(BaseEntity::getIsValid, 1);
        update(wrapper);
    }

    /**
     * 核素建立源关系
     *
     * @param newRelation
     */
    @Override
    @Transactional
    public void addAssociationForSource(ERelation newRelation) {
        if (newRelation.getSourceId() == null) {
            throw new RuntimeException("缺少核素信息！");
        }

        // The id is cleared so save inserts a new row instead of reusing any id the caller
        // carries, and the row is forced to be current.
        newRelation.setId(null);
        newRelation.setIsCur(1);
        save(newRelation);
    }

    /**
     * 修改源关系位置
     *
     * @param beforeRoomId
     * @param deviceId
     * @param afterRoomId
     */
    @Override
    @Transactional
    public void changeSourceOfRoomRelationForDevice(Long beforeRoomId, Long deviceId, Long afterRoomId) {
        // Moves the device's current source links from one room to the other in place; no closed
        // row or change record is written for this move.
        LambdaUpdateWrapper<ERelation> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.set(ERelation::getRoomId, afterRoomId)
                .eq(ERelation::getRoomId, beforeRoomId)
                .eq(ERelation::getDeviceId, deviceId)
                .eq(ERelation::getIsCur, 1)
                .isNotNull(ERelation::getSourceId)
                .eq(BaseEntity::getIsValid, 1);
        update(updateWrapper);
    }

    /**
     * 解除关联并插入一条变动记录
     *
     * @param param
     */
    @Override
    @Transactional
    public void delAssociationByRelationId(ERelationDto param) {
        // Looks up the current link for this source, room and device. A null device id is matched
        // with isNull, because an equality test against null matches no row in SQL.
        LambdaQueryWrapper<ERelation> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper
                .eq(ERelation::getSourceId, param.getSourceId())
                .eq(ERelation::getRoomId, param.getRoomId())
                .eq(ERelation::getIsCur, 1);
        if (param.getDeviceId() == null) {
            queryWrapper.isNull(ERelation::getDeviceId);
        } else {
            queryWrapper.eq(ERelation::getDeviceId, param.getDeviceId());
        }
        ERelation relation = getOne(queryWrapper);

        // 原关系失效
        relation.setIsCur(0);
        // This update must run before the id is cleared below, since updateById locates the row by
        // its original id.
        updateById(relation);

        // 插入一条变动记录
        relation.setId(null);
        // The copy keeps is-current 0 from the step above, so the change record is inserted as a
        // closed row; its before name takes the old after name, and its after name becomes "-".
        relation.setBeforeChangeName(relation.getAfterChangeName());
        relation.setAfterChangeName("-");
        relation.setChangeDate(LocalDateTime.now());
        // The record is stamped with the current time and the username taken from the request's
        // JWT.
        relation.setOperatorName(ShiroUtil.getJWTUsername());
        save(relation);
    }

    /**
     * 将当前已经建立的关联信息全部取消
     *
     * @param deviceId
     * @param type
     */
    @Override
    @Transactional
    public void disassociateByDeviceIdAndType(Long deviceId, Integer type) {
        LambdaUpdateWrapper<ERelation> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.set(ERelation::getIsCur, 0)
                .eq(ERelation::getIsCur, 1)
                .eq(BaseEntity::getIsValid, 1);
        // Ray and source devices are matched on the device column, while non-sealed and sealed
        // sources are matched on the source column, so the same id is compared with a different
        // column depending on the type.
        if (type == EdeviceTypeEnum.DEVICE_RAY.getValue() || type == EdeviceTypeEnum.DEVICE_SOURCE.getValue()) {
            updateWrapper.eq(ERelation::getDeviceId, deviceId);
        } else if (type == EdeviceTypeEnum.SOURCE_NON_SEALED.getValue() || type == EdeviceTypeEnum.SOURCE_SEALED.getValue()) {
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
        // 查询当前核素的关联信息
        LambdaQueryWrapper<ERelation> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper
                .eq(ERelation::getSourceId, sourceId)
                .eq(ERelation::getIsCur, 1)
                .eq(BaseEntity::getIsValid, 1);
        // Loaded once, before any row changes, and reused by both passes below.
        List<ERelation> curRelationList = list(queryWrapper);

        // 根据roomId和deviceId去检索需要取消的关系实体
        List<ERelation> needDisassociateRelation = new ArrayList<>();
        // A current link is closed when no new entry matches it in both room and device.
        for (ERelation curRelation : curRelationList) {
            // Objects.equals treats two null ids as equal, so a room-only link matches a wanted
            // room-only entry. Example: current (room 1, device 5) and (room 2, none), wanted
            // (room 2, none) and (room 3, device 7). (1,5) is closed, (2, none) is kept untouched,
            // and (3,7) is inserted below.
            boolean kept = false;
            for (ERelation newRelation: newRelationList) {
                if (Objects.equals(curRelation.getRoomId(), newRelation.getRoomId()) && Objects.equals(curRelation.getDeviceId(), newRelation.getDeviceId())){
                    kept = true;
                    break;
                }
            }
            if (!kept) {
                curRelation.setIsCur(0);
                needDisassociateRelation.add(curRelation);
            }
        }
        // The closed rows are written back by id with is-current 0; when the wanted list is empty,
        // every current link of the source ends up here.
        updateBatchById(needDisassociateRelation);
        // 根据roomId和deviceId 去检索新增的关系实体
        if (!CollectionUtils.isEmpty(newRelationList)){
            List<ERelation> establishRelation = new ArrayList<>();
            // A new entry is inserted when no current link matches it in both room and
            // device. With no current links, every entry is inserted.
            for (ERelation newRelation: newRelationList) {
                boolean exists = false;
                for (ERelation curRelation: curRelationList) {
                    if (Objects.equals(newRelation.getRoomId(), curRelation.getRoomId()) && Objects.equals(newRelation.getDeviceId(), curRelation.getDeviceId())){
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    // The caller's entry objects are changed in place: the id is cleared so that
                    // saveBatch inserts them, and each is marked current.
                    newRelation.setId(null);
                    newRelation.setIsCur(1);
                    establishRelation.add(newRelation);
                }
            }
            saveBatch(establishRelation);
        }
    }

    @Override
    public LayuiGridData<ERelationVo> listRoomChangeRecordForDevice(EDeviceDetailParam param) {
        // startPage applies to the next query on this thread, so it must stay directly before the
        // mapper call. The returned list is then a PageHelper Page carrying the total, which the
        // cast relies on.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<ERelationVo> rst = baseMapper.listRoomChangeRecordForDevice(param);
        return new LayuiGridData<>((Page<ERelationVo>)rst, param);
    }

    @Override
    public List<ERelationDto> listRoomRelationByDeviceId(Long deviceId) {
        // The rows are returned as the mapper builds them, with no filtering or paging added here.
        return baseMapper.listRoomRelationByDeviceId(deviceId);
    }

    @Override
    public String getRoomNameForMobilityDevice(Long deviceId) {
        return baseMapper.getRoomNameForMobilityDevice(deviceId);
    }

    @Override
    public String getRoomNameForDevice(Long deviceId) {
        return baseMapper.getRoomNameForDevice(deviceId);
    }

    @Override
    public List<ERelationDto> listCurRelationByType(Integer type, Long businessId) {
        return baseMapper.listCurRelationByType(type, businessId);
    }
}
