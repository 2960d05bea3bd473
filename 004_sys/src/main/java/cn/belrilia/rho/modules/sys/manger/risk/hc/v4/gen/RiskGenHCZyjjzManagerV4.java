/*
 * Turns health-check results into contraindication risks for the staff of one area and year, under
 * a Redisson lock keyed by year and area. genHCRisk takes the lock and calls genHCRiskLock, which
 * sets the start time, prepares RiskGenHCManagerV4 and loads the staff list. For each staff
 * member, genOne and genZyjjz append at most one risk parameter to a list that all three methods
 * share. genBatch sends that list to the remote risk provider and then clears it, at 500 items and
 * again at the end. A failure for one staff member or one batch is logged, and the run goes on.
 */
package cn.belrilia.rho.modules.sys.manger.risk.hc.v4.gen;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenHcInfoV4Mapper;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenSbInfoV4Mapper;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenWeInfoV4Mapper;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.enums.health.HealthCheckResultEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskCategoryEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskSourceEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.r.param.AddRiskForCommonParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;

import java.time.LocalDate;
import java.time.LocalDateTime;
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
 * <p>describe:禁忌证风险 - 生成管理类</p >
 */
@Component
@RequiredArgsConstructor
@Slf4j
public class RiskGenHCZyjjzManagerV4 {
    /**
     * Supplies the shared steps: SPECIFIC_TIME, initAssistance, hasSDFileForZyjjzRisk and hasRisk.
     */
    private final RiskGenHCManagerV4 riskGenHCManagerV4;
    private final RiskGenHcInfoV4Mapper riskGenHcInfoV4Mapper;
    private final RiskGenSbInfoV4Mapper riskGenSbInfoV4Mapper;
    private final RiskGenWeInfoV4Mapper riskGenWeInfoV4Mapper;
    private final RedissonClient redissonClient;
    /**
     * Remote Dubbo service that receives each finished batch through genRiskOfCommon.
     */
    @DubboReference
    private IRiskProvider riskProvider;

    /**
     * Prefix of the lock key; genHCRisk appends "_genHCRisk()_", then the year and then the area
     * id with no separator between them.
     */
    private final static String LOCK_KEY = "RiskGenManager_zyjjz";

    public void genHCRisk(RiskMangerGenParam param) {
        String title = "风险维护：体检风险-生成";
        String methodName = "genHCRisk()";

        log.debug(title + methodName + "start");
        //获得锁
        StringBuilder sb = new StringBuilder(LOCK_KEY)
                .append("_").append(methodName).append("_").append(param.getYear())
                .append(param.getThirdLevelAreaId());
        // Runs for the same year and area share one lock, so they never generate at the same time.
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits at most 1 second for the lock. Redisson's watchdog renews it until this run
            // unlocks it.
            resLock = lock.tryLock(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt while waiting ends the call with an unchecked exception, and no lock is
            // held at that point.
            throw new RuntimeException(e);
        }

        // Only the run that got the lock generates anything; a run that waited more than a second
        // logs and returns without retrying.
        if (resLock) {
            try {
                genHCRiskLock(param);
                log.debug(title + methodName + "end");
            } catch (Exception e) {
                // Errors are logged and not rethrown, so the caller sees a normal return either
                // way, and the finally block still releases the lock.
                log.error("【体检风险生成V4】【异常】【职业禁忌症】【整体】失败,e:{}", e);
            } finally {
                //释放锁
                lock.unlock();
            }
        } else {
            log.error(":{}：【体检风险生成V4】【异常】【职业禁忌症】【锁超时】", LOCK_KEY);
        }
    }

    /**
     * 生成体检风险信息
     */
    private void genHCRiskLock(RiskMangerGenParam param) {
        //开始生成的时间
        param.setSpecificTime(RiskGenHCManagerV4.SPECIFIC_TIME);

        //初始化辅助参数
        riskGenHCManagerV4.initAssistance(param);

        // 1、查询当前辖区，职业禁忌症的人员信息
        List<RiskStaffBaseInfo> entityList = riskGenSbInfoV4Mapper.getListForGenHcZyjjzRiskV4(param);

        //封装需要生成数据的param
        List<AddRiskForCommonParam> genInfoListParam = new ArrayList<>();
        //2、生成风险
        for (RiskStaffBaseInfo staffBaseInfo : entityList) {
            // genOne adds at most one item per staff member, so each batch sent inside the loop
            // holds exactly 500 items; for example, 1203 matching staff give batches of 500, 500
            // and then 203 after the loop.
            try {
                this.genOne(staffBaseInfo, genInfoListParam);
            } catch (Exception e) {
                // genOne already catches its own errors, so this catch is a second guard that
                // keeps the loop and the batch check going.
                log.error("【体检风险生成V4】【异常】【职业禁忌症】【单个】体检生成失败:sbId:{},e:{}", staffBaseInfo.getId(), e);
            }

            //数据分批提交
            if (genInfoListParam.size() >= 500) {
                //生成批量
                this.genBatch(genInfoListParam);
            }
        }

        //3、批量生成风险信息
        if (CollUtil.isNotEmpty(genInfoListParam)) {
            //生成批量
            this.genBatch(genInfoListParam);
        }
    }

