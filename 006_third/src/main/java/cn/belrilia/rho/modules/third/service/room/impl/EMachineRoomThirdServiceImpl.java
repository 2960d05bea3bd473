/*
 * Serves machine-room data to outside callers: lookups by unique code or room name, creation of
 * rooms for organisations resolved through a remote provider, and backfilling of outward ids. When
 * a room is created, the organisation is resolved or synced first, existing valid rooms with the
 * same name are skipped, and then addMachineRoomDetailLock assigns the next serial number while
 * holding a Redis lock. The mapper supplies the custom queries, and the converter maps between
 * entities and third-party DTOs.
 */
package cn.belrilia.rho.modules.third.service.room.impl;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.core.utils.LockUtils;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.common.redis.utils.RedisUtils;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.e.EMachineRoom;
import cn.belrilia.rho.modules.sys.model.b.param.CompanySyncParam;
import cn.belrilia.rho.modules.sys.model.r.vo.GenRiskAboutPlaceVo;
import cn.belrilia.rho.modules.sys.model.third.param.SearchMachineRoomParam;
import cn.belrilia.rho.modules.sys.model.third.param.ThirdMachineRoomDto;
import cn.belrilia.rho.modules.sys.model.third.vo.ThirdMachineRoomVo;
import cn.belrilia.rho.modules.sys.provider.wp.IWholeProcessCMProvider;
import cn.belrilia.rho.modules.third.converter.MachineRoomCommonConverter;
import cn.belrilia.rho.modules.third.dao.room.EMachineRoomThirdMapper;
import cn.belrilia.rho.modules.third.service.room.IEMachineRoomThirdService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RLock;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 机房基本信息 服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
@RequiredArgsConstructor
public class EMachineRoomThirdServiceImpl extends ServiceImpl<EMachineRoomThirdMapper, EMachineRoom> implements IEMachineRoomThirdService {

    /**
     * Maps third-party DTOs to room entities and back; it is injected through the Lombok-generated
     * constructor.
     */
    private final MachineRoomCommonConverter machineRoomConverter;

    /**
     * A remote Dubbo service that returns the organisation for a medical unique code, syncing it
     * when needed.
     */
    @DubboReference
    private IWholeProcessCMProvider wholeProcessCMProvider;

    @Override
    public List<GenRiskAboutPlaceVo> searchRoomForPlaceRiskTask() {
        return baseMapper.selectAllForPlaceRiskTask();
    }

    @Override
    public List<ThirdMachineRoomVo> getMachineRoomForThird(SearchMachineRoomParam param) {
        // A set merges the two query results, so rows that are equal under the view object's
        // equality appear once; result order is not kept.
        Set<ThirdMachineRoomVo> rst = new HashSet<>();
        if(!CollectionUtils.isEmpty(param.getUniqueCodeList())){
            rst.addAll(baseMapper.selectAllMachineRoomByUniqueCode(param));
        }
        if (!CollectionUtils.isEmpty(param.getMachineRoomNameList())){
            rst.addAll(baseMapper.selectAllMachineRoomByMachineRoomName(param));
        }
        if(CollectionUtils.isEmpty(rst)){
            // Callers receive null, not an empty list, when nothing matched or neither search list
            // was given.
            return null;
        }
        return new ArrayList<>(rst);
    }

