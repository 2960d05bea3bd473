/*
 * Handles change requests against a company's license: company users file or resubmit them, a
 * supervisor confirms or returns them, and an admin permits them. Each step changes the request
 * record, logs the status move and, for some sub types, writes the change onto the company or the
 * device. applyChange and handleDeviceApply create BChangeLicense rows, turning a device request
 * into one row per eligible device. licenseChangeBatchForSup and licenseChange move those rows
 * between statuses and send accepted ones to per-sub-type handlers. The isCur flag is shared
 * across these steps: a row with isCur 1 is the device's open request and stops handleDeviceApply
 * from creating another.
 */
package cn.belrilia.rho.modules.sys.manger.license;

import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.core.framework.ShiroCommonUtil;
import cn.belrilia.rho.core.framework.utils.ChangeLicenseUtil;
import cn.belrilia.rho.modules.sys.entity.b.BChangeLicense;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.entity.e.EMachineRoom;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceLicenseStatusEnum;
import cn.belrilia.rho.modules.sys.enums.license.AdminLicenseStatusEnum;
import cn.belrilia.rho.modules.sys.enums.license.LicenseChangeTypeEnum;
import cn.belrilia.rho.modules.sys.enums.license.LicenseStatusEnum;
import cn.belrilia.rho.modules.sys.model.b.param.license.BChangeLicenseGenParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.ChangeLicenseParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.LicenseChangeParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.LicenseOptLogEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.license.ChangeLicenseDetailVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;
import cn.belrilia.rho.modules.sys.service.b.IBChangeLicenseDeviceRelationService;
import cn.belrilia.rho.modules.sys.service.b.IBChangeLicenseService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.e.IEDeviceCommonService;
import cn.belrilia.rho.modules.sys.service.e.IEMachineRoomCommonService;
import cn.belrilia.rho.modules.sys.service.sys.ISysAreaService;
import cn.belrilia.rho.modules.sys.service.sys.ISysFileService;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@Transactional(readOnly = true)
public class ChangeLicenseManager {

    @Autowired
    private IBChangeLicenseService changeLicenseService;
    @Autowired
    private ISysAreaService areaService;
    @Autowired
    @Lazy
    private ChangeLicenseManager self;
    @Autowired
    private IBCompanyService companyService;
    @Autowired
    private IEDeviceCommonService deviceService;
    @Autowired
    private IEMachineRoomCommonService machineRoomService;
    @Autowired
    private LicenseLogManager licenseLogManager;
    @Autowired
    private IBChangeLicenseDeviceRelationService licenseDeviceRelationService;
    @Autowired
    private ISysFileService sysFileService;