    /**
     * 批量提交生成风险信息
     */
    private void genBatch(List<AddRiskForCommonParam> genInfoListParam) {
        // The finally block clears the shared list even when sending fails, so the caller's size
        // check starts again from zero.
        try {

            //批量生成风险信息
            for(AddRiskForCommonParam param : genInfoListParam) {
                try {
                    //对人员名称解密
                    String subBusinessNameDe = SpringEncryptUtils.decrypt(param.getSubBusinessName());
                    param.setSubBusinessName(StrUtil.isBlank(subBusinessNameDe) ? "未知姓名" : subBusinessNameDe);
                } catch (Exception e) {
                    // If decryption throws, the item keeps its encrypted name and is still sent
                    // with the batch.
                    log.error("【体检风险生成V4】【异常】【职业禁忌症】【姓名解密失败】sbId:{},sbName:{}, riskType:{}", param.getSubBusinessId(), param.getSubBusinessName(),param.getType(), e);
                }
            }
            // Sends the whole batch in one remote call; if it fails, the batch is logged and
            // dropped, with no retry.
            riskProvider.genRiskOfCommon(genInfoListParam);
        } catch (Exception e) {
            // Failures are only logged, so later batches and staff members are still processed.
            log.error("【体检风险生成V4】【异常】【职业禁忌症】体检风险生成失败:{}", e);
        } finally {
            //最后清空，再进行循环
            genInfoListParam.clear();
        }
    }

    /**
     * 根据人员基础信息，生成一条风险数据
     *
     * @param staffBaseInfo
     */
    private void genOne(RiskStaffBaseInfo staffBaseInfo, List<AddRiskForCommonParam> genInfoListParam) {
        // Keeps one staff member's failure, such as a null result code, from reaching the loop.
        try {
            this.genZyjjz(staffBaseInfo, genInfoListParam);
        } catch (Exception e) {
            log.error("【体检风险生成V4】【异常】【职业禁忌症】风险生成失败异常baseId:{}，异常如下：:{}", staffBaseInfo.getId(), e);
        }
    }

    /**
     * 生成职业禁忌症信息
     *
     * @param staffBaseInfo
     */
    private void genZyjjz(RiskStaffBaseInfo staffBaseInfo, List<AddRiskForCommonParam> genInfoListParam) {
        /*****************1、初始化从业相关信息**********************/
        Long cid = staffBaseInfo.getCid();
        Long sbId = staffBaseInfo.getId();
        // The same risk type is used for the duplicate check and for the new risk.
        Integer riskType = RiskTypeEnum.PHYSICAL_EXCEPTION_CONTRAINDICATION.getValue(); //风险类型
        String sbName = staffBaseInfo.getName();

        /*****************2、判断是否应该生成风险**********************/
        // 1、判断是否有指定异常的体检数据
        CHealthCheckData validData = this.getValidForError(sbId, RiskGenHCManagerV4.SPECIFIC_TIME);
        // No health-check record is found for this staff member since SPECIFIC_TIME, so no risk is
        // made.
        if (validData == null) {
            return;
        }

        // 是否包含指定异常
        boolean isError = validData.getResultCode().equals(HealthCheckResultEnum.ZYJJZ.getValue());
        // Only a record whose result code equals the ZYJJZ value makes a risk; a null result code
        // throws here, and genOne catches it.
        if (!isError) {
            return;
        }

        // 体检时间早于开始时间则不生成
        if (LocalDateTimeUtil.of(validData.getCheckDate()).isBefore(RiskGenHCManagerV4.SPECIFIC_TIME)) {
            // The check date is taken at midnight, so a check on the same day as SPECIFIC_TIME is
            // skipped whenever SPECIFIC_TIME falls after midnight on that day.
            return;
        }

        // 是否存在sd文件
        boolean sdRes = riskGenHCManagerV4.hasSDFileForZyjjzRisk(cid, sbId);
        // 数据库中有sd文件，则不再生成
        if (sdRes) {
            return;
        }

        // 判断是否已经生成了
        boolean hasRisk = riskGenHCManagerV4.hasRisk(cid, sbId, riskType);
        // 如果已经生成了那么不执行
        if (hasRisk) {
            // Looks only at risks already stored; items still waiting in the current batch are not
            // seen by this check.
            return;
        }

        /*****************3、生成风险信息**********************/
        AddRiskForCommonParam genParam = new AddRiskForCommonParam();
        // Links the risk to the health-check record that caused it, while the staff id goes in as
        // the sub-business id.
        Long businessId = validData.getId();
        Long subBusinessId = sbId;
        String subBusinessName = sbName;
        Integer category = RiskCategoryEnum.ERROR_SIX.getValue();
        LocalDate startTime = validData.getCheckDate();
        // Marks the risk as made from data rather than entered by hand.
        Integer isGenerateByData = 1;

        genParam.setCid(cid);
        genParam.setThirdOrgId(null);
        genParam.setBusinessId(businessId);
        genParam.setSubBusinessId(subBusinessId);
        genParam.setSubBusinessName(subBusinessName);
        genParam.setName(null);
        genParam.setSource(RiskSourceEnum.PORTRAIT.getValue());
        genParam.setCategory(category);
        genParam.setType(riskType);
        genParam.setPostType(null);
        genParam.setPostSubType(null);
        genParam.setPostStartTime(null);
        genParam.setPostDepartureTime(null);
        genParam.setWorkExperienceId(null);
        genParam.setCheckData(validData.getCheckDate());
        // The finder name "定时任务" means "scheduled task".
        genParam.setFinderName("定时任务");
        genParam.setDescription(null);
        genParam.setFiles(null);
        genParam.setStartTime(startTime);
        genParam.setExpireTime(null);
        genParam.setRequireFinishTime(null);
        genParam.setIsGenerateByData(isGenerateByData);

        // The item is only queued here; the caller's batching sends it later.
        genInfoListParam.add(genParam);
    }


    /**
     * Passes the staff id and start time to the mapper and returns its record unchanged, which may
     * be null.
     */
    public CHealthCheckData getValidForError(Long sbId, LocalDateTime start) {
        //获取符合条件的记录 结果为异常
        CHealthCheckData validData = riskGenHcInfoV4Mapper.getLastHealthCheckDataForGenRiskExceptionV4(sbId, start);
        return validData;
    }
}
