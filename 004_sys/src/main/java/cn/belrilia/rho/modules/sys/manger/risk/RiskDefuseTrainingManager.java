/*
 * Closes staff training-certificate risks for one year under a Redisson lock. Risk ids are loaded,
 * each risk is re-read and checked by defuseOne, and any defuse entry goes into a shared buffer.
 * The buffer is sent every 500 entries and once more at the end. defuseOne takes the first
 * matching case in a fixed order: staff removed, staff type changed, post status changed, source
 * certificate removed, then a comparison of the latest valid certificate against the old warning
 * level. defuseList sends each entry in its own provider call, so one failure affects only that
 * risk.
 */
package cn.belrilia.rho.modules.sys.manger.risk;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.entity.c.CTrainingCert;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.enums.risk.RiskWarningStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.defuse.TrainingDefsuseMeasureEnum;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.r.param.ResolveRiskForCommonParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskManagerDefuseParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskDefuseDto;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffWorkExperienceService;
import cn.belrilia.rho.modules.sys.service.c.ICTrainingCertService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskBasicSourceCommonService;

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
 * 描述：风险化解管理 工作人员-培训合格证
 *
 *
 */
@Component
@Slf4j
@RequiredArgsConstructor
public class RiskDefuseTrainingManager {

    /** redis */
    private final RedissonClient redissonClient;

    /** 风险服务 */
    private final IRiskBasicSourceCommonService riskSourceService;

    /** 培训证书及人员服务 */
    private final ICTrainingCertService trainingCertService;
    /**
     * Resolves the staff base record, which decides whether the person still exists at all.
     */
    private final ICStaffBaseInfoService staffBaseInfoService;
    /**
     * Finds the person's staff record within the risk's company, which holds staff type and post
     * status.
     */
    private final ICStaffService staffService;
    private final ICStaffWorkExperienceService staffWorkExperienceService;

    /**
     * 风险化解服务
     */
    private final IRiskProvider riskProvider;

    private final String MEASURES_DT_POST = "人员岗位状态发生变更，风险需重新识别评估";

    /**
     * 锁前缀 */
    private final static String LOCK_KEY = "RiskGenManager";
    /**
     * 入口 加锁后化解培训风险
     *
     * @param param 参数
     */
    public void defuseTrainingRisk(RiskManagerDefuseParam param) {
        String title = "【培训风险化解】【整体】";
        String methodName = "defuseTrainingRisk()";
        log.debug(title + methodName + "start");

        // 构造锁 前缀-方法名-年
        StringBuilder sb = new StringBuilder(LOCK_KEY).append("_").append(methodName).append("_").append(param.getYear());
        // For year 2024 the key is "RiskGenManager_defuseTrainingRisk()_2024", distinct from the
        // permit-certificate manager's key because the method name differs.
        RLock lock = redissonClient.getLock(sb.toString());

        boolean resLock = false;
        try {
            // 等待1秒，持有期间由看门狗续期
            resLock = lock.tryLock(1L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // No lock is held here, so no unlock is needed before the exception propagates.
            throw new RuntimeException(e);
        }

        // A second run for the same year gives up after one second and falls through to the
        // timeout log, rather than queuing behind the first.
        if (resLock) {
            try {
                // 业务方法
                this.defuseTrainingHCRiskLock(param);
                log.debug(title + methodName + "end");
            } catch (Exception e) {
                // Exceptions from the business method are logged and not rethrown; the lock is
                // still released in finally.
                log.error(title + "失败{}", e);
            } finally {
                lock.unlock();
            }
        } else {
            log.error("{}：Pending lock timeout，method:" + methodName, LOCK_KEY);
        }
    }


    /**
     * 工作人员培训合格证风险化解 已加锁
     */
    public void defuseTrainingHCRiskLock(RiskManagerDefuseParam param) {
        // 获取需要化解的风险id
        List<Long> list = this.riskSourceService.getTrainingRiskIdListForDefuse(param);

        // 用来保存化解风险的 参数 五百条化解一据一次 调用
        List<RiskDefuseDto> riskDefuseDtoList = new ArrayList<>();

        // 循环 处理数据 单条捕获错误 不对其他数据产生影响
        for (Long rid : list) {
            // Each risk is isolated: a failure while loading or checking it is logged, the loop
            // continues, and entries already buffered are kept.
            try {
                // 查询风险详情
                RRiskBasicSource vo = this.riskSourceService.getExEnFieldForRisk(rid);
                // 单条数据 处理
                this.defuseOne(vo, riskDefuseDtoList);
            } catch (Exception e) {
                log.error("【培训风险化解】【单个】失败,riskId{}", rid, e);
            }
            // At most one entry is added per risk id, so the batch is sent at exactly 500 entries,
            // and defuseList clears it back to zero.
            if(riskDefuseDtoList.size() >= 500){
                defuseList(riskDefuseDtoList);
            }
        }

        // Sends the leftover entries, for example 203 of them when 1203 risks qualified.
        if (CollUtil.isNotEmpty(riskDefuseDtoList)){
            defuseList(riskDefuseDtoList);
        }
    }


    /**
     * Each branch appends at most one entry and then returns, so the order of checks decides which
     * measure a risk gets. Missing identifiers are logged and the risk is left open.
     */
    public void defuseOne(RRiskBasicSource vo, List<RiskDefuseDto> riskDefuseDtoList) {
        /* ---------------------- 获取参数 --------------------- */
        // 是否有数据
        Integer isGenerateByData = vo.getIsGenerateByData();
        // The sub-business id is used as the staff base id in every staff lookup below.
        Long sbId = vo.getSubBusinessId();
        Long cid = vo.getCid();

        Long riskId = vo.getId();
        CStaff staff = null;

        // 1. 是否有数据 是否生成关联标识
        if (isGenerateByData == null) {
            log.error("【培训风险化解】【单个】缺少生成数据标识:{}", riskId);
            return;
        }

        // 2. 关联公司存在
        if (cid == null) {
            log.error("【培训风险化解】【单个】缺少公司id:{}", riskId);
            return;
        } else {
            // 3. 关联人员存在
            if (sbId == null) {
                log.error("【培训风险化解】【单个】缺少人员id:{}", riskId);
                return;
            } else {
                // 3.1 判断人员是否被删除
                RiskStaffBaseInfo staffBaseInfo = this.staffBaseInfoService.getInfoUnDeFieldForRisk(sbId);

                // Deletion is checked at two levels: first the base record, then the staff record
                // within this company. Either one missing gives STAFF_REMOVED.
                if (staffBaseInfo == null) {
                    // 特殊 - 人员被删除
                    riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(riskId, TrainingDefsuseMeasureEnum.STAFF_REMOVED.getMeasure()));
                    return;
                }

                if (staffBaseInfo != null) {
                    // 查询该公司下的人员
                    staff = this.staffService.getByBaseIdAndCidForRisk(sbId , cid);
                    if (staff == null) {
                        // 特殊 - 人员被删除
                        riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(riskId, TrainingDefsuseMeasureEnum.STAFF_REMOVED.getMeasure()));
                        return;
                    }


                    // Staff type 1 keeps the risk under this rule; a null type passes through and
                    // does not trigger a defuse.
                    if (staff != null && staff.getStaffType() != null && staff.getStaffType().intValue() != 1) {
                        // 特殊 - 人员类型发生变更 （放射->非放射）
                        riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(riskId, TrainingDefsuseMeasureEnum.RAY_TRUE_TO_FALSE.getMeasure()));
                        return;
                    }

                    // A null post status also passes through; only a known status other than
                    // on-post closes the risk with the post-change measure.
                    if (staff != null && staff.getPostStatus() != null  && staff.getPostStatus() != PostStatusEnum.ON_POST.getValue()) {
                        // 特殊 - 人员岗位状态发生变更 （在岗->**** ）
                        riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(riskId, TrainingDefsuseMeasureEnum.JOB_ON_TO_DT.getMeasure()));
                        return;
                    }
                }