    /**
     * Entry point for a company submission. With an id it edits an existing request and returns.
     * Without one it creates new requests: the four unit sub types go to
     * changeLicenseService.applyChange and device sub types go to handleDeviceApply. A new device
     * request with an empty device id list does nothing.
     */
    @Transactional
    public void applyChange(BChangeLicenseGenParam param) {
        String subType = param.getSubType();
        //编辑
        if (param.getId() != null) {
            //验证类型
            BChangeLicense dbLicense = changeLicenseService.getById(param.getId());
            if (dbLicense == null) {
                throw new ServiceException("不存在的变更申请");
            }
            // A cid given in the param must match the stored one, so another company's request is
            // reported as not existing; a null cid skips this check.
            if (param.getCid() != null && !Objects.equals(dbLicense.getCid(), param.getCid())) {
                throw new ServiceException("不存在的变更申请");
            }
            // The stored sub type is used from here on. The next check requires the param to carry
            // the same one, so an edit can never switch the kind of change.
            subType = dbLicense.getSubType();
            Integer beforeLicenseStatus = dbLicense.getAdminLicenseStatus();
            if (!Objects.equals(dbLicense.getSubType(), param.getSubType())) {
                throw new ServiceException("无法进行此类操作类型");
            }
            // An edit can only ask for two target states: resubmit (WAIT_CONFIRM) or terminate
            // (TERMINATED).
            if (!Objects.equals(param.getAdminLicenseStatus(), LicenseStatusEnum.WAIT_CONFIRM.getStatus()) &&
                    !Objects.equals(param.getAdminLicenseStatus(), LicenseStatusEnum.TERMINATED.getStatus())) {
                throw new ServiceException("无法提交待确认和终止以外的操作");
            }
            //只有已退回的申请可以重新提交或终止
            if (Objects.equals(dbLicense.getAdminLicenseStatus(), LicenseStatusEnum.RETURNED.getStatus())) {
                dbLicense.setAdminLicenseStatus(param.getAdminLicenseStatus());
                if (Objects.equals(param.getAdminLicenseStatus(), LicenseStatusEnum.TERMINATED.getStatus())) {
                    // A terminated request stops being the open one for its target and loses its
                    // device relations, so a fresh request may be filed.
                    dbLicense.setIsCur(0);
                    //终止申请需要删除关联数据
                    licenseDeviceRelationService.deleteLicenseChangeRelationByLicenseId(dbLicense.getId());
                } else {
                    // A resubmitted request becomes open again and takes the newly uploaded file
                    // as its supporting document.
                    dbLicense.setIsCur(1);
                    dbLicense.setSdFileId(param.getFileId());
                }
                changeLicenseService.updateById(dbLicense);

                // Only a move request resubmitted with a non-empty relation list replaces its
                // relations; an empty list keeps the stored ones.
                if (subType.equals(LicenseChangeTypeEnum.CHANGE_THERAPY_DEVICE_PLACE.getSubType()) && !CollectionUtils.isEmpty(param.getRelationDtoList())) {
                    licenseDeviceRelationService.updateLicenseChangeRelationForCompany(param.getRelationDtoList(), dbLicense.getId());
                }

                LicenseOptLogEditParam logEditParam = new LicenseOptLogEditParam();
                logEditParam.setLicenseId(dbLicense.getId());
                // Log type 1 marks a company-side submit or terminate; the before status is the
                // one read before the update.
                logEditParam.setType(1);
                logEditParam.setBeforeStatus(beforeLicenseStatus);
                logEditParam.setAfterStatus(dbLicense.getAdminLicenseStatus());
                logEditParam.setReturnReason(null);
                logEditParam.setSdFileId(dbLicense.getSdFileId());

                licenseLogManager.addLog(logEditParam);
            } else {
                // Any status other than RETURNED, such as a request still waiting or already
                // confirmed, is rejected here.
                throw new ServiceException("当前状态无法进行此操作");
            }
            return;
        }


        //新增
        if (subType.equals(LicenseChangeTypeEnum.CHANGE_UNIT_NAME.getSubType()) ||
                subType.equals(LicenseChangeTypeEnum.CHANGE_UNIT_ADDRESS.getSubType()) ||
                subType.equals(LicenseChangeTypeEnum.CHANGE_UNIT_LEGAL.getSubType()) ||
                subType.equals(LicenseChangeTypeEnum.CHANGE_UNIT_LEADER.getSubType())) {
            changeLicenseService.applyChange(param);
            return;
        }

        if (CollectionUtils.isEmpty(param.getDeviceIdList())) {
            return;
        }
        // Reached only for sub types outside the four unit ones, with at least one device id.
        this.handleDeviceApply(param);

    }

