/*
 * Runs the staff-to-company association sync from two sources in turn, first the physical
 * examination (体检) source through syncHCManager and then the training source through
 * syncTrainingManager, passing the same parameter to both.
 */
package cn.belrilia.rho.modules.sys.manger.staff.staffSync;

import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
@Slf4j
public class WandaStaffCMInfoSyncManager {

    private final WandaStaffCMInfoSyncHCManager syncHCManager;

    private final WandaStaffCMInfoSyncDoseManager syncDoseManager;

    private final WandaStaffCMInfoSyncTrainingManager syncTrainingManager;

    @Autowired
    private ApplicationContext applicationContext;

    /**
     * Holds the same text that WandaStaffCMInfoSyncTrainingManager uses as the name of its
     * Redisson lock.
     */
    public static final String LOCK_KEY = "WandaStaffCMInfoSyncManager";

    /**
     * 统一调用入口
     * @param param 参数
     */
    public void syncStaffInfo(WandaSyncParam param) {
        // Each source runs in its own try block, so an exception from the examination sync is only
        // logged and the training sync still runs.
        try {
            // 从体检获取关联公司
            syncHCManager.syncInfoFromHc(param);
        } catch (Exception e) {
            log.error("【人员关联公司】【体检】【统一调用】同步失败，e:{}", e);
        }

        try {
            // 从培训获取关联公司
            syncTrainingManager.syncStaffInfoFromTraining(param);
        } catch (Exception e) {
            log.error("【人员关联公司】【培训】【统一调用】同步失败，e:{}", e);
        }
    }

}
