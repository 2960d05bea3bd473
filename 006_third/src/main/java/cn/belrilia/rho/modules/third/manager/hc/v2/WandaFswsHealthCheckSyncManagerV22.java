/*
 * Copies health-check records from the Wanda staging tables, read through WandaHcMapper, into
 * CHealthCheckData while a Redisson lock is held. syncBaseInfoData takes the lock and calls
 * syncBaseInfoDataLock, which first refreshes rho company ids and then loads batches of up to 5000
 * rows for genList. genList normalises and validates each record and sorts it into an error
 * category. It saves normal records and records that lack only the radiation job code, then syncs
 * their factor and diagnosis lists. It writes a sync result back for every record except those
 * skipped in addOrUpdate.
 */
package cn.belrilia.rho.modules.third.manager.hc.v2;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.enums.health.HealthCheckSourceEnum;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaHealthDataSyncParam;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.HCSyncVo;
import cn.belrilia.rho.modules.third.dao.wanda.WandaHcMapper;
import cn.belrilia.rho.modules.third.service.b.IBCompanyService;
import cn.belrilia.rho.modules.third.service.c.ICHealthCheckDataService;
import cn.belrilia.rho.modules.third.service.wanda.sync.IFswsErrorDataReturnLogService;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

@Component
@Slf4j
@RequiredArgsConstructor
public class WandaFswsHealthCheckSyncManagerV22 {
    private final ICHealthCheckDataService healthCheckDataService;
    private final RedissonClient redissonClient;
    private final IBCompanyService companyService;
    private final IFswsErrorDataReturnLogService errorDataReturnLogService;



    /**
     * Reads the staging rows and their conclusions and radiation-factor counts, and records each
     * row's conversion result through updateSyncResult.
     */
    private final WandaHcMapper wandaHcMapper;

    /**
     * 定义锁的名称
     */
    private static final String LOCK_KEY = "WandaFswsHealthCheckSyncManager";
    private static final String MAP_KEY_NEED_ADD_INFO = "MAP_KEY_NEED_ADD_INFO";
    private static final String MAP_KEY_NEED_UP_INFO = "MAP_KEY_NEED_UP_INFO";
    private static final String MAP_KEY_NEED_ADD_OR_UP_INFO = "MAP_KEY_NEED_ADD_OR_UP_INFO";
    private static final String MAP_KEY_NEED_DEL_INFO = "MAP_KEY_NEED_DEL_INFO";
    private static final String MAP_KEY_ERROR_INFO = "MAP_KEY_ERROR_INFO";

    /**
     * 数据处理类型——忽略处理
     */
    private static final Integer DATA_DEAL_TYPE_IGNORE = 0;
    /**
     * 数据处理类型——正常导入数据
     */
    private static final Integer DATA_DEAL_TYPE_NORMAL = 1;
    /**
     * 数据处理类型——异常数据
     */
    private static final Integer DATA_DEAL_TYPE_ERROR = 2;

    private static final List conclusionList = List.of("1", "2", "3", "4");

    /**
     * isError categories that checkData assigns: 0 valid, 1 general validation failure, 2 missing
     * only the radiation job code, 3 no radiation hazard factor.
     */
    private static final int IS_ERROR_ZC = 0,IS_ERROR_YC = 1,IS_ERROR_YC_TB = 2,IS_ERROR_YC_UN_RAY = 3;

    /**
     * rhoDateType values written back by updateSyncResult. Category 0 maps to 1, category 1 to 2,
     * category 2 to 3 and category 3 to 4.
     */
    private static final int RHO_DATA_TYPE_WBJ = 0,RHO_DATA_TYPE_ZC = 1,RHO_DATA_TYPE_YC = 2,RHO_DATA_TYPE_YC_TB = 3,RHO_DATA_TYPE_YC_UN_RAY = 4;

