/*
 * Turns rows fetched from the certificate, device and machine-room services into
 * AddRiskForCommonParam records and passes each batch to riskProvider.genRiskOfCommon. The four
 * generators for performance tests, place tests and their exception variants share one shape. Each
 * takes a Redisson lock named from LOCK_KEY, its own method name and param.getYear(), waits up to
 * 10 seconds, runs the matching *Lock method and releases the lock in finally. The *Lock methods
 * query one service and map every row to a param with source PORTRAIT and a fixed RiskTypeEnum
 * type. genPermitCertRiskLock prepares certificate rows and hands them to genRiskForCompanyCert,
 * while genRiskForPerson expands each row into one record per company id.
 */
package cn.belrilia.rho.modules.sys.manger;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.rho.core.framework.utils.RiskTimeUtil;
import cn.belrilia.rho.modules.sys.entity.b.BCert;
import cn.belrilia.rho.modules.sys.enums.risk.RiskEffectiveEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskSourceEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.model.r.param.AddRiskForCommonParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.r.vo.GenRiskAboutPerformanceVo;
import cn.belrilia.rho.modules.sys.model.r.vo.GenRiskAboutPlaceVo;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskGenVo;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;
import cn.belrilia.rho.modules.sys.service.b.IBCertService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.c.ICDoseDataService;
import cn.belrilia.rho.modules.sys.service.c.ICHealthCheckDataService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;
import cn.belrilia.rho.modules.sys.service.c.ICTrainingCertService;
import cn.belrilia.rho.modules.sys.service.e.IEDeviceCommonService;
import cn.belrilia.rho.modules.sys.service.e.IEMachineRoomCommonService;
import cn.belrilia.rho.modules.sys.service.sys.ISysAreaService;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.smarthse.framework.exception.ServiceException;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;
import lombok.experimental.FieldDefaults;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 风险维护（待办）
 */
@Slf4j
@Component
@RequiredArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE,makeFinal = true)
public class RiskGenManager {
    ICHealthCheckDataService healthCheckDataService;
    ICTrainingCertService trainingCertService;
    ICStaffBaseInfoService staffBaseInfoService;
    ICStaffService staffService;
    ICDoseDataService doseDataService;
    IBCompanyService companyService;
    ISysAreaService areaService;
    IBCertService cmCertService;
    IEDeviceCommonService deviceService;
    IEMachineRoomCommonService machineRoomService;
    ApplicationContext applicationContext;
    RedissonClient redissonClient;
    IRiskProvider riskProvider;

    // 定时任务锁
    private static final String LOCK_KEY = "RiskGenManager";

    /**
     * Takes no lock itself. It reshapes each certificate row from getDataPreRisk and then submits
     * the whole list at once through genRiskForCompanyCert.
     */
    public void genPermitCertRiskLock(RiskMangerGenParam param) {
        //查询所有证书数据
        List<RiskGenVo> list = cmCertService.getDataPreRisk(param);
        for (RiskGenVo vo : list) {
            // 清空第三方id
            vo.setThirdOrgId(null);
            // 业务id
            vo.setSubBusinessId(vo.getCmCertId());
            // 许可证报警
            vo.setType(RiskTypeEnum.LICENSE_MANAGEMENT.getValue());
            // This is one extra lookup per row, so N certificate rows cost N getByCid calls. For
            // example, a row whose cid has a BCert gets isGenerateByData 1, and a row with no
            // BCert gets 0.
            BCert cert = cmCertService.getByCid(vo.getCid());
            vo.setIsGenerateByData(cert==null?0:1);
        }
        //生成风险
        try {
            // Anything thrown while building or submitting the batch is logged and swallowed, so
            // the caller returns normally even when no risk was generated.
            genRiskForCompanyCert(list);
        } catch (Exception e) {
            log.error("许可证风险生成失败:{}", e);
        }
    }

