/*
 * XXL-Job handler that syncs staff-to-company relations by calling the staff company info sync
 * manager with an empty parameter. The same call is step 3 of the total handler in
 * WandaStaffBaseInfoExtractTask, but here an exception is not caught.
 */
package cn.belrilia.rho.modules.sys.task;

import cn.belrilia.rho.modules.sys.manger.staff.staffSync.WandaStaffCMInfoBySqlSyncManager;
import cn.belrilia.rho.modules.sys.manger.staff.staffSync.WandaStaffCMInfoSyncManager;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class WandaStaffCompanyRelationTask {

    @Autowired
    WandaStaffCMInfoBySqlSyncManager staffCMInfoBySqlSyncManager;
    @Autowired
    WandaStaffCMInfoSyncManager staffCMInfoSyncManager;

    @XxlJob("WandaStaffCompanyRelationTask-syncWandaStaffCompanyRelation")
    public void syncWandaStaffCompanyRelation() {
        WandaSyncParam param = new WandaSyncParam();
        staffCMInfoSyncManager.syncStaffInfo(param);
    }
}
