/*
 * Manages radiation device and source records, each stored as a shared EDevice row plus one
 * type-specific row linked to it by did. The four types are ray device, source device, non-sealed
 * source and sealed source. ERelation rows tie devices, rooms and sources together, with isCur
 * marking the current placement and batchId grouping rows written together. Read methods mostly
 * run one mapper query, paged through PageHelper and wrapped in a LayuiGridData grid, then fill
 * names through other services. Write methods save the base row first so its id can key the
 * sub-row and relations, recompute the record's informationStatus from the error service, and
 * finally refresh the company-wide error summary for the logged-in company.
 */
package cn.belrilia.rho.modules.company.service.impl.e;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.mybatis.SysChangeLog;
import cn.belrilia.rho.core.framework.utils.RhoEncryptUtil;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.converter.EDeviceConverter;
import cn.belrilia.rho.modules.company.converter.ERelationConverter;
import cn.belrilia.rho.modules.company.dao.e.EdeviceMapper;
import cn.belrilia.rho.modules.company.service.b.IBCompanyErrorDeviceService;
import cn.belrilia.rho.modules.company.service.b.IBOrgService;
import cn.belrilia.rho.modules.company.service.e.IEdeviceFactoryService;
import cn.belrilia.rho.modules.company.service.e.IEdeviceRayService;
import cn.belrilia.rho.modules.company.service.e.IEdeviceRoomChangeLogService;
import cn.belrilia.rho.modules.company.service.e.IEdeviceService;
import cn.belrilia.rho.modules.company.service.e.IEdeviceSourceService;
import cn.belrilia.rho.modules.company.service.e.IEmachineRoomService;
import cn.belrilia.rho.modules.company.service.e.IErelationService;
import cn.belrilia.rho.modules.company.service.e.IEsourceNonSealedService;
import cn.belrilia.rho.modules.company.service.e.IEsourceSealedService;
import cn.belrilia.rho.modules.company.service.f.manage.IFProjectManageService;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceRay;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceSource;
import cn.belrilia.rho.modules.sys.entity.e.EMachineRoom;
import cn.belrilia.rho.modules.sys.entity.e.ERelation;
import cn.belrilia.rho.modules.sys.entity.e.ESourceNonSealed;
import cn.belrilia.rho.modules.sys.entity.e.ESourceSealed;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceLicenseStatusEnum;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.BCompanyErrorDeviceCodeEnum;
import cn.belrilia.rho.modules.sys.model.b.param.license.BChangeLicenseDeviceParam;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceDetailParam;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceDto;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceListParam;
import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceBaseVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceCurBindDeviceVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceCurBindSourceVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceErrorInfoVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceForLicenseVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceHistorySourceVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceLicenseOptLogVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceListDetailVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceListVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDevicePerformanceCheckVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceRayVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceRoomForSealedVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceSourceVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceStatisticVo;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceThreeProjectVo;
import cn.belrilia.rho.modules.sys.model.e.vo.ESourceBindDeviceVo;
import cn.belrilia.rho.modules.sys.model.e.vo.ESourceBindRoomVo;
import cn.belrilia.rho.modules.sys.model.e.vo.ESourceNonSealedVo;
import cn.belrilia.rho.modules.sys.model.e.vo.ESourceSealedVo;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysDeviceCategoryProvider;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 放射源、非密封、装置 服务实现类
 * </p>
 *
 */
@Service
@Transactional(readOnly = true)
public class EdeviceServiceImpl extends ServiceImpl<EdeviceMapper, EDevice> implements IEdeviceService {
    @Autowired
    private IEdeviceRayService deviceRayService;
    @Autowired
    private IEsourceNonSealedService sourceNonSealedService;
    @Autowired
    private IEsourceSealedService sourceSealedService;
    @Autowired
    private IEdeviceSourceService deviceSourceService;
    @Autowired
    private IEdeviceRoomChangeLogService roomChangeLogService;

    @Autowired
    private IErelationService relationService;
    @Autowired
    private IBOrgService bOrgService;
    @Autowired
    private IEmachineRoomService roomService;
    @Autowired
    private IBCompanyErrorDeviceService deviceErrorService;
    @Autowired
    private IFProjectManageService projectManageService;

    @DubboReference
    private IRiskProvider riskProvider;
    /**
     * The risk and device-category providers are resolved through Dubbo as remote services;
     * getCategoryNameById on the category provider fills categoryName for ray devices.
     */
    @DubboReference
    private ISysDeviceCategoryProvider sysDeviceCategoryProvider;

    /**
     * Injection is optional: if no converter bean exists the field stays null, yet every DTO,
     * entity and VO conversion in this class goes through it.
     */
    @Autowired(required = false)
    private EDeviceConverter deviceConverter;
    @Autowired(required = false)
    private ERelationConverter relationConverter;
    @Autowired
    private IEdeviceFactoryService deviceFactoryService;

    /**
     * 获取辐射装置相关统计数据
     *
     * @param param
     * @return
     */
    @Override
    public EDeviceStatisticVo getStatisticData(EDeviceListParam param) {
        // The statistics come entirely from the mapper query for the same filter type the device
        // list uses.
        return baseMapper.getStatisticData(param);
    }

