/*
 * Copies fsws health-check card rows into CHealthCheckData records under a Redisson lock, and logs
 * rows that fail validation. syncBaseInfoData takes the lock and calls syncBaseInfoDataLock. That
 * method refreshes the newest-card snapshot, queries the rows to apply and passes them to
 * syncBaseInfoDataSub. checkData validates each row, and extractOneInfo sorts it into an
 * add-or-update, delete or error bucket; delete rows are merged into the save list, so they are
 * stored with a deletion flag rather than removed. Valid rows are saved one at a time through
 * addOrUpdate, and error rows are saved as FswsErrorDataReturnLog entries in a single batch.
 */
package cn.belrilia.rho.modules.third.manager;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.entity.wanda.FswsErrorDataReturnLog;
import cn.belrilia.rho.modules.sys.enums.wanda.FswsErrorDataErrTypeEnum;
import cn.belrilia.rho.modules.sys.enums.wanda.FswsErrorDataTableTypeEnum;
import cn.belrilia.rho.modules.sys.enums.wanda.WandaoptTypeEnum;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaHealthDataSyncParam;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.HealthSyncFswsHealthInfoVo;
import cn.belrilia.rho.modules.third.service.b.IBCompanyService;
import cn.belrilia.rho.modules.third.service.c.ICHealthCheckDataService;
import cn.belrilia.rho.modules.third.service.wanda.sync.IFswsErrorDataReturnLogService;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class WandaFswsHealthCheckSyncManager {
    private static final Logger log = LoggerFactory.getLogger(WandaFswsHealthCheckSyncManager.class);

    private final ICHealthCheckDataService healthCheckDataService;
    private final RedissonClient redissonClient;
    private final IBCompanyService companyService;
    private final IFswsErrorDataReturnLogService errorDataReturnLogService;

    /**
     * Base of the Redisson lock name; syncBaseInfoData appends "_syncBaseInfoData", so every
     * instance using the same Redis server waits on the same key.
     */
    private static final String LOCK_KEY = "WandaFswsHealthCheckSyncManager";
    private static final String MAP_KEY_NEED_ADD_INFO = "MAP_KEY_NEED_ADD_INFO";
    private static final String MAP_KEY_NEED_UP_INFO = "MAP_KEY_NEED_UP_INFO";
    /**
     * Bucket keys for the map built by extractInfo; that map is filled only under the
     * add-or-update, delete and error keys.
     */
    private static final String MAP_KEY_NEED_ADD_OR_UP_INFO = "MAP_KEY_NEED_ADD_OR_UP_INFO";
    private static final String MAP_KEY_NEED_DEL_INFO = "MAP_KEY_NEED_DEL_INFO";
    private static final String MAP_KEY_ERROR_INFO = "MAP_KEY_ERROR_INFO";


    /**
     * Values checkData writes to each row's dataDealType: NORMAL when no check fails, ERROR when
     * at least one message was collected; dealErrorInfo keeps only ERROR rows.
     */
    private static final Integer DATA_DEAL_TYPE_IGNORE = 0;
    private static final Integer DATA_DEAL_TYPE_NORMAL = 1;
    private static final Integer DATA_DEAL_TYPE_ERROR = 2;


    // 同步体检数据
    public boolean syncBaseInfoData(WandaHealthDataSyncParam param) {
        log.debug("wanda.fsws_health_card 体检数据： syncBaseInfoData() start");
        // The result is true only when the lock was obtained and the whole sync ran without
        // throwing; a lock timeout or any exception gives false, and the exception is only logged.
        boolean flag = false;
        StringBuilder sb = new StringBuilder(LOCK_KEY).append("_syncBaseInfoData");
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits up to 240 seconds for the lock. No lease time is given, so the watchdog
            // renews the lock while the sync is still running.
            resLock = lock.tryLock(4 * 60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt while waiting is rethrown unchecked, so the caller gets an exception
            // rather than false.
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                syncBaseInfoDataLock(param);
                log.debug("wanda.fsws_health_card 体检数据： syncBaseInfoData() end");
                flag = true;
            } catch (Exception e) {
                log.error("wanda.fsws_health_card 体检数据失败：{}", e);
                flag = false;
            } finally {
                // Unlock is reached only in the branch where tryLock succeeded, so this thread
                // only releases a lock it holds.
                lock.unlock();
            }
        } else {
            log.error("{}：Pending lock timeout，method:syncBaseInfoData()", LOCK_KEY);
            flag = false;
        }
        return flag;
    }

    /**
     * Runs the snapshot initialisation, then the query, then the sync, in that order; it takes no
     * lock itself, so calling it directly skips the exclusion that syncBaseInfoData provides.
     */
    public void syncBaseInfoDataLock(WandaHealthDataSyncParam param) {
        // 初始化体检卡最新快照数据。
        healthCheckDataService.initFswsHealthCheckCardNewest(param);
        List<HealthSyncFswsHealthInfoVo> list = healthCheckDataService.getNeedAddUpInfoFromWandaFswsHealthTable(param);
        syncBaseInfoDataSub(list);
    }

    /**
     * Splits the rows, saves valid add, update and delete rows, then records the error rows; a row
     * whose optType is DEL still goes through addOrUpdate and is stored with wandaIsDel set to 1.
     */
    public void syncBaseInfoDataSub(List<HealthSyncFswsHealthInfoVo> list) {
        log.debug("wanda.fsws_health_card 体检数据： syncBaseInfoData() start");
        // 插入新增的 和 修改的数据
        Map<String, List<HealthSyncFswsHealthInfoVo>> infoMap = extractInfo(list);
        List<HealthSyncFswsHealthInfoVo> needAddOrUpInfoList = infoMap.get(MAP_KEY_NEED_ADD_OR_UP_INFO);
        List<HealthSyncFswsHealthInfoVo> needDelList = infoMap.get(MAP_KEY_NEED_DEL_INFO);
        List<HealthSyncFswsHealthInfoVo> errorInfoList = infoMap.get(MAP_KEY_ERROR_INFO);
        // Deletes are appended to the save list because a delete is only a flag on the record,
        // which addOrupdate sets from the opt type.
        needAddOrUpInfoList.addAll(needDelList);
        addOrUpdate(needAddOrUpInfoList);
        dealErrorInfo(errorInfoList);
    }

    /**
     * All three buckets are created up front, so every key is present even for an empty input, and
     * callers can use addAll and stream on them without null checks.
     */
    private Map<String, List<HealthSyncFswsHealthInfoVo>> extractInfo(List<HealthSyncFswsHealthInfoVo> list) {
        List<HealthSyncFswsHealthInfoVo> addOrUpList = new ArrayList<>();
        List<HealthSyncFswsHealthInfoVo> needDelList = new ArrayList<>();
        List<HealthSyncFswsHealthInfoVo> errorList = new ArrayList<>();
        Map<String, List<HealthSyncFswsHealthInfoVo>> resultMap = new HashMap<>();
        resultMap.put(MAP_KEY_NEED_ADD_OR_UP_INFO, addOrUpList);
        resultMap.put(MAP_KEY_NEED_DEL_INFO, needDelList);
        resultMap.put(MAP_KEY_ERROR_INFO, errorList);
        for (HealthSyncFswsHealthInfoVo vo : list) {
            extractOneInfo(vo, resultMap);
        }
        return resultMap;
    }

    /**
     * checkData returns the same object with dataDealType set, so the branch reads the type it
     * just assigned. A valid row goes to one bucket by optType: DEL to delete, ADD or UPDATE to
     * add-or-update. A value matching none of the three lands in no bucket.
     */
    private void extractOneInfo(HealthSyncFswsHealthInfoVo vo,
                                Map<String, List<HealthSyncFswsHealthInfoVo>> resultMap) {
        List<HealthSyncFswsHealthInfoVo> addOrUpList = resultMap.get(MAP_KEY_NEED_ADD_OR_UP_INFO);
        List<HealthSyncFswsHealthInfoVo> delLIst = resultMap.get(MAP_KEY_NEED_DEL_INFO);
        List<HealthSyncFswsHealthInfoVo> errorList = resultMap.get(MAP_KEY_ERROR_INFO);
        vo = checkData(vo);
        if (vo != null && vo.getDataDealType() == DATA_DEAL_TYPE_ERROR) {
            errorList.add(vo);
        } else {
            if (vo.getOptType().equals(WandaoptTypeEnum.DEL.getValue())) {
                delLIst.add(vo);
            }
            if (vo.getOptType().equals(WandaoptTypeEnum.ADD.getValue())
                    || vo.getOptType().equals(WandaoptTypeEnum.UPDATE.getValue())) {
                addOrUpList.add(vo);
            }
        }
    }

    private CHealthCheckData wandaSyncInfo2EntityForAdding(HealthSyncFswsHealthInfoVo vo) {
        CHealthCheckData entity = new CHealthCheckData();
        return entity;
    }


    /**
     * Collects every problem instead of stopping at the first, so one error text lists them all.
     * For example, a row with no name and sexCode "3" gets "缺少姓名。性别编码错误。". The same object is
     * marked and returned.
     */
    private HealthSyncFswsHealthInfoVo checkData(HealthSyncFswsHealthInfoVo vo) {
        StringBuilder sb = new StringBuilder();
        if (StrUtil.isBlank(vo.getId())) {
            sb.append("缺少id。");
        }
        if (StrUtil.isBlank(vo.getName())) {
            sb.append("缺少姓名。");
        }
        if (StrUtil.isBlank(vo.getIdcardType())) {
            sb.append("缺少身份证件类别。");
        } else if (!StrUtil.isNumeric(vo.getIdcardType())) {
            sb.append("身份证件类别错误。");
        }
        if (StrUtil.isBlank(vo.getIdcardCode())) {
            sb.append("缺少身份证件号码。");
        }
        if (StrUtil.isBlank(vo.getSexCode())) {
            sb.append("缺少性别编码。");
        } else if (!vo.getSexCode().equals("1") && !vo.getSexCode().equals("2")) {
            sb.append("性别编码错误。");
        }
        if (StrUtil.isBlank(vo.getBirthday())) {
            sb.append("缺少出生日期。");
        } else {
            try {
                // Only whether the date parses is checked; the parsed value is discarded, and
                // addOrupdate does not store a birthday.
                DateUtil.parse(vo.getBirthday(), "yyyy-MM-dd");
            } catch (Exception e) {
                sb.append("出生日期格式错误。");
            }
        }

        if (StrUtil.isBlank(vo.getJobCode())) {
            sb.append("缺少工种编码。");
        }
        if (StrUtil.isBlank(vo.getRadiationType())) {
            sb.append("缺少放射工种编码。");
        }
        if (StrUtil.isBlank(vo.getOrgName())) {
            sb.append("缺少体检机构名称。");
        }
        if (StrUtil.isBlank(vo.getCheckType())) {
            sb.append("缺少检查类型。");
        } else if (!NumberUtil.isNumber(vo.getCheckType())) {
            sb.append("检查类型错误");
        }
        if (StrUtil.isBlank(vo.getBodyCheckType())) {
            sb.append("缺少体检类型编码。");
        } else if (!NumberUtil.isNumber(vo.getBodyCheckType())) {
            sb.append("体检类型编码错误");
        }
        if (StrUtil.isBlank(vo.getCheckResultCode())) {
            sb.append("缺少主检结论。");
        } else if (!NumberUtil.isNumber(vo.getCheckResultCode())) {
            sb.append("主检结论错误");
        }
        if (StrUtil.isBlank(vo.getSuggest())) {
            sb.append("缺少主检建议。");
        }
        // These dates must parse as yyyy-MM-dd here, because addOrupdate parses them again with
        // LocalDate.parse, which throws on any other format.
        if (vo.getCheckTime() == null) {
            sb.append("缺少体检日期。");
        } else {
            try {
                DateUtil.parse(vo.getCheckTime(), "yyyy-MM-dd");
            } catch (Exception e) {
                sb.append("体检日期格式错误。");
            }
        }
        if (vo.getWriteDate() == null) {
            sb.append("缺少报告出具日期。");
        } else {
            try {
                DateUtil.parse(vo.getWriteDate(), "yyyy-MM-dd");
            } catch (Exception e) {
                sb.append("报告出具日期格式错误。");
            }
        }
        if (StrUtil.isBlank(vo.getWriteNo())) {
            sb.append("缺少报告编号。");
        }
        if (StrUtil.isBlank(vo.getCreditCodeEmployer())) {
            sb.append("缺少放射诊疗机构名称统一社会信用代码。");
        }
        if (StrUtil.isBlank(vo.getEmployerNameEmployer())) {
            sb.append("缺少放射诊疗机构名称名称。");
        }
        if (StrUtil.isBlank(vo.getZwyEmployerId())) {
            sb.append("缺少放射诊疗机构名称id (职卫云)。");
        }
        // rhoEmployerId is optional; when it is given, it must match a company, and deleted
        // companies count.
        if (StrUtil.isNotBlank(vo.getRhoEmployerId())) {
            BCompany company = companyService.getByIdIncludeDel(vo.getRhoEmployerId());
            if (company == null) {
                sb.append("放射卫生在线不存在rhoEmployerId相关编号的院区");
            }
        }
        if (StrUtil.isBlank(vo.getAdaptEvaluate())) {
            sb.append("缺少适任性评价。");
        }
        // optType must be non-blank, all digits and a value WandaoptTypeEnum.getName resolves;
        // each failure adds the same message.
        if (StrUtil.isBlank(vo.getOptType())) {
            sb.append("缺少操作类型。");
        } else if (!StrUtil.isNumeric(vo.getOptType())) {
            sb.append("操作类型错误。");
        } else if (StrUtil.isEmpty(WandaoptTypeEnum.getName(vo.getOptType()))) {
            sb.append("操作类型错误。");
        }
        // Any collected message marks the row ERROR and stores the joined text as its error
        // description.
        if (sb.length() > 0) {
            vo.setDataDealType(DATA_DEAL_TYPE_ERROR);
            vo.setErrorDes(sb.toString());
            return vo;
        }
        vo.setDataDealType(DATA_DEAL_TYPE_NORMAL);
        return vo;
    }

    /**
     * Each row is saved in its own try block, so a failure is logged and the remaining rows
     * continue; rows that fail here are not written to the error log table.
     */
    public void addOrUpdate(List<HealthSyncFswsHealthInfoVo> list) {
        if (CollUtil.isEmpty(list)) {
            return;
        }
        for (HealthSyncFswsHealthInfoVo vo : list) {
            try {
                addOrupdate(vo);
            } catch (Exception e) {
                log.error("Exception：", e);
            }
        }
    }
    private void addOrupdate(HealthSyncFswsHealthInfoVo vo) {

        // The lookup is by the source id and includes deleted records, so a resent row updates its
        // earlier record instead of creating a second one; a record with isValid 0 is left
        // untouched.
        CHealthCheckData db = healthCheckDataService.getByZwyIdIncludeDel(vo.getId());
        // 数据库中已存在且已失效的数据不再处理
        if(db != null && db.getIsValid() == 0){
            return;
        }
        CHealthCheckData entity = new CHealthCheckData();
        // A null id makes saveOrUpdate insert; an existing id makes it update that record.
        entity.setId(db == null ? null : db.getId());
        entity.setZwyId(vo.getId());
        entity.setName(vo.getName());
        entity.setIdcardType(vo.getIdcardType());
        entity.setIdcard(vo.getIdcardCode());
        entity.setSex(vo.getSexCode().equals("1") ? true : false);
        entity.setPost(vo.getJobCode());
        entity.setRaType(vo.getRadiationType());
        entity.setCheckType(Integer.valueOf(vo.getCheckType()));
        entity.setBodyCheckType(vo.getBodyCheckType());
        entity.setPreviousZwyId(vo.getPreviousCardId());
        entity.setOtherPostName(vo.getOtherJobName());
        entity.setSeniorityYear(vo.getSeniorityYear());
        entity.setSeniorityMonth(vo.getSeniorityMonth());
        // result is cleared on every save; only resultCode carries the conclusion from the source
        // row.
        entity.setResult(null);
        entity.setResultCode(vo.getCheckResultCode());
        entity.setSuggest(vo.getSuggest());
        entity.setCheckDate(LocalDate.parse(vo.getCheckTime(), DateTimeFormatter.ofPattern("yyyy-MM-dd")));
        entity.setReportDate(LocalDate.parse(vo.getWriteDate(), DateTimeFormatter.ofPattern("yyyy-MM-dd")));
        entity.setReportNo(vo.getWriteNo());
        entity.setCreditCodeEmployer(vo.getCreditCodeEmployer());
        entity.setEmployerNameEmployer(vo.getEmployerNameEmployer());
        entity.setZwyEmployerId(vo.getZwyEmployerId());
        entity.setRhoEmployerId(vo.getRhoEmployerId());
        entity.setAssessment(vo.getAdaptEvaluate());
        entity.setWandaLoadTime(vo.getLoadTime());
        // DEL rows set the flag to 1 and ADD or UPDATE rows set it to 0, so a later ADD or UPDATE
        // for the same id clears an earlier deletion flag.
        entity.setWandaIsDel(vo.getOptType().equals(WandaoptTypeEnum.DEL.getValue()) ? 1 : 0);
        healthCheckDataService.saveOrUpdate(entity);
    }

    /**
     * Filters again to ERROR rows that have a message, builds one log per row with table type
     * FSWS_HEALTH_CARD, the row id and its load time, and saves them in one batch; no save happens
     * when none remain.
     */
    public void dealErrorInfo(List<HealthSyncFswsHealthInfoVo> errorInfoList) {

        List<HealthSyncFswsHealthInfoVo> list = errorInfoList.stream().filter(v ->
                v.getDataDealType().intValue() == DATA_DEAL_TYPE_ERROR && StrUtil.isNotBlank(v.getErrorDes()))
                .collect(Collectors.toList());
        List<FswsErrorDataReturnLog> errorLogList = new ArrayList<>();
        for (HealthSyncFswsHealthInfoVo vo : list) {
            FswsErrorDataReturnLog log = new FswsErrorDataReturnLog();
            log.setTableType(String.valueOf(FswsErrorDataTableTypeEnum.FSWS_HEALTH_CARD.getValue()));
            log.setTableId(vo.getId());
            log.setBizTime(vo.getLoadTime());
            log.setErrType(FswsErrorDataErrTypeEnum.EXCEPTION_ERROR.getCode());
            log.setReason(vo.getErrorDes());
            errorLogList.add(log);
        }
        if (CollUtil.isNotEmpty(errorLogList)) {
            errorDataReturnLogService.saveBatch(errorLogList);
        }
    }

    /**
     * Spring injects the four collaborators through this constructor; every sync path depends on
     * them being set.
     */
    public WandaFswsHealthCheckSyncManager(ICHealthCheckDataService healthCheckDataService,
                                           RedissonClient redissonClient,
                                           IBCompanyService companyService,
                                           IFswsErrorDataReturnLogService errorDataReturnLogService) {
        this.healthCheckDataService = healthCheckDataService;
        this.redissonClient = redissonClient;
        this.companyService = companyService;
        this.errorDataReturnLogService = errorDataReturnLogService;
    }
}
