/*
 * Checks devices of selected companies for missing required data and keeps a per-device table of
 * error-code rows in step with what it finds. initCompanyDeviceError loads the companies matching
 * the parameter, lists each company's devices, and hands every device to checkDeviceError. That
 * method runs a set of checks chosen by the device type, each adding one error row with its own
 * code. It then compares those rows with the stored valid rows for the device, deleting codes that
 * no longer apply and inserting new ones. Last, it re-reads the stored rows and sets the device's
 * information status to 1 when none remain, or to 0 otherwise.
 */
package cn.belrilia.rho.modules.sys.service.b.impl;

import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.modules.sys.dao.b.BCompanyErrorDeviceMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyErrorDevice;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceRay;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceSource;
import cn.belrilia.rho.modules.sys.entity.e.ESourceNonSealed;
import cn.belrilia.rho.modules.sys.entity.e.ESourceSealed;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceDiagnosisTypeEnum;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.BCompanyErrorDeviceCodeEnum;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyErrorMaintenanceParam;
import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyErrorDeviceService;
import cn.belrilia.rho.modules.sys.service.e.IEDeviceCommonService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/** 企业错误 Service 实现类 */
@Service
@Transactional(readOnly = true)
public class BCompanyErrorDeviceServiceImpl
    extends ServiceImpl<BCompanyErrorDeviceMapper, BCompanyErrorDevice>
    implements IBCompanyErrorDeviceService {

  /**
   * Used only at the end of checkDeviceError, to write the information status onto the device row.
   */
  @Autowired
  private IEDeviceCommonService deviceCommonService;

  /**
   * Overrides the class-level read-only transaction, so the deletes, inserts and status updates
   * made for every device run in this one writable transaction.
   */
  @Override
  @Transactional
  public void initCompanyDeviceError(BCompanyErrorMaintenanceParam param) {
    // 查询企业信息
    List<BCompany> companyList = baseMapper.listCompany(param);
    // An empty company list means nothing is checked and nothing is written.
    companyList.forEach(
        company -> {
          // 查询设施信息
          List<EDevice> deviceList = baseMapper.listDeviceByCid(company.getId(), param.getDeviceId());
          // Devices are handled one after another. Calling through this joins the surrounding
          // transaction, and an exception from any device ends the loop.
          deviceList.forEach(this::checkDeviceError);
        });
  }

  /**
   * Builds the current error list for one device, reconciles it with the stored rows, and then
   * refreshes the device's information status. The list stays empty when the type matches no
   * branch. In that case every stored error for the device is removed and the status becomes 1.
   */
  @Transactional
  public void checkDeviceError(EDevice device) {
    // 错误设施列表
    ArrayList<BCompanyErrorDevice> errorInfoList = new ArrayList<>();

    // The company id and device id taken here are copied onto every error row created below.
    Long deviceId = device.getId();
    Long cid = device.getCid();
    // Compared with Objects.equals, so a null type matches none of the four branches and no checks
    // run.
    Integer deviceType = device.getType();

    // 射线装置
    if (Objects.equals(deviceType, EdeviceTypeEnum.DEVICE_RAY.getValue())) {
      // 关联关系（类型 4）
      List<ERelationDto> eRelationDtos =
          baseMapper.listCurRelationByTypeForTask(4, deviceId);

      // 射线装置信息
      EDeviceRay ray = baseMapper.getDeviceRayByDid(deviceId);

      // 设施名称
      if (!StringUtils.hasLength(device.getName())) {
        // Ray devices use codes 1 to 14, one for each check, and several checks can fire for the
        // same device.
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_1.getCode()));
      }

      // 设施型号
      if (ray == null || !StringUtils.hasLength(ray.getModel())) {
        // When no ray record exists, every check that reads ray raises its code: 2, 5, 7, 8, 9,
        // 10, 11 and 14. Code 12 is the exception, because it requires ray to be present.
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_2.getCode()));
      }

      // 生产厂家
      if (!StringUtils.hasLength(device.getFactory())) {
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_3.getCode()));
      }

      // 出厂编号
      if (!StringUtils.hasLength(device.getFactoryNo())) {
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_4.getCode()));
      }

      // 参数
      if (ray == null || !StringUtils.hasLength(ray.getParameters())) {
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_5.getCode()));
      }

      // 状态
      if (device.getStatus() == null) {
        // A null status raises code 6. It also means code 12 cannot fire, since that check
        // requires status 1.
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_6.getCode()));
      }

      // 移动类型
      if (ray == null || ray.getMobilityType() == null) {
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_7.getCode()));
      }

      // 设施类别
      if (ray == null || ray.getCategory() == null) {
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_8.getCode()));
      }

      // 诊断类别
      if (ray == null || ray.getDiagnosisType() == null) {
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_9.getCode()));
      }

      // 放射装置类检查方式
      if (ray == null
          || (ray.getDiagnosisType() != null
              && (EdeviceDiagnosisTypeEnum.isXRAYForError(Integer.valueOf(ray.getDiagnosisType()))
              || EdeviceDiagnosisTypeEnum.isINTERVENTIONALForError(Integer.valueOf(ray.getDiagnosisType())))
              && ray.getCheckType() == null)) {
        // Code 10 is raised when ray is missing. It is also raised when the diagnosis type,
        // converted with Integer.valueOf, is one the enum marks as X-ray or interventional and the
        // check type is null. Any other diagnosis type never raises code 10, and a null diagnosis
        // type is reported only through code 9.
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_10.getCode()));
      }

      // 生产日期
      if (ray == null || ray.getProductionDate() == null) {
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_11.getCode()));
      }

      // 场所
      if (device.getStatus() != null
          && device.getStatus() == 1
          && ray != null
          && (ray.getIsBedside() == null || ray.getIsBedside() != 1)
          && CollectionUtils.isEmpty(eRelationDtos)) {
        // Code 12 needs all of these together: status exactly 1, a ray record present, isBedside
        // null or not 1, and no type-4 relation. For example, status 1 with isBedside null and an
        // empty relation list raises 12. The same device with isBedside 1 does not.
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_12.getCode()));
      }

      // 使用部门
      if (!StringUtils.hasLength(device.getUseDepartmentId())) {
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_13.getCode()));
      }

      // 负责人信息
      if (ray == null || !StringUtils.hasLength(ray.getPersonInCharge())) {
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_14.getCode()));
      }
    } else if (Objects.equals(deviceType, EdeviceTypeEnum.SOURCE_NON_SEALED.getValue())) {
      //  非密闭放射性物质
      // 关联场所（类型 1）
      List<ERelationDto> relationList =
          baseMapper.listCurRelationByTypeForTask(
              1, deviceId);

      // 非密闭放射性物质
      ESourceNonSealed sourceNonSealed = baseMapper.getNonSealedByDid(deviceId);

      // 设施名称
      if (!StringUtils.hasLength(device.getName())) {
        // Non-sealed sources use codes 15 to 21 and look up type-1 relations, unlike the type-4
        // lookup used for rays.
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_15.getCode()));
      }

      // 物理状态
      if (sourceNonSealed == null || sourceNonSealed.getPhysicalState() == null) {
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_16.getCode()));
      }

      // 数量
      if (sourceNonSealed == null
          || sourceNonSealed.getData1() == null
          || sourceNonSealed.getData2() == null) {
        // Both quantity values must be present. A null in either one, or a missing record, raises
        // code 17.
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_17.getCode()));
      }

      // 活度
      if (sourceNonSealed == null
          || sourceNonSealed.getData3() == null
          || sourceNonSealed.getData4() == null) {
        // Activity follows the same two-value rule as quantity, using data3 and data4 for code 18.
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_18.getCode()));
      }

      // 使用部门
      if (!StringUtils.hasLength(device.getUseDepartmentId())) {
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_19.getCode()));
      }

      // 负责人
      if (sourceNonSealed == null || !StringUtils.hasLength(sourceNonSealed.getPersonInCharge())) {
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_20.getCode()));
      }

      // 场所
      if (CollectionUtils.isEmpty(relationList)) {
        // Unlike the ray location check, this one does not depend on status. Any non-sealed source
        // with no type-1 relation raises code 21.
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_21.getCode()));
      }
    } else if (Objects.equals(deviceType, EdeviceTypeEnum.SOURCE_SEALED.getValue())) {
      // 密闭放射性物质
      // 关联场所（类型 1）
      List<ERelationDto> relationList =
          baseMapper.listCurRelationByTypeForTask(
              1, deviceId);

      // 密闭放射性物质
      ESourceSealed sourceSealed = baseMapper.getSourceSealedByDid(deviceId);

      // 设施名称
      if (!StringUtils.hasLength(device.getName())) {
        // Sealed sources use codes 22 to 30, again with type-1 relations for the location check.
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_22.getCode()));
      }

      // 装置活度
      if (sourceSealed == null || sourceSealed.getData1() == null || sourceSealed.getData2() == null) {
        // Code 23 fires when the record is missing or when either activity value is null.
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_23.getCode()));
      }

      // 测量日期
      if (sourceSealed == null || sourceSealed.getMeasurementDate() == null) {
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_24.getCode()));
      }

      // 生产厂家
      if (!StringUtils.hasLength(device.getFactory())) {
        // Null or an empty factory string counts as missing, as in the hasLength checks used
        // elsewhere.
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_25.getCode()));
      }

      // 状态
      if (device.getStatus() == null) {
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_26.getCode()));
      }

      // 使用部门
      if (!StringUtils.hasLength(device.getUseDepartmentId())) {
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_27.getCode()));
      }

      // 使用范围
      if (!StringUtils.hasLength(device.getUseTo())) {
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_28.getCode()));
      }

      // 负责人
      if (sourceSealed == null || !StringUtils.hasLength(sourceSealed.getPersonInCharge())) {
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_29.getCode()));
      }

      // 场所
      if (CollectionUtils.isEmpty(relationList)) {
        // As with non-sealed sources, the location check raises code 30 regardless of status.
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_30.getCode()));
      }
    } else if (Objects.equals(deviceType, EdeviceTypeEnum.DEVICE_SOURCE.getValue())) {
      // 带放射源的设施
      // 关联房间（类型 4）
      List<ERelationDto> roomRelationList =
          baseMapper.listCurRelationByTypeForTask(
              4, deviceId);

      // 关联源（类型 5）
      List<ERelationDto> sourceRelationList =
          baseMapper.listCurRelationByTypeForTask(
              5, deviceId);

      // 含源设施信息
      EDeviceSource deviceSource = baseMapper.getDeviceSourceByDid(deviceId);

      // 设施名称
      if (!StringUtils.hasLength(device.getName())) {
        // Devices with sources use codes 31 to 40. They query two relation types: type 4 for rooms
        // and type 5 for linked sources.
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_31.getCode()));
      }

      // 出厂编号
      if (!StringUtils.hasLength(device.getFactoryNo())) {
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_32.getCode()));
      }

      // 设备型号
      if (deviceSource == null || !StringUtils.hasLength(deviceSource.getModel())) {
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_33.getCode()));
      }

      // 生产厂家
      if (!StringUtils.hasLength(device.getFactory())) {
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_34.getCode()));
      }

      // 诊断类型
      if (deviceSource == null || !StringUtils.hasLength(deviceSource.getDiagnosisType())) {
        // Here the diagnosis type is tested with hasLength as text, not converted to a number as
        // in the ray branch.
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_35.getCode()));
      }

      // 设施状态
      if (device.getStatus() == null) {
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_36.getCode()));
      }

      // 设施场所
      if (device.getStatus() != null && device.getStatus() == 1 && CollectionUtils.isEmpty(roomRelationList)) {
        // The room check applies only to devices whose status is exactly 1. A null status raises
        // code 36 instead.
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_37.getCode()));
      }

      // 使用部门
      if (!StringUtils.hasLength(device.getUseDepartmentId())) {
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_38.getCode()));
      }

      // 负责人
      if (deviceSource == null || !StringUtils.hasLength(deviceSource.getPersonInCharge())) {
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_39.getCode()));
      }

      // 关联放射源
      if (CollectionUtils.isEmpty(sourceRelationList)) {
        // Code 40 does not depend on status. Any device of this type without a type-5 relation
        // gets it.
        errorInfoList.add(
            new BCompanyErrorDevice(
                cid, deviceId, BCompanyErrorDeviceCodeEnum.DEVICE_ERR_CODE_40.getCode()));
      }
    }

    // 已存在的错误信息
    LambdaQueryWrapper<BCompanyErrorDevice> queryWrapper = new LambdaQueryWrapper<>();
    // Only rows with isValid equal to 1 take part in the comparison.
    queryWrapper.eq(BCompanyErrorDevice::getDid, deviceId).eq(BaseEntity::getIsValid, 1);

    List<BCompanyErrorDevice> dbErrorList = this.list(queryWrapper);
    // Stored and current rows are matched by error code alone; ids and other fields are ignored.
    // With no stored rows, the whole current list is saved, even when it is empty.
    if (!CollectionUtils.isEmpty(dbErrorList)) {
      // 新的错误中不包含已存在的错误码，则删除错误
      List<BCompanyErrorDevice> toRemove =
          dbErrorList.stream()
              .filter(
                  dbError ->
                      errorInfoList.stream()
                          .noneMatch(
                              currentError ->
                                  Objects.equals(
                                      currentError.getErrCode(),
                                      dbError.getErrCode())))
              .toList();

      // Stored rows whose code no longer appears are removed by id, so fixed problems disappear.
      if (!toRemove.isEmpty()) {
        List<Long> removeIds = toRemove.stream().map(BCompanyErrorDevice::getId).toList();
        this.removeByIds(removeIds);
      }

      // 已存在的错误中不包含新的错误码，则新增这个错误
      List<BCompanyErrorDevice> toAdd =
          errorInfoList.stream()
              .filter(
                  currentError ->
                      dbErrorList.stream()
                          .noneMatch(
                              dbError ->
                                  Objects.equals(dbError.getErrCode(), currentError.getErrCode())))
              .toList();

      // Only codes not already stored are inserted. For example, stored codes {2, 5} and current
      // codes {5, 12} remove 2 and insert 12, while 5 keeps its existing row and id.
      if (!toAdd.isEmpty()) {
        this.saveBatch(toAdd);
      }
    } else {
      // 库中没有错误信息
      this.saveBatch(errorInfoList);
    }

    // 重新查询，判断当前是否有错误
    queryWrapper.clear();
    // clear() dropped the earlier conditions, so they are added again. The re-query sees the
    // removals and inserts made above within the same transaction.
    queryWrapper.eq(BCompanyErrorDevice::getDid, deviceId).eq(BaseEntity::getIsValid, 1);

    // The update targets only the checked device's row, so other devices of the company keep their
    // status.
    LambdaUpdateWrapper<EDevice> updateWrapper = new LambdaUpdateWrapper<>();
    updateWrapper.eq(EDevice::getId, deviceId);
    if (this.list(queryWrapper).isEmpty()) {
      // A status of 1 means the device has no valid error rows left after reconciliation.
      updateWrapper.set(EDevice::getInformationStatus, 1);
    } else {
      updateWrapper.set(EDevice::getInformationStatus, 0);
    }

    // Written through the device service because the wrapper targets EDevice, not this service's
    // error entity.
    deviceCommonService.update(updateWrapper);
  }
}
