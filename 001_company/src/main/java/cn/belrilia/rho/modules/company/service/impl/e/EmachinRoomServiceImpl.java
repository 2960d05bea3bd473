/*
 * Manages machine rooms for the logged-in user's company: paged listings, a detail view with
 * devices and sources, and adding, editing and soft-deleting rooms. Reads run in the class-wide
 * read-only transaction, while the three write methods open their own read-write one. Adding a
 * room takes a per-company Redisson lock, then numbers the room one past the company's current
 * highest serial number and saves it. Each write ends by calling updateCompanyEMachineRoomError
 * for the logged-in company. Paged listings call PageHelper.startPage right before one mapper
 * query and cast its result to Page.
 */
package cn.belrilia.rho.modules.company.service.impl.e;

import cn.belrilia.framework.core.utils.LockUtils;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.converter.EMachineRoomConverter;
import cn.belrilia.rho.modules.company.dao.e.EdeviceMapper;
import cn.belrilia.rho.modules.company.dao.e.EmachineRoomMapper;
import cn.belrilia.rho.modules.company.service.e.IEmachineRoomService;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyAddress;
import cn.belrilia.rho.modules.sys.entity.e.EMachineRoom;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceTypeEnum;
import cn.belrilia.rho.modules.sys.model.e.param.EMachineRoomDto;
import cn.belrilia.rho.modules.sys.model.e.param.EMachineSearchParam;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceCurBindSourceVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomCheckDataVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomDetailVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomDeviceVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomLevelStatisticsVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomListVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomSourceVo;
import cn.belrilia.rho.modules.sys.provider.company.IBCompanyAddressProvider;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.smarthse.framework.exception.ServiceException;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
@Transactional(readOnly = true)
public class EmachinRoomServiceImpl extends ServiceImpl<EmachineRoomMapper, EMachineRoom> implements IEmachineRoomService {

    /**
     * Optional injection; used only to look up the source currently bound to a source-type device
     * in the detail view.
     */
    @Autowired(required = false)
    private EdeviceMapper deviceMapper;

    @Autowired
    private EMachineRoomConverter machineRoomConverter;

    /**
     * Supplies the per-company lock that serialises serial-number generation in
     * addMachineRoomDetail.
     */
    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private IBCompanyAddressProvider addressProvider;

    @Override
    public LayuiGridData<EMachineRoomListVo> listMachineRoom(EMachineSearchParam param) {
        // startPage pages only the next mapper query, so the per-room diagnosis lookups below are
        // not paged, and the cast to Page below relies on this call.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<EMachineRoomListVo> rst = baseMapper.listMachineRoom(param);
        if (!CollectionUtils.isEmpty(rst)) {
            for (EMachineRoomListVo room : rst) {
                // One extra query per room on the current page, for example ten for a page of ten.
                room.setDiagnosisType(baseMapper.getMachineRoomDiagnosisType(room.getId()));
            }
        }
        return new LayuiGridData((Page) rst, param);
    }

    @Override
    public EMachineRoomDetailVo getMachineRoomDetail(EMachineSearchParam param) {
        EMachineRoomDetailVo rst = baseMapper.getMachineRoomById(param.getId());

        if (rst == null) {
            // A missing room yields null rather than an exception, and no device or source queries
            // run.
            return null;
        }

        rst.setDiagnosisType(baseMapper.getMachineRoomDiagnosisType(rst.getId()));

        List<EMachineRoomDeviceVo> deviceList = baseMapper.listDeviceByRoomId(param);

        if(!CollectionUtils.isEmpty(deviceList)){
            deviceList.stream().forEach(device->{
                // Only devices of the source type get the current binding copied in; if nothing is
                // bound, those fields stay as the mapper returned them.
                if(device.getType()== EdeviceTypeEnum.DEVICE_SOURCE.getValue()){
                    EDeviceCurBindSourceVo curBindingSource = deviceMapper.getCurBindingSource(device.getId());
                    if(curBindingSource!=null){
                        device.setSealName(curBindingSource.getName());
                        device.setData1(curBindingSource.getData1());
                        device.setData2(curBindingSource.getData2());
                        device.setMeasurementDate(curBindingSource.getMeasurementDate());
                    }
                }
            });
            // The device list is set only when it has entries, while the source list below is
            // always set, even if empty.
            rst.setDeviceList(deviceList);
        }

        List<EMachineRoomSourceVo> sourceList = baseMapper.listSourceByRoomId(param.getId());
        rst.setSourceList(sourceList);

        return rst;
    }

