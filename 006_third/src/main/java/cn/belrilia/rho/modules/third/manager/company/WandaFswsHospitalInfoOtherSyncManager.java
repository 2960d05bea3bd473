/*
 * Runs three sync jobs over the fsws_hospital_info_newest data: rebuilding the newest-info table,
 * upserting company certificates and syncing certificate change logs. Each job holds its own
 * Redisson distributed lock, keyed LOCK_KEY plus a job suffix. The keys differ, so different jobs
 * can overlap, but one job runs for only one caller at a time wherever the same Redis is shared.
 * Certificate sync filters source rows, maps them onto one BCert per company found by medical
 * code, and saves them in batches. Failures inside a locked job are logged, not thrown.
 */
package cn.belrilia.rho.modules.third.manager.company;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.sys.entity.b.BCert;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceDiagnosisTypeEnum;
import cn.belrilia.rho.modules.sys.enums.staff.CmSourceEnum;
import cn.belrilia.rho.modules.sys.model.b.param.CompanySyncParam;
import cn.belrilia.rho.modules.sys.model.b.vo.CompanyCertSyncVo;
import cn.belrilia.rho.modules.third.service.b.IBCertChangeLogService;
import cn.belrilia.rho.modules.third.service.b.IBCertService;
import cn.belrilia.rho.modules.third.service.b.IBCompanyService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@RequiredArgsConstructor
public class WandaFswsHospitalInfoOtherSyncManager {

    /**
     * Prefix for the three lock keys; each public method appends its own suffix, so the jobs never
     * share a lock.
     */
    private final static String LOCK_KEY = "WandaFswsHospitalInfoOtherSyncManager";
    private final RedissonClient redissonClient;
    private final IBCompanyService companyService;
    private final IBCertService certService;
    private final IBCertChangeLogService certChangeLogService;


    /**
     * wanda. 表: fsws_hospital_info_newest
     * 删除现在的，直接创建
     * **/
    public boolean deleteAndInitNewestInfo(CompanySyncParam param){
        boolean flag = false;
        String methodName = "deleteAndInitNewestInfo";
        String subKey = "_deleteAndInitNewestInfo";
        String title = "wanda. 表: fsws_hospital_info_newest 删除与创建： " + methodName;
        log.debug(title + "start");
        StringBuilder sb = new StringBuilder();
        sb.append(LOCK_KEY).append(subKey);
        RLock lock  = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits at most 1 second and leases the lock for 3600 seconds, so a second caller
            // arriving during a rebuild gives up almost at once and takes the else branch.
            resLock = lock.tryLock(1, 3600, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt while waiting is rethrown unchecked instead of being reported through
            // the false return value.
            throw new RuntimeException(e);
        }
        if(resLock){
            try{
                this.deleteAndInitNewestInfoSub(param);
                log.debug(title + "end");
                // The result is true only when the lock was taken and the rebuild finished; any
                // exception is logged and leaves it false.
                flag = true;
            }catch (Exception e){
                log.error("【单位数据同步】【初始化最新表】【整体】失败,e{}", e);
            }finally{
                // Released in finally so a failed rebuild does not keep other callers out until
                // the lease runs out.
                lock.unlock();
            }
        }else{
            log.error("【单位数据同步】【初始化最新表】【锁超时】{}",LOCK_KEY);
        }
        return flag;
    }

    /**
     * 初始化万达的 fsws_hospital_info_newest
     * **/
    private void deleteAndInitNewestInfoSub(CompanySyncParam param) {
        companyService.initOtherFswsHospitalInfoNewest(param);
    }