    /**
     * 获取固定辐射装置列表
     *
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<EDeviceListVo> listDevice(EDeviceListParam param) {
        // startPage must come directly before the mapper call: PageHelper pages only the next
        // query on this thread, and only that query returns the Page the result is cast to.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<EDeviceListVo> rst = baseMapper.listDevice(param);
        //为移动辐射装置填充存放地
        rst.forEach(item -> item.setLocationName(relationService.getRoomNameForMobilityDevice(item.getId())));
        // Location names are filled after paging, so each row on the page costs one extra relation
        // lookup.
        return new LayuiGridData<>((Page<EDeviceListVo>) rst, param);
    }

    /**
     * 获取辐射装置详细内容（返回所有辐射装置的详细信息）
     *
     * @param param
     * @return
     */
    @Override
    public EDeviceListDetailVo getDeviceDetailById(EDeviceDetailParam param) {
        // A missing id is rejected with an exception, while an id with no stored row yields null
        // instead.
        if (param.getId() == null) {
            throw new RuntimeException("id为空！");
        }
        //获取基础信息
        EDevice deviceBase = getById(param.getId());
        if (deviceBase == null) {
            return null;
        }
        EDeviceListDetailVo rst = new EDeviceListDetailVo();

        // Base fields are mapped first, then the department name and the location name are
        // resolved from ids, the location through the device's room relations.
        EDeviceBaseVo deviceBaseVo = deviceConverter.baseEntity2Vo(deviceBase);
        // 基础信息 vo 装配
        deviceBaseVo.setUseDepartmentName(bOrgService.getNameByIds(deviceBaseVo.getUseDepartmentId()));
        deviceBaseVo.setLocationName(relationService.getRoomNameForDevice(deviceBaseVo.getId()));
        rst.setDeviceBaseVo(deviceBaseVo);

        //所在场所信息
        rst.setRelationDtoList(relationService.listRoomRelationByDeviceId(deviceBaseVo.getId()));

        //获取最后一次的检查日期和检查结论
        rst.setLastCheckDate(baseMapper.getLastCheckDateByDeviceId(deviceBaseVo.getId()));
        // Check date and check result come from two separate mapper queries on the same device id.
        rst.setLastCheckResult(baseMapper.getLastCheckResultByDeviceId(deviceBaseVo.getId()));
        // The type picks which sub-record fills the result; a type matching none of the four
        // leaves every type-specific part unset and returns only base, room and check data.
        Integer type = deviceBase.getType();
        //根据辐射装置的不同类型，获取对应的详细信息
        if (type == EdeviceTypeEnum.DEVICE_RAY.getValue()) {
            // Ray devices add a category name looked up remotely from the category id, plus the
            // sources bound to the device; listSourceByDevice is unpaged here because no startPage
            // precedes it.
            EDeviceRayVo rayVo = deviceConverter.rayEntity2Vo(deviceRayService.getDeviceRayByDid(param.getId()));
            // categoryName 装载
            rayVo.setCategoryName(sysDeviceCategoryProvider.getCategoryNameById(rayVo.getCategory()));
            rst.setDeviceRayVo(rayVo);
            //装置关联源
            List<EDeviceHistorySourceVo> bindSourceList = baseMapper.listSourceByDevice(param);
            rst.setDeviceBindSourceList(bindSourceList);
        } else if (type == EdeviceTypeEnum.DEVICE_SOURCE.getValue()) {
            // Source-type devices carry the same bound-source list as ray devices but need no
            // category lookup.
            EDeviceSourceVo deviceSource = deviceConverter.deviceSourceEntity2Vo(deviceSourceService.getDeviceSourceByDid(param.getId()));
            rst.setDeviceSourceVo(deviceSource);
            //装置关联源
            List<EDeviceHistorySourceVo> bindSourceList = baseMapper.listSourceByDevice(param);
            rst.setDeviceBindSourceList(bindSourceList);
        } else if (type == EdeviceTypeEnum.SOURCE_NON_SEALED.getValue()) {
            //获取非密封源信息
            ESourceNonSealed sourceNonSealed = sourceNonSealedService.getNonSealedByDid(param.getId());
            // Sources are shown from the other side: instead of bound sources they list the
            // devices they currently sit in.
            ESourceNonSealedVo sourceNonSealedVo = deviceConverter.sourceNonEntity2Vo(sourceNonSealed);
            //获取当前所在设备列表
            sourceNonSealedVo.setCurDeviceList(listCurBindingDevice(param.getId()));
            rst.setSourceNonSealedVo(sourceNonSealedVo);
        } else if (type == EdeviceTypeEnum.SOURCE_SEALED.getValue()) {
            //获取密封源信息
            ESourceSealed sourceSealed = sourceSealedService.getSourceSealedByDid(param.getId());
            ESourceSealedVo sourceSealedVo = deviceConverter.sourceSealedEntity2Vo(sourceSealed);
            //获取当前所在设备列表
            sourceSealedVo.setCurDeviceList(listCurBindingDevice(param.getId()));
            rst.setSourceSealedVo(sourceSealedVo);
        }
        return rst;
    }

