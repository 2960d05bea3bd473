/*
 * Closes hospital permit-certificate risks whose cause no longer holds. The public entry takes a
 * per-year Redisson lock, loads candidate risks and walks them one at a time. For each risk,
 * defuseOne chooses a special defuse (company or linked certificate deleted), a common defuse (the
 * recomputed warning type is NONE) or nothing, and appends the result to a shared buffer. Every
 * 500 entries, and once more for the remainder, defuseList sends the buffer to the risk provider
 * grouped by acceptance way; the buffer is emptied only there.
 */
package cn.belrilia.rho.modules.sys.manger.risk;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.rho.modules.sys.entity.b.BCert;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.enums.risk.RiskAcceptanceWayEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskWarningStatusEnum;
import cn.belrilia.rho.modules.sys.model.r.param.ResolveRiskForCommonParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskManagerDefuseParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskDefuseDto;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;
import cn.belrilia.rho.modules.sys.service.b.IBCertService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.b.IBLicenseManagementSettingService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskBasicSourceCommonService;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

/**
 * 描述：风险化解 - 医院许可证
 *
 *
 */
@Component
@Slf4j
@RequiredArgsConstructor
public class RiskDefuseCompanyCertManager {
    private final IBCertService cmCertService;

    private final IBCompanyService companyService;

    /**
     * redisson
     */
    private final RedissonClient redissonClient;

    /**
     * 风险服务
     */
    private final IRiskBasicSourceCommonService riskSourceService;

    /**
     * 风险化解服务
     */
    private final IRiskProvider riskProvider;

    private final RiskGenCompanyCertManager companyCertManager;
    /**
     * Supplies the push standard for a company's area, which feeds the expiry-date calculation.
     */
    private final IBLicenseManagementSettingService licenseManagementSettingService;

    /**
     * 锁前缀
     */
    private final static String LOCK_KEY = "RiskGenManager";

    /**
     * 入口
     * @param param 参数
     */
    public void defusePermitCertRisk(RiskManagerDefuseParam param) {
        String title = "风险维护：许可证-化解";
        // The method name is also part of the lock key, so renaming it changes which runs exclude
        // each other.
        String methodName = "defusePermitCertRisk()";
        log.debug(title + methodName + "start");

        // 构造锁
        StringBuilder sb = new StringBuilder(LOCK_KEY).append("_").append(methodName).append("_").append(param.getYear());

        // For year 2024 the key is "RiskGenManager_defusePermitCertRisk()_2024", which differs
        // from the training manager's key only by method name, so the two managers never block
        // each other.
        RLock lock = this.redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits up to 30 minutes for the lock; Redisson's watchdog renews it until this run
            // unlocks it. The key carries the year, so runs for different years do not block each
            // other.
            resLock = lock.tryLock(30L, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            // The lock was not acquired on this path, so there is nothing to unlock; the
            // interruption reaches the caller as an unchecked exception.
            throw new RuntimeException(e);
        }

        if (resLock) {
            // Business failures are logged and swallowed, so the caller never sees them; the
            // finally block releases the lock even after a failure.
            try {
                // 业务方法
                this.defuseCompanyCertRiskLock(param);
                log.debug(title + methodName + "end");
            } catch (Exception e) {
                log.error(title + "失败{}", e);
            } finally {
                lock.unlock();
            }
        } else {
            // After 30 minutes without the lock, nothing is processed and the run only logs.
            log.error("{}：Pending lock timeout，method:" + methodName, LOCK_KEY);
        }
    }


    /**
     * 医院许可证风险化解 已加锁
     */
    public void defuseCompanyCertRiskLock(RiskManagerDefuseParam param) {
        // 获取需要梳理的风险
        List<RRiskBasicSource> list = this.riskSourceService.getCmCertRiskForManager(param);

        // 用来保存化解风险的 参数 五百条化解一据一次 调用
        List<RiskDefuseDto> riskDefuseDtoList = new ArrayList<>();
        List<Long> evaluateRiskIdList = new ArrayList<>();

        // 循环 处理数据
        for (RRiskBasicSource vo : list) {
            // 单条数据 处理
            this.defuseOne(vo, riskDefuseDtoList);

            // defuseOne adds at most one entry per risk, so a batch is sent at exactly 500
            // entries, and defuseList clears the list so counting restarts at zero.
            if(riskDefuseDtoList.size() >= 500){
                defuseList(riskDefuseDtoList);
            }
        }

        // Sends the tail, so 1203 qualifying risks go out as batches of 500, 500 and 203.
        if (CollUtil.isNotEmpty(riskDefuseDtoList)){
            defuseList(riskDefuseDtoList);
        }

    }