    @Transactional
    @Override
    public List<ThirdMachineRoomDto> addMachineRoomForThird(List<ThirdMachineRoomDto> paramList) {
        if(CollectionUtils.isEmpty(paramList)){
            // A null or empty input also returns null, while a non-empty input that creates
            // nothing returns an empty list.
            return null;
        }
        List<ThirdMachineRoomDto> rst = new ArrayList<>();
        for(ThirdMachineRoomDto machineRoomDto : paramList){
            CompanySyncParam companySyncParam = new CompanySyncParam();
            companySyncParam.setMedicalNucode(machineRoomDto.getUniqueCode());
            // Rows whose unique code resolves to no organisation are silently dropped from the
            // result.
            BCompany company = wholeProcessCMProvider.getAndSyncSingleCm(companySyncParam);
            if(company == null){
                continue;
            }
            // A valid room with the same name under the same organisation counts as a duplicate;
            // limit 1 keeps getOne from seeing several rows.
            LambdaQueryWrapper<EMachineRoom> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.eq(EMachineRoom::getName,machineRoomDto.getName())
                    .eq(EMachineRoom::getCid,company.getId())
                    .eq(EMachineRoom::getIsValid, 1)
                    .last("limit 1");
            EMachineRoom dbMachineRoom = getOne(queryWrapper);
            if(dbMachineRoom != null){
                continue;
            }
            // On lock timeout or an exception, null is returned and the row is skipped without a
            // record in the result.
            EMachineRoom machineRoom = addMachineRoomDetailLock(machineRoomDto,company);
            if(machineRoom == null){
                continue;
            }
            // The result lists only rooms created in this call, not the skipped duplicates.
            rst.add(machineRoomConverter.entity2ThirdDto(machineRoom));
        }
        return rst;
    }

    @Transactional
    @Override
    public void genOutId(){
        List<EMachineRoom> roomList = baseMapper.listEMachineRoomForGenOutId();
        for (EMachineRoom entity : roomList) {
            // Rooms that already have an outward id keep it.
            if (StrUtil.isNotBlank(entity.getOutId())) {
                continue;
            }
            // A new 32-character UUID is stored on the entity so the update below can write it.
            entity.setOutId(IdWorker.get32UUID());
            LambdaUpdateWrapper<EMachineRoom> updateWrapper = new LambdaUpdateWrapper<>();
            updateWrapper.set(EMachineRoom::getOutId, entity.getOutId())
                    .eq(EMachineRoom::getId, entity.getId());
            // Only the outward-id column of this one row is changed, matched by primary key.
            update(updateWrapper);
        }
    }

    @Transactional
    public EMachineRoom addMachineRoomDetailLock(ThirdMachineRoomDto machineRoomDto,BCompany company){
        EMachineRoom machineRoom = machineRoomConverter.thirdDto2Entity(machineRoomDto);
        // A single fixed key makes every room creation across all instances take turns, so the
        // max-then-increment steps below cannot interleave.
        String lock_key = "genMachineRoomSerialNoForThird";
        RLock lock = RedisUtils.getClient().getLock(lock_key);
        // Tracks whether the lock was acquired, so the finally block releases only a lock that was
        // actually held.
        boolean locked = false;
        try {
            // Waits up to two minutes for the lock before giving up.
            locked = lock.tryLock(2, TimeUnit.MINUTES);
            if (!locked) {
                return null;
            }
            // Clearing the id makes save insert a new row with a generated key instead of reusing
            // one copied from the DTO.
            machineRoom.setId(null);
            //设置机构
            machineRoom.setCid(company.getId());
            machineRoom.setLicenseStatus(0);
            machineRoom.setLicenseStatusType(0);
            machineRoom.setWarningStatus(0);
            String medicalNucode = machineRoomDto.getUniqueCode();
            // Serial numbers run per medical unique code; a code with no rooms yet starts from 0.
            Integer maxSerialNo = baseMapper.getMaxSerialNoByMedicalNucode(medicalNucode);
            if (maxSerialNo == null) {
                maxSerialNo = 0;
            }
            int newSerialNo = maxSerialNo + 1;
            // Example: code U with a current maximum of 41 gives serial 42 and room code U000042,
            // with zero-padding to six digits.
            machineRoom.setRoomCode(medicalNucode + String.format("%06d", newSerialNo));
            machineRoom.setSerialNo(newSerialNo);
            save(machineRoom);
            return machineRoom;
        }catch (Exception e){
            log.error("exception ：{}",e);
            return null;
        }finally {
            if (locked) {
                // The lock is released through LockUtils, and only when it was acquired.
                LockUtils.unlockAfterTransaction(lock);
            }
        }
    }
}