    /**
     * 累计添加辐射装置
     *
     * @param param
     * @return
     */
    @Override
    @Transactional
    public Long addEDevice(EDeviceDto param) {
        //数据转化和添加（基础信息添加）
        EDevice deviceBase = deviceConverter.baseDto2Entity(param.getDeviceBaseDto());
        // Clearing the id makes save generate a new key even if the DTO carried one.
        deviceBase.setId(null);
        // The owning company always comes from the logged-in user, not from the request.
        deviceBase.setCid(ShiroUtil.getLoginUserCid());
        //默认为未授权
        deviceBase.setLicenseStatus(EdeviceLicenseStatusEnum.UNAUTHORIZED.getValue());
        //设置数据来源
        deviceBase.setDataSource(1);
        //默认为在用
        if (deviceBase.getStatus() == null) {
            // Status defaults to 1 only when the caller left it null; a supplied status is kept.
            deviceBase.setStatus(1);
        }
        // outId is a fresh random 32-character UUID without dashes from IdWorker.
        deviceBase.setOutId(IdWorker.get32UUID());
        //持久化
        save(deviceBase);
        //将id重新赋值
        param.getDeviceBaseDto().setId(deviceBase.getId());

        //辐射装置下的具体信息添加
        param.setCid(ShiroUtil.getLoginUserCid());
        // The generated id is written back into the DTO and the company id set before the type
        // branch, so sub-records and relations can reference the saved base row.
        Integer type = deviceBase.getType();

        if (Objects.equals(type, EdeviceTypeEnum.DEVICE_RAY.getValue())) {
            // Each sub-row gets a null id for a fresh key, a did pointing at the base row and the
            // same company id as the base row.
            EDeviceRay device = deviceConverter.rayDto2Entity(param.getDeviceRayDto());
            device.setId(null);
            device.setDid(deviceBase.getId());
            device.setCid(ShiroUtil.getLoginUserCid());
            deviceRayService.save(device);
            // mobilityType 2 marks a mobile device: its storage rooms come from the request's
            // relation list with '-' as previous name; any other value links the single room in
            // locationId.
            if (device.getMobilityType() == 2) {
                //新增存放方式
                addRoomRelationForMobiltyDevice("-", param.getRelationDtoList(), deviceBase);
            } else {
                //新增存放关系（不为移动辐射装置）
                addRoomRelationForDevice(null, deviceBase);
            }
            //将主要参数传入CK数据库
            try {
                // A failure here is only logged, so it never rolls back the device rows already
                // saved.
                deviceRayService.saveParametersToClickhouse(device.getParameters());
            } catch (Exception e) {
                log.error("保存“主要参数”字段到clickHouse中失败：{}", e);
            }
        } else if (Objects.equals(type, EdeviceTypeEnum.DEVICE_SOURCE.getValue())) {
            EDeviceSource device = deviceConverter.deviceSourceDto2Entity(param.getDeviceSourceDto());
            device.setId(null);
            device.setDid(deviceBase.getId());
            device.setCid(ShiroUtil.getLoginUserCid());
            deviceSourceService.save(device);
            //新增存放关系（不为移动辐射装置）
            addRoomRelationForDevice(null, deviceBase);
        } else if (Objects.equals(type, EdeviceTypeEnum.SOURCE_NON_SEALED.getValue())) {
            // Sources get no room relation at creation; their relations are created through
            // addRelationForSource instead.
            ESourceNonSealed device = deviceConverter.sourceNonDto2Entity(param.getSourceNonSealedDto());
            device.setId(null);
            device.setDid(deviceBase.getId());
            device.setCid(ShiroUtil.getLoginUserCid());
            sourceNonSealedService.save(device);
        } else if (Objects.equals(type, EdeviceTypeEnum.SOURCE_SEALED.getValue())) {
            ESourceSealed device = deviceConverter.sourceSealedDto2Entity(param.getSourceSealedDto());
            device.setId(null);
            device.setDid(deviceBase.getId());
            device.setCid(ShiroUtil.getLoginUserCid());
            sourceSealedService.save(device);
        }
        //设备厂商（加入厂商表）
        deviceFactoryService.addFactory(deviceBase.getFactory());

        //检测维护信息是否完整
        Boolean hasError = deviceErrorService.checkErrorForDevice(deviceBase);
        if (hasError) {
            deviceBase.setInformationStatus(0);
            updateById(deviceBase);
        } else {
            deviceBase.setInformationStatus(1);
            updateById(deviceBase);
        }
        //更新企业维护问题信息
        baseMapper.updateCompanyDeviceError(ShiroUtil.getLoginUserCid());
        return deviceBase.getId();
    }

    /**
     * 编辑放射源\非密封源\装置
     *
     * @param param
     * @return
     */
    @Override
    @Transactional
    public Long editEDevice(EDeviceDto param) {
        //获取未更改的装置（用于判断位置是否变化）
        EDevice beforeChangeDevice = (EDevice) getById(param.getDeviceBaseDto().getId());
        // paramLocationId is taken from the DTO before conversion and is what the old location is
        // compared against below.
        Long paramLocationId = param.getDeviceBaseDto().getLocationId();
        EDevice deviceBase = deviceConverter.baseDto2Entity(param.getDeviceBaseDto());
        //更新数据
        updateById(deviceBase);
        //使用持久的实体 否则状态参数可能会缺失
        EDevice entity = (EDevice) getById(deviceBase.getId());
        // Type and the error check use the reread row, which holds every persisted column rather
        // than only what the DTO carried.
        Integer type = entity.getType();
        if (type == EdeviceTypeEnum.DEVICE_RAY.getValue()) {
            // The ray row is updated from the DTO and read back by the DTO's ray id, so
            // mobilityType and parameters reflect the stored values.
            deviceRayService.updateById(deviceConverter.rayDto2Entity(param.getDeviceRayDto()));
            EDeviceRay ray = deviceRayService.getById(param.getDeviceRayDto().getId());

            // For mobile devices the current relations of kind 4 for this device are diffed
            // against the submitted list; for fixed ones only a changed locationId triggers a
            // move, compared with Objects.equals so null to null counts as unchanged.
            if (ray.getMobilityType() == 2) {
                //移动辐射装置存放地变化处理
                List<ERelationDto> curRelation = relationService.listCurRelationByType(4, deviceBase.getId());
                determineAndChangeRoomRelationForMobiltyDevice(deviceBase, curRelation, param.getRelationDtoList());
            } else if (!Objects.equals(beforeChangeDevice.getLocationId(), paramLocationId)) {
                //位置发生变化，需判断是否发生位置变化
                changeRoomRelationForDevice(beforeChangeDevice.getLocationId(), deviceBase);
            }
            //将主要参数传入CK数据库
            try {
                deviceRayService.saveParametersToClickhouse(ray.getParameters());
            } catch (Exception e) {
                log.error("保存“主要参数”字段到clickHouse中失败：{}", e);
            }
        } else if (type == EdeviceTypeEnum.DEVICE_SOURCE.getValue()) {
            deviceSourceService.updateById(deviceConverter.deviceSourceDto2Entity(param.getDeviceSourceDto()));
            //位置发生变化，需判断是否发生位置变化
            if (!Objects.equals(beforeChangeDevice.getLocationId(), paramLocationId)) {
                changeRoomRelationForDevice(beforeChangeDevice.getLocationId(), deviceBase);
            }
        } else if (type == EdeviceTypeEnum.SOURCE_NON_SEALED.getValue()) {
            // Source types have no location handling here; only their sub-row is updated.
            sourceNonSealedService.updateById(deviceConverter.sourceNonDto2Entity(param.getSourceNonSealedDto()));
        } else if (type == EdeviceTypeEnum.SOURCE_SEALED.getValue()) {
            sourceSealedService.updateById(deviceConverter.sourceSealedDto2Entity(param.getSourceSealedDto()));
        }
        //设备厂商（加入厂商表）
        deviceFactoryService.addFactory(deviceBase.getFactory());

        //检测维护信息是否完整
        Boolean hasError = deviceErrorService.checkErrorForDevice(entity);
        // Same completeness rule as on add: 0 when errors exist, 1 otherwise, stored on the reread
        // entity.
        if (hasError) {
            entity.setInformationStatus(0);
            updateById(entity);
        } else {
            entity.setInformationStatus(1);
            updateById(entity);
        }
        //更新企业维护问题信息
        baseMapper.updateCompanyDeviceError(ShiroUtil.getLoginUserCid());
        return entity.getId();
    }