    /**
     * Creates one request per selected device that suits the sub type and has no open request.
     * Example: sub type ADD with ids [10, 11, 12], where 10 is already AUTHORIZED, 11 has an isCur
     * 1 request and 12 is not found. Device 10 fails the predicate, 12 maps to null and fails the
     * null check, and 11 is dropped by the open-request filter, so nothing is saved.
     */
    @Transactional
    public void handleDeviceApply(BChangeLicenseGenParam param) {
        String subType = param.getSubType();
        // Eligibility per sub type: an add needs a device not yet AUTHORIZED, a removal needs one
        // not already CANCELED, and a move needs one that is AUTHORIZED. Each predicate also
        // rejects null, which is how ids missing from the device table are dropped.
        Map<String, Predicate<EDevice>> deviceFilterMap = Map.of(
                LicenseChangeTypeEnum.CHANGE_THERAPY_DEVICE_ADD.getSubType(),
                device -> device != null && !Objects.equals(device.getLicenseStatus(), EdeviceLicenseStatusEnum.AUTHORIZED.getValue()),
                LicenseChangeTypeEnum.CHANGE_THERAPY_DEVICE_SUB.getSubType(),
                device -> device != null && !Objects.equals(device.getLicenseStatus(), EdeviceLicenseStatusEnum.CANCELED.getValue()),
                LicenseChangeTypeEnum.CHANGE_THERAPY_DEVICE_PLACE.getSubType(),
                device -> device != null && Objects.equals(device.getLicenseStatus(), EdeviceLicenseStatusEnum.AUTHORIZED.getValue())
        );
        Predicate<EDevice> devicePredicate = deviceFilterMap.get(subType);

        // A sub type with no predicate is not handled per device and goes to the service as a
        // single request.
        if (devicePredicate == null) {
            changeLicenseService.applyChange(param);
            return;
        }

        Map<Long, EDevice> deviceMap = deviceService.listByIds(param.getDeviceIdList()).stream().collect(Collectors.toMap(EDevice::getId, d -> d));
        List<BChangeLicense> dbLicenses = changeLicenseService.listLicenseByTargetIds(param.getDeviceIdList());
        // Device ids with an open request among those returned for the selected ids, whatever that
        // request's sub type. These devices are skipped so none of them gets a second open request
        // from this path.
        Set<Long> curLicenseIds = dbLicenses.stream()
                .filter(l -> l.getIsCur() == 1)
                .map(BChangeLicense::getTargetId)
                .collect(Collectors.toSet());

        List<BChangeLicense> addList = param.getDeviceIdList().stream()
                .map(deviceMap::get)
                .filter(devicePredicate)
                .filter(device -> !curLicenseIds.contains(device.getId()))
                .map(device -> {
                    BChangeLicense license = new BChangeLicense();
                    // The id is set on the entity up front and read back below, after saveBatch,
                    // to attach move relations.
                    license.setId(IdWorker.getId());
                    license.setCid(param.getCid());
                    // The title is the device name in brackets, followed by the sub type's display
                    // name.
                    license.setTitle("【" + device.getName() + "】" + LicenseChangeTypeEnum.getNameBySubType(subType));
                    license.setType(LicenseChangeTypeEnum.getTypeBySubType(subType));
                    license.setSubType(subType);
                    license.setTargetId(device.getId());
                    license.setGenTime(LocalDateTime.now());
                    license.setAdminLicenseStatus(LicenseStatusEnum.WAIT_CONFIRM.getStatus());
                    license.setIsCur(1);
                    return license;
                })
                .collect(Collectors.toList());
        // When every device was filtered out, nothing is saved and no relations are added.
        if (!addList.isEmpty()) {
            changeLicenseService.saveBatch(addList);
            //如果类型为移机,那么添加关联数据
            if (Objects.equals(LicenseChangeTypeEnum.CHANGE_THERAPY_DEVICE_PLACE.getSubType(), subType)) {
                //只能单个添加
                if (param.getDeviceIdList().size() != 1) {
                    // A move must be filed for exactly one device. With more devices, the requests
                    // saved above remain but get no relation data.
                    return;
                }
                // Relations are attached to the first saved request, which is the only one when a
                // single device was selected.
                if (!CollectionUtils.isEmpty(param.getRelationDtoList()) && !addList.isEmpty()) {
                    licenseDeviceRelationService.addLicenseChangeRelationForCompany(param.getRelationDtoList(), addList.get(0).getId());
                }
            }
        }
    }

