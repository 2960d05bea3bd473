/*
 * Generates license-management risks for the companies picked out by a year and area parameter.
 * `genPermitCertRisk` holds a Redisson lock keyed on that year and area while
 * `genPermitCertRiskLock` walks the companies one by one. Companies that have a certificate go
 * through `genHasDataInfo`, which derives cycle, expiry, start and warning type through the static
 * helpers. Companies without one go through `genNonDataInfo`, which starts the risk at the
 * company's creation date. Both paths append to one shared list, which `genRisk` sends to the risk
 * provider whenever it passes 500 entries and once more at the end.
 */
package cn.belrilia.rho.modules.sys.manger.risk;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.rho.modules.sys.entity.b.BCert;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.enums.risk.RiskSourceEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskWarningStatusEnum;
import cn.belrilia.rho.modules.sys.manger.license.CycleLicenseManager;
import cn.belrilia.rho.modules.sys.model.b.param.license.BCycleLicenseBatchGenParam;
import cn.belrilia.rho.modules.sys.model.r.param.AddRiskForCommonParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;
import cn.belrilia.rho.modules.sys.service.b.IBCertService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.b.IBLicenseManagementSettingService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskBasicSourceCommonService;
import cn.belrilia.rho.modules.sys.utils.company.CompanyCertUtil;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