    /**
     * wanda. 表: fsws_hospital_info_newest 证书同步
     * ☆☆【证书更新】
     * **/
    public void syncCompanyCert(CompanySyncParam param){
        String methodName = "syncCompanyCert";
        String subKey = "_syncCompanyCert";
        String title = "wanda. 表: fsws_hospital_info_newest 同步证书： " + methodName;
        log.debug(title + "start");
        StringBuilder sb = new StringBuilder();
        sb.append(LOCK_KEY).append(subKey);
        RLock lock  = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Same 1-second wait and 3600-second lease as the rebuild, under a separate key.
            resLock = lock.tryLock(1, 3600, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (resLock) {
            // The cert upsert runs before the change-log cert id update, so that update runs after
            // this run's certificates are saved. Exceptions from either step are logged and
            // swallowed; the method returns nothing, so callers get no sign of failure.
            try {
                //1.同步证书
                syncCompanyCertSub(param);
                //2.更新修改记录中的证书id
                certChangeLogService.updateChangeLogCertId(param);
                log.debug(title + "end");
            } catch (Exception e) {
                log.error("【单位证书同步】【整体】失败", e);
            } finally {
                lock.unlock();
            }
        } else {
            log.error("【单位证书同步】【锁超时】{}" + methodName, LOCK_KEY);
        }
    }


    /**
     * 同步证书：只处理可同步的记录，新增或更新
     * **/
    private void syncCompanyCertSub(CompanySyncParam param) {
        List<CompanyCertSyncVo> list = certService.getWandaSyncInfo(param);
        // canSync queries the company by medical code for each row, and conversion repeats that
        // query for every row that passes.
        List<CompanyCertSyncVo> canSyncList = list.stream().filter(v -> canSync(v)).collect(Collectors.toList());
        if(CollUtil.isNotEmpty(canSyncList)){
            List<BCert> entitList = wandaSyncInfo2Entity(canSyncList);
            // Saves only the tail the converter did not already flush in batches.
            certService.saveOrUpdateBatch(entitList);
        }
    }


    /**
     * 转换为证书实体，超过500条时先批量保存，返回剩余未保存的部分
     * **/
    private List<BCert> wandaSyncInfo2Entity(List<CompanyCertSyncVo> canSyncList) {
        List<BCert> resultList = new ArrayList<>();
        for (CompanyCertSyncVo vo : canSyncList) {
            BCert entity = wandaSyncInfo2Entity(vo);
            if(entity != null){
                resultList.add(entity);
            }
            // Flushes once the buffer passes 500 entries, at 501. For example, 1203 convertible
            // rows are saved as 501 and 501 here, and the remaining 201 by the caller.
            if (resultList.size() > 500) {
                log.debug("证书数量超过500，开始批量保存");
                certService.saveOrUpdateBatch(resultList);
                resultList.clear();
            }
        }
        // Only the unflushed tail is returned, so the caller has to save it.
        return resultList;
    }

    private BCert wandaSyncInfo2Entity(CompanyCertSyncVo vo) {
        BCompany company =  companyService.getByMedicalNucode(vo.getMedicalNucode());
        // Rows whose medical code matches no company become null and the caller drops them.
        if(company == null){
            return null;
        }
        // The company's existing certificate is reused when there is one, so each run overwrites
        // one cert per company instead of adding another.
        BCert entity = certService.getByCid(company.getId());
        entity = entity == null ? new BCert() : entity;
        entity.setCid(company.getId());
        entity.setSourceId(vo.getSourceId());
        entity.setMedicalNucode(vo.getMedicalNucode());
        entity.setSyncTime(vo.getSyncTime());
        //基础信息
        entity.setName(vo.getName());
        entity.setCertNo(vo.getCertNo());
        entity.setBeginDate(vo.getBeginDate());
        // The last verification date is taken from the row's begin date.
        entity.setLastVerificationDate(vo.getBeginDate());
        // The row's comma-separated names are mapped to the enum's codes.
        entity.setR(EdeviceDiagnosisTypeEnum.getCodesByNames(vo.getRName(),","));
        entity.setSource(CmSourceEnum.WAND.getValue());

        return entity;
    }

    /**
     * A row passes only when begin date and sync time are set, name, source id and medical code
     * are non-blank, and a company exists for that code. The checks do not short-circuit, so the
     * company query still runs for a row already rejected, as long as its code is non-blank.
     */
    private boolean canSync(CompanyCertSyncVo vo){
        boolean flag = true;
        if(vo.getBeginDate() == null) flag = false;
        if(StrUtil.isBlank(vo.getName())) flag = false;
        if(StrUtil.isBlank(vo.getSourceId())) flag = false;
        if(vo.getSyncTime() == null) flag = false;
        if(StrUtil.isBlank(vo.getMedicalNucode())) {
            flag = false;
        }else{
            BCompany company = companyService.getByMedicalNucode(vo.getMedicalNucode());
            if(company == null){
                flag = false;
            }
        }
        return flag;


    }

    public void syncCompanyCertChangeLog(CompanySyncParam param) {
        String methodName = "syncCompanyCertChangeLog";
        String subKey = "_syncCompanyCertChangeLog";
        String title = "wanda. 表: fsws_hospital_info_newest 同步证书修改记录： " + methodName;
        log.debug(title + "start");
        StringBuilder sb = new StringBuilder();
        sb.append(LOCK_KEY).append(subKey);
        RLock lock  = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Unlike the other two syncs, this one queues for up to 240 seconds behind a running
            // change-log sync. The watchdog renews its lease while the sync is still running.
            resLock = lock.tryLock(240, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (resLock) {
            try {
                // The change-log add and update run under this job's own lock; an exception is
                // logged with the title and not rethrown.
                this.syncCompanyCertChangeLogSub(param);
                log.debug(title + "end");
            } catch (Exception e) {
                log.error(title + "失败：{}", e);
            } finally {
                lock.unlock();
            }
        } else {
            log.error("{}：Pending lock timeout，method:" + methodName, LOCK_KEY);
        }
    }

    /**
     * 1.新增万达的证书修改记录
     * 2.更新万达的证书修改记录
     * **/
    private void syncCompanyCertChangeLogSub(CompanySyncParam param) {
        // New change-log rows are added before existing ones are updated, both driven by the same
        // param.
        certChangeLogService.addWandaChangeLog(param);
        certChangeLogService.updateWandaChangeLog(param);
    }
}