    /**
     * Supervisor decision over several requests: result 1 confirms and result 2 returns every
     * listed request, and a null or empty id list does nothing. Validation runs inside the loop,
     * so an error on a later id is thrown after earlier ids were already processed in the same
     * transaction.
     */
    @Transactional
    public void licenseChangeBatchForSup(LicenseChangeParam param) {
        if (CollectionUtils.isEmpty(param.getLicenseIdList())) {
            return;
        }
        for (Long licenseId : param.getLicenseIdList()) {
            if (licenseId == null || param.getLicenseResult() == null) {
                throw new ServiceException("参数不正确");
            }
            if (param.getLicenseResult() != 1 && param.getLicenseResult() != 2) {
                throw new ServiceException("结果参数不正确");
            }
            BChangeLicense dbLicense = changeLicenseService.getById(licenseId);
            if (dbLicense == null) {
                throw new ServiceException("许可数据不存在");
            }
            String subType = dbLicense.getSubType();
            // Captured before the update so the log records the transition.
            Integer beforeLicenseStatus = dbLicense.getAdminLicenseStatus();

            Integer licenseResult = param.getLicenseResult();
            if (licenseResult == 1) {
                //成功
                dbLicense.setAdminLicenseStatus(LicenseStatusEnum.CONFIRMED.getStatus());
                dbLicense.setAdminLicenseId(param.getUserId());
                dbLicense.setAdminLicenseTime(LocalDateTime.now());
                // A confirmed request is closed, so the device can take a new request.
                dbLicense.setIsCur(0);
                changeLicenseService.updateById(dbLicense);

                LicenseOptLogEditParam logEditParam = new LicenseOptLogEditParam();
                logEditParam.setLicenseId(dbLicense.getId());
                logEditParam.setType(2);
                logEditParam.setBeforeStatus(beforeLicenseStatus);
                logEditParam.setAfterStatus(dbLicense.getAdminLicenseStatus());
                logEditParam.setReturnReason(null);
                logEditParam.setSdFileId(dbLicense.getSdFileId());

                licenseLogManager.addLog(logEditParam);

                // Only confirmation touches the device: an add sets its license status to
                // AUTHORIZED, a removal to CANCELED, and a move hands this request's stored
                // relations to the device service. Unit sub types change nothing here.
                if (subType.equals(LicenseChangeTypeEnum.CHANGE_THERAPY_DEVICE_ADD.getSubType())) {
                    LambdaUpdateWrapper<EDevice> updateWrapper = new LambdaUpdateWrapper<>();
                    updateWrapper.eq(EDevice::getId, dbLicense.getTargetId())
                            .set(EDevice::getLicenseStatus, EdeviceLicenseStatusEnum.AUTHORIZED.getValue());
                    deviceService.update(updateWrapper);
                } else if (subType.equals(LicenseChangeTypeEnum.CHANGE_THERAPY_DEVICE_SUB.getSubType())) {
                    LambdaUpdateWrapper<EDevice> updateWrapper = new LambdaUpdateWrapper<>();
                    updateWrapper.eq(EDevice::getId, dbLicense.getTargetId())
                            .set(EDevice::getLicenseStatus, EdeviceLicenseStatusEnum.CANCELED.getValue());
                    deviceService.update(updateWrapper);
                } else if (subType.equals(LicenseChangeTypeEnum.CHANGE_THERAPY_DEVICE_PLACE.getSubType())) {
                    deviceService.updateERelationBySupConfirm(dbLicense.getTargetId(), licenseDeviceRelationService.listRelationByLicenseId(dbLicense.getId()));
                }
            } else if (licenseResult == 2) {
                //驳回
                dbLicense.setAdminLicenseStatus(LicenseStatusEnum.RETURNED.getStatus());
                dbLicense.setAdminLicenseId(param.getUserId());
                dbLicense.setAdminLicenseTime(LocalDateTime.now());
                // A returned request stays open, so it still blocks new device requests and can be
                // resubmitted or terminated through applyChange.
                dbLicense.setIsCur(1);
                changeLicenseService.updateById(dbLicense);

                LicenseOptLogEditParam logEditParam = new LicenseOptLogEditParam();
                logEditParam.setLicenseId(dbLicense.getId());
                // Log type 0 marks a return and is the only log here that carries the return
                // reason; type 2 above marks a confirmation.
                logEditParam.setType(0);
                logEditParam.setBeforeStatus(beforeLicenseStatus);
                logEditParam.setAfterStatus(dbLicense.getAdminLicenseStatus());
                logEditParam.setReturnReason(param.getReturnReason());
                logEditParam.setSdFileId(dbLicense.getSdFileId());

                licenseLogManager.addLog(logEditParam);
            }
        }

    }