    /**
     * 加锁同步体检数据
     */
    public boolean syncBaseInfoData(WandaHealthDataSyncParam param) {
        log.debug("wanda.fsws_health_card 体检数据： syncBaseInfoData() start");

        boolean flag = false;
        // One lock name is shared by every caller, so only one sync runs at a time across
        // instances that share the Redis server.
        RLock lock = redissonClient.getLock(LOCK_KEY + "_syncBaseInfoData");
        boolean resLock = false;
        try {
            // Waits at most 1 second for the lock. The 18000-second lease (five hours) releases
            // the lock automatically if the holder never unlocks.
            resLock = lock.tryLock(1, 18000, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt while waiting escapes as an unchecked exception instead of producing a
            // false result.
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                syncBaseInfoDataLock(param);
                log.debug("wanda.fsws_health_card 体检数据： syncBaseInfoData() end");
                flag = true;
            } catch (Exception e) {
                // Any failure of the whole run is logged and turned into a false return value, so
                // callers see only the boolean.
                log.error("【wanda数据同步】【体检V22】【整体】失败，e:{}", e);
                flag = false;
            } finally {
                // Runs only on the branch where the lock was acquired, so unlock is never called
                // on a lock this thread does not hold.
                lock.unlock();
            }
        } else {
            log.error("{}：Pending lock timeout，method:syncBaseInfoData()", LOCK_KEY);
            flag = false;
        }

        return flag;
    }

    public void syncBaseInfoDataLock(WandaHealthDataSyncParam param) {
        List<Long> limitCidList = param.getCidLimitList();
        // start counts batches, not a row offset; the query below is always called with offset 0.
        int start = 0, limitSize = 5000;
        boolean stopFlag = false;
        //更新rho_company_id字段
        wandaHcMapper.updateAllRhoCompanyId(param);
        //循环更新
        while (true) {
            //查询需要插入的数据
            List<HCSyncVo> hcSyncInfoList = wandaHcMapper.getHCSyncInfoList(0, limitSize, limitCidList);
            // Because each query asks for the first rows again, the loop only advances if rows
            // marked through updateSyncResult stop being returned by getHCSyncInfoList.
            if (CollUtil.isEmpty(hcSyncInfoList)) {
                break;
            }
            // A batch shorter than 5000 rows is treated as the last one, which saves an extra
            // empty query.
            if (hcSyncInfoList.size() < limitSize) {
                stopFlag = true;
            }
            try {
                //分类更新数据逻辑部分
                genList(hcSyncInfoList);
            } catch (Exception e) {
                // A failure stops the rest of this batch but not the loop. Records handled before
                // the exception keep their writes, and the next query is issued normally.
                log.error("【wanda数据同步】【体检V22】【部分批量】失败，e:{}", e);
            } finally {
                if (CollUtil.isNotEmpty(hcSyncInfoList)) {
                    hcSyncInfoList.clear();
                }
            }
            //校验是否结束循环
            if (stopFlag) {
                break;
            }
            // Caps a run at 11 batches. Batches run with start = 0 through 10, and the break fires
            // after the batch at 10, so at most 55,000 rows are processed.
            if (start >= 10) {
                break;
            }
            start++;
        }
    }

