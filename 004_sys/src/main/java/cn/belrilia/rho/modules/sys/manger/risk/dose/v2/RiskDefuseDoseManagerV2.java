/*
 * Clears personal-dose risks for one year in batches. defuseDoseRisk takes a Redisson lock per
 * year and then runs defuseDoseHCRiskLock. That method loads the candidate risks and passes each
 * to defuseOne, which adds a defuse entry to a shared buffer only when the risk may be cleared.
 * Whenever the buffer reaches 500 entries, and once more at the end, defuseList sends it to the
 * risk provider and then empties it.
 */
package cn.belrilia.rho.modules.sys.manger.risk.dose.v2;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.enums.risk.RiskAcceptanceWayEnum;
import cn.belrilia.rho.modules.sys.model.r.param.ResolveRiskForCommonParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskManagerDefuseParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskDefuseDto;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;
import cn.belrilia.rho.modules.sys.service.c.ICDoseDataService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskBasicSourceCommonService;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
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

import static java.util.stream.Collectors.groupingBy;

/**
 * 化解：个人剂量
 * 【普通】最后一次剂量文件结束日期起90天内未过期的可以化解
 * 【受超标】未填写剂量超标原因的不能化解
 * 【人员被删除】直接按特殊方式化解
 */
@Component
@Slf4j
@RequiredArgsConstructor
public class RiskDefuseDoseManagerV2 {

    private final RedissonClient redissonClient;

    private final IRiskBasicSourceCommonService riskSourceService;

    private final ICDoseDataService doseDataService;

    private final ICStaffBaseInfoService baseInfoService;

    /**
     * Supplies the latest dose record for a staff member, which decides whether a common or
     * over-limit risk can be cleared.
     */
    private final RiskGenDoseManagerV2 riskGenDoseManagerV2;

    private final IRiskProvider riskProvider;

    /**
     * 分布式锁的KEY值
     */
    private static final String LOCK_KEY = "RiskGenManager";

    /**
     * 化解个人剂量的风险
     */
    public void defuseDoseRisk(RiskManagerDefuseParam param) {
        String title = "风险维护：个人剂量-化解";
        String methodName = "defuseDoseRisk()";
        log.debug(title + methodName + "start");
        // The lock name is LOCK_KEY, then "_", then the method name, then "_" and the year from
        // the parameter, so runs for different years never wait on each other.
        StringBuilder sb = new StringBuilder(LOCK_KEY).append("_").append(methodName).append("_").append(param.getYear());
        // 分布式锁当前方法
        RLock lock = redissonClient.getLock(sb.toString());
        // 30分钟是否获得锁
        boolean resLock = false;
        try {
            // Waits up to 30 minutes for the lock, and the lease is renewed while this run is
            // still working.
            resLock = lock.tryLock(30, -1, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            // No lock is held when the wait is interrupted, so the caller gets the wrapped
            // exception and nothing needs unlocking.
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                defuseDoseHCRiskLock(param);
                log.debug(title + methodName + "end");
            } catch (Exception e) {
                // A failure of the whole run is only logged, so the caller never sees it; the
                // finally block still frees the lock.
                log.error("【个人剂量风险化解】【整体】失败,e:{}", e);
            } finally {
                // 最终都需要放锁 不然报错就不能放了
                lock.unlock();
            }
        } else {
            //未获取到锁，执行以下代码
            log.error("{}：【个人剂量风险化解】锁超时:" + methodName, LOCK_KEY);
        }
    }

    public void defuseDoseHCRiskLock(RiskManagerDefuseParam param) {
        // The risks to examine come from the parameter, and for each one defuseOne decides whether
        // to add an entry to the shared buffer.
        List<RRiskBasicSource> list = riskSourceService.getDoseRiskForManager(param);
        List<RiskDefuseDto> riskDefuseDtoList = new ArrayList<>();
        for (RRiskBasicSource vo : list) {
            try {
                // A failing risk is logged and skipped, so one bad row does not stop the rest.
                defuseOne(vo, riskDefuseDtoList);
            } catch (Exception e) {
                log.error("【个人剂量风险化解】【单个】失败,riskId{},e:{}", vo.getId(), e);
            }
            // 满了执行化解
            if (riskDefuseDtoList.size() >= 500) {
                // defuseList empties the buffer in its finally block, so the same list refills.
                // For example, 1203 clearable risks are flushed as 500, 500 and then 203 by the
                // final call below.
                defuseList(riskDefuseDtoList);
            }
        }
        // 此时不一定有数据
        if (CollUtil.isNotEmpty(riskDefuseDtoList)) {
            defuseList(riskDefuseDtoList);
        }
    }

    public void defuseOne(RRiskBasicSource vo, List<RiskDefuseDto> riskDefuseDtoList) {
        // 说明已经被删除
        if (vo.getSubBusinessId() == null) {
            // A risk with no staff id is treated like one whose staff member was deleted and gets
            // the special permanent defuse.
            riskDefuseDtoList.add(RiskDefuseDto.createSpecialDefuse(vo.getId()));
            return;
        } else {
            // 不为空就继续判断人员是否存在
            CStaffBaseInfo staffBaseInfo = baseInfoService.getById(vo.getSubBusinessId());
            // 人员已经被删除
            if (staffBaseInfo == null) {
                // The staff record no longer exists, so the risk is cleared the special way
                // without looking at any dose data.
                riskDefuseDtoList.add(RiskDefuseDto.createSpecialDefuse(vo.getId()));
                return;
            }
        }
        // Only type 105 (common) and type 105002 (over-limit) are handled; any other type adds
        // nothing and stays open.
        Integer type = vo.getType();
        // 105：普通个人剂量风险  105002：受超标个人剂量风险
        if (type.intValue() == 105) {
            defuseOneCommon(vo, riskDefuseDtoList);
        } else if (type.intValue() == 105002) {
            defuseOneError(vo, riskDefuseDtoList);
        }
    }

