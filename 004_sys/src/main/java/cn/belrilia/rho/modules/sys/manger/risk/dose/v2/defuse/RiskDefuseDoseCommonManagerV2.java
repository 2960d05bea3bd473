/*
 * Defuses existing common personal-dose risks. defuseDoseRisk takes a Redisson lock named by year
 * and runs defuseDoseHCRiskLock, which loads candidate risks from RiskGenDoseTotalMapper and
 * passes each one to defuseOne. defuseOne first checks whether the staff member and their link to
 * the risk's company still qualify, and adds a special defuse entry when they do not. Otherwise it
 * sends DOSE_MONITORING risks to defuseOneCommon, which adds a common defuse entry when
 * RiskDoseManagerV2.hasExpired reports the mapper's dose record end date as expired. The collected
 * RiskDefuseDto entries go to riskDoseManager.defuseList.
 */
package cn.belrilia.rho.modules.sys.manger.risk.dose.v2.defuse;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.belrilia.rho.modules.sys.dao.risk.gen.common.RiskGenPBSbInfoMapper;
import cn.belrilia.rho.modules.sys.dao.risk.gen.dose.v2.RiskGenDoseTotalMapper;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.defuse.DoseDefsuseMeasureEnum;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;
import cn.belrilia.rho.modules.sys.manger.risk.dose.v2.RiskDoseManagerV2;
import cn.belrilia.rho.modules.sys.manger.risk.dose.v2.RiskGenDoseManagerV2;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaff;
import cn.belrilia.rho.modules.sys.model.r.param.RiskManagerDefuseParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskDefuseDto;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;
import cn.belrilia.rho.modules.sys.service.c.ICDoseDataService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskBasicSourceCommonService;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