    /**
     * Processes one batch in a fixed order: normalise, fill conclusions, validate, group by
     * isError, save, sync the detail lists, then mark the error rows.
     */
    private void genList(List<HCSyncVo> hcList) {
        //处理身份证为大写
        for (HCSyncVo vo : hcList) {
            // Upper-cases the ID number before validation and saving, so a trailing lowercase x is
            // stored as X.
            vo.setIdcardCode(StrUtil.toUpperCase(vo.getIdcardCode()));
        }
        //填充主检结论
        fillConclusion(hcList);
        //判断数据本身的异常情况
        checkData(hcList);
        //按照是否异常数据进行分组
        Map<Integer, List<HCSyncVo>> hcListMap = hcList.stream()
                .collect(Collectors.groupingBy(v -> v.getIsError()));
        //正常数据
        List<HCSyncVo> commonHcList = hcListMap.get(IS_ERROR_ZC);
        //异常数据
        List<HCSyncVo> errorHcList = hcListMap.get(IS_ERROR_YC);
        //仅缺少放射工种编码的数据，按正常数据保存
        List<HCSyncVo> error2HcList = hcListMap.get(IS_ERROR_YC_TB);
        //缺少放射危害因素的异常数据
        List<HCSyncVo> error3HcList = hcListMap.get(IS_ERROR_YC_UN_RAY);

        // Replaces a missing group with a new list so that category 2 records can be appended to
        // it.
        commonHcList = CollUtil.isNotEmpty(commonHcList) ? commonHcList : new ArrayList<>();
        //将仅缺少放射工种编码的数据加入主流程
        if (CollUtil.isNotEmpty(error2HcList)) {
            // Category 2 records go through the same save path; addOrUpdate later marks them with
            // rhoDateType 3 instead of 1.
            commonHcList.addAll(error2HcList);
        }
        //进行新增或更新操作
        if (CollUtil.isNotEmpty(commonHcList)) {
            for (HCSyncVo hcVo : commonHcList) {
                addOrUpdate(hcVo);
            }
        }
        //同步 CHealthCheckData的因素、诊断等列表
        if (CollUtil.isNotEmpty(commonHcList)) {
            for (HCSyncVo vo : commonHcList) {
                // These syncs run after the whole batch has been saved. They also run for records
                // that addOrUpdate skipped because their existing entry was marked isValid 0.
                healthCheckDataService.syncCFactors(vo.getZwyId());
                healthCheckDataService.syncDiags(vo.getZwyId());
                healthCheckDataService.syncFactors(vo.getZwyId());
            }
        }
        //标记异常数据的同步结果
        if (CollUtil.isNotEmpty(errorHcList)) {
            for (HCSyncVo vo : errorHcList) {
                // Category 1 records are never saved to CHealthCheckData; they are only marked
                // converted with rhoDateType 2.
                delError(vo);
            }
        }
        //标记缺少放射危害因素的异常数据的同步结果
        if (CollUtil.isNotEmpty(error3HcList)) {
            for (HCSyncVo vo : error3HcList) {
                delUnRayError(vo);
            }
        }
    }

    /**
     * Write-back for a general error: converted is 1, a repeated flag of 1 becomes 2 and any other
     * value is kept (0 stays 0), and the type is 2.
     */
    private void delError(HCSyncVo vo) {
        // isConverted 1
        // isRepeated 1 转为 2
        // rhoDateType 2
        wandaHcMapper.updateSyncResult(vo.getZwyId(), 1, vo.getIsRepeatedRho() == 1 ? 2 : vo.getIsRepeatedRho(), RHO_DATA_TYPE_YC);
    }

    /**
     * Same write-back as delError, but with type 4 for a record without a radiation hazard factor.
     */
    private void delUnRayError(HCSyncVo vo) {
        // isConverted 1
        // isRepeated 1 转为 2
        // rhoDateType 4
        wandaHcMapper.updateSyncResult(vo.getZwyId(), 1, vo.getIsRepeatedRho() == 1 ? 2 : vo.getIsRepeatedRho(), RHO_DATA_TYPE_YC_UN_RAY);
    }

    /**
     * Issues one conclusion query per record and overwrites checkResultCode. A record with no
     * conclusion ends up with a blank code and is flagged in checkData.
     */
    private void fillConclusion(List<HCSyncVo> hcList) {
        for (HCSyncVo hcVo : hcList) {
            //查询主检结论
            String conclusion = wandaHcMapper.getConclusion(hcVo.getZwyId());
            hcVo.setCheckResultCode(conclusion);
        }
    }

