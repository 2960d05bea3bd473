/*
 * Imports radiation equipment from spreadsheet rows in four kinds: ray devices, radiation-source
 * devices, non-sealed sources and sealed sources. Each public import method takes a Redisson lock
 * keyed by the login user's cid and then runs one pipeline. First it checks every row and rejects
 * the whole batch if any row fails. Then it turns each row into a base EDevice plus one
 * kind-specific child record whose did holds the base id. Last it saves both, sets the device's
 * information status and calls updateCompanyDeviceError. All four kinds share one lock key, so
 * imports under the same cid run one at a time whatever their kind.
 */
package cn.belrilia.rho.modules.company.service.impl.e.manage;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.common.util.easyExcel.BaseImportDto;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.converter.EDeviceConverter;
import cn.belrilia.rho.modules.company.dao.e.EdeviceMapper;
import cn.belrilia.rho.modules.company.service.b.IBCompanyErrorDeviceService;
import cn.belrilia.rho.modules.company.service.e.IEdeviceRayService;
import cn.belrilia.rho.modules.company.service.e.IEdeviceService;
import cn.belrilia.rho.modules.company.service.e.IEdeviceSourceService;
import cn.belrilia.rho.modules.company.service.e.IEsourceNonSealedService;
import cn.belrilia.rho.modules.company.service.e.IEsourceSealedService;
import cn.belrilia.rho.modules.company.service.e.manage.IEDeviceManageService;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceRay;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceSource;
import cn.belrilia.rho.modules.sys.entity.e.ESourceNonSealed;
import cn.belrilia.rho.modules.sys.entity.e.ESourceSealed;
import cn.belrilia.rho.modules.sys.entity.sys.SysDeviceCategory;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceDiagnosisTypeEnum;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceLicenseStatusEnum;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceLicenseStatusTypeEnum;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceRayCheckTypeEnum;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceTypeEnum;
import cn.belrilia.rho.modules.sys.enums.lock.DistributedLockEnum;
import cn.belrilia.rho.modules.sys.model.easyexcel.device.DeviceRayImportDto;
import cn.belrilia.rho.modules.sys.model.easyexcel.device.DeviceSourceImportDto;
import cn.belrilia.rho.modules.sys.model.easyexcel.device.SourceNonSealedImportDto;
import cn.belrilia.rho.modules.sys.model.easyexcel.device.SourceSealedImportDto;
import cn.belrilia.rho.modules.sys.model.easyexcel.device.TransformedDeviceImportDto;
import cn.belrilia.rho.modules.sys.model.sys.param.SysElementListParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysElementVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysParamVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysDeviceCategoryProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysElementProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysParamProvider;
import cn.belrilia.rho.modules.sys.utils.NeutronNameUtil;

import com.alibaba.fastjson2.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 设备信息管理 服务实现类
 * </p>
 *
 */
@Slf4j
@Service
@Transactional(readOnly = true)
@RequiredArgsConstructor
public class EDeviceManageServiceImpl implements IEDeviceManageService {

    private final RedissonClient redissonClient;
    @Autowired
    private EDeviceConverter deviceConverter;
    @Autowired
    private IEdeviceService deviceService;
    @Autowired
    private IEdeviceRayService rayService;
    @Autowired
    private IEdeviceSourceService deviceSourceService;
    @Autowired
    private IEsourceNonSealedService sourceNonSealedService;
    @Autowired
    private IEsourceSealedService sourceSealedService;
    /**
     * Used only by the two source transforms, which ask it for the list under key 201L.
     */
    @DubboReference
    private ISysParamProvider sysParamProvider;
    /**
     * Backs judgeSourceName; the element list is fetched again for every name checked, so a batch
     * of n source rows with names makes n remote calls.
     */
    @DubboReference
    private ISysElementProvider sysElementProvider;
    /**
     * Used both to check the three-level ray category and, later, to fetch the category id stored
     * on the ray record.
     */
    @DubboReference
    private ISysDeviceCategoryProvider deviceCategoryProvider;
    /**
     * Asked after each device and its child are inserted; its answer decides informationStatus.
     */
    @Autowired
    private IBCompanyErrorDeviceService deviceErrorService;
    /**
     * Its updateCompanyDeviceError is called with the login cid after every saved device.
     */
    @Autowired
    private EdeviceMapper edeviceMapper;

    /**
     * The two separators may differ, so 2023-1/5 matches here but then fails parsing, because
     * DATE_FORMATS holds no mixed form.
     */
    private static final String DATE_PATTERN = "^\\d{4}[-/]\\d{1,2}[-/]\\d{1,2}$";
    /**
     * Tried in order by convertStringToDateForImport. When parsing, MM and dd also accept a single
     * digit, so 2023-1-5 reads as 5 January 2023.
     */
    private static final String[] DATE_FORMATS = {"yyyy-MM-dd", "yyyy/MM/dd"};

    /**
     * Returns true when at least one device row with this factory number has isValid 1. The query
     * has no cid condition, so a match under any cid counts; it selects only the id and stops at
     * one row because only presence matters.
     */
    @Override
    public Boolean judgeDeviceExistByFactoryNo(String factoryNo) {
        LambdaQueryWrapper<EDevice> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(EDevice::getFactoryNo, factoryNo)
                .eq(EDevice::getIsValid, 1)
                .last("limit 1")
                .select(EDevice::getId);
        EDevice device = deviceService.getOne(wrapper);
        return device != null;
    }