    /**
     * 删除辐射装置
     *
     * @param param
     */
    @Override
    @Transactional
    public void delEDevice(EDeviceDetailParam param) {
        if (param.getId() == null) {
            throw new RuntimeException("id为空！");
        }
        //释放基础信息
        EDevice deviceBase = (EDevice) getById(param.getId());
        // Soft delete: isValid flips from ACTIVE_YES to ACTIVE_NO, and the condition on the
        // current value makes a repeated call match no row. The row is read beforehand for its
        // type.
        LambdaUpdateWrapper<EDevice> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.set(EDevice::getIsValid, Constant.ACTIVE_NO)
                .eq(EDevice::getId, param.getId())
                .eq(EDevice::getIsValid, Constant.ACTIVE_YES);
        update(updateWrapper);
        // Every type removes its sub-row by did and then releases the device's relations for that
        // type.
        Integer type = deviceBase.getType();
        //根据辐射装置的不同类型，删除对应的详细信息
        if (type == EdeviceTypeEnum.DEVICE_RAY.getValue()) {
            deviceRayService.delRayByDid(param.getId());
            relationService.disassociateByDeviceIdAndType(param.getId(), type);
        } else if (type == EdeviceTypeEnum.DEVICE_SOURCE.getValue()) {
            deviceSourceService.delDeviceSourceByDid(param.getId());
            relationService.disassociateByDeviceIdAndType(param.getId(), type);
        } else if (type == EdeviceTypeEnum.SOURCE_NON_SEALED.getValue()) {
            sourceNonSealedService.delNonSealedByDid(param.getId());
            //释放出所有关联关系
            relationService.disassociateByDeviceIdAndType(param.getId(), type);
        } else if (type == EdeviceTypeEnum.SOURCE_SEALED.getValue()) {
            sourceSealedService.delSourceSealedByDid(param.getId());
            //释放出所有关联关系
            relationService.disassociateByDeviceIdAndType(param.getId(), type);
        }
        //释放出关联的维护问题
        deviceErrorService.delErrorForDevice(param.getId());
        // Error entries for the device are dropped just before this, so the recalculated company
        // summary no longer counts them.
        baseMapper.updateCompanyDeviceError(ShiroUtil.getLoginUserCid());
    }

    /**
     * 非密封源查询当前所在源
     *
     * @param id
     * @return
     */
    @Override
    public EDeviceCurBindSourceVo getCurBindingSource(Long id) {
        return baseMapper.getCurBindingSource(id);
    }

    /**
     * 获取当前所在设备列表
     *
     * @param id
     * @return
     */
    @Override
    public List<EDeviceCurBindDeviceVo> listCurBindingDevice(Long id) {
        // Also used by getDeviceDetailById to fill curDeviceList for both source types.
        return baseMapper.listCurBindingDevice(id);
    }

    /**
     * 获取核素所在固定场所和对应设备
     *
     * @param param
     * @return
     */
    @Override
    public List<ESourceBindRoomVo> listRoomDeviceForSource(EDeviceDetailParam param) {
        // Rooms are fetched first; devices are then looked up with one query per room, filtered by
        // that room id and the source id from param.
        List<ESourceBindRoomVo> roomVoList = baseMapper.listRoomForSource(param);
        if (!CollectionUtils.isEmpty(roomVoList)) {
            for (ESourceBindRoomVo room : roomVoList) {
                //根据场所id和核素id 查询出所有关联的辐射装置
                List<ESourceBindDeviceVo> deviceList = baseMapper.listDeviceForSourceAndRoom(room.getRoomId(), param.getId());
                // A room without matching devices stays in the result, but its deviceList and
                // deviceNum remain unset rather than empty or zero.
                if (CollectionUtils.isEmpty(deviceList)) {
                    continue;
                }
                room.setDeviceList(deviceList);
                room.setDeviceNum(deviceList.size());
            }
        }
        return roomVoList;
    }

