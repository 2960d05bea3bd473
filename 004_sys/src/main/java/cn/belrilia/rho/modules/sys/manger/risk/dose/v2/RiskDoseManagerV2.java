/*
 * Shared helpers for personal-dose risks. It fills assistance tables in a fixed order and passes
 * dose lookups to the dose data service. It also does 90-day date arithmetic anchored at midnight
 * and clears risks one at a time through the risk provider. A group of count queries is turned
 * into yes/no answers for a company id and staff id pair.
 */
package cn.belrilia.rho.modules.sys.manger.risk.dose.v2;

import cn.hutool.core.date.LocalDateTimeUtil;
import cn.belrilia.rho.modules.sys.dao.risk.gen.common.RiskGenPBAssistanceMapper;
import cn.belrilia.rho.modules.sys.dao.risk.gen.dose.v2.RiskGenDoseTotalMapper;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.enums.RhoTimeEnum;
import cn.belrilia.rho.modules.sys.manger.risk.RiskGenHCManagerV3;
import cn.belrilia.rho.modules.sys.model.r.param.ResolveRiskForCommonParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskDefuseDto;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;
import cn.belrilia.rho.modules.sys.service.c.ICDoseDataService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskBasicSourceCommonService;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

/**
 * 个人剂量风险的公共方法
 */
@Component
@Slf4j
@RequiredArgsConstructor
public class RiskDoseManagerV2 {

    private final ICStaffBaseInfoService staffBaseInfoService;

    private final ICDoseDataService doseDataService;

    private final IRiskBasicSourceCommonService riskBasicSourceService;

    private final RiskGenPBAssistanceMapper pbAssistanceMapper;

    private final RiskGenDoseTotalMapper riskGenDoseTotalMapper;

    private final RedissonClient redissonClient;

    private final IRiskProvider riskProvider;

    /**
     * 分布式锁的KEY值
     */
    private static final String LOCK_KEY = "RiskGenManager";

    /**
     * The current-year value is copied from the health-check risk manager so both use the same
     * year.
     */
    private static final Integer CURR_YEAR = RiskGenHCManagerV3.CURR_YEAR;

    /**
     * 初始化
     *
     * @param param 参数
     */
    public void initAssistance(RiskMangerGenParam param) {
        // 1 需要时初始化辅助表
        if (param.getNeedInitAssistance() == 1) {
            // The three fills run only when the parameter flag equals 1. They run in order: the
            // base assistance rows first, then post durations, then dose data.
            pbAssistanceMapper.initAssistance(param);
            // 2 初始化岗位时长到辅助表
            pbAssistanceMapper.initAssistancePostTime(param);
            // 3 初始化个人剂量到辅助表
            pbAssistanceMapper.initAssistanceDose(param);
        }
    }

    /**
     * 【维度免】按员工查询出的最后一次剂量文件
     *
     * @param staffBaseInfoId 人员信息id
     * @return 执行结果
     */
    public CDoseData getLastDataForGenCommonDoseRisk(Long staffBaseInfoId) {
        // Passes the lookup of the latest dose record for common-risk checks straight to the dose
        // data service.
        return doseDataService.getLastDataForGenCommonDoseRisk(staffBaseInfoId);
    }

    /**
     * 获取大剂量照射数据,如果数据被删除 这里也不需要对有效性进行判断
     *
     * @param staffBaseInfoId 人员id
     * @return data
     */
    public CDoseData getLastDataForGenErrorDoseRisk(Long staffBaseInfoId) {
        return doseDataService.getLastDataForGenErrorDoseRisk(staffBaseInfoId);
    }

    /**
     * 90天前
     *
     * @param time 时间入参
     * @return 90天前 所在天的开始
     */
    public static LocalDateTime sub90Days(LocalDateTime time) {
        // 先获取天的开始
        LocalDateTime onlyDate = LocalDateTimeUtil.of(time.toLocalDate());
        // The time of day is dropped before the shift. For example, 14:30 on day D becomes 00:00
        // on D, and then the SECOND_OF_90_DAY span is subtracted in seconds.
        return LocalDateTimeUtil.offset(onlyDate, -RhoTimeEnum.SECOND_OF_90_DAY.getTime(), ChronoUnit.SECONDS);
    }