    /**
     * Overrides the class-level read-only transaction with a writable one for the whole import.
     * The lock key is the shared batch-import key followed by the login cid, so a second import
     * under the same cid, of any of the four kinds, waits here instead of running alongside.
     */
    @Override
    @Transactional
    public void importDeviceRay(List<DeviceRayImportDto> importDataList) {
        StringBuilder sb = new StringBuilder(DistributedLockEnum.IMPORT_DEVICE_BATCH.getKey())
                .append(ShiroUtil.getLoginUserCid());
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits up to 60 minutes for the lock and, once held, keeps it at most 60 minutes
            // before Redisson lets it go on its own. An interrupt while waiting is rethrown as an
            // unchecked exception, which also rolls the transaction back.
            resLock = lock.tryLock(60, 60, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                importDeviceRayLock(importDataList);
            } catch (Exception e) {
                log.error(e.getMessage());
                // Logged and rethrown unchanged, so the caller still receives the validation
                // ServiceException with its JSON row list. Every exception that can reach here is
                // unchecked, so the transaction rolls back.
                throw e;
            } finally {
                // Once the 60-minute lease has run out this thread no longer owns the lock, and
                // unlocking would throw and hide the real outcome; the check avoids that.
                if (lock.isHeldByCurrentThread())
                    lock.unlock();
            }
        } else {
            // Reached only after waiting the full 60 minutes without getting the lock.
            log.error("{}：Pending lock timeout，method:importStaff()", sb);
            throw new ServiceException("整体超时");
        }
    }

    /**
     * Called directly on this object by importDeviceRay, so it runs inside that method's
     * transaction and under its lock. Every row is checked before any conversion or insert, so a
     * batch with one bad row writes nothing.
     */
    @Transactional
    public void importDeviceRayLock(List<DeviceRayImportDto> importList) {
        // 1.校验导入数据
        checkDeviceRayImportInfoList(importList);
        // 2.导入数据处理
        List<TransformedDeviceImportDto> transformedDataList = transformImportInfoList(importList);
        // 3.保存数据
        transformedDataList.stream().forEach(transformedDto -> {
            // 3.1 保存基本信息
            EDevice deviceBase = transformedDto.getDeviceBase();
            // The numeric id was already set during conversion so the ray record could point at
            // it; only the outward id is assigned now, just before the insert.
            deviceBase.setOutId(IdWorker.get32UUID());
            deviceService.save(deviceBase);
            // 3.2 保存射线装置信息
            EDeviceRay deviceRay = transformedDto.getDeviceRay();
            // Inserted after the base row, since its did holds the base id.
            rayService.save(deviceRay);
            //校验资料错误
            Boolean hasError = deviceErrorService.checkErrorForDevice(deviceBase);
            // The error check runs only after both rows are inserted. A device with data errors
            // gets informationStatus 0, otherwise 1, and the base row is updated a second time to
            // store it.
            if (hasError) {
                deviceBase.setInformationStatus(0);
                deviceService.updateById(deviceBase);
            } else {
                deviceBase.setInformationStatus(1);
                deviceService.updateById(deviceBase);
            }
            // Called once per saved device, not once per batch, so a batch of 50 rows makes 50
            // such calls.
            edeviceMapper.updateCompanyDeviceError(ShiroUtil.getLoginUserCid());
        });

    }

    /**
     * 导入设备数据校验
     */
    public void checkDeviceRayImportInfoList(List<DeviceRayImportDto> importList) {
        // Collects problems for every row rather than stopping at the first, so the user sees all
        // errors at once; each row gets a fresh StringBuilder.
        StringBuilder sb = new StringBuilder();
        List<BaseImportDto> errorInfoList=new ArrayList<>();
        // The first list element is reported as row 4 and each later one a row further on, e.g.
        // the third element as row 6.
        int rowIndex = 4;
        for (DeviceRayImportDto importDto : importList) {
            sb = new StringBuilder();
            // Each check appends a message that starts with the row number, so one row can collect
            // several: the second element with a blank name and status 维修 ends up with the
            // blank-name line for 第5行 followed by the allowed-status line.
            if (StrUtil.isBlank(importDto.getName())) {
                sb.append(String.format("第%s行，设备名称不能为空\n", rowIndex));
            }
            if (StrUtil.isBlank(importDto.getFactoryNo())) {
                sb.append(String.format("第%s行，设备编号不能为空\n", rowIndex));
            }

            if (StrUtil.isBlank(importDto.getParameters())) {
                sb.append(String.format("第%s行，主要参数不能为空\n", rowIndex));
            }
            if (StrUtil.isBlank(importDto.getFactory())) {
                sb.append(String.format("第%s行，设备生产厂家不能为空\n", rowIndex));
            }
            if (StrUtil.isBlank(importDto.getModel())) {
                sb.append(String.format("第%s行，型号不能为空\n", rowIndex));
            }
            if (StrUtil.isBlank(importDto.getStatusStr())) {
                sb.append(String.format("第%s行，设备状态不能为空\n", rowIndex));
            } else {
                // Status must equal one of the three texts exactly; a value with surrounding
                // spaces is not blank, so it fails here.
                if (!importDto.getStatusStr().equals("正常") &&
                        !importDto.getStatusStr().equals("暂停使用") &&
                        !importDto.getStatusStr().equals("退役报废")) {
                    sb.append(String.format("第%s行，设备状态只能为\"正常、暂停使用、退役报废\"其中的一项\n", rowIndex));
                }
            }
            if (StrUtil.isBlank(importDto.getMobilityTypeStr())) {
                sb.append(String.format("第%s行，设备类型不能为空\n", rowIndex));
            } else {
                // Mobility type must equal one of four exact texts, including the full-width colon
                // inside the two mobile options.
                if (!importDto.getMobilityTypeStr().equals("固定设备") &&
                        !importDto.getMobilityTypeStr().equals("移动设备：床边机") &&
                        !importDto.getMobilityTypeStr().equals("移动设备：非床边机") &&
                        !importDto.getMobilityTypeStr().equals("车载设备")) {
                    sb.append(String.format("第%s行，设备类型只能为\"固定设备、移动设备：床边机、移动设备：非床边机、车载设备\"其中的一项\n", rowIndex));
                }
            }
            // Category checks run before the check-type rules, because which check types are
            // allowed depends on the level-1 category.
            validateDeviceCategory(importDto, sb, rowIndex);
            if (StrUtil.isBlank(importDto.getCheckTypeStr())) {
                sb.append(String.format("第%s行，放射检查类型不能为空\n", rowIndex));
            } else {
                // Check types are matched against enum names only for the X-ray imaging and
                // interventional categories; under any other level-1 category any non-blank value
                // is accepted.
                if ("X射线影像诊断".equals(importDto.getCategoryStr1())) {
                    if (!importDto.getCheckTypeStr().equals(EdeviceRayCheckTypeEnum.XRAY_DIFF_ROOM.getName()) &&
                            !importDto.getCheckTypeStr().equals(EdeviceRayCheckTypeEnum.XRAY_SAME_ROOM.getName()) &&
                            !importDto.getCheckTypeStr().equals(EdeviceRayCheckTypeEnum.XRAY_TEETH.getName()) &&
                            !importDto.getCheckTypeStr().equals(EdeviceRayCheckTypeEnum.CT_TEETH.getName()) &&
                            !importDto.getCheckTypeStr().equals(EdeviceRayCheckTypeEnum.CT_BODY_SCAN.getName()) &&
                            !importDto.getCheckTypeStr().equals(EdeviceRayCheckTypeEnum.BEDSIDE_PHOTOGRAPHY.getName()) &&
                            !importDto.getCheckTypeStr().equals(EdeviceRayCheckTypeEnum.ORTHOPEDIC_REDUCTION.getName())) {
                        sb.append(String.format("第%s行，放射检查类型有误\n", rowIndex));
                    }
                }
                if ("介入放射学".equals(importDto.getCategoryStr1())) {
                    // Interventional devices allow only the single DEVICE_RAY check type.
                    if (!importDto.getCheckTypeStr().equals(EdeviceRayCheckTypeEnum.DEVICE_RAY.getName())) {
                        sb.append(String.format("第%s行，放射检查类型有误\n", rowIndex));
                    }
                }
            }
            // Bulb count is optional; when filled it must be digits only, so 2 passes while 2.5,
            // -1 or " 2" fail.
            if (!StrUtil.isBlank(importDto.getBulbNum())) {
                if (!importDto.getBulbNum().matches("^[0-9]+$")) {
                    sb.append(String.format("第%s行，球管个数格式不正确,请填写整数\n", rowIndex));
                }
            }
            if (StrUtil.isBlank(importDto.getProductionDate())) {
                sb.append(String.format("第%s行，出厂日期不能为空\n", rowIndex));
            } else {
                // Both the shape and the calendar date are checked, so a value like 2023-02-30 is
                // rejected.
                if (!isValidDateForImport(importDto.getProductionDate())) {
                    sb.append(String.format("第%s行，出厂日期格式不正确,请按照模板中提供的格式进行填写\n", rowIndex));
                }
            }
            if (StrUtil.isBlank(importDto.getPersonInCharge())) {
                sb.append(String.format("第%s行，负责人不能为空", rowIndex));
            }
            // A row with any message gets its row number, the error flag and its joined reasons
            // and is kept for the response; rows without problems are not returned.
            if (sb.length() > 0) {
                importDto.setRowIndex(rowIndex);
                importDto.setHaveError(true);
                importDto.setErrorReason(sb.toString());
                errorInfoList.add(importDto);
            }
            rowIndex++;
        }
        // One or more bad rows reject the whole batch. The exception carries the fail_deal code, a
        // general message and the failing rows as JSON, and nothing has been converted or saved
        // yet. An empty list passes and then imports nothing.
        if (errorInfoList.size()>0) {
            throw new ServiceException(ResponseStateEnum.fail_deal.getValue(),
                    "导入失败，请根据错误信息修改后重新导入", JSON.toJSONString(errorInfoList));
        }
    }

    /**
     * 导入数据转换
     * @param importList
     * @return
     */
    public List<TransformedDeviceImportDto> transformImportInfoList(List<DeviceRayImportDto> importList) {
        // 1.类型转换
        List<TransformedDeviceImportDto> resultList = new ArrayList<>();
        // Relies on validation having passed: category names, date text and the level-2 name must
        // resolve here, and a row that does not resolve throws an exception instead of producing a
        // row message.
        for (DeviceRayImportDto importDto : importList) {
            TransformedDeviceImportDto transformedDto = new TransformedDeviceImportDto();
            // 1.1 设备基本信息
            EDevice deviceBase = deviceConverter.importDto2BaseEntity(importDto);
            // Ids come from the MyBatis-Plus generator before any insert, so the child record can
            // take the base id as its did in the same pass.
            deviceBase.setId(IdWorker.getId());
            // The cid and the creator are read from ShiroUtil for the current login on every row.
            deviceBase.setCid(ShiroUtil.getLoginUserCid());
            deviceBase.setType(EdeviceTypeEnum.DEVICE_RAY.getValue()); // 射线装置
            // These overwrite whatever the converter set, so every newly imported device starts
            // unauthorized with no license application.
            deviceBase.setLicenseStatus(EdeviceLicenseStatusEnum.UNAUTHORIZED.getValue()); // 未授权
            deviceBase.setLicenseStatusType(EdeviceLicenseStatusTypeEnum.NONE.getValue()); // 无用证申请
            deviceBase.setCreateBy(ShiroUtil.getJWTUserId());
            // 1.2 射线装置信息
            EDeviceRay deviceRay = deviceConverter.importDto2RayEntity(importDto);
            deviceRay.setId(IdWorker.getId());
            deviceRay.setDid(deviceBase.getId());
            deviceRay.setCid(ShiroUtil.getLoginUserCid());
            deviceRay.setCreateBy(ShiroUtil.getJWTUserId());
            // Parsed with the same formats the validator accepted, so the value is non-null for
            // any row that passed validation.
            deviceRay.setProductionDate(convertStringToDateForImport(importDto.getProductionDate()));
            SysDeviceCategory param = new SysDeviceCategory();
            param.setLevel1(importDto.getCategoryStr1());
            param.setLevel2(importDto.getCategoryStr2());
            param.setLevel3(importDto.getCategoryStr3());
            // Looks up the category by all three levels and stores its id. Any row that got this
            // far had the same lookup succeed in validateDeviceCategory, so getId does not run on
            // null.
            deviceRay.setCategory(deviceCategoryProvider.findByLevelAndName(param).getId());
            // The diagnosis type is the enum code whose name equals the level-2 category text,
            // stored as a string; requireNonNull turns a level-2 name without a code into a
            // NullPointerException that aborts the import.
            deviceRay.setDiagnosisType(Objects.requireNonNull(EdeviceDiagnosisTypeEnum.getCodeByName(importDto.getCategoryStr2())).toString());
            transformedDto.setDeviceBase(deviceBase);
            transformedDto.setDeviceRay(deviceRay);
            resultList.add(transformedDto);
        }
        return resultList;
    }

    /**
     * The same locking wrapper and the same key as importDeviceRay, so it also waits for imports
     * of other kinds under the same cid.
     */
    @Override
    @Transactional
    public void importDeviceSource(List<DeviceSourceImportDto> importDataList) {
        StringBuilder sb = new StringBuilder(DistributedLockEnum.IMPORT_DEVICE_BATCH.getKey())
                .append(ShiroUtil.getLoginUserCid());
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            resLock = lock.tryLock(60, 60, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                importDeviceSourceLock(importDataList);
            } catch (Exception e) {
                log.error(e.getMessage());
                throw e;
            } finally {
                if (lock.isHeldByCurrentThread())
                    lock.unlock();
            }
        } else {
            log.error("{}：Pending lock timeout，method:importStaff()", sb);
            throw new ServiceException("整体超时");
        }
    }

    /**
     * The same check-all, convert, then save pipeline as the ray import, with an EDeviceSource
     * child in place of the ray record.
     */
    @Transactional
    public void importDeviceSourceLock(List<DeviceSourceImportDto> importList) {
        // 1.校验
        checkDeviceSourceImportData(importList);
        // 2.数据转换
        List<TransformedDeviceImportDto> transformedDataList = transformDeviceSourceImportData(importList);
        // 3.数据保存
        transformedDataList.stream().forEach(transformedDto -> {
            // 3.1 保存基本信息
            EDevice deviceBase = transformedDto.getDeviceBase();
            // outId is set just before the first insert.
            deviceBase.setOutId(IdWorker.get32UUID());
            deviceService.save(deviceBase);
            // 3.2 保存放射源装置信息
            EDeviceSource deviceSource = transformedDto.getDeviceSource();
            deviceSourceService.save(deviceSource);
            //校验资料错误
            Boolean hasError = deviceErrorService.checkErrorForDevice(deviceBase);
            // informationStatus is 0 when the error check finds problems and 1 otherwise, written
            // by a second update of the base row.
            if (hasError) {
                deviceBase.setInformationStatus(0);
                deviceService.updateById(deviceBase);
            } else {
                deviceBase.setInformationStatus(1);
                deviceService.updateById(deviceBase);
            }
            // Called per device, with the cid of the current login.
            edeviceMapper.updateCompanyDeviceError(ShiroUtil.getLoginUserCid());
        });
    }

    /**
     * Checks the source-device sheet with the same row numbering from 4 and the same
     * all-or-nothing rejection as the ray sheet; it has no category, date or bulb checks.
     */
    public void checkDeviceSourceImportData(List<DeviceSourceImportDto> importList) {
        StringBuilder sb = new StringBuilder();
        List<BaseImportDto> errorInfoList=new ArrayList<>();
        int rowIndex = 4;
        for (DeviceSourceImportDto importDto : importList) {
            sb = new StringBuilder();
            if (StrUtil.isBlank(importDto.getName())) {
                sb.append(String.format("第%s行，设备名称不能为空\n", rowIndex));
            }
            if (StrUtil.isBlank(importDto.getFactoryNo())) {
                sb.append(String.format("第%s行，设备编号不能为空\n", rowIndex));
            }

            if (StrUtil.isBlank(importDto.getModel())) {
                sb.append(String.format("第%s行，型号不能为空\n", rowIndex));
            }
            if (StrUtil.isBlank(importDto.getFactory())) {
                sb.append(String.format("第%s行，设备生产厂家不能为空\n", rowIndex));
            }
            if (StrUtil.isBlank(importDto.getDiagnosisTypeStr())) {
                sb.append(String.format("第%s行，放射诊疗类别不能为空\n", rowIndex));
            } else {
                // The diagnosis category must equal one of the four listed texts exactly.
                if (!importDto.getDiagnosisTypeStr().equals("X射线影像诊断") &&
                        !importDto.getDiagnosisTypeStr().equals("介入放射学") &&
                        !importDto.getDiagnosisTypeStr().equals("核医学") &&
                        !importDto.getDiagnosisTypeStr().equals("放射治疗")) {
                    sb.append(String.format("第%s行，放射诊疗类别只能为\"X射线影像诊断、介入放射学、核医学、放射治疗\"其中的一项\n", rowIndex));
                }
            }

            if (StrUtil.isBlank(importDto.getStatusStr())) {
                sb.append(String.format("第%s行，设备状态不能为空\n", rowIndex));
            } else {
                if (!importDto.getStatusStr().equals("正常") &&
                        !importDto.getStatusStr().equals("暂停使用") &&
                        !importDto.getStatusStr().equals("退役报废")) {
                    sb.append(String.format("第%s行，设备状态只能为\"正常、暂停使用、退役报废\"其中的一项\n", rowIndex));
                }
            }

            if (StrUtil.isBlank(importDto.getPersonInCharge())) {
                sb.append(String.format("第%s行，负责人不能为空\n", rowIndex));
            }
            if (sb.length() > 0) {
                importDto.setRowIndex(rowIndex);
                importDto.setHaveError(true);
                importDto.setErrorReason(sb.toString());
                errorInfoList.add(importDto);
            }
            rowIndex++;
        }
        // Any failing row rejects the batch before conversion.
        if (errorInfoList.size()>0) {
            throw new ServiceException(ResponseStateEnum.fail_deal.getValue(),
                    "导入失败，请根据错误信息修改后重新导入", JSON.toJSONString(errorInfoList));
        }
    }

    /**
     * Builds each base device and its EDeviceSource child with ids generated up front, so the
     * child's did can point at the base before either is saved; unlike the ray path it makes no
     * category or date lookups.
     */
    public List<TransformedDeviceImportDto> transformDeviceSourceImportData(List<DeviceSourceImportDto> importList) {
        // 1.类型转换
        List<TransformedDeviceImportDto> resultList = new ArrayList<>();
        for (DeviceSourceImportDto importDto : importList) {
            TransformedDeviceImportDto transformedDto = new TransformedDeviceImportDto();
            // 1.1 设备基本信息
            EDevice deviceBase = deviceConverter.importDto2BaseEntity(importDto);
            deviceBase.setId(IdWorker.getId());
            deviceBase.setCid(ShiroUtil.getLoginUserCid());
            deviceBase.setType(EdeviceTypeEnum.DEVICE_SOURCE.getValue()); // 设备类型-放射源装置
            deviceBase.setLicenseStatus(EdeviceLicenseStatusEnum.UNAUTHORIZED.getValue()); // 未授权
            deviceBase.setLicenseStatusType(EdeviceLicenseStatusTypeEnum.NONE.getValue()); // 无用证申请
            deviceBase.setCreateBy(ShiroUtil.getJWTUserId());
            // 1.2 放射源装置信息
            EDeviceSource deviceSource = deviceConverter.importDto2DeviceSourceEntity(importDto);
            deviceSource.setId(IdWorker.getId());
            deviceSource.setDid(deviceBase.getId());
            deviceSource.setCid(ShiroUtil.getLoginUserCid());
            deviceSource.setCreateBy(ShiroUtil.getJWTUserId());

            transformedDto.setDeviceBase(deviceBase);
            transformedDto.setDeviceSource(deviceSource);
            resultList.add(transformedDto);
        }

        return resultList;

    }


    /**
     * Non-sealed source import behind the same lock as the device imports.
     */
    @Override
    @Transactional
    public void importSourceNonSealed(List<SourceNonSealedImportDto> importDataList) {
        StringBuilder sb = new StringBuilder(DistributedLockEnum.IMPORT_DEVICE_BATCH.getKey())
                .append(ShiroUtil.getLoginUserCid());
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            resLock = lock.tryLock(60, 60, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                importSourceNonSealedLock(importDataList);
            } catch (Exception e) {
                log.error(e.getMessage());
                throw e;
            } finally {
                if (lock.isHeldByCurrentThread())
                    lock.unlock();
            }
        } else {
            log.error("{}：Pending lock timeout，method:importStaff()", sb);
            throw new ServiceException("整体超时");
        }
    }

    /**
     * Validation rejects the batch before any insert; then each base row is inserted before its
     * ESourceNonSealed child, followed by the error check and updateCompanyDeviceError.
     */
    @Transactional
    public void importSourceNonSealedLock(List<SourceNonSealedImportDto> importList) {
        // 1.校验
        checkSourceNonSealedImportData(importList);
        // 2.数据转换
        List<TransformedDeviceImportDto> transformedDataList = transformSourceNonSealedImportData(importList);
        // 3.数据保存
        transformedDataList.stream().forEach(transformedDto -> {
            // 3.1 保存基本信息
            EDevice deviceBase = transformedDto.getDeviceBase();
            deviceBase.setOutId(IdWorker.get32UUID());
            deviceService.save(deviceBase);
            // 3.2 保存非密封源装置信息
            ESourceNonSealed sourceNonSealed = transformedDto.getSourceNonSealed();
            sourceNonSealedService.save(sourceNonSealed);
            //校验资料错误
            Boolean hasError = deviceErrorService.checkErrorForDevice(deviceBase);
            // The same 0-or-1 informationStatus rule as the device imports.
            if (hasError) {
                deviceBase.setInformationStatus(0);
                deviceService.updateById(deviceBase);
            } else {
                deviceBase.setInformationStatus(1);
                deviceService.updateById(deviceBase);
            }
            edeviceMapper.updateCompanyDeviceError(ShiroUtil.getLoginUserCid());

        });
    }

    /**
     * The name must be a nuclide written as its symbol, a hyphen and its neutrons value, exactly
     * as the element list spells it, because the transform later splits it on the hyphen.
     */
    public void checkSourceNonSealedImportData(List<SourceNonSealedImportDto> importList) {
        StringBuilder sb;
        List<BaseImportDto> errorInfoList=new ArrayList<>();
        int rowIndex = 4;
        for (SourceNonSealedImportDto importDto : importList) {
            sb = new StringBuilder();
            if (StrUtil.isBlank(importDto.getName())) {
                sb.append(String.format("第%s行，核素名称不能为空\n", rowIndex));
            } else {
                // Each lookup pulls the full element list remotely, so this costs one remote call
                // per row with a name.
                if (!judgeSourceName(importDto.getName())) {
                    sb.append(String.format("第%s行，核素名称不存在，请输入正确核素名称\n", rowIndex));
                }
            }
            if (StrUtil.isBlank(importDto.getPhysicalStateStr())) {
                sb.append(String.format("第%s行，物理状态不能为空\n", rowIndex));
            } else {
                // Physical state must be one of three exact texts.
                if (!importDto.getPhysicalStateStr().equals("固态") &&
                        !importDto.getPhysicalStateStr().equals("液态") &&
                        !importDto.getPhysicalStateStr().equals("气态")) {
                    sb.append(String.format("第%s行，物理状态只能为\"固态、液态、气态\"其中的一项\n", rowIndex));
                }
            }
            //出厂活度
            if (!StrUtil.isBlank(importDto.getFactoryActivity())) {
                // Factory activity is optional here; when given it only has to contain the text
                // ×10^, so 3.7×10^9 passes and 3.7e9 fails, and the digits around it are not
                // checked.
                if (!importDto.getFactoryActivity().contains("×10^")) {
                    sb.append(String.format("第%s行，出厂活度格式不正确，请输入\"数字×10^数字\"\n", rowIndex));
                }
            }

            // Both maximum operation amounts, daily and yearly, are required and get the same ×10^
            // containment check.
            if (StrUtil.isBlank(importDto.getMaxDailyDose())) {
                sb.append(String.format("第%s行，最大等效日操作量不能为空\n", rowIndex));
            } else {
                if (!importDto.getMaxDailyDose().contains("×10^")) {
                    sb.append(String.format("第%s行，最大等效日操作量格式不正确，请输入\"数字×10^数字\"\n", rowIndex));
                }
            }

            if (StrUtil.isBlank(importDto.getMaxYearDose())) {
                sb.append(String.format("第%s行，最大等效年操作量不能为空", rowIndex));
            } else {
                if (!importDto.getMaxYearDose().contains("×10^")) {
                    sb.append(String.format("第%s行，最大等效年操作量格式不正确，请输入\"数字×10^数字\"\n", rowIndex));
                }
            }
            if (StrUtil.isBlank(importDto.getPersonInCharge())) {
                sb.append(String.format("第%s行，负责人不能为空\n", rowIndex));
            }
            if (sb.length() > 0) {
                importDto.setRowIndex(rowIndex);
                importDto.setHaveError(true);
                importDto.setErrorReason(sb.toString());
                errorInfoList.add(importDto);
            }
            rowIndex++;
        }
        // Any failing row rejects the batch before conversion.
        if (errorInfoList.size()>0) {
            throw new ServiceException(ResponseStateEnum.fail_deal.getValue(),
                    "导入失败，请根据错误信息修改后重新导入", JSON.toJSONString(errorInfoList));
        }
    }

    /**
     * Relies on each name having passed judgeSourceName, so splitting it on the hyphen yields the
     * two parts read below.
     */
    public List<TransformedDeviceImportDto> transformSourceNonSealedImportData(List<SourceNonSealedImportDto> importList) {
        // 1.类型转换
        List<TransformedDeviceImportDto> resultList = new ArrayList<>();
        // Fetched once per batch from the remote provider.
        List<SysParamVo> paramList=sysParamProvider.getList(201L); //参数校验类型
        // Keys each parameter by its name with every character other than an ASCII letter removed,
        // and maps that key to the full name, e.g. X-12 gets key X. Two names that reduce to the
        // same letters make toMap throw IllegalStateException, which aborts the import.
        Map<String, String> paramSourceNameMap = paramList.stream()
                .collect(Collectors.toMap(vo -> vo.getName().replaceAll("[^a-zA-Z]", ""), SysParamVo::getName));
        for (SourceNonSealedImportDto importDto : importList) {
            TransformedDeviceImportDto transformedDto = new TransformedDeviceImportDto();
            // Splits a checked name such as X-12 into X and 12.
            String[] nameArray = importDto.getName().split("-");
            // 1.1 设备基本信息
            EDevice deviceBase = deviceConverter.importDto2BaseEntity(importDto);
            deviceBase.setId(IdWorker.getId());
            deviceBase.setCid(ShiroUtil.getLoginUserCid());
            // The device name is rebuilt by NeutronNameUtil from the two parts with an empty third
            // argument, replacing whatever the converter set.
            deviceBase.setName(NeutronNameUtil.formatName(nameArray[0],nameArray[1],""));
            deviceBase.setType(EdeviceTypeEnum.SOURCE_NON_SEALED.getValue()); // 设备类型-非密封源
            deviceBase.setLicenseStatus(EdeviceLicenseStatusEnum.UNAUTHORIZED.getValue()); // 未授权
            deviceBase.setLicenseStatusType(EdeviceLicenseStatusTypeEnum.NONE.getValue()); // 无用证申请
            // Fixed because this sheet's validation checks no status.
            deviceBase.setStatus(1);  //默认正常
            deviceBase.setCreateBy(ShiroUtil.getJWTUserId());
            // 1.2 非密封源信息
            ESourceNonSealed sourceNonSealed = deviceConverter.importDto2SourceNonSealedEntity(importDto);
            sourceNonSealed.setId(IdWorker.getId());
            sourceNonSealed.setDid(deviceBase.getId());
            sourceNonSealed.setCid(ShiroUtil.getLoginUserCid());
            sourceNonSealed.setCreateBy(ShiroUtil.getJWTUserId());

            transformedDto.setDeviceBase(deviceBase);
            transformedDto.setSourceNonSealed(sourceNonSealed);
            resultList.add(transformedDto);
        }

        return resultList;
    }

    /**
     * Sealed source import behind the same shared lock.
     */
    @Override
    @Transactional
    public void importSourceSealed(List<SourceSealedImportDto> importDataList) {
        StringBuilder sb = new StringBuilder(DistributedLockEnum.IMPORT_DEVICE_BATCH.getKey())
                .append(ShiroUtil.getLoginUserCid());
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            resLock = lock.tryLock(60, 60, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                importSourceSealedLock(importDataList);
            } catch (Exception e) {
                log.error(e.getMessage());
                throw e;
            } finally {
                if (lock.isHeldByCurrentThread())
                    lock.unlock();
            }
        } else {
            log.error("{}：Pending lock timeout，method:importStaff()", sb);
            throw new ServiceException("整体超时");
        }
    }

    /**
     * Same order as the other imports: check every row, convert, then insert base row,
     * ESourceSealed child, error status and updateCompanyDeviceError per device.
     */
    @Transactional
    public void importSourceSealedLock(List<SourceSealedImportDto> importDataList) {
        // 1.校验
        checkSourceSealedImportData(importDataList);
        // 2.数据转化
        List<TransformedDeviceImportDto> transformedDataList = transformSourceSealedImportData(importDataList);
        // 3.数据保存
        transformedDataList.stream().forEach(transformedDto -> {
            // 3.1 保存基本信息
            EDevice deviceBase = transformedDto.getDeviceBase();
            deviceBase.setOutId(IdWorker.get32UUID());
            deviceService.save(deviceBase);
            // 3.2 保存密封源装置信息
            ESourceSealed sourceSealed = transformedDto.getSourceSealed();
            sourceSealedService.save(sourceSealed);
            //校验资料错误
            Boolean hasError = deviceErrorService.checkErrorForDevice(deviceBase);
            // The same 0-or-1 informationStatus rule as the other imports.
            if (hasError) {
                deviceBase.setInformationStatus(0);
                deviceService.updateById(deviceBase);
            } else {
                deviceBase.setInformationStatus(1);
                deviceService.updateById(deviceBase);
            }
            edeviceMapper.updateCompanyDeviceError(ShiroUtil.getLoginUserCid());
        });
    }

    /**
     * Unlike the non-sealed sheet, this one requires the factory, status, use and factory
     * activity, and adds two date checks.
     */
    public void checkSourceSealedImportData(List<SourceSealedImportDto> importList) {
        StringBuilder sb;
        List<BaseImportDto> errorInfoList=new ArrayList<>();
        int rowIndex = 4;
        for (SourceSealedImportDto importDto : importList) {
            sb = new StringBuilder();
            if (StrUtil.isBlank(importDto.getName())) {
                sb.append(String.format("第%s行，核素名称不能为空\n", rowIndex));
            } else {
                // The same exact symbol-hyphen-neutrons match as the non-sealed sheet.
                if (!judgeSourceName(importDto.getName())) {
                    sb.append(String.format("第%s行，核素名称不存在，请输入正确核素名称\n", rowIndex));
                }
            }

            if (StrUtil.isBlank(importDto.getFactory())) {
                sb.append(String.format("第%s行，核素生产厂家不能为空\n", rowIndex));
            }
            if (StrUtil.isBlank(importDto.getStatusStr())) {
                sb.append(String.format("第%s行，放射源状态不能为空\n", rowIndex));
            } else {
                if (!importDto.getStatusStr().equals("正常") &&
                        !importDto.getStatusStr().equals("暂停使用") &&
                        !importDto.getStatusStr().equals("退役报废")) {
                    sb.append(String.format("第%s行，放射源状态只能为\"正常、暂停使用、退役报废\"其中的一项\n", rowIndex));
                }
            }
            if (StrUtil.isBlank(importDto.getUseTo())) {
                sb.append(String.format("第%s行，用途不能为空\n", rowIndex));
            }

            //出厂活度
            if (StrUtil.isBlank(importDto.getFactoryActivity())) {
                sb.append(String.format("第%s行，出厂活度不能为空\n", rowIndex));
            } else {
                // Only checks that ×10^ appears somewhere in the text.
                if (!importDto.getFactoryActivity().contains("×10^")) {
                    sb.append(String.format("第%s行，出厂活度格式不正确，请输入\"数字×10^数字\"\n", rowIndex));
                }
            }
            //活度测量日期
            if (importDto.getMeasurementDate() == null) {
                sb.append(String.format("第%s行，活度测量日期不能为空\n", rowIndex));
            } else {
                // The measurement date is tested only for null, not blank, so empty or spaced text
                // reaches isValidDateForImport and gets the format message instead of the required
                // one.
                if (!isValidDateForImport(importDto.getMeasurementDate())) {
                    sb.append(String.format("第%s行，活度测量日期格式不正确，请按照模板中提供的格式进行填写\n", rowIndex));
                }
            }
            //出厂日期
            if (importDto.getProductionDate() != null) {
                // Production date is optional: null skips the check, while empty text fails the
                // pattern and is reported as a bad format.
                if (!isValidDateForImport(importDto.getProductionDate())) {
                    sb.append(String.format("第%s行，出厂日期格式不正确，请按照模板中提供的格式进行填写\n", rowIndex));
                }
            }
            if (StrUtil.isBlank(importDto.getPersonInCharge())) {
                sb.append(String.format("第%s行，负责人不能为空\n", rowIndex));
            }
            if (sb.length() > 0) {
                importDto.setRowIndex(rowIndex);
                importDto.setHaveError(true);
                importDto.setErrorReason(sb.toString());
                errorInfoList.add(importDto);
            }
            rowIndex++;
        }
        // Any failing row rejects the batch before conversion.
        if (errorInfoList.size()>0) {
            throw new ServiceException(ResponseStateEnum.fail_deal.getValue(),
                    "导入失败，请根据错误信息修改后重新导入", JSON.toJSONString(errorInfoList));
        }
    }
    /**
     * True when some element from the remote list, written as its symbol, a hyphen and its
     * neutrons value, equals the name exactly; symbol X with neutrons 12 matches only X-12, not
     * x-12 or X12. The request parameter is left empty, and an empty list makes every name fail.
     */
    private boolean judgeSourceName(String name){
        SysElementListParam elementListParam=new SysElementListParam();
        List<SysElementVo> elementList=sysElementProvider.listNeutronsByProton(elementListParam);
        return elementList.stream().anyMatch(element -> {
            String elementFullName = element.getSymbol() + "-" + element.getNeutrons();
            return elementFullName.equals(name);
        });
    }

    /**
     * The same conversion as the non-sealed path with an ESourceSealed child, plus the two dates
     * parsed from text.
     */
    public List<TransformedDeviceImportDto> transformSourceSealedImportData(List<SourceSealedImportDto> importList) {
        // 1.类型转换
        List<TransformedDeviceImportDto> resultList = new ArrayList<>();
        List<SysParamVo> paramList=sysParamProvider.getList(201L); //参数校验类型
        // Built exactly as in the non-sealed transform, with the same failure on duplicate keys.
        Map<String, String> paramSourceNameMap = paramList.stream()
                .collect(Collectors.toMap(vo -> vo.getName().replaceAll("[^a-zA-Z]", ""), SysParamVo::getName));
        for (SourceSealedImportDto importDto : importList) {
            TransformedDeviceImportDto transformedDto = new TransformedDeviceImportDto();
            // Safe to index below because judgeSourceName accepted the name only in
            // symbol-hyphen-neutrons form.
            String[] nameArray = importDto.getName().split("-");
            // 1.1 设备基本信息
            EDevice deviceBase = deviceConverter.importDto2BaseEntity(importDto);
            deviceBase.setId(IdWorker.getId());
            deviceBase.setCid(ShiroUtil.getLoginUserCid());
            deviceBase.setName(NeutronNameUtil.formatName(nameArray[0],nameArray[1],""));
            deviceBase.setType(EdeviceTypeEnum.SOURCE_SEALED.getValue()); // 设备类型-密封源装置
            deviceBase.setLicenseStatus(EdeviceLicenseStatusEnum.UNAUTHORIZED.getValue()); // 未授权
            deviceBase.setLicenseStatusType(EdeviceLicenseStatusTypeEnum.NONE.getValue()); // 无用证申请
            deviceBase.setStatus(1);  //默认正常
            deviceBase.setCreateBy(ShiroUtil.getJWTUserId());
            // 1.2 密封源信息
            ESourceSealed sourceSealed = deviceConverter.importDto2SourceSealedEntity(importDto);
            sourceSealed.setId(IdWorker.getId());
            sourceSealed.setDid(deviceBase.getId());
            sourceSealed.setCid(ShiroUtil.getLoginUserCid());
            sourceSealed.setCreateBy(ShiroUtil.getJWTUserId());
            // Required and already validated, so it parses to a date.
            sourceSealed.setMeasurementDate(convertStringToDateForImport(importDto.getMeasurementDate()));
            // Optional; a null text stays null, because convertStringToDateForImport returns null
            // for null.
            sourceSealed.setProductionDate(convertStringToDateForImport(importDto.getProductionDate()));

            transformedDto.setDeviceBase(deviceBase);
            transformedDto.setSourceSealed(sourceSealed);
            resultList.add(transformedDto);
        }
        return resultList;
    }


    /**
     * Checks the shape (a four-digit year, a one- or two-digit month and day, and "-" or "/" as each
     * separator) and that the date exists, so 2023-02-30 fails. It throws NullPointerException on
     * null, so callers test for null or blank first.
     */
    public boolean isValidDateForImport(String dateStr) {
        Pattern pattern = Pattern.compile(DATE_PATTERN);
        Matcher matcher = pattern.matcher(dateStr);
        // The regex runs first, so convertStringToDateForImport only sees text of the right shape;
        // a failed parse there returns null, which this turns into false.
        return matcher.matches() && convertStringToDateForImport(dateStr) != null;
    }

    /**
     * Tries each format in DATE_FORMATS and returns the first successful parse, or null when the
     * input is null or no format fits; the transforms store its result directly.
     */
    public static Date convertStringToDateForImport(String dateStr) {
        if (dateStr == null) {
            return null;
        }
        for (String format : DATE_FORMATS) {
            // A new formatter for each attempt, since SimpleDateFormat keeps mutable parse state
            // and must not be shared across threads.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Strict mode rejects out-of-range fields instead of rolling them over, so 2023-02-30
            // fails rather than becoming 2 March. Parsing stops at the end of a match, so trailing
            // text would be accepted; the regex in isValidDateForImport is what excludes it.
            sdf.setLenient(false);
            try {
                // For 2023/2/5 the dashed format fails at the first separator and the slashed one
                // succeeds.
                return sdf.parse(dateStr);
            } catch (ParseException e) {
                // 转换失败，继续尝试下一种格式
            }
        }
        return null; // 如果所有格式都失败，则返回null
    }

    /**
     * Checks the three-level category of a ray row and stops at the first level whose later checks
     * would mean nothing. An unknown level-1 name is reported, but checking goes on, so the
     * level-2 parent test below still compares against it.
     */
    void validateDeviceCategory(DeviceRayImportDto importDto, StringBuilder sb, int rowIndex) {
        String categoryStr1 = importDto.getCategoryStr1();
        String categoryStr2 = importDto.getCategoryStr2();
        String categoryStr3 = importDto.getCategoryStr3();

        // A blank level 1 ends the check at once, so no remote lookups are made for that row.
        if (StrUtil.isBlank(categoryStr1)) {
            sb.append(String.format("第%s行，装置类型一级分类不能为空\n", rowIndex));
            return;
        } else {
            // Level 1 must equal the name of one of the four diagnosis-type enum values.
            if (!importDto.getCategoryStr1().equals(EdeviceDiagnosisTypeEnum.XRAY.getName()) &&
                    !importDto.getCategoryStr1().equals(EdeviceDiagnosisTypeEnum.INTERVENTIONAL.getName()) &&
                    !importDto.getCategoryStr1().equals(EdeviceDiagnosisTypeEnum.NUCLEAR.getName()) &&
                    !importDto.getCategoryStr1().equals(EdeviceDiagnosisTypeEnum.RADIATION_THERAPY.getName())) {
                sb.append(String.format("第%s行，装置类型一级分类不存在\n", rowIndex));
            }
        }
        if (StrUtil.isBlank(categoryStr2)) {
            sb.append(String.format("第%s行，装置类型二级分类不能为空\n", rowIndex));
            return;
        } else {
            // Looks up level 2 by name alone; the result's own level 1 must equal the row's, which
            // catches a real level-2 name placed under the wrong level 1.
            SysDeviceCategory categoryLevel2 = deviceCategoryProvider.findByLevelAndName(2, categoryStr2);
            if (categoryLevel2 == null) {
                sb.append(String.format("第%s行，装置类型二级分类不存在\n", rowIndex));
                return;
            } else {
                if (!categoryLevel2.getLevel1().equals(categoryStr1)){
                    sb.append(String.format("第%s行，装置类型二级分类不属于当前一级分类\n", rowIndex));
                    return;
                }
            }
        }
        // Level 3 is checked only once levels 1 and 2 agree; the lookup uses all three names, and
        // transformImportInfoList relies on this same lookup having found a match.
        if (StrUtil.isBlank(categoryStr3)) {
            sb.append(String.format("第%s行，装置类型三级分类不能为空\n", rowIndex));
            return;
        } else {
            SysDeviceCategory param = new SysDeviceCategory();
            param.setLevel1(categoryStr1);
            param.setLevel2(categoryStr2);
            param.setLevel3(categoryStr3);
            SysDeviceCategory categoryLevel3 = deviceCategoryProvider.findByLevelAndName(param);
            if (categoryLevel3 == null) {
                sb.append(String.format("第%s行，装置类型三级分类有误\n", rowIndex));
                return;
            }
        }

    }

}