    /**
     * 新增核素和辐射装置的关联关系
     *
     * @param paramList
     */
    @Override
    @Transactional
    public void addRelationForSource(List<ERelationDto> paramList) {
        // An empty or null list does nothing, including no error recheck.
        if (CollectionUtils.isEmpty(paramList)) {
            return;
        }
        Long sourceId = null;
        for (ERelationDto param : paramList) {
            // A missing source id aborts with an exception; since the method is transactional,
            // relations already inserted for earlier entries roll back.
            if (param.getSourceId() == null) {
                throw new RuntimeException("核素id为空！");
            }
            // Kept across iterations: only the last entry's source is rechecked after the loop.
            sourceId = param.getSourceId();
            //查询是否已经存在相同的关联关系（已经存在就跳过）
            if (param.getDeviceId() == null) {
                LambdaQueryWrapper<ERelation> wrapper = new LambdaQueryWrapper<>();
                wrapper.isNull(ERelation::getDeviceId)
                        .eq(ERelation::getSourceId, param.getSourceId())
                        .eq(ERelation::getRoomId, param.getRoomId())
                        .eq(ERelation::getIsCur, 1)
                        .eq(ERelation::getIsValid, 1)
                        .last("limit 1");
                // limit 1 keeps getOne from failing when several matching rows already exist.
                ERelation isExistRelation = (ERelation) relationService.getOne(wrapper);
                if (isExistRelation != null) {
                    //存在符合条件的数据
                    continue;
                }
            } else {
                LambdaQueryWrapper<ERelation> wrapper = new LambdaQueryWrapper<>();
                wrapper.eq(ERelation::getDeviceId, param.getDeviceId())
                        .eq(ERelation::getSourceId, param.getSourceId())
                        .eq(ERelation::getRoomId, param.getRoomId())
                        .eq(ERelation::getIsCur, 1)
                        .eq(ERelation::getIsValid, 1)
                        .last("limit 1");
                ERelation isExistRelation = (ERelation) relationService.getOne(wrapper);
                if (isExistRelation != null) {
                    //存在符合条件的数据
                    continue;
                }
            }

            //设置生成修改记录
            //设置修改名称
            String afterChangeName = (roomService.getById(param.getRoomId())).getName();
            EDevice device = (EDevice) getById(param.getDeviceId());
            if (device != null) {
                afterChangeName = afterChangeName + "-" + device.getName();
            }
            // Each inserted relation gets its own batchId and the current time, with '-' as
            // previous name to mark a first placement.
            ERelation relation = relationConverter.baseDto2Entity(param);
            relation.setChangeDate(LocalDateTime.now());
            relation.setBatchId(IdWorker.getId());
            relation.setProjectId(null);
            relation.setBeforeChangeName("-");
            relation.setAfterChangeName(afterChangeName);
            relation.setOperatorName(ShiroUtil.getJWTUsername());
            relationService.addAssociationForSource(relation);
        }

        //重新检查核素维护问题信息
        EDevice source = (EDevice) getById(sourceId);
        Integer type = source.getType();
        if (Objects.equals(type, EdeviceTypeEnum.SOURCE_NON_SEALED.getValue())) {
            deviceErrorService.delErrorByDeviceAndErrorCode(sourceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_21.getCode());
        } else if (Objects.equals(type, EdeviceTypeEnum.SOURCE_SEALED.getValue())) {
            deviceErrorService.delErrorByDeviceAndErrorCode(sourceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_30.getCode());
        }
        List<EDeviceErrorInfoVo> sourceErrorList = deviceErrorService.listErrorInfoForDevice(sourceId);
        LambdaUpdateWrapper<EDevice> updateWrapper = new LambdaUpdateWrapper<>();
        if (CollectionUtils.isEmpty(sourceErrorList)) {
            updateWrapper.eq(EDevice::getId, sourceId).set(EDevice::getInformationStatus, 1);
        } else {
            updateWrapper.eq(EDevice::getId, sourceId).set(EDevice::getInformationStatus, 0);
        }
        update(updateWrapper);
        //重新检查装置的维护问题信息
        for (ERelationDto param : paramList) {
            // The same wrapper is reused, so clear() must drop the previous device's id condition
            // and set value before new ones are added; otherwise the conditions would pile up.
            updateWrapper.clear();
            // Code 40 is cleared for each listed device, including entries skipped as duplicates,
            // before its status is recomputed from the remaining errors.
            deviceErrorService.delErrorByDeviceAndErrorCode(param.getDeviceId(), BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_40.getCode());
            List<EDeviceErrorInfoVo> deviceErrorList = deviceErrorService.listErrorInfoForDevice(param.getDeviceId());
            if (CollectionUtils.isEmpty(deviceErrorList)) {
                updateWrapper.eq(EDevice::getId, param.getDeviceId()).set(EDevice::getInformationStatus, 1);
            } else {
                updateWrapper.eq(EDevice::getId, param.getDeviceId()).set(EDevice::getInformationStatus, 0);
            }
            update(updateWrapper);
        }
        //更新企业维护问题信息
        baseMapper.updateCompanyDeviceError(ShiroUtil.getLoginUserCid());
    }