/**
 * 风险管理：人员个人剂量风险-化解 - 普通风险类型
 *
 * @package: cn.belrilia.rho.modules.sys.manger.risk.dose.v2.defuse
 * @description: 风险：人员个人剂量风险-化解
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class RiskDefuseDoseCommonManagerV2 {
    private final RedissonClient redissonClient;
    private final IRiskBasicSourceCommonService riskSourceService;

    private final ICDoseDataService doseDataService;
    private final ICStaffBaseInfoService baseInfoService;
    private final RiskGenDoseManagerV2 riskGenDoseManagerV2;

    private final RiskGenDoseTotalMapper riskGenDoseTotalMapper;
    private final RiskGenPBSbInfoMapper pbSbInfoMapper;

    private final RiskDoseManagerV2 riskDoseManager;
    private final IRiskProvider riskProvider;
    private static final String LOCK_KEY = "RiskGenManager";

    /**
     * 风险化解入口 - 普通风险化解 - 个人剂量风险 - 整体化解
     *
     * @param param
     */
    public void defuseDoseRisk(RiskManagerDefuseParam param) {

        String title = "风险维护：个人剂量-化解";
        String methodName = "defuseDoseRisk()";
        log.debug(title + methodName + "start");

        // The name carries only the year, so all areas of one year share one lock. Its method-name
        // part differs from the generation lock's, so generation and defusing do not block each
        // other.
        StringBuilder stringBuilder = new StringBuilder(LOCK_KEY)
                .append("_").append(methodName).append("_")
                .append(param.getYear());
        RLock lock = redissonClient.getLock(stringBuilder.toString());

        boolean resLock = false;

        try {
            // This waits up to 30 minutes for the lock. Redisson's watchdog renews it while the
            // run holds it, and lets it lapse soon after a holder's process dies.
            resLock = lock.tryLock(30, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            // An interrupt while waiting is rethrown unchecked, and no risk is defused.
            throw new RuntimeException(e);
        }

        if (resLock) {
            try {
                defuseDoseHCRiskLock(param);
                log.debug(title + methodName + "end");
            } catch (Exception e) {
                // Errors are logged and swallowed, and the finally block still releases the lock.
                log.error("【个人剂量风险化解】【普通】【整体】失败,e:{}", e);
            } finally {
                lock.unlock();
            }
        } else {
            log.error("{}：【个人剂量风险化解】【普通】锁超时:" + methodName, LOCK_KEY);
        }
    }

    /**
     * 风险化解 - 个人剂量 - 全员化解
     *
     * @param param
     */
    public void defuseDoseHCRiskLock(RiskManagerDefuseParam param) {
        // 获取所有需要化解的个人剂量风险列表
        List<RRiskBasicSource> list = riskGenDoseTotalMapper.getDoseCommonRiskForDefuse(param);
        List<RiskDefuseDto> riskDefuseDtoList = new ArrayList<>();

        for (RRiskBasicSource vo : list) {
            try {
                // A failing risk is logged and skipped, and the entries added for earlier risks
                // remain in the list.
                defuseOne(vo, riskDefuseDtoList);
            } catch (Exception e) {
                log.error("【个人剂量风险化解】【普通】【单个】失败,riskId{},e:{}", vo.getId(), e);
            }

            // 满 500 条，进行一次化解
            if (riskDefuseDtoList.size() >= 500) {
                riskDoseManager.defuseList(riskDefuseDtoList);
            }
        }
        // This sends the entries collected after the loop; an empty list makes no call.
        if (CollUtil.isNotEmpty(riskDefuseDtoList)) {
            riskDoseManager.defuseList(riskDefuseDtoList);
        }
    }

    /**
     * 风险化解 - 个人剂量风险化解 - 单个化解
     *
     * @param vo
     * @param riskDefuseDtoList
     */
    public void defuseOne(RRiskBasicSource vo,
                          List<RiskDefuseDto> riskDefuseDtoList) {

        Long sbId = vo.getSubBusinessId();
        Long cid = vo.getCid();
        Long rId = vo.getId();
        // A risk with no sub-business id has no staff member to check, so it is defused outright
        // with a special entry.
        if (sbId == null) {
            riskDefuseDtoList.add(
                    RiskDefuseDto.createSpecialDefuse(vo.getId()));
            return;
        }

        CStaffBaseInfo staffBaseInfo = baseInfoService.getById(vo.getSubBusinessId());

        // The staff id no longer resolves to a staff record, so the risk is defused as a special
        // case.
        if (staffBaseInfo == null) {
            // 存在风险，分析对象无效，直接化解
            riskDefuseDtoList.add(
                    RiskDefuseDto.createSpecialDefuse(vo.getId()));
            return;
        }

        if (staffBaseInfo != null) {

            // The staff member's link to this risk's company is looked up, because post status and
            // staff type are checked per company.
            RiskStaff staff = pbSbInfoMapper.getStaffInfoBySbIdAndCid(sbId, cid);

            // The checks run in order and the first match wins: a missing link gives
            // STAFF_REMOVED, a post status other than ON_POST gives JOB_ON_TO_DT, and a staff type
            // other than 1 gives RAY_TRUE_TO_FALSE. A null status or type skips its own check.
            if (staff == null) {
                riskDefuseDtoList.add(
                        RiskDefuseDto.createSpecialMeasuresDefuse(rId,
                                DoseDefsuseMeasureEnum.STAFF_REMOVED.getMeasure()));
                return;
            } else if (staff != null && staff.getPostStatus() != null
                    && !staff.getPostStatus().equals(PostStatusEnum.ON_POST.getValue())) {
                riskDefuseDtoList.add(
                        RiskDefuseDto.createSpecialMeasuresDefuse(rId,
                                DoseDefsuseMeasureEnum.JOB_ON_TO_DT.getMeasure()));
                return;
            } else if (staff != null && staff.getStaffType() != null
                    && staff.getStaffType() != 1) {
                riskDefuseDtoList.add(
                        RiskDefuseDto.createSpecialMeasuresDefuse(rId,
                                DoseDefsuseMeasureEnum.RAY_TRUE_TO_FALSE.getMeasure()));
                return;
            }
        }

        // 化解逻辑分支
        Integer type = vo.getType();
        // Only DOSE_MONITORING risks reach the data check, so a qualifying staff member's risk of
        // any other type adds nothing here and stays open.
        if (type == RiskTypeEnum.DOSE_MONITORING.getValue()) {
            // 普通风险逻辑处理
            defuseOneCommon(vo, riskDefuseDtoList);
        }

        return;
    }

    /**
     * 普通个人剂量风险化解 - 化解有效范围
     * 个人剂量风险，化解有效范围
     *
     * @param vo
     * @param riskDefuseDtoList
     */
    private void defuseOneCommon(RRiskBasicSource vo, List<RiskDefuseDto> riskDefuseDtoList) {
        // Dose data is read through the mapper here, not through the dose service that generation
        // uses.
        CDoseData lastData = riskGenDoseTotalMapper.getLastDataForGenCommonDoseRisk(
                vo.getSubBusinessId());

        // With no dose data, the risk stays open, since nothing has been recorded yet.
        if (lastData != null) {
            LocalDate endDate = lastData.getEndDate();
            // When hasExpired reports the end date as expired, a common defuse entry is added for
            // this risk id; otherwise nothing is added.
            if (RiskDoseManagerV2.hasExpired(LocalDateTimeUtil.of(endDate))) {
                riskDefuseDtoList.add(
                        RiskDefuseDto.createCommonDefuse(vo.getId()));
                return;
            }
        }
    }


}
