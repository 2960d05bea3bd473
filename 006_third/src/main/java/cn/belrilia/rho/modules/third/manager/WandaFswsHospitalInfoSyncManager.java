/*
 * Reconciles hospital rows from the fsws_hospital_info source with local BCompany records, holding
 * a Redisson lock while it runs. syncBaseInfoData takes the lock, refreshes the newest-row
 * markers, reads the pending rows and passes them to syncBaseInfoDataSub. checkData validates each
 * row, and extractOneInfo then routes it into one of three lists: companies to insert, existing
 * companies that need a zwyHospitalId bound, or error rows. Some valid rows land in none of the
 * lists and are skipped. Inserts and updates run first, then every touched company is pushed over
 * Dubbo, and error rows are stored last as FswsErrorDataReturnLog entries.
 */
package cn.belrilia.rho.modules.third.manager;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.wanda.FswsErrorDataReturnLog;
import cn.belrilia.rho.modules.sys.enums.company.BusinessStatusEnum;
import cn.belrilia.rho.modules.sys.enums.staff.CmSourceEnum;
import cn.belrilia.rho.modules.sys.enums.wanda.FswsErrorDataErrTypeEnum;
import cn.belrilia.rho.modules.sys.enums.wanda.FswsErrorDataTableTypeEnum;
import cn.belrilia.rho.modules.sys.enums.wanda.WandaoptTypeEnum;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyPushParam;
import cn.belrilia.rho.modules.sys.model.b.param.CompanySyncParam;
import cn.belrilia.rho.modules.sys.model.b.vo.CompanySyncFswsHospitalInfoVo;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyPushProvider;
import cn.belrilia.rho.modules.third.service.b.IBCompanyService;
import cn.belrilia.rho.modules.third.service.wanda.sync.IFswsErrorDataReturnLogService;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 万达智卫云数据 同步：机构/医院 中的 fsws_hospital_info
 */
@Component
public class WandaFswsHospitalInfoSyncManager {
    private final static Logger log = LoggerFactory.getLogger(WandaFswsHospitalInfoSyncManager.class);

    /**
     * Remote provider injected by Dubbo rather than through the constructor; pushCompany uses it
     * to send each saved or updated company.
     */
    @DubboReference
    private ICompanyPushProvider companyPushProvider;

    private final IBCompanyService companyService;
    private final RedissonClient redissonClient;
    private final IFswsErrorDataReturnLogService errorDataReturnLogService;

    /**
     * The lock name is this key plus "_syncBaseInfoData", so every instance sharing the Redis
     * server runs the sync one at a time.
     */
    private static final String LOCK_KEY = "WandaCmFswsHospitalInfoSyncManager";
    /**
     * These three keys name the lists that extractInfo puts in its result map and that
     * extractOneInfo and syncBaseInfoDataSub read back.
     */
    private static final String MAP_KEY_NEED_ADD_INFO = "MAP_KEY_NEED_ADD_INFO";
    private static final String MAP_KEY_NEED_UP_INFO = "MAP_KEY_NEED_UP_INFO";
    private static final String MAP_KEY_ERROR_INFO = "MAP_KEY_ERROR_INFO";
    /**
     * Processing verdicts that checkData and extractOneInfo write onto each row through
     * setDataDealType; dealErrorInfo keeps only rows marked with the error value.
     */
    private static final Integer DATA_DEAL_TYPE_IGNORE = 0;
    private static final Integer DATA_DEAL_TYPE_NORMAL = 1;
    private static final Integer DATA_DEAL_TYPE_ERROR = 2;

