/*
 * Two XXL-JOB handlers each start a hospital sync with an empty CompanySyncParam: one for base
 * information and one for certificate change records. Neither reads the job parameter or catches
 * exceptions, so failures propagate to the scheduler.
 */
package cn.belrilia.rho.modules.third.task.sync;

import cn.belrilia.rho.modules.sys.model.b.param.CompanySyncParam;
import cn.belrilia.rho.modules.third.manager.company.WandaFswsHospitalInfoOtherSyncManager;
import cn.belrilia.rho.modules.third.manager.company.WandaFswsHospitalInfoSyncManager;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description: 定时任务
 */
@RequiredArgsConstructor
@Slf4j
@Component
public class WandaCompanySyncTask {

    @Autowired
    WandaFswsHospitalInfoSyncManager hospitalInfoSyncManager;

    @Autowired
    WandaFswsHospitalInfoOtherSyncManager otherSyncManager;
    /**
     * 同步医院基础信息
     */
    @XxlJob("WandaCompanySyncTask-syncHospitalInfo")
    public void syncHospitalInfo() {
        // A new param with no fields set is built on every run. The manager therefore always
        // receives the same empty input.
        hospitalInfoSyncManager.syncBaseInfoData(new CompanySyncParam());
    }

    /**
     * 同步医院证照变更记录
     */
    @XxlJob("WandaCompanySyncTask-other")
    public void syncHospitalOtherInfo() {
        otherSyncManager.syncCompanyCertChangeLog(new CompanySyncParam());
    }


}