/**
 * 生成-许可证风险
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class RiskGenCompanyCertManager {
    private final IBCompanyService companyService;
    private final IBCertService cmCertService;
    private final CycleLicenseManager cycleLicenseManager;
    private final RedissonClient redissonClient;
    private final IRiskProvider riskProvider;
    private final IRiskBasicSourceCommonService riskBasicSourceService;
    private final IBLicenseManagementSettingService licenseManagementSettingService;
    /**
     * Prefix shared by this class's lock names; the full key also carries the method name, year
     * and area.
     */
    private static final String LOCK_KEY = "RiskGenManager";

    /**
     * 生成许可证风险
     */
    public void genPermitCertRisk(RiskMangerGenParam param) {
        String title = "风险维护：许可证";
        String methodName = "genPermitCertRisk()";
        log.debug(title + methodName + "start");
        StringBuilder sb = new StringBuilder(LOCK_KEY);
        // Year and third-level area id are appended with no separator between them, so runs for
        // different year/area pairs use different locks and only runs for the same pair block each
        // other.
        sb.append("_genPermitCertRisk_").append(param.getYear()).append(param.getThirdLevelAreaId());
            RLock lock = redissonClient.getLock(sb.toString());
            boolean resLock = false;
            try {
                // Waits at most 1 second for the lock. No lease is given, so Redisson's watchdog
                // renews it while the pass is still running.
                resLock = lock.tryLock(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Interruption while waiting escapes as an unchecked exception; it is not caught
                // by the logging block below, and no unlock happens because the lock was never
                // acquired.
                throw new RuntimeException(e);
            }
            // If another holder keeps the lock past the one-second wait, this pass generates
            // nothing and only logs the timeout.
            if(resLock) {
                try {
                    genPermitCertRiskLock(param);
                    log.debug(title + methodName + "end");

                } catch (Exception e) {
                    // Any failure inside the pass is logged and swallowed, so the caller always
                    // returns normally once the lock was taken.
                    log.error("【医院许可风险生成】【整体】失败，e:{}", e);
                } finally {
                    // Released only on the branch that acquired it, after the pass finishes or
                    // fails.
                    lock.unlock();
                }
            } else {
                log.error("{}：Pending lock timeout，method:" + methodName, LOCK_KEY);
            }
    }

    /**
     * Runs one full generation pass and expects to be called under the lock above; a direct call
     * runs without that exclusion. Entries already flushed by the 500-entry threshold stay sent
     * even if a later company throws.
     */
    public void genPermitCertRiskLock(RiskMangerGenParam param) {
        //查询所有的医院机构cid信息
        List<BCompany> companyList = companyService.getListForGenCertRisk(param);
        List<BCycleLicenseBatchGenParam> cycleLicenseGenParamList = new ArrayList<>();
        List<AddRiskForCommonParam> genListParam = new ArrayList<>();
        for (BCompany company : companyList) {
            // The presence of a certificate for the company id picks the branch: with one, expiry
            // is computed from its dates; without one, a risk is raised from the company's
            // creation date with no expiry.
            BCert cert = cmCertService.getByCid(company.getId());
            if(cert != null) {
                //有数据情况
                genHasDataInfo(company, cert,  genListParam ,cycleLicenseGenParamList);
            } else {
                //无数据情况
                genNonDataInfo(company,genListParam);
            }
        }
        //提交剩余未提交的数据
        genRisk(genListParam);
    }

    /**
     * 有数据情况
     */
    private void genHasDataInfo(BCompany company, BCert cert,  List<AddRiskForCommonParam> genListParam ,List<BCycleLicenseBatchGenParam> cycleLicenseGenParamList) {
        Long certId = cert.getId();
        Long cid = company.getId();
        // The begin and last-verification dates used for the expiry come from the certificate
        // service, not from the `cert` object; only the null check below reads `cert` directly.
        LocalDateTime beginDate  = cmCertService.getBeginDateForGenRisk(company.getId());
        LocalDateTime lastVerificationDate = cmCertService.getLastVerificationDateForGenRisk(company.getId());
        //1. 数据校验
        RRiskBasicSource risk = riskBasicSourceService.getCmCertRiskForGen(company.getId());
        // A company that already has a license risk is skipped before any further calculation, so
        // repeated runs do not duplicate risks.
        if(risk != null) {
            //当前已生成过风险
            return;
        }
        //缺少发证时间时不生成
        if(cert.getBeginDate() == null) {
            // Each failed step below logs the company and certificate ids and drops only this
            // company; the loop goes on with the next one.
            log.error("【医院许可风险生成】【有数据情况】缺少发证时间,cid:{},certId{}",  company.getId(), certId);
            return;
        }
        // The cycle length depends on company type and floor count; a null result means no cycle
        // could be derived for that combination.
        Integer cycleYear = calculateCycleYear(company);
        if(cycleYear == null) {
            log.error("【医院许可风险生成】【有数据情况】周期数据计算失败,cid{},certId{}",  company.getId(), certId);
            return;
        }
        //2. 获取推送标准
        Integer pushType = licenseManagementSettingService.getPushTypeForSup(company.getAreaId());
        // The push standard is looked up by the company's area; it is checked for null here
        // because `calculateExpireDate` takes a primitive `int` and would throw on unboxing.
        if(pushType == null) {
            log.error("【医院许可风险生成】【有数据情况】推送标准获取失败,cid:{},certId{}",  company.getId(), certId);
            return;
        }
        //3. 计算过期时间
        LocalDateTime expireTime = calculateExpireDate(certId,  beginDate, lastVerificationDate, company, pushType);
        // Expiry comes from the begin date, last verification date, cycle and push type together;
        // see `calculateExpireDate`.
        if(expireTime == null) {
            log.error("【医院许可风险生成】【有数据情况】【过期时间】计算失败cid:{},certId{}",  company.getId(), certId);
            return;
        }

        //4. 开始时间
        LocalDateTime startTime = calculateStartDate(company, expireTime);
        // The start time is derived back from the expiry using the cycle length.
        if(startTime == null) {
            log.error("【医院许可风险生成】【有数据情况】【开始时间】计算失败cid:{},certId{}",  company.getId(), certId);
            return;
        }
        //5. 预警类型
        Integer warnType = calculateHasDataWarningTypeForCompanyCert(LocalDateTime.now(),expireTime,cycleYear);
        // The warning type compares the current time with the expiry inside the cycle.
        if(warnType == null) {
            log.error("【医院许可风险生成】【有数据情况】【预警类型】计算失败cid:{},certId{}",  company.getId(), certId);
            return;
        }
        // A warning type of NONE means the certificate is not yet close enough to expiry, so no
        // risk entry is created.
        if(warnType.equals(RiskWarningStatusEnum.NONE.getValue())) {
            //无需生成风险
            return;
        }

        //生成风险
        AddRiskForCommonParam genParam=new AddRiskForCommonParam();
        genParam.setCid(cid);
        genParam.setThirdOrgId(null);
        // Business id is the certificate id and sub-business id is the company id; the
        // no-certificate branch sets business id to null.
        genParam.setBusinessId(certId);
        genParam.setSubBusinessId(cid);
        genParam.setName(null);
        genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
        genParam.setType(RiskTypeEnum.LICENSE_MANAGEMENT.getValue());
        genParam.setFinderName("定时任务");
        genParam.setDescription(null);
        genParam.setFiles(null);
        // `LocalDate.from` keeps only the date part, so the time of day from the computed start
        // and expiry is dropped.
        genParam.setStartTime(LocalDate.from(startTime));
        genParam.setExpireTime(LocalDate.from(expireTime));
        genParam.setRequireFinishTime(null);
        // The flag 1 marks a risk backed by certificate data; the no-certificate branch sets 0.
        genParam.setIsGenerateByData(1);
        genListParam.add(genParam);
        //超过500条数据时提交
        if(genListParam.size() > 500) {
            // The flush fires once the list reaches 501 entries; `genRisk` clears it afterwards,
            // so the shared list keeps growing from zero.
            genRisk(genListParam);
        }

    }

    /**
     * 许可证周期生成
     */
    private void genCycleLicense(List<BCycleLicenseBatchGenParam> cycleLicenseGenParamList) {
        // Sends a batch of cycle-license requests; a failure is only logged, and the list is
        // cleared either way so the caller can keep reusing it.
        try {
            cycleLicenseManager.genCycleLicenseBatch(cycleLicenseGenParamList);
        } catch (Exception e) {
            log.error("许可证风险生成失败:{}", e);
        }finally {
            cycleLicenseGenParamList.clear();
        }
    }

    /**
     * Null or empty lists are ignored, which lets the final flush run safely after an exact
     * multiple of flushed batches.
     */
    private void genRisk(List<AddRiskForCommonParam> genListParam) {
        if(CollUtil.isEmpty(genListParam)) {
            return;
        }
        try {
            // A failed batch is logged and then cleared in the finally block, so its entries are
            // not retried in this run; the next run still sees no existing risk for those
            // companies and builds them again.
            riskProvider.genRiskOfCommon(genListParam);
        } catch (Exception e) {
            log.error("许可证风险生成失败:{}", e);
        }finally {
            genListParam.clear();
        }
    }

    /**
     * 无数据风险
     */
    private void genNonDataInfo(BCompany company,  List<AddRiskForCommonParam> genListParam) {
        //1. 数据校验
        RRiskBasicSource risk = riskBasicSourceService.getCmCertRiskForGen(company.getId());
        // Same duplicate check as the certificate branch: a company that already has a risk is
        // left alone.
        if(risk != null) {
            //当前已生成过风险
            return;
        }
        //2. 开始时间
        LocalDateTime startTime = company.getCreateDate();
        // Creation date is the only date this branch has; without it the company is skipped.
        if(startTime == null) {
            log.error("【医院许可风险生成】【无数据情况】缺少创建时间(起始时间),cid:{}", company.getId());
            return;
        }
        //生成风险
        AddRiskForCommonParam genParam=new AddRiskForCommonParam();
        genParam.setCid(company.getId());
        genParam.setThirdOrgId(null);
        // No certificate exists, so business id and expiry stay null and only the company id
        // identifies the risk.
        genParam.setBusinessId(null);
        genParam.setSubBusinessId(company.getId());
        genParam.setName(null);
        genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
        genParam.setType(RiskTypeEnum.LICENSE_MANAGEMENT.getValue());
        genParam.setFinderName("定时任务");
        genParam.setDescription(null);
        genParam.setFiles(null);
        genParam.setStartTime(LocalDate.from(startTime));
        genParam.setExpireTime(null);
        genParam.setRequireFinishTime(null);
        genParam.setIsGenerateByData(0);
        genListParam.add(genParam);
        //超过500条数据时提交
        if(genListParam.size() > 500) {
            // Same 501-entry flush rule as the certificate branch, on the same shared list.
            genRisk(genListParam);
        }
    }


    /**
     * 计算周期数据
     */
    public static Integer calculateCycleYear(BCompany company) {
        // Delegates to the utility with company type and floor count; may return null, which
        // callers treat as a failed calculation.
        return CompanyCertUtil.calculateCycleYear(company.getType(), company.getFloorNum());
    }

    /**
     * 计算过期时间
     */
    public static LocalDateTime calculateExpireDate(Long certId,  LocalDateTime beginDate, LocalDateTime lastVerificationDate, BCompany company, int pushType) {
        // The cycle is computed again from the company rather than passed in, so it matches the
        // value `genHasDataInfo` checked for null.
        Integer cycleYear = calculateCycleYear(company);
        return CompanyCertUtil.calculateExpireDate(beginDate, lastVerificationDate, cycleYear, pushType);
    }

    /**
     * 计算开始时间
     */
    public static LocalDateTime calculateStartDate(BCompany company,  LocalDateTime expireTime){
        // 根据机构类型计算周期
        Integer cycleYear = calculateCycleYear(company);
        // Recomputes the cycle the same way and lets the utility step back from the expiry.
        return CompanyCertUtil.calculateStartDate(cycleYear, expireTime);
    }

    /**
     * 计算实例风险预警类型
     */
    public static Integer calculateHasDataWarningTypeForCompanyCert(LocalDateTime now, LocalDateTime expireDate, Integer cycleYear){
         // Public static pass-through so other callers can reuse the same warning rule without an
         // instance.
         return CompanyCertUtil.calculateHasDataWarningTypeForCompanyCert(now, expireDate, cycleYear);
    }
}
