/*
 * Entry point that runs the staff base-info syncs from the source systems one after another.
 * sycnStaffBaseInfo calls the health-check sync and then the training sync, each inside its own
 * try block, so a failure in the first does not stop the second. syncWandaStaffDataBySql instead
 * performs the health-check and dose copies as two SQL inserts in one read-write transaction.
 */
package cn.belrilia.rho.modules.sys.manger.staff.baseInfoSync;

import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 同步所有人员基础信息
 */
@Slf4j
@Component
@Transactional(readOnly = true)
@RequiredArgsConstructor
public class WandaStaffBaseInfoSyncManager {

    private final IBCompanyService companyService;
    private final ICStaffBaseInfoService staffBaseInfoService;
    private final ICStaffService staffService;
    private final RedissonClient redissonClient;
    private final WandaStaffBaseInfoSyncHCManager syncHCManager;
    private final WandaStaffBaseInfoSyncDoseManager syncDoseManager;
    private final WandaStaffBaseInfoSyncTrainingManager syncTrainingManager;

    @Autowired
    private ApplicationContext applicationContext;

    /**
     * The same lock name the health-check and dose managers use.
     */
    public static final String LOCK_KEY = "WandaStaffBaseInfoSyncManager";


    /**
     * 同步所有人员基础信息
     */

    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    public void sycnStaffBaseInfo(WandaSyncParam wandaSyncParam) {
        try {
            syncHCManager.syncStaffBaseInfoFromHC(wandaSyncParam);
        } catch (Exception e) {
            log.error("【人员基础信息同步】【体检】同步失败，e:{}",e);
        }
        try {
            syncTrainingManager.syncStaffBaseInfoFromTraining(wandaSyncParam);
        } catch (Exception e) {
            log.error("【人员基础信息同步】【培训】同步失败e:{}",e);
        }


    }


    /**
     * 从体检和剂量 WANDA 人员数据同步
     */
    @Transactional
    public void syncWandaStaffDataBySql(WandaSyncParam wandaSyncParam) {

        // Both inserts share this read-write transaction, so by Spring's default a runtime
        // exception in the second also rolls back the first.
        staffBaseInfoService.insertStaffBaseInfoFromHC(wandaSyncParam);
        staffBaseInfoService.insertStaffBaseInfoFromDose(wandaSyncParam);
    }
}