    /**
     * 90天后
     *
     * @param time 时间入参
     * @return 90天后 所在天的开始
     */
    public static LocalDateTime add90Days(LocalDateTime time) {
        // 先获取天的开始
        LocalDateTime onlyDate = LocalDateTimeUtil.of(time.toLocalDate());
        // The mirror of sub90Days: it takes midnight of the input day and adds the same span in
        // seconds.
        return LocalDateTimeUtil.offset(onlyDate, RhoTimeEnum.SECOND_OF_90_DAY.getTime(), ChronoUnit.SECONDS);
    }

    /**
     * 是否过有效期
     *
     * @return 是否过有效期
     */
    public static boolean hasExpired(LocalDateTime endDate) {
        // The expiry is midnight of the end day plus the 90-day span. An expiry exactly equal to
        // now counts as expired here, because only a later expiry returns false.
        LocalDateTime expireDate = add90Days(LocalDateTimeUtil.of(endDate));
        LocalDateTime current = LocalDateTime.now();
        // 过期时间在当前时间之后 即未过期
        if (expireDate.isAfter(current)) {
            return false;
        }
        // 过期了
        return true;
    }

    /**
     * 逐条按各自的化解方式化解
     *
     * @param riskDefuseDtoList riskDefuseDtoList
     */
    public void defuseList(List<RiskDefuseDto> riskDefuseDtoList) {
        try {
            // 逐条化解
            for (RiskDefuseDto dto : riskDefuseDtoList) {
                try {
                    // （1） 构建出需要化解的
                    ResolveRiskForCommonParam defuseParam = new ResolveRiskForCommonParam();
                    // Each risk is sent in its own call with its own measure and acceptance way,
                    // so a failure affects only that risk.
                    defuseParam.setSourceIdList(List.of(dto.getRiskId()));
                    defuseParam.setReformMeasure(dto.getReformMeasure());
                    defuseParam.setAcceptanceWay(dto.getAcceptanceWay());
                    riskProvider.resolveRiskOfCommon(defuseParam);
                } catch (Exception e) {
                    // The failure is logged and the loop goes on to the next entry.
                    log.error("【个人剂量风险化解】【普通】【单个】【调用化解方法】失败,risk:{}", dto.getRiskId(), e);
                }
            }
        } catch (Exception e) {
            log.error("【个人剂量风险化解】【普通】体检风险化解失败,e:{}", e);
        } finally {
            // 放数据要记得删除
            riskDefuseDtoList.clear();
        }
    }

    /**
     * 是否有未处理的普通个人剂量风险
     *
     * @return true 有未处理的普通个人剂量风险  false 没有未处理的普通个人剂量风险
     */
    public boolean hasUnresolvedCommonDoseRisk(Long cid, Long sbId) {
        // Any positive count means at least one open common dose risk exists for this company and
        // staff member.
        int num = riskGenDoseTotalMapper.countUnresolvedCommonDoseRisk(cid, sbId);
        return num > 0 ? true : false;
    }

    /**
     * 是否有未处理的【受超标】个人剂量风险
     *
     * @return true 有风险  false 无风险
     */
    public boolean hasUnresolvedBigDoseRisk(Long cid, Long sbId) {
        // Any positive count means at least one open over-limit dose risk exists.
        int num = riskGenDoseTotalMapper.hasUnresolvedBigDoseRisk(cid, sbId);
        return num > 0 ? true : false;
    }

    /**
     * 当前员工下是否还存在有效的普通剂量文件
     *
     * @return true  存在  false 不存在
     */
    public boolean countValidSdFileForGenCommonDoseRisk(Long cid, Long sbId) {
        // True when the mapper counts at least one dose file that is still valid for generating a
        // common risk.
        int num = riskGenDoseTotalMapper.countValidSdFileForGenCommonDoseRisk(cid, sbId);
        return num > 0 ? true : false;
    }

    /**
     * 当前员工下是否还存在有效的【大剂量照射】文件
     *
     * @return true  存在  false 不存在
     */
    public boolean countValidSdFileForGenBigDoseRisk(Long cid, Long sbId) {
        // True when the mapper counts at least one still-valid high-dose exposure file for this
        // staff member.
        int num = riskGenDoseTotalMapper.countValidSdFileForGenBigDoseRisk(cid, sbId);
        return num > 0 ? true : false;
    }

}
