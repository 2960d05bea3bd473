/*
 * Creates cycle license check records for devices and records the admin result on them.
 * genCycleLicenseBatch goes through each company's eligible devices and calls genCycleLicense for
 * each one. A failure is logged and the loop moves on to the next device. licenseCycleBatch
 * applies one result to many record ids by calling licenseCycle once per id. Both batch methods
 * call through the lazily injected self reference, so each call passes through the Spring proxy
 * and the inner method's transaction settings are applied. Calling through this would skip the
 * proxy. The class defaults to read-only transactions.
 */
package cn.belrilia.rho.modules.sys.manger.license;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.belrilia.rho.core.framework.ShiroCommonUtil;
import cn.belrilia.rho.modules.sys.entity.b.BCert;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.b.BCycleLicense;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.entity.e.EMachineRoom;
import cn.belrilia.rho.modules.sys.model.b.param.license.BCycleLicenseBatchGenParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.BCycleLicenseGenParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.LicenseCycleParam;
import cn.belrilia.rho.modules.sys.service.b.IBCertService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.b.IBCycleLicenseService;
import cn.belrilia.rho.modules.sys.service.e.IEDeviceCommonService;
import cn.belrilia.rho.modules.sys.service.e.IEMachineRoomCommonService;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
@Slf4j
public class CycleLicenseManager {

    @Autowired
    private IBCycleLicenseService cycleLicenseService;

    /**
     * The proxy of this same bean, injected lazily so the bean can depend on itself. The batch
     * methods call through it so that Spring transaction handling applies to each inner call.
     */
    @Autowired
    @Lazy
    private CycleLicenseManager self;

    @Autowired
    private IBCompanyService companyService;

    @Autowired
    private IEDeviceCommonService deviceService;

    @Autowired
    private IEMachineRoomCommonService machineRoomService;

    @Autowired
    private IBCertService cmCertService;

    /**
     * This field has the same type as machineRoomService. genCycleLicense uses this one for the
     * location lookup.
     */
    @Autowired
    private IEMachineRoomCommonService roomService;

    /**
     * 参数 id列表，校验结果
     *
     * @param param
     */
    @Transactional
    public void licenseCycleBatch(LicenseCycleParam param) {
        // A null or empty id list does nothing, because CollUtil.isEmpty is true for both.
        if (CollUtil.isEmpty(param.getIdList())) {
            return;
        }

        for (Long id : param.getIdList()) {
            LicenseCycleParam subParam = new LicenseCycleParam();
            subParam.setId(id);
            subParam.setLicenseResult(param.getLicenseResult());
            // Under default propagation each inner call joins this method's transaction. An
            // exception for one id ends the loop, and the remaining ids are not processed.
            self.licenseCycle(subParam);
        }
    }

    /**
     * 校验后修改状态
     *
     * @param param
     */
    @Transactional
    public void licenseCycle(LicenseCycleParam param) {
        BCycleLicense db = null;
        BCompany company = null;
        if (param.getId() == null || param.getLicenseResult() == null) {
            throw new ServiceException("参数不正确");
        }

        // Only results 0 and 1 pass this check. For example, 2 is rejected here, after the null
        // check above.
        if (!((param.getLicenseResult() == 0) || (param.getLicenseResult() == 1))) {
            throw new ServiceException("参数不正确");
        }

        db = cycleLicenseService.getById(param.getId());
        if (db == null) {
            throw new ServiceException("数据不存在");
        }

        // The update entity carries only the id and the three admin fields, so the record's other
        // columns are not set by this update.
        BCycleLicense upEntity = new BCycleLicense();
        upEntity.setId(param.getId());
        upEntity.setAdminLicenseStatus(param.getLicenseResult());
        upEntity.setAdminLicenseTime(LocalDateTime.now());
        // The admin id is the user id taken from the current request's JWT.
        upEntity.setAdminLicenseId(ShiroCommonUtil.getJWTUserId());
        cycleLicenseService.updateById(upEntity);
    }