    /**
     * 解除核素和辐射装置的关联关系
     *
     * @param param
     */
    @Override
    @Transactional
    public void delRelationForSource(ERelationDto param) {
        //解除关联关系
        relationService.delAssociationByRelationId(param);
        //检查核素维护问题
        List<ERelationDto> relationList = relationService.listCurRelationByType(1, param.getSourceId());
        if (CollectionUtils.isEmpty(relationList)) {
            //查询出当前核素信息
            EDevice source = (EDevice) getById(param.getSourceId());
            // The source row supplies the company id for the new error entry.
            Integer type = source.getType();
            Integer code = null;
            if (Objects.equals(type, EdeviceTypeEnum.SOURCE_NON_SEALED.getValue())) {
                code = BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_21.getCode();
            } else if (Objects.equals(type, EdeviceTypeEnum.SOURCE_SEALED.getValue())) {
                code = BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_30.getCode();
            }
            deviceErrorService.addErrorForDevice(source.getCid(), source.getId(), code);
            LambdaUpdateWrapper<EDevice> updateWrapper = new LambdaUpdateWrapper<>();
            updateWrapper.eq(EDevice::getId, param.getSourceId()).set(EDevice::getInformationStatus, 0);
            update(updateWrapper);
        }
        //检查辐射装置的维护问题
        if (param.getDeviceId() != null) {
            EDevice device = (EDevice) getById(param.getDeviceId());
            // Only source-type devices are checked: when kind 5 finds no current relation for the
            // device, it gets error 40 and status 0. Removing a relation never sets any status
            // back to 1 here.
            if (device != null && Objects.equals(device.getType(), EdeviceTypeEnum.DEVICE_SOURCE.getValue())) {
                List<ERelationDto> deviceRelationList = relationService.listCurRelationByType(5, param.getDeviceId());
                if (CollectionUtils.isEmpty(deviceRelationList)) {
                    deviceErrorService.addErrorForDevice(device.getCid(), device.getId(), BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_40.getCode());
                    LambdaUpdateWrapper<EDevice> updateWrapper = new LambdaUpdateWrapper<EDevice>().eq(EDevice::getId, param.getDeviceId())
                            .set(EDevice::getInformationStatus, 0);
                    update(updateWrapper);
                }
            }
        }
        //更新企业维护问题信息
        baseMapper.updateCompanyDeviceError(ShiroUtil.getLoginUserCid());
    }

    /**
     * 获取字段变更记录
     *
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<SysChangeLog> listFieldChangeRecord(EDeviceListParam param) {
        // A null id yields an empty grid rather than null.
        if (param.getId() == null) {
            return new LayuiGridData<>();
        }
        EDevice device = (EDevice) getById(param.getId());
        //获取详细id
        Long subId = baseMapper.getSubIdByDeviceId(device.getId(), device.getType());
        PageHelper.startPage(param.getPage(), param.getLimit());
        // Change log rows are queried with both the base id and the sub-row id.
        List<SysChangeLog> changeLogList = baseMapper.listFieldChangeRecord(device.getId(), subId);
        for (SysChangeLog changeLog : changeLogList) {
            // Stored values may be encrypted; each is decrypted, or kept as is when it cannot be
            // decrypted, before display.
            changeLog.setBeforeValue(RhoEncryptUtil.decryptOrReturnOriginalValue(changeLog.getBeforeValue()));
            changeLog.setAfterValue(RhoEncryptUtil.decryptOrReturnOriginalValue(changeLog.getAfterValue()));
        }
        return new LayuiGridData<>((Page<SysChangeLog>) changeLogList, param);
    }

    /**
     * 关联关系
     *
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<EDeviceHistorySourceVo> listSourceByDevice(EDeviceDetailParam param) {
        // Same paging pattern as listDevice: the Page cast relies on startPage immediately
        // preceding the mapper call.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<EDeviceHistorySourceVo> rst = baseMapper.listSourceByDevice(param);
        return new LayuiGridData<>((Page<EDeviceHistorySourceVo>) rst, param);
    }

    /**
     * 历史关联
     *
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<EDeviceHistorySourceVo> listSourceHistoryByDevice(EDeviceDetailParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<EDeviceHistorySourceVo> rst = baseMapper.listSourceHistoryByDevice(param);
        return new LayuiGridData<>((Page<EDeviceHistorySourceVo>) rst, param);
    }

    /**
     * 获取核素源表单列出所在辐射装置（核素在辐射装置中的状态）
     *
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<EDeviceRoomForSealedVo> listDeviceForSealSource(EDeviceListParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<EDeviceRoomForSealedVo> deviceList = baseMapper.listDeviceForSealSource(param);
        //获取场所信息
        deviceList.forEach(device -> {
            // Each row gets its rooms from the room service, and ray devices also a category name;
            // both lookups run per row after paging.
            device.setMachineRoomList(roomService.listRelationMachineRoomByDId(device.getId()));

            if (Objects.equals(device.getType(), EdeviceTypeEnum.DEVICE_RAY.getValue())) {
                device.setCategoryName(sysDeviceCategoryProvider.getCategoryNameById(device.getCategory()));
            }
        });
        return new LayuiGridData<>((Page<EDeviceRoomForSealedVo>) deviceList, param);
    }

    /**
     * 性能检测记录
     *
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<EDevicePerformanceCheckVo> listPerformanceCheckRecord(EDeviceDetailParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<EDevicePerformanceCheckVo> rst = baseMapper.listPerformanceCheckRecord(param);
        return new LayuiGridData<>((Page<EDevicePerformanceCheckVo>) rst, param);
    }

    /**
     * 获取辐射装置三同时记录
     *
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<EDeviceThreeProjectVo> listThreeProject(EDeviceDetailParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<EDeviceThreeProjectVo> rst = baseMapper.listThreeProjectByDevice(param);
        return new LayuiGridData<>((Page<EDeviceThreeProjectVo>) rst, param);
    }

    /**
     * 获取许可证变更日志
     *
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<EDeviceLicenseOptLogVo> listLicenseOptLog(EDeviceDetailParam param) {
        // Unlike listFieldChangeRecord, a missing id returns null here instead of an empty grid.
        if (param.getId() == null) {
            return null;
        }
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<EDeviceLicenseOptLogVo> rst = baseMapper.listLicenseOptLog(param);
        return new LayuiGridData<>((Page<EDeviceLicenseOptLogVo>) rst, param);
    }

    /**
     * 获取辐射装置列表（用于变更许可证）
     *
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<EDeviceForLicenseVo> listDeviceForLicense(BChangeLicenseDeviceParam param) {
        // Same paging wrapper; the choice of devices eligible for a licence change is made in the
        // mapper query.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<EDeviceForLicenseVo> rst = baseMapper.listDeviceForLicense(param);
        return new LayuiGridData<>((Page<EDeviceForLicenseVo>) rst, param);
    }

    /**
     * 获取辐射装置能改变的场所信息
     *
     * @param param
     * @return
     */
    @Override
    public List<ERelationDto> listRoomForLicenseDevice(BChangeLicenseDeviceParam param) {
        if (param.getDeviceId() == null) {
            return null;
        }
        // The device type is copied into param so the mapper query can filter the candidate rooms
        // by it.
        EDevice device = (EDevice) getById(param.getDeviceId());
        param.setDeviceType(device.getType());
        return baseMapper.listRoomForLicenseDevice(param);
    }