    @Override
    @Transactional
    public Long addMachineRoomDetail(EMachineRoomDto param) {
        EMachineRoom machineRoom = machineRoomConverter.baseDto2Entity(param);

        // The key is per company, so only adds within the same company wait on each other.
        String lock_key = String.format("genMachineRoomSerialNo:%s", ShiroUtil.getLoginUserCid());
        RLock lock = redissonClient.getLock(lock_key);
        boolean locked = false;
        try {
            //最多等待2分钟获取锁
            if (lock.tryLock(2, TimeUnit.MINUTES)) {
                locked = true;
                handleSerialNoAndSaveMachineRoom(machineRoom);
            } else {
                throw new ServiceException("新增机房失败，请稍后重试！");
            }
        } catch (Exception e) {
            log.error("exception ：{}", e);
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            // Restores the interrupt flag before the exception is wrapped, so callers can still
            // see the thread was interrupted.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            throw new ServiceException("新增机房失败，请稍后重试！");
        } finally {
            // Only a lock this call actually acquired is passed to LockUtils for release.
            if (locked) {
                LockUtils.unlockAfterTransaction(lock);
            }
        }

        baseMapper.updateCompanyEMachineRoomError(ShiroUtil.getLoginUserCid());
        return machineRoom.getId();
    }


    /**
     * Max-plus-one numbering gives unique serial numbers only while the caller holds the company's
     * lock, as addMachineRoomDetail does; this method takes no lock itself. New rooms start
     * enabled with license and warning statuses at 0.
     */
    public void handleSerialNoAndSaveMachineRoom(EMachineRoom machineRoom){
        machineRoom.setId(IdWorker.getId());
        machineRoom.setEnableStatus(1);

        machineRoom.setLicenseStatus(0);
        machineRoom.setLicenseStatusType(0);
        machineRoom.setWarningStatus(0);
        machineRoom.setOutId(IdWorker.get32UUID());

        String medicalNucode = ShiroUtil.getLoginMedicalNucode();
        // With no medical code, the room code is just the padded serial number.
        if (medicalNucode == null) {
            medicalNucode = "";
        }

        Integer maxSerialNo = baseMapper.getMaxSerialNoByCid(ShiroUtil.getLoginUserCid());
        // A company with no rooms yet gets serial number 1.
        if (maxSerialNo == null) {
            maxSerialNo = 0;
        }
        int newSerialNo = maxSerialNo + 1;

        // For example, code AB with a highest serial of 41 gives serial 42 and room code AB000042;
        // serials above 999999 grow past six digits.
        machineRoom.setRoomCode(medicalNucode + String.format("%06d", newSerialNo));
        machineRoom.setSerialNo(newSerialNo);

        save(machineRoom);
    }

    @Override
    @Transactional
    public void editMachineRoomDetail(EMachineRoomDto param) {
        // A request without an id is ignored silently instead of raising an error.
        if (param.getId() == null) {
            return;
        }

        EMachineRoom machineRoom = machineRoomConverter.baseDto2Entity(param);

        updateById(machineRoom);

        baseMapper.updateCompanyEMachineRoomError(ShiroUtil.getLoginUserCid());
    }