    /**
     * Admin permit step for one request. Result 1 applies the change through the per-sub-type
     * handler and marks the request PERMITTED. Result 0 marks it NOT_PERMITTED and changes nothing
     * else. It requires needLicense other than 0 and a company found by the request's target id,
     * and it acts only while the status is NOT_PERMITTED, returning silently otherwise.
     */
    @Transactional
    public void licenseChange(LicenseChangeParam param) {
        if (param.getLicenseId() == null || param.getLicenseResult() == null) {
            throw new ServiceException("参数不正确");
        }
        if (param.getLicenseResult() != 0 && param.getLicenseResult() != 1) {
            throw new ServiceException("参数不正确");
        }
        BChangeLicense db = changeLicenseService.getById(param.getLicenseId());
        if (db == null) {
            throw new ServiceException("数据不存在");
        }
        if (db.getNeedLicense() == 0) {
            throw new ServiceException("无需许可");
        }
        // The target id is looked up as a company for every sub type, device sub types included.
        BCompany company = companyService.getById(db.getTargetId());
        if (company == null) {
            throw new ServiceException("院区不存在");
        }
        String subType = db.getSubType();

        Integer licenseResult = param.getLicenseResult();
        //如果非未许可状态,不操作
        if (!db.getAdminLicenseStatus().equals(AdminLicenseStatusEnum.NOT_PERMITTED.getStatus())) {
            return;
        }
        if (licenseResult == 1) {
            //同意变更
            if (subType.equals(LicenseChangeTypeEnum.CHANGE_UNIT_NAME.getSubType())) {
                // Handlers are called through self. A sub type matching none of the seven branches
                // gets no handler, but its status is still written below.
                self.licenseChangeForUnitName(param);
            } else if (subType.equals(LicenseChangeTypeEnum.CHANGE_UNIT_ADDRESS.getSubType())) {
                self.licenseChangeForUnitAddress(param);
            } else if (subType.equals(LicenseChangeTypeEnum.CHANGE_UNIT_LEGAL.getSubType())) {
                self.licenseChangeForUnitLegal(param);
            } else if (subType.equals(LicenseChangeTypeEnum.CHANGE_UNIT_LEADER.getSubType())) {
                self.licenseChangeForUnitLeader(param);
            } else if (subType.equals(LicenseChangeTypeEnum.CHANGE_THERAPY_DEVICE_ADD.getSubType())) {
                self.licenseChangeForDeviceAdd(param);
            } else if (subType.equals(LicenseChangeTypeEnum.CHANGE_THERAPY_DEVICE_SUB.getSubType())) {
                self.licenseChangeForDeviceSub(param);
            } else if (subType.equals(LicenseChangeTypeEnum.CHANGE_THERAPY_DEVICE_PLACE.getSubType())) {
                self.licenseChangeForDevicePlace(param);
            }
        }
        // Result 0 writes back NOT_PERMITTED, the status the request already had, so in effect
        // only the admin id changes.
        BChangeLicense upEntity = new BChangeLicense();
        upEntity.setId(db.getId());
        upEntity.setAdminLicenseStatus(param.getLicenseResult() == 0 ? AdminLicenseStatusEnum.NOT_PERMITTED.getStatus() : AdminLicenseStatusEnum.PERMITTED.getStatus());
        upEntity.setAdminLicenseId(ShiroCommonUtil.getJWTUserId());
        upEntity.setAdminLicenseId(ShiroCommonUtil.getJWTUserId());
        changeLicenseService.updateById(upEntity);
    }

    /**
     * @see LicenseChangeTypeEnum#CHANGE_UNIT_NAME
     */
    public void licenseChangeForUnitName(LicenseChangeParam param) {
        // Applies an approved name change: the request's after value becomes the name of the
        // company whose id is the target id. Result 0 returns before anything is read, and the
        // handlers below follow the same pattern.
        BCompany cmUpEntity = null;
        BChangeLicense db = null;
        if (param.getLicenseResult() == 0) {
            return;
        }
        db = changeLicenseService.getById(param.getLicenseId());
        if (StrUtil.isBlank(db.getAfterValue())) {
            throw new ServiceException("变更单位名称不存在");
        }
        cmUpEntity = new BCompany();
        cmUpEntity.setId(db.getTargetId());
        cmUpEntity.setName(db.getAfterValue());
        companyService.updateById(cmUpEntity);
    }