    /**
     * 添加辐射装置关联场所信息
     *
     * @param device
     */
    @Transactional
    public void addRoomRelationForDevice(Long beforeRoomId, EDevice device) {
        // A device without a location gets no relation and no room is touched.
        if (device.getLocationId() == null) {
            return;
        }
        EMachineRoom machineRoom = roomService.getById(device.getLocationId());
        String roomName = machineRoom.getName();
        //新增关联关系
        ERelation relation = new ERelation();
        relation.setDeviceId(device.getId());
        relation.setRoomId(device.getLocationId());
        relation.setSourceId(null);
        relation.setChangeDate(LocalDateTime.now());
        // The new row is current (isCur 1), has no source, a fresh batchId and '-' as previous
        // name.
        relation.setIsCur(1);
        relation.setBatchId(IdWorker.getId());
        relation.setBeforeChangeName("-");
        relation.setAfterChangeName(roomName);
        relation.setOperatorName(ShiroUtil.getJWTUsername());
        relationService.addRelationForDevice(relation);
        // Placing a device in a room with enableStatus 0 switches the room to 1 as a side effect.
        if (machineRoom.getEnableStatus() == 0) {
            machineRoom.setEnableStatus(1);
            roomService.updateById(machineRoom);
        }
    }

    /**
     * 新增移动辐射装置存放地
     *
     * @param beforeChangeName
     * @param relationDtoList
     * @param device
     */
    @Transactional
    public void addRoomRelationForMobiltyDevice(String beforeChangeName, List<ERelationDto> relationDtoList, EDevice device) {
        // Nothing is written for an empty list.
        if (CollectionUtils.isEmpty(relationDtoList)) {
            return;
        }
        // One batchId is shared by all rows of this call so they form a single change group; each
        // row still takes room, source and name from its own DTO.
        long batchId = IdWorker.getId();
        for (ERelationDto relationDto : relationDtoList) {
            ERelation relation = new ERelation();
            relation.setId(null);
            relation.setDeviceId(device.getId());
            relation.setRoomId(relationDto.getRoomId());
            relation.setSourceId(relationDto.getSourceId());
            relation.setChangeDate(LocalDateTime.now());
            relation.setIsCur(1);
            relation.setProjectId(null);
            relation.setBatchId(batchId);
            relation.setBeforeChangeName(beforeChangeName);
            // Room names are looked up with one query per entry.
            relation.setAfterChangeName((roomService.getById(relationDto.getRoomId())).getName());
            relation.setOperatorName(ShiroUtil.getJWTUsername());
            relationService.addRelationForDevice(relation);
        }
    }

    /**
     * 改变辐射装置的存放地
     *
     * @param device
     */
    @Transactional
    public void changeRoomRelationForDevice(Long beforeRoomId, EDevice device) {
        Long afterRoomId = device.getLocationId();
        // A cleared location only releases the device's room relations and adds no new one.
        if (afterRoomId == null) {
            //位置已经更改为空 释放关联关系
            relationService.freeRoomRelationForDevice(device.getId());
            return;
        }
        //将原场所的核素关联关系转到新场所
        relationService.changeSourceOfRoomRelationForDevice(beforeRoomId, device.getId(), afterRoomId);
        //释放其他关联记录
        relationService.freeRoomRelationForDevice(device.getId());
        // Order matters: source relations are moved from the old room to the new one before the
        // device's remaining room relations are released, then one current row for the new room is
        // inserted with old and new room names, the old shown as '-' when there was none.
        ERelation relation = new ERelation();
        relation.setDeviceId(device.getId());
        relation.setRoomId(afterRoomId);
        relation.setSourceId(null);
        relation.setChangeDate(LocalDateTime.now());
        relation.setIsCur(1);
        relation.setProjectId(null);
        relation.setBatchId(IdWorker.getId());
        relation.setBeforeChangeName(beforeRoomId == null ? "-" : (roomService.getById(beforeRoomId)).getName());
        relation.setAfterChangeName((roomService.getById(afterRoomId)).getName());
        relation.setOperatorName(ShiroUtil.getJWTUsername());
        relationService.addRelationForDevice(relation);
    }