    /**
     * 受超标照射风险：非超标或已填写超标原因时可以化解
     *
     * @param vo                风险
     * @param riskDefuseDtoList riskDefuseDtoList
     */
    private void defuseOneError(RRiskBasicSource vo, List<RiskDefuseDto> riskDefuseDtoList) {
        // The risk is kept only when the latest record is over the limit and has a blank
        // over-limit report. A record under the limit, or one with a report filled in, is cleared
        // the normal way.
        CDoseData validData = riskGenDoseManagerV2.getLastDataForGenErrorDoseRisk(vo.getSubBusinessId());
        Boolean isBigDose = validData.getIsBigDose();
        // 超标且未填写超标原因 不能化解
        if (isBigDose && (!isBigDose || !StrUtil.isNotBlank(validData.getBigDoseReport()))) {
            return;
        }
        riskDefuseDtoList.add(RiskDefuseDto.createCommonDefuse(vo.getId()));
    }

    /**
     * 普通情况可以根据有效文件判断
     *
     * @param vo                风险
     * @param riskDefuseDtoList riskDefuseDtoList
     */
    private void defuseOneCommon(RRiskBasicSource vo, List<RiskDefuseDto> riskDefuseDtoList) {
        // 【维度免】获取生成普通超标风险的维度文件 有效性在这里进行校验
        CDoseData validData = riskGenDoseManagerV2.getLastDataForGenCommonDoseRisk(vo.getSubBusinessId());
        // 为空一般不可能发生
        if (validData != null) {
            // The record counts as valid until midnight at the start of the day 90 days after its
            // end date. With an end date of day D, the expiry is 00:00 on D+90, and a run at
            // exactly that instant still clears the risk.
            LocalDate endDate = validData.getEndDate();
            // 判断是否过期
            LocalDateTime expireDate = LocalDateTimeUtil.offset(LocalDateTimeUtil.of(endDate), 90, ChronoUnit.DAYS);
            LocalDateTime current = LocalDateTime.now();
            // 过期时间不早于当前时间 即未过期
            if (expireDate.isAfter(current) || expireDate.isEqual(current)) {
                riskDefuseDtoList.add(RiskDefuseDto.createCommonDefuse(vo.getId()));
            }
        }
    }

    /**
     * 根据化解的方式来判断要怎么化解
     *
     * @param riskDefuseDtoList riskDefuseDtoList
     */
    private void defuseList(List<RiskDefuseDto> riskDefuseDtoList) {
        // Entries are grouped by acceptance way, so each group costs one provider call instead of
        // one call per risk. Groups with any way other than DATA or SPECIAL_FOREVER are dropped
        // without a call.
        try {
            // 1.直接分组
            Map<Integer, List<RiskDefuseDto>> riskDefuseDtoListMap = riskDefuseDtoList
                    .stream()
                    .collect(groupingBy(RiskDefuseDto::getAcceptanceWay));
            // 2。根据分组来判断处理

            riskDefuseDtoListMap.forEach((acceptanceWay, list) -> {
                // 【关联数据】进行化解
                if (acceptanceWay.equals(RiskAcceptanceWayEnum.DATA.getValue())) {
                    // （1） 构建出需要化解的
                    ResolveRiskForCommonParam defuseParam = new ResolveRiskForCommonParam();
                    // Every DATA entry in this batch goes to the provider in a single call
                    // carrying all of their risk ids.
                    defuseParam.setSourceIdList(list.stream().map(v -> v.getRiskId()).collect(Collectors.toList()));
                    defuseParam.setAcceptanceWay(acceptanceWay);
                    riskProvider.resolveRiskOfCommon(defuseParam);
                }
                // 【特殊永久】进行化解
                if (acceptanceWay.equals(RiskAcceptanceWayEnum.SPECIAL_FOREVER.getValue())) {
                    // 改进范围 key为String的 NULL
                    Map<String, List<RiskDefuseDto>> measureWayMap = list.stream().collect(groupingBy(v -> v.getReformMeasure()));
                    // Special entries are split again by reform measure, because each provider
                    // call carries only one measure. groupingBy rejects null keys, so an absent
                    // measure is expected as the text "NULL".
                    measureWayMap.forEach((measure, specialList) -> {
                        // （1） 构建出需要化解的
                        ResolveRiskForCommonParam defuseParam = new ResolveRiskForCommonParam();
                        defuseParam.setSourceIdList(specialList.stream().map(v -> v.getRiskId()).collect(Collectors.toList()));
                        defuseParam.setAcceptanceWay(acceptanceWay);
                        // The "NULL" text is turned back into a real null before it reaches the
                        // provider.
                        defuseParam.setReformMeasure(measure.equals("NULL") ? null : measure);
                        riskProvider.resolveRiskOfCommon(defuseParam);

                    });
                }
            });
        } catch (Exception e) {
            // An exception from any provider call stops the groups not yet sent and is only
            // logged; the buffer is cleared in any case, so the risks that were not sent are not
            // retried.
            log.error("【个人剂量风险化解】体检风险化解失败,e:{}", e);
        } finally {
            // 放数据要记得删除
            riskDefuseDtoList.clear();
        }
    }
}