    /**
     * @see LicenseChangeTypeEnum#CHANGE_UNIT_ADDRESS
     */
    public void licenseChangeForUnitAddress(LicenseChangeParam param) {
        BCompany company = null;
        SysAreaVo area = null;
        BChangeLicense db = null;
        List<String> afterValueList = null;
        if (param.getLicenseResult() == 0) {
            return;
        }
        db = changeLicenseService.getById(param.getLicenseId());
        if (StrUtil.isBlank(db.getAfterValue())) {
            throw new ServiceException("变更单位地址不存在");
        }
        // The after value is split by ChangeLicenseUtil.genValueList. Element 0 must be a numeric
        // area id and element 1 the street address; a one-element list is rejected.
        afterValueList = ChangeLicenseUtil.genValueList(db.getAfterValue());
        if (afterValueList.size() == 1) {
            throw new ServiceException("变更单位地址不完整");
        }
        // Example: ["42", "Building 3"] passes the number check and looks up area 42. If that area
        // exists, the company gets areaId 42 and address "Building 3".
        if (!NumberUtil.isNumber(afterValueList.get(0))) {
            throw new ServiceException("变更单位地址格式错误");
        }
        area = areaService.getAreaById(Long.valueOf(afterValueList.get(0)));
        if (area == null) {
            throw new ServiceException("变更单位地址不存在");
        }
        BCompany cmUpEntity = new BCompany();
        cmUpEntity.setId(db.getTargetId());
        // areaId is taken from the area that was found, not from the raw text.
        cmUpEntity.setAreaId(area.getId());
        cmUpEntity.setAddress(afterValueList.get(1));
        companyService.updateById(cmUpEntity);
    }

    /**
     * @see LicenseChangeTypeEnum#CHANGE_UNIT_LEGAL
     */
    public void licenseChangeForUnitLegal(LicenseChangeParam param) {
        BCompany company = null;
        SysAreaVo area = null;
        BChangeLicense db = null;
        List<String> afterValueList = null;
        if (param.getLicenseResult() == 0) {
            return;
        }
        db = changeLicenseService.getById(param.getLicenseId());
        if (StrUtil.isBlank(db.getAfterValue())) {
            throw new ServiceException("无法获取变更后法定代表人信息");
        }
        // Same two-part layout as the address: element 0 is the legal representative's name and
        // element 1 the phone number.
        afterValueList = ChangeLicenseUtil.genValueList(db.getAfterValue());
        if (afterValueList.size() == 1) {
            throw new ServiceException("法定代表人信息不完整");
        }
        BCompany cmUpEntity = new BCompany();
        cmUpEntity.setId(db.getTargetId());
        cmUpEntity.setLegalName(afterValueList.get(0));
        cmUpEntity.setLegalTel(afterValueList.get(1));
        companyService.updateById(cmUpEntity);
    }

    /**
     * @see LicenseChangeTypeEnum#CHANGE_UNIT_LEADER
     */
    public void licenseChangeForUnitLeader(LicenseChangeParam param) {
        BCompany company = null;
        SysAreaVo area = null;
        BChangeLicense db = null;
        List<String> afterValueList = null;
        if (param.getLicenseResult() == 0) {
            return;
        }
        db = changeLicenseService.getById(param.getLicenseId());
        if (StrUtil.isBlank(db.getAfterValue())) {
            throw new ServiceException("无法获取变更后的主要负责人信息");
        }
        afterValueList = ChangeLicenseUtil.genValueList(db.getAfterValue());
        if (afterValueList.size() == 1) {
            throw new ServiceException("主要负责人信息不完整");
        }
        BCompany cmUpEntity = new BCompany();
        cmUpEntity.setId(db.getTargetId());
        // Name then phone, as for the legal representative, written to the main leader fields.
        cmUpEntity.setMainLeaderName(afterValueList.get(0));
        cmUpEntity.setMainLeaderTel(afterValueList.get(1));
        companyService.updateById(cmUpEntity);
    }

