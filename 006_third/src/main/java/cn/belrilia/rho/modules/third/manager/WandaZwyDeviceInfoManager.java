/*
 * Copies device rows from the ZWY side into Rho's device tables inside one write transaction. The
 * single public method fetches rows to add and checks each one in turn: a missing cid, a type
 * outside EdeviceTypeEnum, or a nuclide whose name fails NeutronNameUtil's montage check each
 * produce an error log entry, and the row is skipped. An accepted row becomes an EDevice, plus one
 * child row linked by did for the ray, unsealed, sealed and device-source types. After the error
 * logs are batch-saved, a second query returns existing devices, and the outId of each is written
 * back by id.
 */
package cn.belrilia.rho.modules.third.manager;

import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceRay;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceSource;
import cn.belrilia.rho.modules.sys.entity.e.ESourceNonSealed;
import cn.belrilia.rho.modules.sys.entity.e.ESourceSealed;
import cn.belrilia.rho.modules.sys.entity.wanda.FswsErrorDataReturnLog;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceTypeEnum;
import cn.belrilia.rho.modules.sys.enums.wanda.FswsErrorDataErrTypeEnum;
import cn.belrilia.rho.modules.sys.enums.wanda.FswsErrorDataTableTypeEnum;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncPlaceParam;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.WandaZwyDeviceVo;
import cn.belrilia.rho.modules.sys.utils.NeutronNameUtil;
import cn.belrilia.rho.modules.third.converter.DeviceCommonConverter;
import cn.belrilia.rho.modules.third.dao.device.EDeviceNonSealedThirdMapper;
import cn.belrilia.rho.modules.third.dao.device.EDeviceRayThirdMapper;
import cn.belrilia.rho.modules.third.dao.device.EDeviceSealedThirdMapper;
import cn.belrilia.rho.modules.third.dao.device.EDeviceSourceThirdMapper;
import cn.belrilia.rho.modules.third.dao.device.EDeviceThirdMapper;
import cn.belrilia.rho.modules.third.service.device.IEDeviceThirdService;
import cn.belrilia.rho.modules.third.service.wanda.sync.IFswsErrorDataReturnLogService;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 表示ZWY设备数据到第三方同步到rho项目的编辑
 * </p>
 */
@Slf4j
@RequiredArgsConstructor
@Component
@Transactional(readOnly = true)
public class WandaZwyDeviceInfoManager {

    private final IEDeviceThirdService deviceThirdService;

    /**
     * Supplies both queries: the rows to add, returned as WandaZwyDeviceVo, and the existing
     * devices to update, returned as EDevice.
     */
    private final EDeviceThirdMapper deviceThirdMapper;

    private final EDeviceRayThirdMapper deviceRayThirdMapper;

    private final EDeviceSealedThirdMapper sealedThirdMapper;

    private final EDeviceNonSealedThirdMapper nonSealedThirdMapper;

    private final EDeviceSourceThirdMapper deviceSourceThirdMapper;

    /**
     * Maps one WandaZwyDeviceVo into the base EDevice and into each of the four type-specific
     * child entities.
     */
    private final DeviceCommonConverter deviceCommonConverter;

    /**
     * Stores rejected input rows; it is written to once, after the whole add loop has finished.
     */
    private final IFswsErrorDataReturnLogService errorLogService;