    //角色类风险生成
    public void genRiskForPerson(List<RiskGenVo> list) {
        // A null or empty list returns at once, without calling the provider.
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        List<AddRiskForCommonParam> listParam = new ArrayList<>();
        for (RiskGenVo vo : list) {
            // Rows without company ids add nothing to the batch.
            List<Long> cidList = vo.getCidList();
            if (CollectionUtil.isEmpty(cidList)) {
                continue;
            }
            // Each company id gets its own record, and all of them share the row's ids, type and
            // times. For example, a row with cidList [3, 5] yields two params that differ only in
            // cid.
            for (Long cid : cidList) {
                AddRiskForCommonParam param = new AddRiskForCommonParam();
                // 企业id
                param.setCid(cid);
                // 第三方id
                param.setThirdOrgId(vo.getThirdOrgId());
                // 业务id
                param.setBusinessId(vo.getBusinessId());
                // 子业务id
                param.setSubBusinessId(vo.getSubBusinessId());
                // 子业务名称
                param.setSubBusinessName(vo.getStaffBaseInfoName());
                // 风险名称
                param.setName(null);
                // 风险来源
                param.setSource(RiskSourceEnum.PORTRAIT.getValue());
                // 风险类型
                param.setType(vo.getType());
                // 风险发起人
                param.setFinderName("定时任务");
                // 风险描述
                param.setDescription(null);
                // 风险文件
                param.setFiles(null);
                // 风险发起时间
                param.setStartTime(vo.getStartTime());
                // 风险预计关闭时间
                param.setExpireTime(vo.getExpireTime());
                // 风险要求完成时间
                param.setRequireFinishTime(null);
                // 是否是数据生成风险
                param.setIsGenerateByData(vo.getIsGenerateByData());
                // 同一个企业id
                param.setCid(cid);
                // This check runs after the param is filled. A missing subBusinessId throws
                // ServiceException before the provider call below, so nothing from the batch is
                // submitted, including records built earlier.
                if(param.getSubBusinessId()==null){
                    throw new ServiceException("缺少人员id");
                }
                listParam.add(param);
            }
        }
        // All records go to the provider in one call. If every row was skipped, an empty list is
        // still passed.
        riskProvider.genRiskOfCommon(listParam);
    }


    //证书类风险生成
    public void genRiskForCompanyCert(List<RiskGenVo> list) {
        // A null or empty list returns without calling the provider.
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        List<AddRiskForCommonParam> listParam = new ArrayList<>();
        // Unlike genRiskForPerson, this makes exactly one record per row, takes cid straight from
        // the row, sets no subBusinessName and does not check subBusinessId.
        for (RiskGenVo vo : list) {
            AddRiskForCommonParam param = new AddRiskForCommonParam();
            // 企业id
            param.setCid(vo.getCid());
            // 第三方id
            param.setThirdOrgId(vo.getThirdOrgId());
            // 业务id
            param.setBusinessId(vo.getBusinessId());
            // 子业务id
            param.setSubBusinessId(vo.getSubBusinessId());
            // 风险名称
            param.setName(null);
            // 风险来源
            param.setSource(RiskSourceEnum.PORTRAIT.getValue());
            // 风险类型
            param.setType(vo.getType());
            // 风险发起人
            param.setFinderName("定时任务");
            // 风险描述
            param.setDescription(null);
            // 风险文件
            param.setFiles(null);
            // 风险发起时间
            param.setStartTime(vo.getStartTime());
            // 风险预计关闭时间
            param.setExpireTime(vo.getExpireTime());
            // 风险要求完成时间
            param.setRequireFinishTime(null);
            // 是否是数据生成风险
            param.setIsGenerateByData(vo.getIsGenerateByData());

            listParam.add(param);
        }
        // The whole batch is submitted in a single provider call.
        riskProvider.genRiskOfCommon(listParam);
    }


    /**
     * Adds the enum's value and type to startTime through RiskTimeUtil.getExpirationDate. It turns
     * a null result into a ServiceException, so callers never receive null.
     */
    private LocalDate getReferenceTime(LocalDate startTime, RiskEffectiveEnum effectiveEnum) {
        LocalDate expirationDate = RiskTimeUtil.getExpirationDate(startTime, effectiveEnum.getValue(), effectiveEnum.getType());
        if (expirationDate == null) {
            throw new ServiceException("过期时间空");
        }
        return expirationDate;
    }