    /**
     * Uses three buffers: sb for general failures, sb2 for a missing radiation job code and sb3
     * for a missing radiation hazard factor.
     */
    private void checkData(List<HCSyncVo> hcList) {
        for (HCSyncVo vo : hcList) {
            StringBuilder sb = new StringBuilder();
            StringBuilder sb2 = new StringBuilder();
            StringBuilder sb3 = new StringBuilder();
            if (StrUtil.isBlank(vo.getZwyId())) {
                sb.append("缺少id。");
            }
            // The factor count is queried even when zwyId is blank.
            if (wandaHcMapper.getRayFactorNum(vo.getZwyId())==0){
                sb3.append("该体检缺少放射危害因素");
            }
            if (StrUtil.isBlank(vo.getName())) {
                sb.append("缺少姓名。");
            }
            if (StrUtil.isBlank(vo.getIdcardType())) {
                sb.append("缺少身份证件类别。");
            } else {
                // isNumeric accepts digits only, so a type such as "01" passes and "A" fails.
                if (!StrUtil.isNumeric(vo.getIdcardType())) {
                    sb.append("身份证件类别错误。");
                }
            }
            if (StrUtil.isBlank(vo.getIdcardCode())) {
                sb.append("缺少身份证件号码。");
            }
            if (StrUtil.isBlank(vo.getSexCode())) {
                sb.append("缺少性别编码。");
            } else {
                // Only "1" and "2" are accepted, which lets addOrUpdate map sex to a boolean.
                if (!vo.getSexCode().equals("1") && !vo.getSexCode().equals("2")) {
                    sb.append("性别编码错误。");
                }
            }
            if (StrUtil.isBlank(vo.getBirthday())) {
                sb.append("缺少出生日期。");
            } else {
                try {
                    //校验出生年月日的格式
                    DateUtil.parse(vo.getBirthday(), "yyyy-MM-dd");
                } catch (Exception e) {
                    sb.append("出生日期格式错误。");
                }
            }
            if (StrUtil.isBlank(vo.getJobCode())) {
                sb.append("缺少工种编码。");
            }
            if (StrUtil.isBlank(vo.getRadiationType())) {
                sb2.append("缺少放射工种编码。");
            }
            if (StrUtil.isBlank(vo.getOrgName())) {
                sb.append("缺少体检机构名称。");
            }
            if (StrUtil.isBlank(vo.getCheckType())) {
                sb.append("缺少检查类型。");
            } else {
                // NumberUtil.isNumber, unlike isNumeric above, accepts broader numeric forms such
                // as decimals.
                if (!NumberUtil.isNumber(vo.getCheckType())) {
                    sb.append("检查类型错误");
                }
            }
            if (StrUtil.isBlank(vo.getBodyCheckType())) {
                sb.append("缺少体检类型编码。");
            } else {
                if (!NumberUtil.isNumber(vo.getBodyCheckType())) {
                    sb.append("体检类型编码错误");
                }
            }
            if (StrUtil.isBlank(vo.getCheckResultCode())) {
                sb.append("缺少主检结论。");
            } else {
                if (!NumberUtil.isNumber(vo.getCheckResultCode())) {
                    sb.append("主检结论错误");
                }
            }
            if (StrUtil.isBlank(vo.getSuggest())) {
                sb.append("缺少主检建议。");
            }
            if (StrUtil.isBlank(vo.getCheckTime())) {
                sb.append("缺少体检日期。");
            } else {
                try {
                    DateUtil.parse(vo.getCheckTime(), "yyyy-MM-dd");
                } catch (Exception e) {
                    sb.append("体检日期格式错误。");
                }
            }
            if (StrUtil.isBlank(vo.getWriteDate())) {
                sb.append("缺少报告出具日期。");
            } else {
                try {
                    DateUtil.parse(vo.getWriteDate(), "yyyy-MM-dd");
                } catch (Exception e) {
                    sb.append("报告出具日期格式错误。");
                }
            }
            if (StrUtil.isBlank(vo.getCreditCodeEmployer())) {
                sb.append("缺少放射诊疗机构名称统一社会信用代码。");
            }
            if (StrUtil.isBlank(vo.getEmployerNameEmployer())) {
                sb.append("缺少放射诊疗机构名称名称。");
            }
            // Precedence is sb3 over sb over sb2. For example, a record with a blank name and zero
            // radiation factors becomes category 3, and only the factor message is kept.
            if (sb3.length() > 0){
                vo.setIsError(IS_ERROR_YC_UN_RAY);
                vo.setErrorDes(sb3.toString());
            } else if (sb.length() > 0) {
                vo.setIsError(IS_ERROR_YC);
                vo.setErrorDes(sb.toString());
                // Only category 1 records are logged; categories 2 and 3 keep their message only
                // in errorDes.
                log.error("【体检数据同步校验】【异常数据】sourceId:{},errorDesc:{}", vo.getZwyId(), vo.getErrorDes());
            } else {
                if (sb2.length() > 0) {
                    vo.setIsError(IS_ERROR_YC_TB);
                    vo.setErrorDes(sb2.toString());
                } else {
                    vo.setIsError(IS_ERROR_ZC);
                }
            }
        }
    }

