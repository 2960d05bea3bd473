/*
 * Raises personal-protective-equipment self-check risks. The public method takes a Redisson lock
 * so only one run proceeds at a time, then loads every record the equipment service reports as
 * needing a risk. `genRisk` turns each record into a risk request for the remote risk provider. A
 * record with a check time becomes an "about to lapse" risk starting at that time, and one without
 * becomes a "check not carried out in time" risk. Requests are sent in batches once the list
 * passes 500 entries, with a final call for the rest.
 */
package cn.belrilia.rho.modules.sys.manger.risk;

import cn.belrilia.rho.modules.sys.enums.risk.RiskSourceEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.model.g.vo.GSelfCheckNeedRenRiskVo;
import cn.belrilia.rho.modules.sys.model.r.param.AddRiskForCommonParam;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;
import cn.belrilia.rho.modules.sys.service.g.IGProtectiveEquipmentService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

/**
 * 个人防护用品自检风险生成
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class RiskGenProtectiveEquipmentManager {

    private final RedissonClient redissonClient;

    /**
     * Injected by Dubbo rather than through the Lombok constructor, because a non-final field is
     * not a required argument.
     */
    @DubboReference
    private IRiskProvider riskProvider;

    private final IGProtectiveEquipmentService gProtectiveEquipmentService;

    /**
     * Combined with "_genProtectiveEquipmentRisk" to form one fixed lock name for all runs.
     */
    private static final String LOCK_KEY = "RiskGenProtectiveEquipmentManager";

    private final ThreadPoolTaskExecutor taskExecutor;

    /**
     * 生成个人防护用品自检预警
     */
    public void genProtectiveEquipmentRisk(){
        String title = "风险维护：个人防护用品自检预警";
        String methodName = "genProtectiveEquipmentRisk()";
        log.debug(title + methodName + "start");
        StringBuilder sb = new StringBuilder(LOCK_KEY);
        sb.append("_genProtectiveEquipmentRisk");
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits up to 30 minutes for the lock. Redisson's watchdog renews it while a run
            // takes longer.
            resLock = lock.tryLock(30, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            // Interruption while waiting escapes unchecked without an unlock, since the lock was
            // not acquired.
            throw new RuntimeException(e);
        }
        // Without the lock, the run only logs a timeout and creates no risks.
        if(resLock) {
            try {
                genProtectiveEquipmentRiskLock();
                log.debug(title + methodName + "end");
            } catch (Exception e) {
                // Failures in the run, including one from the final provider call, are logged and
                // not rethrown.
                log.error(title+"失败{}", e);
            } finally {
                lock.unlock();
            }
        } else {
            log.error("{}：Pending lock timeout，method:" + methodName, LOCK_KEY);
        }
    }

    private void genProtectiveEquipmentRiskLock() {
        // The service decides which records need a risk; this class applies no further filter.
        List<GSelfCheckNeedRenRiskVo> voList = gProtectiveEquipmentService.selectNeedToGenRiskId();
        genRisk(voList);
    }

    /**
     * 生成风险
     */
    private void genRisk(List<GSelfCheckNeedRenRiskVo> voList){
        List<AddRiskForCommonParam> parmList = new ArrayList<>();
        for (GSelfCheckNeedRenRiskVo vo : voList) {
            AddRiskForCommonParam genParam = new AddRiskForCommonParam();
            // The check time decides the variant: present means an earlier check exists and is
            // close to lapsing, absent means none was done.
            Boolean existData = vo.getCheckTime() != null;
            genParam.setCid(vo.getCid());
            genParam.setThirdOrgId(null);
            genParam.setBusinessId(vo.getId());
            genParam.setSubBusinessId(null);
            genParam.setName(existData ? "个人防护用品自检即将失效":"未及时开展个人防护用品自检");
            genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
            genParam.setType(RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue());
            genParam.setFinderName("系统");
            genParam.setDescription(null);
            genParam.setFiles(null);
            // Without a check time the start time stays null; no expiry is set in either case.
            genParam.setStartTime(existData ? vo.getCheckTime() : null);
            // Flag 1 marks risks backed by a check record, 0 those raised for a missing check.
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
        // Sends the remaining entries; unlike the batch calls this one is not wrapped, so its
        // exception reaches the caller's catch.
        riskProvider.genRiskOfCommon(parmList);
    }


}