    /**
     * 同步设备数据到rho项目
     *
     * @param param Rho所需的同步参数
     */
    @Transactional
    public void syncWandaZwyDeviceInfoToRho(WandaSyncPlaceParam param) {

        // The method-level @Transactional overrides the class's read-only default, so device
        // inserts, error logs and outId updates commit or roll back together.
        List<EDevice> deviceList = new ArrayList<>();
        List<FswsErrorDataReturnLog> errorDataList = new ArrayList<>();

        // A missing searchType is set to 1 on the caller's param object itself, so both the add
        // query and the later update query see the same value.
        if (param.getSearchType() == null) {
            param.setSearchType(1);
        }

        List<WandaZwyDeviceVo> addDataList = deviceThirdMapper.listNeedAddZwyDeviceFromWanda(param);
        for (WandaZwyDeviceVo addData : addDataList) {
            // cid 为空时直接记为异常数据
            if (addData.getCid() == null) {
                // 数据异常
                FswsErrorDataReturnLog errorData = new FswsErrorDataReturnLog();
                errorData.setTableType(String.valueOf(FswsErrorDataTableTypeEnum.FSWS_ZWY_DEVICE_INFO.getValue()));
                // Rejection entries keep the source row's zwyDeviceId and loadTime so the rejected
                // row can be traced; all three rejection paths fill the same fields and differ
                // only in the reason text.
                errorData.setTableId(addData.getZwyDeviceId());
                errorData.setBizTime(addData.getLoadTime());
                errorData.setErrType(FswsErrorDataErrTypeEnum.EXCEPTION_ERROR.getCode());
                errorData.setReason("未查询到zwyHospitalId对应的rhoHospitalId");
                errorDataList.add(errorData);
                continue;
            }

            // type arrives as a string; a null or non-numeric value makes parseInt throw
            // NumberFormatException, which ends the method and, as a runtime exception, rolls back
            // the transaction, including devices already saved earlier in this loop.
            Integer deviceType = Integer.parseInt(addData.getType());
            // Rho设备类型判断
            if (!EdeviceTypeEnum.isExist(deviceType)) {
                //errorData
                FswsErrorDataReturnLog errorData = new FswsErrorDataReturnLog();
                errorData.setTableType(String.valueOf(FswsErrorDataTableTypeEnum.FSWS_ZWY_DEVICE_INFO.getValue()));
                errorData.setTableId(addData.getZwyDeviceId());
                errorData.setBizTime(addData.getLoadTime());
                errorData.setErrType(FswsErrorDataErrTypeEnum.EXCEPTION_ERROR.getCode());
                errorData.setReason("设备类型不存在");
                errorDataList.add(errorData);
                continue;
            }

            // 核素在 isValidMontageName 返回 false 时记录错误日志
            if (((deviceType == EdeviceTypeEnum.SOURCE_NON_SEALED.getValue() || deviceType == EdeviceTypeEnum.SOURCE_SEALED.getValue()) && !NeutronNameUtil.isValidMontageName(addData.getName()))) {
                //errorData
                FswsErrorDataReturnLog errorData = new FswsErrorDataReturnLog();
                // This check is reached only for known types: the unsealed and sealed nuclide
                // types must have a name that passes isValidMontageName, because that name is
                // later converted with montageName2OriginalName; other types skip the name check.
                errorData.setTableType(String.valueOf(FswsErrorDataTableTypeEnum.FSWS_ZWY_DEVICE_INFO.getValue()));
                errorData.setTableId(addData.getZwyDeviceId());
                errorData.setBizTime(addData.getLoadTime());
                errorData.setErrType(FswsErrorDataErrTypeEnum.EXCEPTION_ERROR.getCode());
                errorData.setReason("核素名称{" + addData.getName() + "}为非法格式");
                errorDataList.add(errorData);
                continue;
            }


            EDevice device = deviceCommonConverter.wandaVo2BaseEntity(addData);
            // The converter's values are overwritten: id comes from IdWorker.getId() as a fresh
            // numeric id, outId from get32UUID() as a 32-character UUID string, zwyId keeps the
            // source row's id, and dataSource is fixed at 2.
            device.setId(IdWorker.getId());
            device.setCid(addData.getCid());
            device.setDataSource(2);
            device.setZwyId(addData.getZwyDeviceId());
            device.setOutId(IdWorker.get32UUID());

            // This test reads the type the converter put on the entity, not the parsed deviceType
            // used by the checks above.
            if (device.getType() == EdeviceTypeEnum.SOURCE_NON_SEALED.getValue() || device.getType() == EdeviceTypeEnum.SOURCE_SEALED.getValue()) {
                // 核素名称要处理一下
                device.setName(NeutronNameUtil.montageName2OriginalName(device.getName()));
            }
            // The base device is saved one row at a time, before its child, and its id is copied
            // into the child's did.
            deviceThirdService.save(device);
            // At most one branch runs; a valid type that matches none of the four branches gets
            // only the base device row.
            if (device.getType() == EdeviceTypeEnum.DEVICE_RAY.getValue()) {
                // Ray
                EDeviceRay deviceRay = deviceCommonConverter.wandaVo2RayEntity(addData);
                deviceRay.setId(IdWorker.getId());
                deviceRay.setCid(device.getCid());
                deviceRay.setDid(device.getId());

                deviceRayThirdMapper.insert(deviceRay);
            } else if (device.getType() == EdeviceTypeEnum.SOURCE_NON_SEALED.getValue()) {
                // 非密封
                ESourceNonSealed sourceNonSealed = deviceCommonConverter.wandaVo2SourceNonEntity(addData);
                sourceNonSealed.setId(IdWorker.getId());
                sourceNonSealed.setCid(device.getCid());
                sourceNonSealed.setDid(device.getId());

                nonSealedThirdMapper.insert(sourceNonSealed);
            } else if (device.getType() == EdeviceTypeEnum.SOURCE_SEALED.getValue()) {
                // 密封
                ESourceSealed sourceSealed = deviceCommonConverter.wandaVo2SourceSealedEntity(addData);
                sourceSealed.setId(IdWorker.getId());
                sourceSealed.setCid(device.getCid());
                sourceSealed.setDid(device.getId());

                sealedThirdMapper.insert(sourceSealed);
            } else if (device.getType() == EdeviceTypeEnum.DEVICE_SOURCE.getValue()) {

                // 中子源
                EDeviceSource deviceSource = deviceCommonConverter.wandaVo2DeviceSourceEntity(addData);
                deviceSource.setId(IdWorker.getId());
                deviceSource.setCid(device.getCid());
                deviceSource.setDid(device.getId());

                deviceSourceThirdMapper.insert(deviceSource);
            }
            deviceList.add(device);
        }

        // 保存错误
        errorLogService.saveBatch(errorDataList);

        // The update phase runs after all inserts, in the same transaction; each returned entity
        // is matched by id, and its outId is set from the value the query returned.
        List<EDevice> updateDataList = deviceThirdMapper.listNeedUpdateZwyDeviceFromWanda(param);
        updateDataList.forEach(device -> {
            // 仅更新 outId
            deviceThirdService.update(device, Wrappers.<EDevice>lambdaUpdate()
                    .eq(EDevice::getId, device.getId())
                    .set(EDevice::getOutId, device.getOutId()));
        });

    }
}
