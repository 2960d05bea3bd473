/*
 * Pulls hospital records through IBCompanyService, checks each one, and turns it into a new
 * BCompany row, an update that binds a zwyHospitalId to an existing row, or an error-log row.
 * syncBaseInfoData takes a Redisson lock and calls syncBaseInfoDataLock, which refreshes and
 * fetches the records, normalizes credit codes and passes them to syncBaseInfoDataSub. There
 * extractInfo runs checkData and then extractOneInfo on each record, filling three lists held in a
 * shared map. The add and update lists are written, each written id is pushed through
 * ICompanyPushProvider, and rejected records are saved as FswsErrorDataReturnLog entries.
 */
package cn.belrilia.rho.modules.third.manager.company;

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

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

/**
 * 同步职卫云医院基础信息（wanda.fsws_hospital_info）
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class WandaFswsHospitalInfoSyncManager {

    /**
     * Not final, so the Lombok constructor leaves it out and Dubbo injects the remote reference
     * instead.
     */
    @DubboReference
    private ICompanyPushProvider companyPushProvider;
    private final IBCompanyService companyService;
    private final RedissonClient redissonClient;
    private final IFswsErrorDataReturnLogService errorDataReturnLogService;

    /**
     * 锁key
     */
    private final static String LOCK_KEY = "WandaCmFswsHospitalInfoSyncManager";
    /**
     * Keys of the map built by extractInfo. Each maps to a mutable list that extractOneInfo
     * appends to and syncBaseInfoDataSub casts back to its list type.
     */
    private final static String MAP_KEY_NEED_ADD_INFO = "MAP_KEY_NEED_ADD_INFO";
    private final static String MAP_KEY_NEED_UP_INFO = "MAP_KEY_NEED_UP_INFO";
    private final static String MAP_KEY_ERROR_INFO = "MAP_KEY_ERROR_INFO";

    /**
     * Values stored in the record's dataDealType. checkData ends with NORMAL or ERROR, and
     * extractOneInfo can still move a NORMAL record to ERROR. dealErrorInfo filters on the literal
     * 2, so that literal must stay equal to DATA_DEAL_TYPE_ERROR.
     */
    private final static Integer DATA_DEAL_TYPE_IGNORE = 0;
    private final static Integer DATA_DEAL_TYPE_NORMAL = 1;
    private final static Integer DATA_DEAL_TYPE_ERROR = 2;

    public void syncBaseInfoData(CompanySyncParam param) {
        log.debug("wanda.fsws_hospital_info\u533b\u9662\uff1a syncBaseInfoData() start");

        // The key is the class lock key plus a method suffix, so only runs of this method exclude
        // one another, across every node that shares the Redis instance.
        StringBuilder sb = new StringBuilder(LOCK_KEY).append("_syncBaseInfoData");
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits at most 1 s for the lock, so a concurrent run is skipped and logged rather
            // than queued. Redisson's watchdog keeps renewing the lease while the sync is still
            // running, and lets it lapse if this node dies mid-sync.
            resLock = lock.tryLock(1L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt while waiting is rethrown unchecked. The sync does not run, and no
            // unlock is attempted because the lock was never taken.
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                syncBaseInfoDataLock(param);
                log.debug("wanda.fsws_hospital_info\u533b\u9662\uff1a syncBaseInfoData() end");
            } catch (Exception e) {
                // Failures inside the sync are logged and swallowed, so the caller returns
                // normally. Writes made before the failure are not undone by this code.
                log.error("wanda.fsws_hospital_info\u533b\u9662\u5931\u8d25\uff1a{}", e);
            } finally {
                // Runs only on the acquired branch, so unlock is never called on a lock this
                // thread does not hold.
                lock.unlock();
            }
        } else {
            log.error("{}\uff1aPending lock timeout\uff0cmethod:syncBaseInfoData()", LOCK_KEY);
        }
    }

    /**
     * Public and unlocked: calling it directly skips the mutual exclusion that syncBaseInfoData
     * provides.
     */
    public void syncBaseInfoDataLock(CompanySyncParam param) {

        // Runs before the fetch and receives the same param.
        companyService.initFswsHospitalInfoNewest(param);

        List<CompanySyncFswsHospitalInfoVo> list = companyService.getNeedAddBaseInfoFromWandaFswsHospitalInfoTable(param);

        //对creditCode进行格式化 去空格 转大写
        for (CompanySyncFswsHospitalInfoVo vo : list) {
            // Trim and then uppercase, so " ab12 " becomes "AB12". This happens before checkData
            // and the name-and-credit-code lookups, so those compare the normalized code. A null
            // code stays null and is rejected later by checkData.
            vo.setCreditCode(StrUtil.toUpperCase(StrUtil.trim(vo.getCreditCode())));
        }

        syncBaseInfoDataSub(list);

    }

    /**
     * 同步单位基础信息
     *
     */
    public void syncBaseInfoDataSub(List<CompanySyncFswsHospitalInfoVo> list) {
        // A null or empty list returns here, before the map is built and before any write, push or
        // error log.
        if (CollUtil.isEmpty(list)) {
            log.debug("wanda.fsws_hospital_info\u533b\u9662\uff1a syncBaseInfoData() \u65e0\u6570\u636e\u53ef\u540c\u6b65");
            return;
        }
        // 对数据进行提取
        Map<String, Object> infoMap = extractInfo(list);

        // Unchecked casts back to the lists that extractInfo stored under these keys.
        List<BCompany> needAddInfoList = (List<BCompany>) infoMap.get(MAP_KEY_NEED_ADD_INFO);
        List<BCompany> needUpInfoList = (List<BCompany>) infoMap.get(MAP_KEY_NEED_UP_INFO);
        List<CompanySyncFswsHospitalInfoVo> errorInfoList = (List<CompanySyncFswsHospitalInfoVo>) infoMap.get(MAP_KEY_ERROR_INFO);

        // 新增、更新
        List<Long> needPushIdList1 = saveBaseInfo(needAddInfoList);
        List<Long> needPushIdList2 = upBaseInfo(needUpInfoList);

        // 推送
        List<Long> needPushIdList = new ArrayList<>();
        needPushIdList.addAll(needPushIdList1);
        needPushIdList.addAll(needPushIdList2);
        // Pushing happens only after both the save and the update, so every id refers to a row
        // that is already written. Error logging comes last, so an exception during save, update
        // or push also skips it.
        pushCompany(needPushIdList);

        // 错误提示
        dealErrorInfo(errorInfoList);
    }

    /**
     * 推送医院（绑定了职卫云id）
     */
    private void pushCompany(List<Long> needPushIdList) {
        // Each company is re-read by id, so the push carries the full stored row rather than the
        // two-field update entity. New rows and bound rows are both sent as UPDATE with flag 1.
        for (Long id : needPushIdList) {
            BCompany db = companyService.getById(id);
            BCompanyPushParam param = new BCompanyPushParam();
            param.setCompany(db);
            param.setOptType(WandaoptTypeEnum.UPDATE.getValue());
            param.setOptReason("\u7ed1\u5b9a\u4e86\u804c\u4f4d\u4e91id");
            param.setFlag(1);
            companyPushProvider.pushCompanyInfo(param);
        }
    }

    /**
     * 数据提取
     *
     * @param list
     */
    private Map<String, Object> extractInfo(List<CompanySyncFswsHospitalInfoVo> list) {

        // The lists go into the map before the loop so that extractOneInfo can append to them
        // through the map.
        List<BCompany> needAddList = new ArrayList<>();
        List<BCompany> needUpList = new ArrayList<>();
        List<CompanySyncFswsHospitalInfoVo> errorList = new ArrayList<>();

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put(MAP_KEY_NEED_ADD_INFO, needAddList);
        resultMap.put(MAP_KEY_NEED_UP_INFO, needUpList);
        resultMap.put(MAP_KEY_ERROR_INFO, errorList);

        // Every lookup reads the database before anything is saved, so records in one batch do not
        // see one another's changes. For example, two records with the same new name and credit
        // code both land in the add list.
        for (CompanySyncFswsHospitalInfoVo vo : list) {
            // 对一条记录进行提取
            extractOneInfo(vo, resultMap);
        }

        return resultMap;
    }

    /**
     *  对一条数据进行提取
     * @param vo
     * @param resultMap
     */
    private void extractOneInfo(CompanySyncFswsHospitalInfoVo vo
            , Map<String, Object> resultMap) {

        List<BCompany> needAddList = (List<BCompany>) resultMap.get(MAP_KEY_NEED_ADD_INFO);
        List<BCompany> needUpList = (List<BCompany>) resultMap.get(MAP_KEY_NEED_UP_INFO);
        List<CompanySyncFswsHospitalInfoVo> errorList = (List<CompanySyncFswsHospitalInfoVo>) resultMap.get(MAP_KEY_ERROR_INFO);

        // 数据质量校验
        vo = checkData(vo);

        // 不合格的数据
        if (vo.getDataDealType() == DATA_DEAL_TYPE_ERROR) {
            // Rejected records skip all further lookups.
            errorList.add(vo);
            return;
        }

        // On this branch checkData has already confirmed that the row exists and that its
        // zwyHospitalId is null or equal to the incoming one. A null id is bound here; an equal id
        // needs no change and the record is dropped.
        String rhoHospitalId = vo.getRhoHospitalId();
        // 职卫云传了对应放射系统的医院id
        if (StrUtil.isNotBlank(rhoHospitalId)) {

            BCompany dbByRhoId = companyService.getByRhoHospitalIdIncludeDel(rhoHospitalId);

            // 院区尚未绑定职卫云id时，直接根据rhoHospitalId更新
            if (dbByRhoId != null && dbByRhoId.getZwyHospitalId() == null) {

                // 职卫云释放机构id给我们，我们绑定
                BCompany entity = new BCompany();
                // The update entity carries only the row id and the new zwyHospitalId.
                entity.setId(dbByRhoId.getId());
                entity.setZwyHospitalId(vo.getZwyHospitalId());
                needUpList.add(entity);
            }

            // Returns even when nothing was queued, so the blank-id branch never runs for this
            // record.
            return;
        }

        /*
         * rhoHospitalId等于空：
         * 名称和信用代码都相同且未绑定职卫云id的，绑定
         * 名称和信用代码在db中都不存在的，新增
         */
        if (StrUtil.isBlank(rhoHospitalId)) {

            // 查db中单位名称 与 信用代码都相同的最新一条数据
            BCompany dbNewestByNameAanCC = companyService.getNewestByNameAndCreditCodeIncludeDel(vo.getName(), vo.getCreditCode());

            // 查db中单位名称相同的最新一条数据
            BCompany dbNewestByName = companyService.getNewestByNameIncludeDel(vo.getName());

            // 第一种情况：绑定zwyId
            // 名称和信用代码和db中同一条数据相同，且db中zwyId为空
            if (dbNewestByNameAanCC != null && StrUtil.isBlank(dbNewestByNameAanCC.getZwyHospitalId())) {
                // 职卫云释放机构id给我们，我们绑定
                BCompany entity = new BCompany();
                // Case one needs a name-and-credit-code match whose zwyHospitalId is blank. If
                // that row already holds the same id, neither case applies and the record is
                // dropped without a write or an error log.
                entity.setId(dbNewestByNameAanCC.getId());
                entity.setZwyHospitalId(vo.getZwyHospitalId());
                needUpList.add(entity);
                return;
            }

            // 第二种情况：新增
            // 单位名称 与 信用代码 在db中都不存在 全不相同
            if (dbNewestByNameAanCC == null && dbNewestByName == null) {
                // Checked only for new rows. null or "12a" is rejected, while "310101" passes and
                // is parsed later by Long.valueOf.
                if (!NumberUtil.isLong(vo.getWorkAreaId())) {
                    vo.setDataDealType(DATA_DEAL_TYPE_ERROR);
                    vo.setErrorDes("\u5de5\u4f5c\u573a\u6240\u5730\u533aid\uff08workAreaId\uff09\u7f3a\u5931\u6216\u683c\u5f0f\u9519\u8bef\u3002");
                    errorList.add(vo);
                    return;
                }
                // 新增
                BCompany entity = wandaSyncInfo2EntityForAdding(vo);
                // Queued only; saveBaseInfo adds the outId and inserts the row.
                needAddList.add(entity);
                return;
            }


        }


    }

    /**
     * 用于新增
     *
     * @param vo
     * @return
     */
    private BCompany wandaSyncInfo2EntityForAdding(CompanySyncFswsHospitalInfoVo vo) {
        // 来源是职卫云
        BCompany entity = new BCompany();
        // businessStatus is always set to NORMAL whatever value the record carries, even though
        // checkData requires that value to be present.
        entity.setZwyHospitalId(vo.getZwyHospitalId());
        entity.setName(vo.getName());
        entity.setCreditCode(vo.getCreditCode());
        entity.setBusinessStatus(BusinessStatusEnum.NORMAL.getValue());
        // workAreaId is checked in extractOneInfo before a company is added, so it is present
        // and convertible to Long here.
        entity.setAreaId(Long.valueOf(vo.getWorkAreaId()));
        entity.setAddress(vo.getWorkAddress());
        entity.setRegisteredAddress(vo.getRegisterAddress());
        // The record's one register address fills both the registered and the full registered
        // address.
        entity.setRegisteredFullAddress(vo.getRegisterAddress());
        entity.setSyncTime(LocalDateTime.now());
        // source and wandaLoadTime mark the row as synced from this feed; syncTime is the moment
        // the entity is built.
        entity.setSource(CmSourceEnum.WAND_ZWY.getValue());
        entity.setWandaLoadTime(vo.getLoadTime());
        entity.setCreateBy(123456789L);
        return entity;
    }

    /**
     * 数据质量校验
     *
     * @param vo
     */
    private CompanySyncFswsHospitalInfoVo checkData(CompanySyncFswsHospitalInfoVo vo) {
        // Missing-field messages build up in one string. A record lacking both name and credit
        // code gets both messages, and any message at all marks it as ERROR before any database
        // lookup.
        StringBuilder sb = new StringBuilder();
        if (vo.getZwyHospitalId() == null) {
            sb.append("\u7f3a\u5c11\u804c\u536b\u4e91id\u3002");
        }
        if (StrUtil.isEmpty(vo.getName())) {
            sb.append("\u7f3a\u5c11\u540d\u79f0\u3002");
        }
        if (StrUtil.isEmpty(vo.getCreditCode())) {
            sb.append("\u7f3a\u5c11\u4fe1\u7528\u4ee3\u7801\u3002");
        }
        if (StrUtil.isEmpty(vo.getWorkAddress())) {
            sb.append("\u7f3a\u5c11\u5de5\u4f5c\u573a\u6240\u5730\u5740\u3002");
        }
        if (StrUtil.isEmpty(vo.getBusinessStatus())) {
            sb.append("\u7f3a\u5c11\u8425\u4e1a\u72b6\u6001\u3002");
        }
        if (StrUtil.isEmpty(vo.getDataCreator())) {
            sb.append("\u7f3a\u5c11\u6570\u636e\u65b0\u589e\u65b9\u3002");
        }
        if (StrUtil.isEmpty(vo.getDataSource())) {
            sb.append("\u7f3a\u5c11\u6570\u636e\u6765\u6e90\u3002");
        }
        if (StrUtil.isEmpty(vo.getOptType())) {
            sb.append("\u7f3a\u5c11\u64cd\u4f5c\u7c7b\u578b\u3002");
        }
        // 相同院区绑定了不同的职卫云id，判定为违规
        if (vo.getDuplicateNum() >= 2) {
            // duplicateNum of 2 or more is rejected outright. The name rule applies only when
            // duplicateNum is exactly 1, so (1, 3) is rejected and (1, 1) passes.
            sb.append("\u76f8\u540c\u9662\u533a\u7ed1\u5b9a\u4e86\u4e0d\u540c\u7684\u804c\u536b\u4e91id\u3002");
        }
        // 相同院区名称绑定了不同的职卫云id，判定为违规
        if (vo.getDuplicateNum() == 1 && vo.getDuplicateNameNum() >= 2) {
            sb.append("\u76f8\u540c\u9662\u533a\u540d\u79f0\u7ed1\u5b9a\u4e86\u4e0d\u540c\u7684\u804c\u536b\u4e91id\u3002");
        }

        // Database checks run only for records whose fields are all present.
        if (sb.length() > 0) {
            vo.setDataDealType(DATA_DEAL_TYPE_ERROR);
            vo.setErrorDes(sb.toString());
            return vo;
        }

        // 最后根据 rhoHospitalId 进行 校验对应医院是否存在
        String rhoHospitalId = vo.getRhoHospitalId();
        if (StrUtil.isNotBlank(rhoHospitalId)) {
            // Uses the same lookup as extractOneInfo, so a record that passes here is known to
            // have a matching row there.
            BCompany dbByRhoId = companyService.getByRhoHospitalIdIncludeDel(rhoHospitalId);
            if (dbByRhoId == null) {
                vo.setDataDealType(DATA_DEAL_TYPE_ERROR);
                vo.setErrorDes("\u804c\u536b\u4e91\u7ed1\u5b9a\u7684rhoHospitalId\u4e0d\u5b58\u5728\u4e8e\u653e\u5c04\u7cfb\u7edf\u4e2d\u3002");
                return vo;
            }

            // 院区已绑定的职卫云id与提供的不一致
            if (dbByRhoId.getZwyHospitalId() != null && !dbByRhoId.getZwyHospitalId().equals(vo.getZwyHospitalId())) {
                vo.setDataDealType(DATA_DEAL_TYPE_ERROR);
                vo.setErrorDes("\u653e\u5c04\u536b\u751f\u5728\u7ebf\u7cfb\u7edf\u4e2d\u9662\u533a\u6240\u7ed1\u5b9a\u7684zwyHospitalId\u4e0e\u63d0\u4f9b\u7684zwyHospitalId\u4e0d\u7b26\u3002");
                return vo;
            }
        }

        // Rejects the blank-id cases that extractOneInfo could not resolve: a name-and-credit-code
        // match bound to another id, or a name that exists under a different credit code.
        if (StrUtil.isBlank(rhoHospitalId)) {
            // 查db中单位名称 与 信用代码都相同的最新一条数据
            BCompany dbNewestByNameAndCC = companyService.getNewestByNameAndCreditCodeIncludeDel(vo.getName(), vo.getCreditCode());

            // 查db中单位名称相同的最新一条数据
            BCompany dbNewestByName = companyService.getNewestByNameIncludeDel(vo.getName());

            // 名称和信用代码相同的数据已绑定了其他职卫云id
            if (dbNewestByNameAndCC != null && dbNewestByNameAndCC.getZwyHospitalId() != null && !dbNewestByNameAndCC.getZwyHospitalId().equals(vo.getZwyHospitalId())) {
                vo.setDataDealType(DATA_DEAL_TYPE_ERROR);
                vo.setErrorDes("\u653e\u5c04\u536b\u751f\u5728\u7ebf\u7cfb\u7edf\u4e2d\u9662\u533a\u6240\u7ed1\u5b9a\u7684zwyHospitalId\u4e0e\u63d0\u4f9b\u7684zwyHospitalId\u4e0d\u7b26\u3002");
                return vo;
            }

            // 存在相同名称 不相同credit_code
            if (dbNewestByNameAndCC == null && dbNewestByName != null) {
                // Without this check such a record would match neither the bind case nor the add
                // case.
                vo.setDataDealType(DATA_DEAL_TYPE_ERROR);
                vo.setErrorDes("\u653e\u5c04\u536b\u751f\u5728\u7ebf\u7cfb\u7edf\u4e2d\u9662\u533a\u6240\u7ed1\u5b9a\u7684creditCode\u4e0e\u63d0\u4f9b\u7684creditCode\u4e0d\u7b26\u3002");
                return vo;
            }

        }

        // 最后设置成正常
        vo.setDataDealType(DATA_DEAL_TYPE_NORMAL);
        // NORMAL means only that the record passed the checks; extractOneInfo still decides
        // whether it causes a write.
        return vo;
    }

    /**
     * 保存
     *
     * @param list
     */
    public List<Long> saveBaseInfo(List<BCompany> list) {

        // Returns ids in insertion order. Each id is read after save, which relies on MyBatis-Plus
        // filling the generated key into the entity.
        List<Long> idList = new ArrayList<>();
        for (BCompany entity : list) {
            // 新增时 随机生成一个 outId
            entity.setOutId(IdWorker.get32UUID());
            companyService.save(entity);
            idList.add(entity.getId());
        }
        return idList;
    }

    /**
     * 更新
     *
     * @param list
     */
    public List<Long> upBaseInfo(List<BCompany> list) {

        // Ids are taken from the update entities themselves, which already hold the target row id.
        List<Long> idList = new ArrayList<>();
        for (BCompany entity : list) {
            companyService.updateById(entity);
            idList.add(entity.getId());
        }
        return idList;
    }

    /**
     * 处理错误
     *
     * @param errorInfoList
     */
    public void dealErrorInfo(List<CompanySyncFswsHospitalInfoVo> errorInfoList) {

        // Keeps ERROR records that have a description. Every path that adds to the error list sets
        // both, so the filter passes the whole list.
        List<CompanySyncFswsHospitalInfoVo> list = errorInfoList.stream()
                .filter(v -> v.getDataDealType() == 2 && StrUtil.isNotBlank(v.getErrorDes()))
                .collect(Collectors.toList());

        List<FswsErrorDataReturnLog> errorLogList =new ArrayList<>();
        for (CompanySyncFswsHospitalInfoVo vo : list) {
            FswsErrorDataReturnLog log = new FswsErrorDataReturnLog();
            // The table type is stored as the string form of the enum value. The row is keyed by
            // zwyHospitalId and timed by the record's loadTime.
            log.setTableType(String.valueOf(FswsErrorDataTableTypeEnum.FSWS_HOSPITAL_INFO.getValue()));
            log.setTableId(vo.getZwyHospitalId());
            log.setBizTime(vo.getLoadTime());
            log.setErrType(FswsErrorDataErrTypeEnum.EXCEPTION_ERROR.getCode());
            log.setReason(vo.getErrorDes());
            errorLogList.add(log);
        }

        // The batch insert is skipped when there is nothing to log.
        if (CollUtil.isNotEmpty(errorLogList)) {
            errorDataReturnLogService.saveBatch(errorLogList);
        }

    }

}