    @Override
    @Transactional
    public void delMachineRoom(EMachineSearchParam param) {
        if (param.getId() == null) {
            return;
        }

        Integer relationNum = baseMapper.getRelationNumByRoomId(param.getId());
        // A room still linked to any device cannot be deleted.
        if (relationNum != null && relationNum > 0) {
            throw new ServiceException("该机房已与设备关联，无法删除！");
        }

        UpdateWrapper<EMachineRoom> updateWrapper = new UpdateWrapper<>();
        // Soft delete: is_valid drops from 1 to 0 only for a row still valid, so deleting twice
        // changes no rows the second time.
        updateWrapper.eq("id", param.getId()).eq("is_valid", 1).set("is_valid", 0);

        update(updateWrapper);

        baseMapper.updateCompanyEMachineRoomError(ShiroUtil.getLoginUserCid());
    }

    @Override
    public EMachineRoomLevelStatisticsVo getLevelStatistics(Long cid, Integer deviceType) {
        return baseMapper.getLevelStatistics(cid, deviceType);
    }

    @Override
    public String getNameById(Long id){
        // Returns an empty string, never null, for a null id or an unknown room.
        String rst="";
        if(id==null){
            return rst;
        }

        EMachineRoom room = getById(id);
        if (room == null) {
            return rst;
        }
        rst= room.getName();

        return rst;
    }

    @Override
    public String getNameWithAddrNameById(Long id) {
        String rst="";
        if(id==null){
            return rst;
        }

        EMachineRoom room = getById(id);
        if (room == null) {
            return rst;
        }
        rst= room.getName();
        BCompanyAddress addressVo = addressProvider.getAddressById(room.getAddrId());
        // For example, address Lab and room R1 give Lab-R1; with no address or a blank address
        // name, only R1 is returned.
        if (addressVo != null && StringUtils.hasLength(addressVo.getName())){
            rst= addressVo.getName()+"-"+rst;
        }

        return rst;
    }

    @Override
    public LayuiGridData<EMachineRoomDeviceVo> listUnselectedDeviceByRoomId(EMachineSearchParam param) {
        // Same paging pattern as listMachineRoom: the next query is paged and its result is cast
        // to Page.
        PageHelper.startPage(param.getPage(), param.getLimit());

        List<EMachineRoomDeviceVo> rst = baseMapper.listUnselectedDeviceByRoomId(param);

        return new LayuiGridData((Page) rst, param);
    }

    @Override
    public LayuiGridData<EMachineRoomCheckDataVo> listCheckDataByRoomId(EMachineSearchParam param) {
        // The next query is paged by the request's page and limit.
        PageHelper.startPage(param.getPage(), param.getLimit());

        List<EMachineRoomCheckDataVo> rst = baseMapper.listCheckDataByRoomId(param);

        return new LayuiGridData((Page) rst, param);
    }

    @Override
    public LayuiGridData<EMachineRoomListVo> listMachineRoomForDevice(EMachineSearchParam param) {
        // The next query is paged by the request's page and limit.
        PageHelper.startPage(param.getPage(), param.getLimit());

        List<EMachineRoomListVo> rst = baseMapper.listMachineRoomForDevice(param);

        return new LayuiGridData((Page) rst, param);
    }

    @Override
    public Boolean existMachineRoomByAddrId(Long cid, Long addrId) {
        LambdaQueryWrapper<EMachineRoom> wrapper=new LambdaQueryWrapper<>();
        // Only valid rooms count, so soft-deleted rooms at the address do not make this true.
        wrapper.eq(EMachineRoom::getCid,cid)
                .eq(EMachineRoom::getAddrId,addrId)
                .eq(BaseEntity::getIsValid,1);

        return count(wrapper)>0;
    }

    @Override
    public List<EMachineRoomListVo> listRelationMachineRoomByDId(Long id) {
        // Direct mapper call with no paging and no null check on the id.
        return baseMapper.listRelationMachineRoomByDId(id);
    }
}
