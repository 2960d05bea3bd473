/*
 * XXL-Job handlers that sync staff base information and the data related to it. The total handler
 * runs three steps in order: base information, then linking health check, dose and training
 * records to staff, then staff-to-company relations. Each of the other handlers runs one sync on
 * its own, using either the training-based managers or the relation manager.
 */
package cn.belrilia.rho.modules.sys.task;

import cn.belrilia.rho.modules.sys.manger.staff.WandaStaffAssistantDataRelationSyncManager;
import cn.belrilia.rho.modules.sys.manger.staff.baseInfoSync.WandaStaffBaseInfoSyncManager;
import cn.belrilia.rho.modules.sys.manger.staff.baseInfoSync.WandaStaffBaseInfoSyncTrainingManager;
import cn.belrilia.rho.modules.sys.manger.staff.staffSync.WandaStaffCMInfoSyncManager;
import cn.belrilia.rho.modules.sys.manger.staff.staffSync.WandaStaffCMInfoSyncTrainingManager;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 【人员基础信息】同步任务
 */
@Slf4j
@Component
public class WandaStaffBaseInfoExtractTask {

    @Autowired
    WandaStaffBaseInfoSyncManager staffBaseInfoSyncManager;
    @Autowired
    WandaStaffCMInfoSyncManager staffCMInfoSyncManager;
    @Autowired
    WandaStaffCMInfoSyncTrainingManager staffCMInfoSyncTrainingManager;
    @Autowired
    WandaStaffAssistantDataRelationSyncManager hcStaffRelationSyncManager;
    @Autowired
    private WandaStaffBaseInfoSyncTrainingManager syncTrainingManager;


    @XxlJob("WandaStaffBaseInfoSyncTask-total")
    public void total() {
        //1 、同步员工基础信息
        staffBaseInfoSyncManager.sycnStaffBaseInfo(new WandaSyncParam());

        //2、基础数据同步完成后，同步和员工相关的数据
        //【人员关联体检、个人剂量、培训】
        try {
            // Step 1 is outside any try, so if it throws, the later steps are skipped and the job
            // fails. This step and step 3 are each wrapped, so a failure is only logged and the
            // next step still runs.
            hcStaffRelationSyncManager.syncHcDoseTrainingStaffRelation(new WandaSyncParam());
        } catch (Exception e) {
            log.error("【人员关联体检、个人剂量、培训】失败：{}", e);
        }

        //3、同步员工关联公司数据
        try {
            // This runs even when relation linking failed, because that error is caught above. An
            // exception here is logged and the handler returns normally.
            staffCMInfoSyncManager.syncStaffInfo(new WandaSyncParam());
        } catch (Exception e) {
            log.error("【人员关联公司】【整体】失败：{}", e);
        }
    }

    /**
     * 同步人员信息
     */
    @XxlJob("WandaStaffBaseInfoExtractTask-syncStaffCMInfo")
    public void syncStaffCMInfo() {
        // This uses the training-based variant, not the staff company manager that total calls.
        staffCMInfoSyncTrainingManager.syncStaffInfoFromTraining(new WandaSyncParam());
    }

    /**
     * 关联员工体检、剂量、培训数据到员工信息中
     */
    @XxlJob("WandaStaffBaseInfoExtractTask-syncStaffRelationData")
    public void syncStaffRelationData() {
        // This is the same call as step 2 of total, but here an exception is not caught and fails
        // the job.
        hcStaffRelationSyncManager.syncHcDoseTrainingStaffRelation(new WandaSyncParam());
    }

    /**
     * 同步员工基础信息
     */
    @XxlJob("WandaStaffBaseInfoExtractTask-syncWandaStaffData")
    public void syncWandaStaffData() {
        // Base information comes from the training-based manager, not the one total uses in step
        // 1.
        syncTrainingManager.syncStaffBaseInfoFromTraining(new WandaSyncParam());
    }

}