    /**
     * Appends at most one entry, and only as the last step of a branch. Every lookup or
     * calculation that yields null stops the method, leaving the risk open.
     */
    private void defuseOne(RRiskBasicSource risk, List<RiskDefuseDto> riskDefuseDtoList) {
        /** ------------------ 参数准备 ----------------- */
        // 风险id
        Long rId = risk.getId();

        // ---- 参数 ----
        Long cid = risk.getCid();
        BCompany company = null;
        // 添加逻辑如果id为空，该条数据记录到日志
        if (cid == null) {
            // Without a company id the risk is skipped rather than defused.
            log.error("【医院许可证风险化解】缺少公司id，失败，rId", rId);
            return;
        } else {
            // 判断如果没有公司
            company = this.companyService.getById(risk.getCid());
            if (company == null) {
                // 公司被删除 这种情况的特殊化解方式为 公司被删除
                riskDefuseDtoList.add(RiskDefuseDto.createSpecialDefuse(rId));
                return;
            }

            /** ------------------ 参数检验及计算 ----------------- */
            // 关联了业务id时 判断证书是否被删除
            if(risk.getBusinessId() != null){
                // The linked certificate is checked only when the risk records one; a deleted one
                // closes the risk specially.
                BCert db = this.cmCertService.getById(risk.getBusinessId());
                if (db == null) {
                    // 证书被删除 特殊逻辑
                    riskDefuseDtoList.add(RiskDefuseDto.createSpecialDefuse(rId));
                    return;
                }

            }
        }
        // 获取证书id 获取证书信息
        BCert db = this.cmCertService.getByCid(risk.getCid());
        // With no certificate for the company, there is nothing to recompute, so the risk stays
        // open without a log entry.
        if (db == null) {
            return;
        }
        Long certId = db.getId();

        /* ---------------------- 获取参数 ---------------------*/
        // 获取生效日期
        LocalDateTime beginDate = this.cmCertService.getBeginDateForGenRisk(cid);
        // 获取最后核验日期
        LocalDateTime lastVerificationDate = this.cmCertService.getLastVerificationDateForGenRisk(cid);
        // 按地区获取推送类型
        Integer pushType = this.licenseManagementSettingService.getPushTypeForSup(company.getAreaId());
        // The push type depends on the company's area and is required for the expiry calculation
        // below.
        if (pushType == null) {
            log.error("【医院许可证风险化解】【有数据情况】推送标准获取失败,cid:{},certId{}", company.getId(), certId);
            return;
        }

        // 计算 周期
        Integer cycleYear = RiskGenCompanyCertManager.calculateCycleYear(company);
        if (cycleYear == null) {
            log.error("【医院许可证风险化解】【有数据情况】周期数据计算失败,cid{},certId{}", company.getId(), certId);
            return;
        }

        // 计算到期日期 时间
        LocalDateTime expireTime = RiskGenCompanyCertManager.calculateExpireDate(certId, beginDate, lastVerificationDate, company, pushType);
        // Expiry combines begin date, last verification date, company and push type; a null result
        // means the inputs were insufficient.
        if (expireTime == null) {
            log.error("【医院许可证风险化解】【有数据情况】【过期时间】计算失败cid:{},certId{}", company.getId(), certId);
            return;
        }

        // 计算预警类型
        Integer warningType = RiskGenCompanyCertManager.calculateHasDataWarningTypeForCompanyCert(
                LocalDateTime.now(), expireTime, cycleYear);
        // The warning type is recomputed against the current time, so the same risk can be defused
        // on one run and left open on an earlier one.
        if (warningType == null) {
            log.error("【医院许可证风险化解】【预警类型】计算失败:{}", rId);
            return;
        }
        // 无预警时 常规化解
        if(warningType.equals(RiskWarningStatusEnum.NONE.getValue())){
            // Only NONE leads to a common defuse; any other warning level leaves the risk open.
            riskDefuseDtoList.add(RiskDefuseDto.createCommonDefuse(rId));
        }
    }


    /**
     * One exception from grouping or from any provider call stops the rest of the batch, and the
     * error is only logged. The finally block still clears the list, so failed risks are not
     * retried in this run.
     */
    private void defuseList(List<RiskDefuseDto> riskDefuseDtoList) {
        // 执行化解逻辑
        try {
            // 按照接受方式分组 但是接受方式为特殊 而且是永不关闭的时 分组按照 reformMeasure推送过来
            Map<Integer, List<RiskDefuseDto>> riskDefuseDtoListMap = riskDefuseDtoList.stream().
                    collect(Collectors.groupingBy(RiskDefuseDto::getAcceptanceWay));

            riskDefuseDtoListMap.forEach((acceptanceWay , list) -> {
                // 数据化解
                if (acceptanceWay.equals(RiskAcceptanceWayEnum.DATA.getValue())) {
                    // DATA entries go out in a single call that carries every risk id of the
                    // group.
                    ResolveRiskForCommonParam defuseParam = new ResolveRiskForCommonParam();
                    defuseParam.setSourceIdList(list.stream().map(v -> v.getRiskId()).collect(Collectors.toList()));
                    defuseParam.setAcceptanceWay(acceptanceWay);
                    // 请求风险化解服务 代理至风险模块
                    this.riskProvider.resolveRiskOfCommon(defuseParam);
                }

                // Acceptance ways other than DATA and SPECIAL_FOREVER make no call, and those
                // entries are dropped when the list is cleared.
                if(acceptanceWay.equals(RiskAcceptanceWayEnum.SPECIAL_FOREVER.getValue())){
                    // 按整改措施分组
                    Map<String, List<RiskDefuseDto>> measureWayMap = list.stream().
                            collect(Collectors.groupingBy(v -> v.getReformMeasure()));

                    // Each distinct reform measure gets its own provider call, because a call
                    // carries a single measure for all of its ids.
                    measureWayMap.forEach(((measure, specialList) -> {
                        ResolveRiskForCommonParam defuseParam = new ResolveRiskForCommonParam();
                        defuseParam.setSourceIdList(specialList.stream().map(v -> v.getRiskId()).collect(Collectors.toList()));
                        defuseParam.setAcceptanceWay(acceptanceWay);
                        // The string "NULL" used as a measure key is sent to the provider as a
                        // null measure.
                        defuseParam.setReformMeasure(measure.equals("NULL") ?  null : measure );
                        // 请求风险化解服务 代理至风险模块
                        this.riskProvider.resolveRiskOfCommon(defuseParam);
                    }));
                }
            });

        } catch (Exception e) {
            log.error("【医院许可证风险化解】体检风险化解失败,e:{}", e);
        }finally {
            // Clearing the caller's list, not a copy, is what resets the batch counter in
            // defuseCompanyCertRiskLock.
            riskDefuseDtoList.clear();
        }
    }
}
