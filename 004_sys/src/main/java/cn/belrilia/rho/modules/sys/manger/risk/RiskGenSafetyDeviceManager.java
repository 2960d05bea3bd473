/*
 * Raises self-check risks for safety devices and warning signs. The public method takes a Redisson
 * lock so only one run proceeds at a time, then asks the safety-device service for the records
 * that need a risk. `genRisk` maps each record to a risk request for the remote risk provider. A
 * record's check time picks between an "about to lapse" risk starting at that time and a
 * "self-check not carried out in time" risk with no start. Requests go out in batches above 500
 * entries, then once more for the rest.
 */
package cn.belrilia.rho.modules.sys.manger.risk;

import cn.belrilia.rho.modules.sys.enums.risk.RiskSourceEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.model.g.vo.GSelfCheckNeedRenRiskVo;
import cn.belrilia.rho.modules.sys.model.r.param.AddRiskForCommonParam;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;
import cn.belrilia.rho.modules.sys.service.g.IGSafetyDeviceService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

/**
 * 安全装置和警示标识自检风险生成
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class RiskGenSafetyDeviceManager {

    private final RedissonClient redissonClient;

    /**
     * Dubbo-injected field; being non-final, it is left out of the Lombok constructor.
     */
    @DubboReference
    private IRiskProvider riskProvider;

    private final IGSafetyDeviceService gSafetyDeviceService;

    /**
     * The lock name is this prefix followed directly by "genSafetyDeviceRisk", with no separator.
     */
    private static final String LOCK_KEY = "RiskGenSafetyDeviceManager";


    /**
     * 生成安全装置和警示标识自检预警
     */
    public void genSafetyDeviceRisk(){
        String title = "风险维护：安全装置和警示标识自检预警";
        String methodName = "genSafetyDeviceRisk()";
        log.debug(title + methodName + "start");
        StringBuilder sb = new StringBuilder(LOCK_KEY);
        sb.append("genSafetyDeviceRisk");
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits up to 30 minutes for the lock. Redisson's watchdog renews it while the run is
            // still going.
            resLock = lock.tryLock(30, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            // An interrupted wait escapes unchecked and skips the unlock, since nothing was
            // acquired.
            throw new RuntimeException(e);
        }
        // If the lock is not acquired within the wait, only the timeout is logged.
        if(resLock) {
            try {
                genSafetyDeviceRiskLock();
                log.debug(title + methodName + "end");
            } catch (Exception e) {
                // Any failure in the run, including the unwrapped final provider call, ends up
                // logged here.
                log.error(title+"失败{}", e);
            } finally {
                lock.unlock();
            }
        } else {
            log.error("{}：Pending lock timeout，method:" + methodName, LOCK_KEY);
        }
    }

    private void genSafetyDeviceRiskLock() {
        // Which records need a risk is decided entirely by the service query.
        List<GSelfCheckNeedRenRiskVo> voList = gSafetyDeviceService.selectNeedToGenRiskId();
        genRisk(voList);
    }

    /**
     * 生成风险
     */
    private void genRisk( List<GSelfCheckNeedRenRiskVo> voList){
        List<AddRiskForCommonParam> parmList = new ArrayList<>();
        for (GSelfCheckNeedRenRiskVo vo : voList) {
            AddRiskForCommonParam genParam = new AddRiskForCommonParam();
            // A present check time means the record had an earlier self-check nearing its limit;
            // absent means none was found.
            Boolean existData = vo.getCheckTime() != null;
            genParam.setCid(vo.getCid());
            genParam.setThirdOrgId(null);
            genParam.setBusinessId(vo.getId());
            genParam.setSubBusinessId(null);
            genParam.setName(existData ? "安全装置和警示标识自查即将失效":"未及时开展安全装置和警示标识自查");
            genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
            genParam.setType(RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue());
            genParam.setFinderName("系统");
            genParam.setDescription(null);
            genParam.setFiles(null);
            genParam.setStartTime(existData ? vo.getCheckTime() : null);
            // Flag 1 for risks backed by a check record, 0 for missing checks.
            genParam.setIsGenerateByData(existData ? 1 : 0);
            parmList.add(genParam);
            //超过500条数据时提交
            if(parmList.size() > 500) {
                try {
                    riskProvider.genRiskOfCommon(parmList);
                } catch (Exception e) {
                    log.error("安全装置和警示标识自检风险生成失败:{}", e);
                }finally {
                    parmList.clear();
                }
            }

        }
        // Final send of the remainder, not wrapped in its own try, so a failure propagates to
        // `genSafetyDeviceRisk`.
        riskProvider.genRiskOfCommon(parmList);
    }
}