    /**
     * 更改辐射装置的存放地关系
     *
     * @param device
     * @param beforeRelationList
     * @param afterRelationList
     */
    @Transactional
    public void determineAndChangeRoomRelationForMobiltyDevice(EDevice device, List<ERelationDto> beforeRelationList, List<ERelationDto> afterRelationList) {
        // An empty target list means the mobile device has no storage left, so both its room and
        // its source relations are released.
        if (CollectionUtils.isEmpty(afterRelationList)) {
            //没有存放地 将所有的移动辐射装置关联关系全释放
            relationService.freeRoomRelationForDevice(device.getId());
            relationService.freeSourceRelationForDevice(device.getId());
            return;
        }
        //新增项
        List<ERelationDto> newRelationList = new ArrayList<>();
        //不变项
        List<ERelationDto> oldRelationList = new ArrayList<>();
        //需要释放的调整
        List<ERelationDto> needFreeRelationList = new ArrayList<>();
        String beforeName = "-";

        // With no current relations everything submitted counts as new and the previous name stays
        // '-'.
        if (CollectionUtils.isEmpty(beforeRelationList)) {
            newRelationList.addAll(afterRelationList);
        } else {
            // Submitted entries without id are new; entries whose id matches a current relation
            // are kept. An id that matches no current relation is neither kept nor added.
            for (ERelationDto afterRelation : afterRelationList) {
                if (afterRelation.getId() == null) {
                    newRelationList.add(afterRelation);
                } else {
                    for (ERelationDto beforeRelation : beforeRelationList) {
                        if (Objects.equals(afterRelation.getId(), beforeRelation.getId())) {
                            oldRelationList.add(beforeRelation);
                        }
                    }
                }
            }

            // Current relations not kept are released. Example: current ids 1 and 2, submitted
            // [{id 2}, {no id, room R}] gives kept {2}, new [R], released {1}.
            for (ERelationDto beforeRelation : beforeRelationList) {
                boolean needFree = true;
                for (ERelationDto oldRelation : oldRelationList) {
                    if (Objects.equals(beforeRelation.getId(), oldRelation.getId())) {
                        needFree = false;
                        break;
                    }
                }
                if (needFree) {
                    needFreeRelationList.add(beforeRelation);
                }
            }
            List<Long> freeIdList = needFreeRelationList.stream().map(ERelationDto::getId).collect(Collectors.toList());
            relationService.freeBatchRelationById(freeIdList);
            // The released rooms' distinct names, comma-joined, become the previous name for every
            // row inserted below.
            beforeName = needFreeRelationList.stream().map(ERelationDto::getRoomName).distinct().collect(Collectors.joining(","));
        }
        //添加新的辐射装置和场所的关联关系
        addRoomRelationForMobiltyDevice(beforeName, newRelationList, device);
        //查询出所有辐射装置下的核素信息
        LambdaQueryWrapper<ERelation> queryWrapper = new LambdaQueryWrapper<>();
        // Sources currently linked to the device are found; when rooms were released the search is
        // narrowed to those rooms, so only their sources move.
        queryWrapper.eq(ERelation::getDeviceId, device.getId())
                .isNotNull(ERelation::getSourceId)
                .eq(ERelation::getIsCur, 1)
                .eq(ERelation::getIsValid, 1);
        if (!CollectionUtils.isEmpty(needFreeRelationList)) {
            queryWrapper.in(ERelation::getRoomId, needFreeRelationList.stream().map(ERelationDto::getRoomId).collect(Collectors.toList()));
        }
        //查询出所有核素关联关系（实体数据 用于更新状态）
        List<ERelation> sourceRelationList = relationService.list(queryWrapper);
        // Only when rooms were released are the found source relations closed with isCur 0;
        // otherwise they stay current and every current source of the device is also copied onto
        // the new rooms.
        if (!CollectionUtils.isEmpty(needFreeRelationList)) {
            for (ERelation relation : sourceRelationList) {
                relation.setIsCur(0);
            }
            relationService.updateBatchById(sourceRelationList);
        }
        // Every distinct source is paired with every new room: sources S1, S2 and new rooms R1, R2
        // give four rows, all sharing one batchId.
        List<Long> sourceIdList = sourceRelationList.stream().map(ERelation::getSourceId).distinct().collect(Collectors.toList());
        List<ERelation> newRelationAboutDeviceAndRoomList = relationConverter.dtoList2EntityList(newRelationList);
        //新增内容
        List<ERelation> addSourceRelationList = new ArrayList<>();
        long batchId = IdWorker.getId();
        for (Long sourceId : sourceIdList) {
            // The DTO list is converted again for each source so each source gets its own row
            // objects; reusing one list would overwrite the sourceId of rows already added.
            newRelationAboutDeviceAndRoomList = relationConverter.dtoList2EntityList(newRelationList);
            for (ERelation relationAboutDeviceAndRoom : newRelationAboutDeviceAndRoomList) {
                relationAboutDeviceAndRoom.setId(null);
                relationAboutDeviceAndRoom.setSourceId(sourceId);
                relationAboutDeviceAndRoom.setDeviceId(device.getId());
                relationAboutDeviceAndRoom.setChangeDate(LocalDateTime.now());
                relationAboutDeviceAndRoom.setBeforeChangeName(beforeName);
                relationAboutDeviceAndRoom.setAfterChangeName(roomService.getNameById(relationAboutDeviceAndRoom.getRoomId()));
                relationAboutDeviceAndRoom.setBatchId(batchId);
                relationAboutDeviceAndRoom.setIsCur(1);
                addSourceRelationList.add(relationAboutDeviceAndRoom);
            }
        }
        // Rows are inserted in one batch at the end; with no sources or no new rooms the list is
        // empty.
        relationService.saveBatch(addSourceRelationList);
    }
}