    /**
     * Entry point that runs the whole sync under the distributed lock. Failures inside the sync
     * are logged and not rethrown, and an interrupt while waiting is rethrown as a
     * RuntimeException.
     */
    public void syncBaseInfoData(CompanySyncParam param) {

        log.debug("wanda.fsws_hospital_info医院： syncBaseInfoData() start");
        StringBuilder sb = new StringBuilder(LOCK_KEY).append("_syncBaseInfoData");
        RLock lock = this.redissonClient.getLock(sb.toString());
        boolean resLock = false;

        try {
            // Waits up to 240 s for the lock; Redisson's watchdog keeps renewing the lease
            // while the sync is still running.
            resLock = lock.tryLock(240L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        // If the lock was not obtained within the wait time, the sync is skipped and only an error
        // is logged.
        if (resLock) {
            try {
                this.syncBaseInfoDataLock(param);
                log.debug("wanda.fsws_hospital_info医院： syncBaseInfoData() end");
            } catch (Exception e) {
                log.error("wanda.fsws_hospital_info医院失败：{}", e);
            } finally {
                // Unlock sits in finally so an exception during the sync still releases the lock;
                // this branch is reached only when tryLock succeeded.
                lock.unlock();
            }

        } else {
            log.error("{}：Pending lock timeout，method:syncBaseInfoData()", LOCK_KEY);
        }

    }

    /**
     * The newest-row markers are refreshed before the pending rows are read, so the read runs
     * after the markers are updated. Calling this public method directly skips the lock taken in
     * syncBaseInfoData.
     */
    public void syncBaseInfoDataLock(CompanySyncParam param) {
        // 更新fsws_hospital_info中的isnewest
        companyService.initFswsHospitalInfoNewest(param);
        // 获取待处理数据
        List<CompanySyncFswsHospitalInfoVo> list = companyService.getNeedAddBaseInfoFromWandaFswsHospitalInfoTable(param);

        // 处理数据
        syncBaseInfoDataSub(list);
    }

    /**
     * The order matters: rows are classified, inserts and updates are saved so their ids exist,
     * those ids are pushed, and error rows are logged at the end. An empty or null list returns
     * before any of this.
     */
    public void syncBaseInfoDataSub(List<CompanySyncFswsHospitalInfoVo> list) {
        if (CollUtil.isEmpty(list)) {
            log.debug("wanda.fsws_hospital_info医院： syncBaseInfoData() 无数据可同步");
            return;
        }

        // 抽取信息
        Map<String, Object> infoMap = extractInfo(list);

        // The unchecked casts are safe in practice because extractInfo always puts all three lists
        // into the map, so none of these is null.
        List<BCompany> needAddInfoList = (List<BCompany>) infoMap.get(MAP_KEY_NEED_ADD_INFO);
        List<BCompany> needUpInfoList = (List<BCompany>) infoMap.get(MAP_KEY_NEED_UP_INFO);
        List<CompanySyncFswsHospitalInfoVo> errorInfoList = (List<CompanySyncFswsHospitalInfoVo>) infoMap.get(MAP_KEY_ERROR_INFO);

        // 保存信息

        List<Long> needPushIdList1 = saveBaseInfo(needAddInfoList);
        List<Long> needPushIdList2 = upBaseInfo(needUpInfoList);

        // Ids of inserted companies come first, then ids of updated ones; a company could appear
        // in both only if it were both added and updated in the same batch.
        List<Long> needPushIdList = new ArrayList<>();
        needPushIdList.addAll(needPushIdList1);
        needPushIdList.addAll(needPushIdList2);
        // 推送
        pushCompany(needPushIdList);

        // 处理错误数据
        dealErrorInfo(errorInfoList);
    }

    /**
     * description: 推送公司信息
     *
     * @param needPushIdList
     */
    private void pushCompany(List<Long> needPushIdList) {
        // Each company is reloaded by id because an update entity holds only id and zwyHospitalId,
        // and the push needs the full record. New companies are also sent with the UPDATE
        // operation type.
        for (Long id : needPushIdList) {
            BCompany db = companyService.getById(id);
            BCompanyPushParam param = new BCompanyPushParam();
            param.setCompany(db);
            param.setOptType(WandaoptTypeEnum.UPDATE.getValue());
            param.setOptReason("绑定了职位云id");
            companyPushProvider.pushCompanyInfo(param);
        }
    }

    /**
     * Builds the result map first and lets extractOneInfo append to the shared lists, so each row
     * is added to at most one of them.
     */
    private Map<String, Object> extractInfo(List<CompanySyncFswsHospitalInfoVo> list) {

        List<BCompany> needAddList = new ArrayList<>();
        List<BCompany> needUpList = new ArrayList<>();
        List<CompanySyncFswsHospitalInfoVo> errorList = new ArrayList<>();

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put(MAP_KEY_NEED_ADD_INFO, needAddList);
        resultMap.put(MAP_KEY_NEED_UP_INFO, needUpList);
        resultMap.put(MAP_KEY_ERROR_INFO, errorList);

        for (CompanySyncFswsHospitalInfoVo v : list) {
            extractOneInfo(v, resultMap);
        }

        return resultMap;
    }

    /**
     * Mutates the shared lists in resultMap and returns nothing. Valid rows that match neither the
     * update case nor the insert case are dropped without any record.
     */
    private void extractOneInfo(CompanySyncFswsHospitalInfoVo vo, Map<String, Object> resultMap) {
        List<BCompany> needAddList = (List<BCompany>) resultMap.get(MAP_KEY_NEED_ADD_INFO);
        List<BCompany> needUpList = (List<BCompany>) resultMap.get(MAP_KEY_NEED_UP_INFO);
        List<CompanySyncFswsHospitalInfoVo> errorList = (List<CompanySyncFswsHospitalInfoVo>) resultMap.get(MAP_KEY_ERROR_INFO);
        // 首先检查是否是适合本次处理的数据
        vo = checkData(vo);
        // 错误数据单独收集
        if (vo.getDataDealType() == DATA_DEAL_TYPE_ERROR) {
            errorList.add(vo);
            return;
        }
        // vo是正确的数据

        // 1.关联的放射系统数据不为空
        if (StrUtil.isNotBlank(vo.getRhoHospitalId())) {
            // 需要更新company 表zwyHospitalId
            // 首先直接通过关联的rhoId 获取company
            BCompany dbByRhoId = companyService.getByRhoHospitalIdIncludeDel(vo.getRhoHospitalId());
            // 无需更新的情况
            if (dbByRhoId == null || dbByRhoId.getZwyHospitalId() != null) {
                return;
            }
            // 需更新
            BCompany entity = new BCompany();
            // Only id and zwyHospitalId are set, so the update carries nothing but the new binding
            // for that company.
            entity.setId(dbByRhoId.getId());
            entity.setZwyHospitalId(vo.getZwyHospitalId());
            needUpList.add(entity);
            return;
        }

        // Reached only when rhoHospitalId is blank, because the branch above always returns.
        if (StrUtil.isBlank(vo.getRhoHospitalId())) {
            // 搜索 同时满足 name&creditCode 的数据
            BCompany dbNewestByNameAanCC = companyService.getNewestByNameAndCreditCodeIncludeDel(vo.getName(), vo.getCreditCode());
            // 名称可能重复，这里按名称搜索取最新的一条
            BCompany dbNewestByName = companyService.getNewestByNameIncludeDel(vo.getName());
            // A name plus credit-code match with no zwyHospitalId yet gets bound. A match that is
            // already bound must carry the same id (checkData rejects a different one), so it
            // falls through and is ignored.
            if (dbNewestByNameAanCC != null && StrUtil.isBlank(dbNewestByNameAanCC.getZwyHospitalId())) {
                // 更新company 并绑定zwyHospitalId
                BCompany entity = new BCompany();
                entity.setId(dbNewestByNameAanCC.getId());
                entity.setZwyHospitalId(vo.getZwyHospitalId());
                needUpList.add(entity);
                return;
            }

            // A new company is created only when neither the name nor the name plus credit code
            // exists; a name-only match was already turned into an error by checkData.
            if (dbNewestByNameAanCC == null && dbNewestByName == null) {
                // workAreaId becomes the company's areaId, so it must parse as a long. A value
                // such as "44a" turns the row into an error instead of an insert.
                if (!NumberUtil.isLong(vo.getWorkAreaId())) {
                    vo.setDataDealType(DATA_DEAL_TYPE_ERROR);
                    vo.setErrorDes("工作场所地区id（workAreaId）缺失或格式错误。");
                    errorList.add(vo);
                    return;
                }
                // 新增company
                BCompany entity = wandaSyncInfo2EntityForAdding(vo);
                needAddList.add(entity);
                return;
            }
        }
    }

    /**
     * Builds a full BCompany from a validated row. The registered address fills both
     * registeredAddress and registeredFullAddress, the sync time is the current time, and the
     * source is WAND_ZWY.
     */
    private BCompany wandaSyncInfo2EntityForAdding(CompanySyncFswsHospitalInfoVo vo) {
        BCompany entity = new BCompany();

        entity.setZwyHospitalId(vo.getZwyHospitalId());
        entity.setName(vo.getName());
        entity.setCreditCode(vo.getCreditCode());
        entity.setBusinessStatus(BusinessStatusEnum.NORMAL.getValue());
        // workAreaId is checked in extractOneInfo before a company is added, so it is present
        // and convertible to Long here.
        entity.setAreaId(Long.valueOf(vo.getWorkAreaId()));
        entity.setAddress(vo.getWorkAddress());
        entity.setRegisteredAddress(vo.getRegisterAddress());
        entity.setRegisteredFullAddress(vo.getRegisterAddress());
        entity.setSyncTime(LocalDateTime.now());
        entity.setSource(CmSourceEnum.WAND_ZWY.getValue());
        entity.setWandaLoadTime(vo.getLoadTime());
        entity.setCreateBy(123456789L);

        return entity;
    }


    /**
     * Runs in two phases. The first checks fields and collects every problem into one message, so
     * a row missing both name and credit code reports both. The database consistency checks run
     * only if the first phase found nothing. The same vo is returned, with dataDealType and
     * errorDes set on it.
     */
    private CompanySyncFswsHospitalInfoVo checkData(CompanySyncFswsHospitalInfoVo vo) {
        StringBuilder sb = new StringBuilder();
        if (vo.getZwyHospitalId() == null) {
            sb.append("缺少职卫云id。");
        }
        // A blank rhoHospitalId is allowed; a non-blank one must be digits only, so "12a" is
        // rejected.
        if (StrUtil.isNotBlank(vo.getRhoHospitalId()) && !StrUtil.isNumeric(vo.getRhoHospitalId())) {
            sb.append("放射卫生在线院区id（rhoHospitalId）格式错误，应为数字字符串");
        }
        if (StrUtil.isEmpty(vo.getName())) {
            sb.append("缺少名称。");
        }
        if (StrUtil.isEmpty(vo.getCreditCode())) {
            sb.append("缺少信用代码。");
        }
        if (StrUtil.isEmpty(vo.getWorkAddress())) {
            sb.append("缺少工作场所地址。");
        }
        if (StrUtil.isEmpty(vo.getBusinessStatus())) {
            sb.append("缺少营业状态。");
        }

        if (StrUtil.isEmpty(vo.getDataCreator())) {
            sb.append("缺少数据新增方。");
        }
        if (StrUtil.isEmpty(vo.getDataSource())) {
            sb.append("缺少数据来源。");
        }
        if (StrUtil.isEmpty(vo.getOptType())) {
            sb.append("缺少操作类型。");
        }
        // duplicateNum 2 or more is always an error. The name check applies only when duplicateNum
        // is exactly 1: for example, duplicateNum 1 with duplicateNameNum 3 fails, while
        // duplicateNum 0 skips the name check.
        if (vo.getDuplicateNum() >= 2) {
            sb.append("相同院区绑定了不同的职卫云id。");
        }
        if (vo.getDuplicateNum() == 1 && vo.getDuplicateNameNum() >= 2) {
            sb.append("相同院区名称绑定了不同的职卫云id。");
        }

        // 错误说明 不为空 说明有问题
        if (sb.length() > 0) {
            vo.setDataDealType(DATA_DEAL_TYPE_ERROR);
            vo.setErrorDes(sb.toString());
            return vo;
        }

        // 2.检查 rhoId 与 zwyId 是否匹配，不匹配则为问题数据
        if (StrUtil.isNotBlank(vo.getRhoHospitalId())) {
            // 搜索绑定了rhoId的 数据
            BCompany db = companyService.getByRhoHospitalIdIncludeDel(vo.getRhoHospitalId());
            // A rhoHospitalId that matches no company, including deleted ones, makes the row an
            // error.
            if (db == null) {
                vo.setDataDealType(DATA_DEAL_TYPE_ERROR);
                vo.setErrorDes("职卫云绑定的rhoHospitalId不存在于放射系统中。");
                return vo;
            }
            // 当 rhoId绑定的zwyId 不为空才比较，其为空时将为数据“补充”上zwyId
            if (db.getZwyHospitalId() != null && !db.getZwyHospitalId().equals(vo.getZwyHospitalId())) {
                // zwyId 与系统里的不匹配
                vo.setDataDealType(DATA_DEAL_TYPE_ERROR);
                vo.setErrorDes("放射卫生在线系统中院区所绑定的zwyHospitalId与提供的zwyHospitalId不符。");
                return vo;
            }
        }

        // 未关联 rhoId 的情况
        if (StrUtil.isBlank(vo.getRhoHospitalId())) {
            // 搜索 同时满足 name&creditCode 下 的数据
            BCompany dbNewestByNameAndCC = companyService.getNewestByNameAndCreditCodeIncludeDel(vo.getName(), vo.getCreditCode());
            // 搜索 满足 name 下 的 最新数据
            BCompany dbNewestByName = companyService.getNewestByNameIncludeDel(vo.getName());
            // A name plus credit-code match already bound to a different zwyHospitalId is a
            // conflict.
            if (dbNewestByNameAndCC != null && dbNewestByNameAndCC.getZwyHospitalId() != null && !dbNewestByNameAndCC.getZwyHospitalId().equals(vo.getZwyHospitalId())) {
                // zwyId 与系统里的不匹配
                vo.setDataDealType(DATA_DEAL_TYPE_ERROR);
                vo.setErrorDes("放射卫生在线系统中院区所绑定的zwyHospitalId与提供的zwyHospitalId不符。");
                return vo;
            }
            // 放射系统中已存在该名称 但信用代码不同
            if (dbNewestByNameAndCC == null && dbNewestByName != null) {
                // 此时判断为脏数据 放弃处理
                vo.setDataDealType(DATA_DEAL_TYPE_ERROR);
                vo.setErrorDes("放射卫生在线系统中院区所绑定的creditCode与提供的creditCode不符。");
                return vo;
            }
        }

        vo.setDataDealType(DATA_DEAL_TYPE_NORMAL);
        return vo;
    }


    /**
     * Saves the companies one by one and reads each id back from the entity after save; these ids
     * are what pushCompany later reloads.
     */
    public List<Long> saveBaseInfo(List<BCompany> list) {
        List<Long> idList = new ArrayList<>();
        for (BCompany entity : list) {
            companyService.save(entity);
            idList.add(entity.getId());
        }
        return idList;
    }

    /**
     * Returns the ids of the partial update entities, which are existing company ids.
     */
    public List<Long> upBaseInfo(List<BCompany> list) {
        List<Long> idList = new ArrayList<>();
        for (BCompany entity : list) {
            companyService.updateById(entity);
            idList.add(entity.getId());
        }
        return idList;
    }


    /**
     * 错误数据日志记录
     *
     * @param errorInfoList
     */
    public void dealErrorInfo(List<CompanySyncFswsHospitalInfoVo> errorInfoList) {
        // 检查 待处理列表中的数据 是否存在待处理错误数据
        List<CompanySyncFswsHospitalInfoVo> list = errorInfoList.stream()
                .filter(v -> v.getDataDealType().intValue() == DATA_DEAL_TYPE_ERROR && StrUtil.isNotBlank(v.getErrorDes())).collect(Collectors.toList());

        List<FswsErrorDataReturnLog> errorLogList = new ArrayList<>();
        for (CompanySyncFswsHospitalInfoVo v : list) {
            // Inside this loop the name log refers to the entity being built, not the class
            // logger.
            FswsErrorDataReturnLog log = new FswsErrorDataReturnLog();

            log.setTableType(String.valueOf(FswsErrorDataTableTypeEnum.FSWS_HOSPITAL_INFO.getValue()));
            // The zwyHospitalId identifies the source row in the log, and its load time serves as
            // the business time.
            log.setTableId(v.getZwyHospitalId());
            log.setBizTime(v.getLoadTime());
            log.setErrType(FswsErrorDataErrTypeEnum.EXCEPTION_ERROR.getCode());
            log.setReason(v.getErrorDes());

            errorLogList.add(log);
        }
        // 保存错误数据日志
        if (CollUtil.isNotEmpty(errorLogList)) {
            errorDataReturnLogService.saveBatch(errorLogList);
        }
    }


    /**
     * Constructor injection for the final fields; companyPushProvider is injected separately by
     * Dubbo on its field.
     */
    public WandaFswsHospitalInfoSyncManager(IBCompanyService companyService, RedissonClient redissonClient, IFswsErrorDataReturnLogService errorDataReturnLogService) {
        this.companyService = companyService;
        this.redissonClient = redissonClient;
        this.errorDataReturnLogService = errorDataReturnLogService;
    }
}