    /**
     * @see LicenseChangeTypeEnum#CHANGE_THERAPY_DEVICE_ADD
     */
    public void licenseChangeForDeviceAdd(LicenseChangeParam param) {
        BCompany company = null;
        EDevice device = null;
        SysAreaVo area = null;
        BChangeLicense db = null;
        List<String> afterValueList = null;
        if (param.getLicenseResult() == 0) {
            return;
        }
        db = changeLicenseService.getById(param.getLicenseId());

        // Only the device's existence is checked here; its license status is set by the supervisor
        // step in licenseChangeBatchForSup.
        device = deviceService.getById(db.getTargetId());
        if (device == null) {
            throw new ServiceException("设备不存在");
        }
        // The update entity carries only the target id.
        EDevice deviceUpEntity = new EDevice();
        deviceUpEntity.setId(db.getTargetId());
        deviceService.updateById(deviceUpEntity);
    }

    /**
     * @see LicenseChangeTypeEnum#CHANGE_THERAPY_DEVICE_SUB
     */
    public void licenseChangeForDeviceSub(LicenseChangeParam param) {
        BCompany company = null;
        EDevice device = null;
        SysAreaVo area = null;
        BChangeLicense db = null;
        List<String> afterValueList = null;
        if (param.getLicenseResult() == 0) {
            return;
        }
        db = changeLicenseService.getById(param.getLicenseId());
        device = deviceService.getById(db.getTargetId());
        if (device == null) {
            throw new ServiceException("设备不存在");
        }
        // The same id-only device update as for an add.
        EDevice deviceUpEntity = new EDevice();
        deviceUpEntity.setId(db.getTargetId());
        deviceService.updateById(deviceUpEntity);
    }

    /**
     * Approved move: the after value must be a numeric machine room id that exists, and then the
     * device is updated by id with no other field set.
     */
    public void licenseChangeForDevicePlace(LicenseChangeParam param) {
        BCompany company = null;
        EDevice device = null;
        EMachineRoom machineRoom = null;
        SysAreaVo area = null;
        BChangeLicense db = null;
        List<String> afterValueList = null;
        if (param.getLicenseResult() == 0) {
            return;
        }
        db = changeLicenseService.getById(param.getLicenseId());

        device = deviceService.getById(db.getTargetId());
        if (device == null) {
            throw new ServiceException("设备不存在");
        }
        if (StrUtil.isBlank(db.getAfterValue())) {
            throw new ServiceException("变更后获取场所错误");
        }
        // Example: an after value of "305" passes and looks up machine room 305, while "Room 305"
        // fails the number check.
        if (!NumberUtil.isNumber(db.getAfterValue())) {
            throw new ServiceException("无法获取场所信息");
        }
        machineRoom = machineRoomService.getById(Long.valueOf(db.getAfterValue()));
        if (machineRoom == null) {
            throw new ServiceException("场所不存在");
        }
        EDevice deviceUpEntity = new EDevice();
        deviceUpEntity.setId(db.getTargetId());
        deviceService.updateById(deviceUpEntity);
    }

    /**
     * Returns a detail view only for device sub types; for any other sub type, the empty VO
     * created here is returned.
     */
    public ChangeLicenseDetailVo getDetailForSup(ChangeLicenseParam param) {
        BChangeLicense license = changeLicenseService.getById(param.getLicenseId());

        ChangeLicenseDetailVo rst = new ChangeLicenseDetailVo();
        if (LicenseChangeTypeEnum.isAboutDevice(license.getSubType())) {
            // The device service builds the VO, replacing the empty one, and the request fields,
            // relation list, file URL and operation logs are then copied onto it.
            rst = deviceService.getDeviceDetailForLicense(license.getTargetId());
            rst.setLicenseDeviceRelationList(licenseDeviceRelationService.listRelationDtoByLicenseId(license.getId()));
            rst.setId(license.getId());
            rst.setCid(license.getCid());
            rst.setType(license.getType());
            rst.setSubType(license.getSubType());
            rst.setSdFileId(license.getSdFileId());
            rst.setSdFileUrl(sysFileService.getUrl(license.getSdFileId()));
            rst.setOptLogList(licenseLogManager.getListByLicenseId(license.getId()));

        }

        return rst;

    }

}