    /**
     * 生成性能检测风险
     */
    public void genPerformanceTestRisk(RiskMangerGenParam param){
        // Builds the lock name from the year. For year Y it becomes
        // RiskGenManager_genPerformanceTestRisk_Y, and a null year yields a name ending in "null".
        log.debug("风险维护：性能检测 genPerformanceTestRisk() start");
        String lockName = LOCK_KEY+"_genPerformanceTestRisk_"+param.getYear();
        // The Redisson lock lives in Redis, so processes sharing that Redis cannot run this
        // generation for the same year at the same time. Other generators and other years use
        // different names and do not block it.
        RLock lock = redissonClient.getLock(lockName);
        boolean resLock = false;
        try {
            // Waits up to 10 seconds to acquire the lock. No lease is given, so Redisson's watchdog
            // renews the lock until generation finishes and unlocks it.
            resLock = lock.tryLock(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interruption while waiting surfaces as an unchecked exception, and no generation
            // runs.
            throw new RuntimeException(e);
        }
        // If the lock is not obtained within 10 seconds, the method only logs and returns
        // normally, so the caller gets no sign that nothing was generated.
        if(resLock){
            try {
                genPerformanceTestRiskLock(param);
                log.debug("风险维护：性能检测 genPerformanceTestRisk() end");
            } catch (Exception e) {
                // The exception is logged with its stack trace and passed on to the caller.
                log.error(e.toString(), e);
                // genPerformanceTestRiskLock already swallows provider failures, so what reaches
                // this rethrow comes from the device query or the mapping.
                throw e;
            } finally {
                // The unlock sits inside the resLock branch, so it runs only when this thread
                // holds the lock.
                lock.unlock();
            }
        } else {
            log.error("{}：Pending lock timeout，method:genPerformanceTestRisk()", LOCK_KEY);
        }
    }

    /**
     * Can be called directly without the lock. The device query is filtered by param.
     */
    public void genPerformanceTestRiskLock(RiskMangerGenParam param) {
        //查询设备性能检测风险数据
        List<GenRiskAboutPerformanceVo> deviceList = deviceService.searchDeviceForPerformanceRiskTask(param);
        // No rows means no provider call.
        if(!CollectionUtils.isEmpty(deviceList)){
            List<AddRiskForCommonParam> genRiskParamList = new ArrayList<>();
            for (GenRiskAboutPerformanceVo device : deviceList) {
                AddRiskForCommonParam genRiskParam = new AddRiskForCommonParam();
                // 企业id
                genRiskParam.setCid(device.getCid());
                // 业务id
                genRiskParam.setBusinessId(device.getBusinessId());
                // 子业务id
                genRiskParam.setSubBusinessId(device.getSubBusinessId());
                // 子业务名称
                genRiskParam.setSubBusinessName(device.getName());
                // 风险名称
                genRiskParam.setName(null);
                // 风险类型
                genRiskParam.setType(RiskTypeEnum.PERFORMANCE_TEST.getValue());
                // 风险来源
                genRiskParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
                // 风险发起人
                genRiskParam.setFinderName("系统发现");
                // 风险描述
                genRiskParam.setDescription("");
                // 风险文件
                genRiskParam.setFiles(null);
                // 风险发起时间（上次检测时间或当前时间）
                genRiskParam.setStartTime(device.getCheckTime()==null?LocalDate.now():device.getCheckTime());
                // 是否是数据生成风险
                genRiskParam.setIsGenerateByData(device.getCheckTime()==null?0:1);

                genRiskParamList.add(genRiskParam);
            }
            // A provider failure is logged without the exception and not rethrown. The locked
            // wrapper therefore sees success and releases the lock normally.
            try {
                riskProvider.genRiskOfCommon(genRiskParamList);
            } catch (Exception e){
                log.error("性能检测生成失败");
            }
        }
    }

    /**
     * 生成场所检测风险
     */
    public void genPlaceTestRisk(RiskMangerGenParam param){
        log.debug("风险维护：场所检测 genPlaceTestRisk() start");
        // Uses its own lock name, so it runs independently of the performance-test generator.
        // Otherwise it follows the same pattern of a 10-second wait, log-and-return on timeout,
        // and rethrow after logging.
        String lockName = LOCK_KEY+"_genPlaceTestRisk_"+param.getYear();
        RLock lock = redissonClient.getLock(lockName);
        boolean resLock = false;
        try {
            resLock = lock.tryLock(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if(resLock){
            try {
                genPlaceTestRiskLock(param);
                log.debug("风险维护：场所检测 genPlaceTestRisk() end");
            } catch (Exception e) {
                log.error(e.toString(), e);
                throw e;
            } finally {
                lock.unlock();
            }
        } else {
            log.error("{}：Pending lock timeout，method:genPlaceTestRisk()", LOCK_KEY);
        }
    }

    /**
     * Same mapping as genPerformanceTestRiskLock, but it reads machine rooms from
     * searchRoomForPlaceRiskTask and tags them PLACE_TEST.
     */
    public void genPlaceTestRiskLock(RiskMangerGenParam param) {
        //查询机房场所关联数据
        List<GenRiskAboutPlaceVo> roomList = machineRoomService.searchRoomForPlaceRiskTask(param);
        if(!CollectionUtils.isEmpty(roomList)){
            List<AddRiskForCommonParam> genRiskParamList = new ArrayList<>();
            for (GenRiskAboutPlaceVo room : roomList) {
                AddRiskForCommonParam genRiskParam = new AddRiskForCommonParam();
                // 企业id
                genRiskParam.setCid(room.getCid());
                // 业务id
                genRiskParam.setBusinessId(room.getBusinessId());
                // 子业务id
                genRiskParam.setSubBusinessId(room.getSubBusinessId());
                // 子业务名称
                genRiskParam.setSubBusinessName(room.getName());
                // 风险名称
                genRiskParam.setName(null);
                // 风险类型
                genRiskParam.setType(RiskTypeEnum.PLACE_TEST.getValue());
                // 风险来源
                genRiskParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
                // 风险发起人
                genRiskParam.setFinderName("系统发现");
                // 风险描述
                genRiskParam.setDescription("");
                // 风险文件
                genRiskParam.setFiles(null);
                // 风险发起时间（上次检测时间或当前时间）
                genRiskParam.setStartTime(room.getCheckTime()==null?LocalDate.now():room.getCheckTime());
                // 是否是数据生成风险
                genRiskParam.setIsGenerateByData(room.getCheckTime()==null?0:1);

                genRiskParamList.add(genRiskParam);
            }
            // A failed submission is logged without the exception and swallowed, as in the
            // performance-test path.
            try {
                riskProvider.genRiskOfCommon(genRiskParamList);
            } catch (Exception e){
                log.error("场所检测生成失败");
            }
        }
    }

    public void genPerformanceTestExceptionRisk(RiskMangerGenParam param){
        log.debug("异常风险生成：性能检测结果异常 genPerformanceTestExceptionRisk() start");
        // The year is part of the key, although the query in genPerformanceTestExceptionRiskLock
        // takes no argument. Different years therefore lock separately yet run the same query.
        String lockName = LOCK_KEY+"_genPerformanceTestExceptionRisk_"+param.getYear();
        RLock lock = redissonClient.getLock(lockName);
        boolean resLock = false;
        try {
            resLock = lock.tryLock(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if(resLock){
            try {
                genPerformanceTestExceptionRiskLock(param);
                log.debug("异常风险生成：性能检测结果异常 genPerformanceTestExceptionRisk() end");
            } catch (Exception e) {
                log.error(e.toString(), e);
                throw e;
            } finally {
                lock.unlock();
            }
        } else {
            log.error("{}：Pending lock timeout，method:genPerformanceTestExceptionRisk()", LOCK_KEY);
        }
    }

    /**
     * The param is not passed to the device query, so results do not depend on it.
     */
    public void genPerformanceTestExceptionRiskLock(RiskMangerGenParam param){
        //查询检测结果异常的设备数据
        List<GenRiskAboutPerformanceVo> deviceList = deviceService.searchDeviceForPerformanceExceptionRiskTask();
        if(!CollectionUtils.isEmpty(deviceList)){
            List<AddRiskForCommonParam> genRiskParamList = new ArrayList<>();
            for (GenRiskAboutPerformanceVo device : deviceList) {
                AddRiskForCommonParam genRiskParam = new AddRiskForCommonParam();
                // 企业id
                genRiskParam.setCid(device.getCid());
                // 业务id
                genRiskParam.setBusinessId(device.getBusinessId());
                // 子业务id
                genRiskParam.setSubBusinessId(device.getSubBusinessId());
                // 子业务名称
                genRiskParam.setSubBusinessName(device.getName());
                // 风险名称
                genRiskParam.setName(null);
                // 风险类型
                genRiskParam.setType(RiskTypeEnum.EXCEPTION_PERFORMANCE_TEST.getValue());
                // 风险来源
                genRiskParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
                // 风险发起人
                genRiskParam.setFinderName("系统发现");
                // 风险描述
                genRiskParam.setDescription("");
                // 风险文件
                genRiskParam.setFiles(null);
                // 风险发起时间（当前时间）
                genRiskParam.setStartTime(LocalDate.now());
                // 是否是数据生成风险
                genRiskParam.setIsGenerateByData(1);

                genRiskParamList.add(genRiskParam);
            }
            // A provider failure is logged and swallowed, so the locked wrapper completes
            // normally.
            try {
                riskProvider.genRiskOfCommon(genRiskParamList);
            } catch (Exception e){
                log.error("性能检测结果异常风险生成失败");
            }
        }
    }

    public void genPlaceTestExceptionRisk(RiskMangerGenParam param){
        log.debug("异常风险生成：场所检测结果异常 genPlaceTestExceptionRisk() start");
        // Mirrors the other wrappers, using a key of its own for place-test exceptions.
        String lockName = LOCK_KEY+"_genPlaceTestExceptionRisk_"+param.getYear();
        RLock lock = redissonClient.getLock(lockName);
        boolean resLock = false;
        try {
            resLock = lock.tryLock(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if(resLock){
            try {
                genPlaceTestExceptionRiskLock(param);
                log.debug("异常风险生成：场所检测结果异常 genPlaceTestExceptionRisk() end");
            } catch (Exception e) {
                log.error(e.toString(), e);
                throw e;
            } finally {
                lock.unlock();
            }
        } else {
            log.error("{}：Pending lock timeout，method:genPlaceTestExceptionRisk()", LOCK_KEY);
        }
    }

    public void genPlaceTestExceptionRiskLock(RiskMangerGenParam param){
        //查询检测结果异常的机房数据
        List<GenRiskAboutPlaceVo> roomList = machineRoomService.searchRoomForPlaceExceptionRiskTask();
        if(!CollectionUtils.isEmpty(roomList)){
            List<AddRiskForCommonParam> genRiskParamList = new ArrayList<>();
            for (GenRiskAboutPlaceVo room : roomList) {
                AddRiskForCommonParam genRiskParam = new AddRiskForCommonParam();
                // 企业id
                genRiskParam.setCid(room.getCid());
                // 业务id
                genRiskParam.setBusinessId(room.getBusinessId());
                // 子业务id
                genRiskParam.setSubBusinessId(room.getSubBusinessId());
                // 子业务名称
                genRiskParam.setSubBusinessName(room.getName());
                // 风险名称
                genRiskParam.setName(null);
                // 风险类型
                genRiskParam.setType(RiskTypeEnum.EXCEPTION_PLACE_TEST.getValue());
                // 风险来源
                genRiskParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
                // 风险发起人
                genRiskParam.setFinderName("系统发现");
                // 风险描述
                genRiskParam.setDescription("");
                // 风险文件
                genRiskParam.setFiles(null);
                // 风险发起时间（当前时间）
                genRiskParam.setStartTime(LocalDate.now());
                // 是否是数据生成风险
                genRiskParam.setIsGenerateByData(1);

                genRiskParamList.add(genRiskParam);
            }
            // A failed submission is logged without the exception and not rethrown.
            try {
                riskProvider.genRiskOfCommon(genRiskParamList);
            } catch (Exception e){
                log.error("场所检测结果异常风险生成失败");
            }
        }
    }
}
