/*
 * Certificate sync contract in which every operation returns a String; online sync and removal
 * share TrainingCertSyncParam.
 */
package cn.belrilia.rho.modules.sys.provider.sync;

import cn.belrilia.rho.modules.sys.model.c.param.TrainingCertSyncParam;
import cn.belrilia.rho.modules.sys.model.c.param.TrainingOfflineCertSyncParam;

/**
 * 同步人员证件信息 相关服务接口
 */
public interface ITrainingSyncProvider {
    String syncTrainingCert(TrainingCertSyncParam param);

    /**
     * 获取企业下已批量发证书人员信息
     *
     * @param param 人员信息
     */
    String syncOfflineTrainingCert(TrainingOfflineCertSyncParam param);

    /**
     * Takes the same parameter type as syncTrainingCert.
     */
    String rmTrainingCert(TrainingCertSyncParam param);
}