    /**
     * Builds a full entity from a record that passed validation and upserts it, then records the
     * sync result.
     */
    private void addOrUpdate(HCSyncVo vo) {
        //查询是否已经存在(包括跳过)
        CHealthCheckData byZwyIdIncludeDel = healthCheckDataService.getByZwyIdIncludeDel(vo.getZwyId());
        //IsValid:0：跳过  1：正常
        if (byZwyIdIncludeDel != null && byZwyIdIncludeDel.getIsValid() == 0) {
            // Records whose existing entry is marked skipped get no save and no updateSyncResult
            // call.
            return;
        }
        CHealthCheckData entity = new CHealthCheckData();
        // Carrying the existing id makes saveOrUpdate target that row; when there is no existing
        // row the id is left null.
        entity.setId(Objects.isNull(byZwyIdIncludeDel) ? null : byZwyIdIncludeDel.getId());
        entity.setZwyId(vo.getZwyId());
        entity.setCid(vo.getCid());
        entity.setSource(HealthCheckSourceEnum.WANDA.getValue());
        entity.setName(vo.getName());
        entity.setTechName(vo.getOrgName());
        entity.setIdcardType(vo.getIdcardType());
        entity.setIdcard(vo.getIdcardCode());
        // "1" maps to true and "2" to false; checkData has already rejected any other value.
        entity.setSex(vo.getSexCode().equals("1"));
        entity.setPost(vo.getJobCode());
        entity.setRaType(vo.getRadiationType());
        // Converts the checkType string that checkData accepted through NumberUtil.isNumber.
        entity.setCheckType(Integer.valueOf(vo.getCheckType()));
        entity.setBodyCheckType(vo.getBodyCheckType());
        entity.setPreviousZwyId(vo.getPreviousCardId());
        entity.setOtherPostName(vo.getOtherJobName());
        entity.setSeniorityYear(vo.getSeniorityYear());
        entity.setSeniorityMonth(vo.getSeniorityMonth());
        // The result field is always cleared; the conclusion is stored through resultCode and
        // conclusion instead.
        entity.setResult(null);
        //主检结论
        entity.setResultCode(vo.getCheckResultCode());
        entity.setConclusion(vo.getConclusion());
        entity.setSuggest(vo.getSuggest());
        // The date fields were validated against yyyy-MM-dd in checkData, so this parse matches
        // that check.
        entity.setCheckDate(LocalDateTimeUtil.of(DateUtil.parse(vo.getCheckTime(), "yyyy-MM-dd")).toLocalDate());
        entity.setReportDate(LocalDateTimeUtil.of(DateUtil.parse(vo.getWriteDate(), "yyyy-MM-dd")).toLocalDate());
        entity.setReportNo(vo.getWriteNo());

        entity.setCreditCodeEmployer(vo.getCreditCodeEmployer());
        entity.setEmployerNameEmployer(vo.getEmployerNameEmployer());
        entity.setAssessment(vo.getAdaptEvaluate());
        entity.setWandaLoadTime(vo.getLoadTime());
        // A staging isValid of 1 maps to wandaIsDel 0, and any other value maps to 1.
        entity.setWandaIsDel(vo.getIsValid() == 1 ? 0 : 1);

        healthCheckDataService.saveOrUpdate(entity);
        //已转换
        int isConverted = 1;
        //重复标记 1 转为 2，其余保持原值
        int isRepeated = vo.getIsRepeatedRho() == 1 ? 2 : vo.getIsRepeatedRho();
        // Category 2 records are marked with type 3 and all other saved records with type 1.
        int rhoDateType = vo.getIsError() == IS_ERROR_YC_TB ? RHO_DATA_TYPE_YC_TB : RHO_DATA_TYPE_ZC;
        wandaHcMapper.updateSyncResult(vo.getZwyId(), isConverted, isRepeated, rhoDateType);
    }
}