                /* ------------------------------------- 判断证书 -------------------------------------- */
                // 3.2 有数据时判断证书是否被删除
                CTrainingCert oldCert = null;
                // Only data-generated risks link a source certificate, and loading it here also
                // provides oldCert for getOldWarningType later on.
                if (isGenerateByData == 1) {
                    // 证书id
                    Long certId = vo.getBusinessId();
                    if (certId == null) {
                        log.error("【培训风险化解】【单个】缺少证书id:{}", riskId);
                        return;
                    }

                    // The source certificate is looked up by the risk's business id; a missing one
                    // gives CERT_REMOVED.
                    oldCert = this.trainingCertService.getInfoExEnForRisk(certId);
                    if (oldCert == null) {
                        // 特殊 - 证书被删除
                        riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(riskId, TrainingDefsuseMeasureEnum.CERT_REMOVED.getMeasure()));
                        return;
                    }
                }


                // 至此人员和公司都存在 且没有人员状态变更 被删除 证书状态被删除的情况

                LocalDateTime current = LocalDateTime.now();

                // 获取有效证书
                CTrainingCert lastValid = this.trainingCertService.getLastTrainingCheckDataTimeLimitForGenRisk(vo.getSubBusinessId() , current);
                // With no certificate valid as of now, the risk stays open.
                if (lastValid == null) {
                    // 没有有效证书 不化解
                    return;
                }

                // 无数据生成的风险 已有有效证书
                if (lastValid != null && isGenerateByData == 0) {
                    // 关闭风险
                    riskDefuseDtoList.add(RiskDefuseDto.createCommonMeasuresDefuse(riskId, TrainingDefsuseMeasureEnum.COMMON.getMeasure()));
                    // A risk generated without data exists because no certificate was on file, so
                    // any valid certificate closes it.
                    return;
                }

                /* ------------------------------------- 有数据生成的风险 ------------------------------------- */
                if (lastValid != null && isGenerateByData == 1) {
                    // Both dates must be present before the warning type is calculated; if either
                    // is missing, the risk is logged and left open.
                    LocalDate issuanceDate = lastValid.getIssuanceDate();
                    LocalDate certValidDate = lastValid.getCertValidDate();
                    if (issuanceDate == null) {
                        log.error("【培训风险化解】【有数据】【缺少发证时间】生成失败:riskId{},certId{}", riskId, lastValid.getId());
                        return;
                    }
                    if (certValidDate == null) {
                        log.error("【培训风险化解】【有数据】【缺少有效时间】生成失败:riskId{},certId{}", riskId, lastValid.getId());
                        return;
                    }

                    // 计算预警类型
                    Integer warningType = RiskGenTrainingManager.calculateWarnType(lastValid);
                    // 正常的情况
                    if (warningType.equals(RiskWarningStatusEnum.NONE.getValue())) {
                        // 关闭风险
                        riskDefuseDtoList.add(RiskDefuseDto.createCommonMeasuresDefuse(riskId, TrainingDefsuseMeasureEnum.COMMON.getMeasure()));
                        // A latest certificate with no warning closes the risk at once, whatever
                        // the old level was.
                        return;
                    }

                    // The old level comes from the source certificate, or from the stored warning
                    // status when that certificate lacks dates.
                    Integer oldWarningType = getOldWarningType(vo, oldCert);

                    boolean newestWarningTypeIsFirstYellow = warningType.equals(RiskWarningStatusEnum.FIRST.getValue()) || warningType.equals(RiskWarningStatusEnum.YELLOW.getValue());
                    boolean oldWarningTypeIsRedQdzf = oldWarningType.equals(RiskWarningStatusEnum.RED.getValue()) || oldWarningType.equals(RiskWarningStatusEnum.ACTIVATE_LAW.getValue());

                    // Only an improvement from RED or ACTIVATE_LAW down to FIRST or YELLOW closes
                    // the risk. For example, old RED to new YELLOW closes it, while old YELLOW to
                    // new YELLOW does not.
                    if (newestWarningTypeIsFirstYellow && oldWarningTypeIsRedQdzf) {
                        // 最新证书为首次或黄色预警 且旧预警为红色或启动执法 关闭风险
                        riskDefuseDtoList.add(RiskDefuseDto.createCommonMeasuresDefuse(riskId, TrainingDefsuseMeasureEnum.COMMON.getMeasure()));
                        return;
                    }

                    // Every other combination of old and new levels leaves the risk open for a
                    // later run.
                    return;
                }

            }

        }
    }

    /**
     * 获取风险原来的预警类型
     * 无数据生成的风险视为红色；有数据生成的按原证书计算，原证书缺少时间信息时取风险记录的预警状态
     */
    public static Integer getOldWarningType(RRiskBasicSource vo, CTrainingCert oldCert) {
        // The generation flag must be non-null, and for any non-zero flag oldCert must be
        // non-null; defuseOne calls this only with flag 1 after loading the certificate.
        Integer oldWarningType;
        if (vo.getIsGenerateByData().intValue() == 0) {
            // 1.无数据生成
            oldWarningType = RiskWarningStatusEnum.RED.getValue();
        } else {
            // 2.有数据 原证书缺少发证时间或有效时间时 取风险记录的预警状态
            LocalDate oldIssuanceDate = oldCert.getIssuanceDate();
            LocalDate oldCertValidDate = oldCert.getCertValidDate();
            if (oldIssuanceDate == null || oldCertValidDate == null) {
                // The stored warning status serves as the old level whenever the source
                // certificate cannot be recalculated.
                oldWarningType = vo.getWarningStatus();
            } else {
                // 计算预警类型
                oldWarningType = RiskGenTrainingManager.calculateWarnType(oldCert);
            }
        }

        return oldWarningType;
    }

    /**
     * Unlike the permit-certificate manager, entries are not grouped: each one becomes its own
     * provider call that carries its own reform measure and acceptance way.
     */
    private void defuseList(List<RiskDefuseDto> riskDefuseDtoList) {
        try {
            for (RiskDefuseDto dto : riskDefuseDtoList) {
                try {
                    ResolveRiskForCommonParam defuseParam = new ResolveRiskForCommonParam();
                    // Each call carries a one-element id list, so the provider handles one risk
                    // per request.
                    defuseParam.setSourceIdList(List.of(dto.getRiskId()));
                    defuseParam.setReformMeasure(dto.getReformMeasure());
                    defuseParam.setAcceptanceWay(dto.getAcceptanceWay());
                    // 请求风险化解服务 代理至风险模块
                    this.riskProvider.resolveRiskOfCommon(defuseParam);
                } catch (Exception e) {
                    log.error("【培训风险化解】【单个】【调用化解方法】失败,risk:{}" , dto.getRiskId() , e);
                    // A failed call affects only this risk; the remaining entries in the batch are
                    // still sent.
                    continue;
                }
            }

        } catch (Exception e) {
            log.error("【培训风险化解】体检风险化解失败,e:{}", e);
        }finally {
            // Clearing the caller's list here is what resets the 500-entry counter in
            // defuseTrainingHCRiskLock.
            riskDefuseDtoList.clear();
        }
    }
}
