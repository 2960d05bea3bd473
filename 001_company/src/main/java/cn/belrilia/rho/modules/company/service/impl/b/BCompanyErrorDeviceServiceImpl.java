/*
 * Checks a device record for missing or incomplete data and keeps a per-device table of error
 * codes in step with what it finds. checkErrorForDevice picks a rule set from the device's type.
 * It loads that type's detail record and current relations through the injected services, then
 * collects one error entity for each rule that fails. Next it compares those codes with the stored
 * rows marked valid for the device, removes stale rows and inserts new ones, and re-reads the
 * table to report whether any errors remain. The other write methods invalidate rows by setting
 * isValid to 0 or insert a single row, and the list methods hand a filter to the mapper's query.
 */
package cn.belrilia.rho.modules.company.service.impl.b;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.modules.company.dao.b.BCompanyErrorDeviceMapper;
import cn.belrilia.rho.modules.company.service.b.IBCompanyErrorDeviceService;
import cn.belrilia.rho.modules.company.service.e.IEdeviceRayService;
import cn.belrilia.rho.modules.company.service.e.IEdeviceSourceService;
import cn.belrilia.rho.modules.company.service.e.IErelationService;
import cn.belrilia.rho.modules.company.service.e.IEsourceNonSealedService;
import cn.belrilia.rho.modules.company.service.e.IEsourceSealedService;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyErrorDevice;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceRay;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceSource;
import cn.belrilia.rho.modules.sys.entity.e.ESourceNonSealed;
import cn.belrilia.rho.modules.sys.entity.e.ESourceSealed;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceDiagnosisTypeEnum;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.BCompanyErrorDeviceCodeEnum;
import cn.belrilia.rho.modules.sys.model.e.param.EDeviceListParam;
import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceErrorInfoVo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
@Transactional(readOnly = true)
public class BCompanyErrorDeviceServiceImpl
        extends ServiceImpl<BCompanyErrorDeviceMapper, BCompanyErrorDevice>
        implements IBCompanyErrorDeviceService {

    /**
     * Returns the current relations for a numeric relation type and a device id. This class only
     * tests the result for emptiness.
     */
    @Autowired
    private IErelationService relationService;

    /**
     * This service and the three below each fetch the detail record for one device type by device
     * id. A null record makes every rule that reads it fail, except code 12 in the ray branch,
     * which requires the record to be present.
     */
    @Autowired
    private IEdeviceRayService deviceRayService;

    @Autowired
    private IEsourceNonSealedService sourceNonSealedService;

    @Autowired
    private IEsourceSealedService sourceSealedService;

    @Autowired
    private IEdeviceSourceService deviceSourceService;

    @Override
    public List<EDeviceErrorInfoVo> listErrorInfoForDevice(EDeviceListParam param) {
        // All filtering is done by the mapper query. The result is passed back as is.
        return this.baseMapper.listErrorInfoForDevice(param);
    }

    @Override
    public List<EDeviceErrorInfoVo> listErrorInfoForDevice(Long deviceId) {
        // A null id returns null rather than an empty list, so callers must check for null.
        // Otherwise only the id is set, and every other filter field keeps its default.
        if (deviceId == null) {
            return null;
        }
        EDeviceListParam param = new EDeviceListParam();
        param.setId(deviceId);
        return this.listErrorInfoForDevice(param);
    }

    /**
     * The device must not be null, since its type is read first. A type matching none of the four
     * branches leaves the error list empty, so every valid stored row for the device is then
     * removed.
     */
    @Override
    @Transactional
    public Boolean checkErrorForDevice(EDevice device) {

        // Each rule adds at most one entity, so error codes in this list are unique within a call.
        // The comparison with stored rows below relies on this.
        List<BCompanyErrorDevice> errorInfoList = new ArrayList<>();

        Integer deviceType = device.getType();
        Long deviceId = device.getId();
        Long cid = device.getCid();

        if (Objects.equals(deviceType, EdeviceTypeEnum.DEVICE_RAY.getValue())) {
            // Relation type 4 is only consulted by the code 12 rule below.
            List<ERelationDto> eRelationDtos = relationService.listCurRelationByType(4, deviceId);
            EDeviceRay rayDto = deviceRayService.getDeviceRayByDid(deviceId);

            if (!StringUtils.hasLength(device.getName())) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_1.getCode()));
            }
            if (rayDto == null || !StringUtils.hasLength(rayDto.getModel())) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_2.getCode()));
            }
            if (!StringUtils.hasLength(device.getFactory())) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_3.getCode()));
            }
            if (!StringUtils.hasLength(device.getFactoryNo())) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_4.getCode()));
            }
            if (rayDto == null || !StringUtils.hasLength(rayDto.getParameters())) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_5.getCode()));
            }
            // A null status raises code 6. It also keeps the code 12 rule from firing, because
            // that rule needs status 1.
            if (device.getStatus() == null) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_6.getCode()));
            }
            if (rayDto == null || rayDto.getMobilityType() == null) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_7.getCode()));
            }
            if (rayDto == null || rayDto.getCategory() == null) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_8.getCode()));
            }
            if (rayDto == null || rayDto.getDiagnosisType() == null) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_9.getCode()));
            }
            // Code 10 fires when the ray record is missing. It also fires when the record has a
            // diagnosis type that the enum classes as X-ray or interventional for error purposes
            // but no check type. The diagnosis type is parsed with Integer.valueOf, so a
            // non-numeric value throws NumberFormatException and rolls back the transaction.
            if (rayDto == null || (rayDto.getDiagnosisType() != null
                    && (EdeviceDiagnosisTypeEnum.isXRAYForError(Integer.valueOf(rayDto.getDiagnosisType()))
                    || EdeviceDiagnosisTypeEnum.isINTERVENTIONALForError(Integer.valueOf(rayDto.getDiagnosisType())))
                    && rayDto.getCheckType() == null)
            ) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_10.getCode()));
            }
            if (rayDto == null || rayDto.getProductionDate() == null) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_11.getCode()));
            }
            // The null check on status must come first, because comparing the boxed status with 1
            // unboxes it. For example, status 1, a ray record whose isBedside is null or 0, and no
            // type 4 relation together raise code 12. With isBedside equal to 1, or with no ray
            // record at all, code 12 is not raised.
            if (device.getStatus() != null && device.getStatus() == 1 &&
                    (rayDto != null && (rayDto.getIsBedside() == null || rayDto.getIsBedside() != 1))
                    && CollectionUtils.isEmpty(eRelationDtos)
            ) {

                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_12.getCode()));
            }
            if (!StringUtils.hasLength(device.getUseDepartmentId())) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_13.getCode()));
            }
            if (rayDto == null || !StringUtils.hasLength(rayDto.getPersonInCharge())) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_14.getCode()));
            }

        } else if (Objects.equals(deviceType, EdeviceTypeEnum.SOURCE_NON_SEALED.getValue())) {
            // Non-sealed sources use codes 15 to 21. Their type 1 relation list must be non-empty
            // whatever the status is.
            List<ERelationDto> relationList = relationService.listCurRelationByType(1, deviceId);
            ESourceNonSealed sourceNonSealedDto = sourceNonSealedService.getNonSealedByDid(deviceId);

            if (!StringUtils.hasLength(device.getName())) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_15.getCode()));
            }
            if (sourceNonSealedDto == null || sourceNonSealedDto.getPhysicalState() == null) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_16.getCode()));
            }
            // Code 17 fires if either data1 or data2 is null. Code 18 applies the same rule to
            // data3 and data4.
            if (sourceNonSealedDto == null || sourceNonSealedDto.getData1() == null || sourceNonSealedDto.getData2() == null) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_17.getCode()));
            }
            if (sourceNonSealedDto == null || sourceNonSealedDto.getData3() == null || sourceNonSealedDto.getData4() == null) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_18.getCode()));
            }
            if (!StringUtils.hasLength(device.getUseDepartmentId())) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_19.getCode()));
            }
            if (sourceNonSealedDto == null || !StringUtils.hasLength(sourceNonSealedDto.getPersonInCharge())) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_20.getCode()));
            }
            if (CollectionUtils.isEmpty(relationList)) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_21.getCode()));
            }

        } else if (Objects.equals(deviceType, EdeviceTypeEnum.SOURCE_SEALED.getValue())) {

            // Sealed sources use codes 22 to 30. As in the non-sealed branch, the type 1 relation
            // list must be non-empty.
            List<ERelationDto> relationList = relationService.listCurRelationByType(1, deviceId);
            ESourceSealed sourceSealedDto = sourceSealedService.getSourceSealedByDid(deviceId);

            if (!StringUtils.hasLength(device.getName())) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_22.getCode()));
            }
            if (sourceSealedDto == null || (sourceSealedDto.getData1() == null || sourceSealedDto.getData2() == null)) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_23.getCode()));
            }
            if (sourceSealedDto == null || sourceSealedDto.getMeasurementDate() == null) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_24.getCode()));
            }
            // Null or an empty factory string counts as missing, as in the hasLength checks in
            // the other branches.
            if (!StringUtils.hasLength(device.getFactory())) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_25.getCode()));
            }
            if (device.getStatus() == null) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_26.getCode()));
            }
            if (!StringUtils.hasLength(device.getUseDepartmentId())) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_27.getCode()));
            }
            // Only this branch checks useTo. A null or empty value raises code 28.
            if (!StringUtils.hasLength(device.getUseTo())) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_28.getCode()));
            }
            if (sourceSealedDto == null || !StringUtils.hasLength(sourceSealedDto.getPersonInCharge())) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_29.getCode()));
            }
            if (CollectionUtils.isEmpty(relationList)) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_30.getCode()));
            }

        } else if (Objects.equals(deviceType, EdeviceTypeEnum.DEVICE_SOURCE.getValue())) {
            // This branch reads two relation lists. Type 4 is only checked for code 37 when status
            // is 1, while type 5 must be non-empty for code 40 in every case.
            List<ERelationDto> roomRelationList = relationService.listCurRelationByType(4, deviceId);
            List<ERelationDto> sourceRelationList = relationService.listCurRelationByType(5, deviceId);
            EDeviceSource deviceSourceDto = deviceSourceService.getDeviceSourceByDid(deviceId);

            if (!StringUtils.hasLength(device.getName())) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_31.getCode()));
            }
            if (!StringUtils.hasLength(device.getFactoryNo())) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_32.getCode()));
            }
            if (deviceSourceDto == null || !StringUtils.hasLength(deviceSourceDto.getModel())) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_33.getCode()));
            }
            if (!StringUtils.hasLength(device.getFactory())) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_34.getCode()));
            }
            // Here the diagnosis type is tested with hasLength, so an empty string counts as
            // missing. The ray branch only checks for null.
            if (deviceSourceDto == null || !StringUtils.hasLength(deviceSourceDto.getDiagnosisType())) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_35.getCode()));
            }
            if (device.getStatus() == null) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_36.getCode()));
            }
            if (device.getStatus() != null && device.getStatus() == 1 && CollectionUtils.isEmpty(roomRelationList)) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_37.getCode()));
            }
            if (!StringUtils.hasLength(device.getUseDepartmentId())) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_38.getCode()));
            }
            if (deviceSourceDto == null || !StringUtils.hasLength(deviceSourceDto.getPersonInCharge())) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_39.getCode()));
            }
            if (CollectionUtils.isEmpty(sourceRelationList)) {
                errorInfoList.add(new BCompanyErrorDevice(cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_40.getCode()));
            }

        }

        // 先检查数据库中已有的错误记录，只比对 isValid 有效的记录
        LambdaQueryWrapper<BCompanyErrorDevice> queryWrapper = new LambdaQueryWrapper<>();
        // Rows already set to isValid 0 by the delete methods are ignored. They are never matched
        // or revived, so a code whose old row was invalidated gets a fresh row.
        queryWrapper.eq(BCompanyErrorDevice::getDid, deviceId)
                .eq(BaseEntity::getIsValid, 1);
        List<BCompanyErrorDevice> dbErrorList = this.list(queryWrapper);

        // Stored and current errors are matched by errCode only. For example, stored codes 1 and 3
        // against current codes 3 and 5 remove the row for 1 and insert 5, leaving 3 and 5. If two
        // valid stored rows share a code that is still current, both stay, because each one finds
        // a match.
        if (!CollectionUtils.isEmpty(dbErrorList)) {
            // 1. 如果数据库中存在，但 errorInfoList 中不存在，则删除该错误记录 (即解决了错误)
            List<BCompanyErrorDevice> toRemove = dbErrorList.stream()
                    .filter(dbError -> errorInfoList.stream()
                            .noneMatch(currentError -> Objects.equals(currentError.getErrCode(), dbError.getErrCode())))
                    .toList();

            if (!toRemove.isEmpty()) {
                // 提取待删除的 ID 列表
                List<Long> removeIds = toRemove.stream().map(BCompanyErrorDevice::getId).toList();
                // Ids come from the stored rows, so only this device's valid rows whose codes were
                // not produced this time are removed. Valid rows whose codes this check can never
                // produce are removed too, including rows added through addErrorForDevice.
                this.removeByIds(removeIds);
            }

            // 2. 如果 errorInfoList 中存在，但数据库中不存在，则插入该错误记录
            List<BCompanyErrorDevice> toAdd = errorInfoList.stream()
                    .filter(currentError -> dbErrorList.stream()
                            .noneMatch(dbError -> Objects.equals(dbError.getErrCode(), currentError.getErrCode())))
                    .toList();

            if (!toAdd.isEmpty()) {
                // The inserted entities are the ones built in the branch above, carrying the
                // device's cid, id and error code.
                this.saveBatch(toAdd);
            }
        } else {
            // 如果数据库中没有任何有效错误记录，则全部插入新发现的错误
            this.saveBatch(errorInfoList);
        }

        // 重新查询并返回是否存在错误记录
        queryWrapper.clear();
        // The wrapper is reused, so clear resets its conditions before the same two filters are
        // added again. Without it, the conditions would be appended a second time.
        queryWrapper.eq(BCompanyErrorDevice::getDid, deviceId)
                .eq(BaseEntity::getIsValid, 1);
        List<BCompanyErrorDevice> finalErrorList = this.list(queryWrapper);

        // The result comes from the table as it stands after the writes, not from errorInfoList.
        // It is true when at least one row for the device has isValid 1.
        return !finalErrorList.isEmpty();
    }

    @Override
    @Transactional
    public void delErrorForDevice(Long deviceId) {
        LambdaUpdateWrapper<BCompanyErrorDevice> updateWrapper = new LambdaUpdateWrapper<>();
        // Rows are invalidated, not deleted, so they stay in the table but drop out of
        // checkErrorForDevice's query. Every row of the device is updated, whatever its code.
        updateWrapper.set(BaseEntity::getIsValid, 0)
                .eq(BCompanyErrorDevice::getDid, deviceId);
        this.update(updateWrapper);
    }

    @Override
    @Transactional
    public void delErrorByDeviceAndErrorCode(Long deviceId, Integer errorCode) {
        LambdaUpdateWrapper<BCompanyErrorDevice> updateWrapper = new LambdaUpdateWrapper<>();
        // Only rows with this error code are invalidated. Rows with other codes for the same
        // device keep their current isValid.
        updateWrapper.set(BaseEntity::getIsValid, 0)
                .eq(BCompanyErrorDevice::getDid, deviceId)
                .eq(BCompanyErrorDevice::getErrCode, errorCode);
        this.update(updateWrapper);
    }

    @Override
    @Transactional
    public void addErrorForDevice(Long cid, Long deviceId, Integer errorCode) {
        // Existing rows are not checked, so calling this twice with the same code stores two rows.
        // checkErrorForDevice later removes such rows if its rules do not produce that code, and
        // keeps both copies if they do.
        this.save(new BCompanyErrorDevice(cid, deviceId, errorCode));
    }

}