    /**
     * 批量生成证期校验
     *
     * @param batchGenParamList
     */
    public void genCycleLicenseBatch(List<BCycleLicenseBatchGenParam> batchGenParamList) {
        // Each device is tried separately. A missing company, an existing record or a missing
        // device only logs an error for that device, and the loop continues.
        for (BCycleLicenseBatchGenParam batchParam : batchGenParamList) {
            List<EDevice> deviceList = deviceService.getForCycleLicense(batchParam.getCid());
            for (EDevice device : deviceList) {
                BCycleLicenseGenParam param = new BCycleLicenseGenParam();
                param.setCid(batchParam.getCid());
                param.setDeviceId(device.getId());
                // Every device of one company gets the same deduction expired date. The later
                // duplicate check is based on this date.
                param.setDeductionExpiredDate(batchParam.getDeductionExpiredDate());
                try {
                    self.genCycleLicense(param);
                } catch (Exception e) {
                    log.error("生成许可校验失败，公司{}，设备{},exception{}", param.getCid(), param.getDeviceId(), e);
                }
            }
        }
    }

    /**
     * 生成周期性校验数据
     * 参数：公司id  设备id  扣分失效时间
     * 公司无证件时不生成，同一设备同一扣分失效时间已存在则报错
     * 证件、设备、位置信息冗余保存
     *
     * @param param
     */
    public void genCycleLicense(BCycleLicenseGenParam param) {
        // All three parameters are required. The duplicate check and the stored record both depend
        // on the date.
        if (param.getDeviceId() == null || param.getCid() == null || param.getDeductionExpiredDate() == null) {
            throw new ServiceException("参数不完整");
        }
        Long deviceId = param.getDeviceId();
        Long cid = param.getCid();
        BCompany dbCompany = null;
        BCert dbCmCert = null;
        EDevice dbDevice = null;
        EMachineRoom dbRoom = null;
        BCycleLicense db = null;

        //公司
        dbCompany = companyService.getById(cid);
        if (dbCompany == null) {
            throw new ServiceException("公司不存在");
        }

        //证件
        dbCmCert = cmCertService.getByCid(cid);
        // A company with no certificate gets no record, and no error is raised. This differs from
        // a missing company or a missing device, which both throw.
        if (dbCmCert == null) {
            return;
        }

        //设备
        dbDevice = deviceService.getById(deviceId);
        if (dbDevice == null) {
            throw new ServiceException("设备不存在");
        }

        //查询重复
        db = cycleLicenseService.getForGenCycleLicense(dbDevice.getId(), param.getDeductionExpiredDate());
        if (db != null) {
            throw new ServiceException("已存在周期性校验数据");
        }

        //位置，不存在时用空对象
        dbRoom = roomService.getById(dbDevice.getLocationId());
        // When no location is found, an empty room object is used, so the stored place name
        // becomes null instead of the call failing.
        dbRoom = dbRoom == null ? new EMachineRoom() : dbRoom;

        // The device, location and certificate values are copied onto the record, so it keeps what
        // they were when it was generated. LocalDate.from keeps only the date part, so a date-time
        // of 10:30 on some day becomes that day alone. The certificate dates must be non-null, or
        // LocalDate.from throws. The admin status stays null until licenseCycle or the import sets
        // it. The year is the current calendar year from the system clock.
        BCycleLicense cycleLicense = new BCycleLicense()
                .setCid(cid)
                .setDeviceId(deviceId)
                .setDeviceType(dbDevice.getType())
                .setDeviceName(dbDevice.getName())
                .setDeviceNo(dbDevice.getFactoryNo())
                .setPlaceId(dbDevice.getLocationId())
                .setPlaceName(dbRoom.getName())
                .setDeductionExpiredDate(LocalDate.from(param.getDeductionExpiredDate()))
                .setCertLastVerificationDate(LocalDate.from(dbCmCert.getLastVerificationDate()))
                .setCertBeginDate(LocalDate.from(dbCmCert.getBeginDate()))
                .setCertEndDate(LocalDate.from(dbCmCert.getEndDate()))
                .setCertId(dbCmCert.getId())
                .setCertSourceId(dbCmCert.getSourceId())
                .setCertSource(dbCmCert.getSource())
                .setAdminLicenseStatus(null)
                .setYear(DateUtil.year(new Date()));
        cycleLicenseService.save(cycleLicense);
    }
}
