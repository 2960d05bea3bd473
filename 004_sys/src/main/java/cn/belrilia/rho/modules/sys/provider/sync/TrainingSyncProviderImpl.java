/*
 * Routes training certificate sync calls received over Dubbo. Online certificates go to one sync
 * manager, offline certificates to another, and removals to the certificate service. Each call
 * returns the downstream result string untouched.
 */
package cn.belrilia.rho.modules.sys.provider.sync;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.sys.manger.staff.HSETrainingStaffInfoSyncManager;
import cn.belrilia.rho.modules.sys.manger.staff.HSETrainingStaffInfoSyncOfflineManager;
import cn.belrilia.rho.modules.sys.model.c.param.TrainingCertSyncParam;
import cn.belrilia.rho.modules.sys.model.c.param.TrainingOfflineCertSyncParam;
import cn.belrilia.rho.modules.sys.service.c.ICTrainingCertService;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@RequiredArgsConstructor
public class TrainingSyncProviderImpl implements ITrainingSyncProvider {

    private final HSETrainingStaffInfoSyncManager trainingStaffInfoSyncManager;

    private final HSETrainingStaffInfoSyncOfflineManager offlineManager;

    private final ICTrainingCertService trainingCertService;

    @Override
    public String syncTrainingCert(TrainingCertSyncParam param) {
        // Upper-cases the ID card in place, so the manager only sees upper-case letters; for
        // example, an id ending in x arrives ending in X. The caller's parameter object is changed
        // too.
        param.setIdCard(StrUtil.toUpperCase(param.getIdCard()));

        return trainingStaffInfoSyncManager.addOrUpdateForSync(param);
    }

    @Override
    public String syncOfflineTrainingCert(TrainingOfflineCertSyncParam param) {
        // Applies the same in-place upper-casing as the online path before the offline manager
        // sees the ID card.
        param.setIdCard(StrUtil.toUpperCase(param.getIdCard()));

        return offlineManager.addOrUpdateForSyncOffline(param);
    }

    @Override
    public String rmTrainingCert(TrainingCertSyncParam param) {
        // Unlike the two sync methods, this one does not upper-case the ID card.
        return trainingCertService.rmTrainingCert(param);
    }

}
