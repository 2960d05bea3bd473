/*
 * Declares the operations of the statistics service for BStatistic, on top of the generic CRUD
 * operations inherited from IService for that entity. Almost every operation takes a
 * BStatisticsMaintenanceParam and returns nothing, so callers get no value back from any of them.
 * initOld and deleteOld are the only two that take no argument.
 */
package cn.belrilia.rho.modules.sys.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.b.BStatistic;
import cn.belrilia.rho.modules.sys.model.b.param.BStatisticsMaintenanceParam;

/**
 * <p>
 * 首页信息统计 服务类
 * </p>
 *
 */
public interface IBStatisticService extends IService<BStatistic> {

    void initData(BStatisticsMaintenanceParam param);

    void maintenanceDeviceCheckData(BStatisticsMaintenanceParam param);

    void maintenanceCheckData1(BStatisticsMaintenanceParam param);

    void maintenanceDeviceCheckData234(BStatisticsMaintenanceParam param);

    void maintenanceLocationCheckData1(BStatisticsMaintenanceParam param);

    void maintenanceLocationCheckData234(BStatisticsMaintenanceParam param);

    void maintenanceRisk(BStatisticsMaintenanceParam param);

    void maintenanceTrainingNum(BStatisticsMaintenanceParam param);

    void maintenanceLastHealth(BStatisticsMaintenanceParam param);

    void maintenanceHealthResult(BStatisticsMaintenanceParam param);

    void maintenanceStaffNumAndNeedHealthCheckNum(BStatisticsMaintenanceParam param);

    void maintenanceDiseaseNum(BStatisticsMaintenanceParam param);

    void maintenanceDose(BStatisticsMaintenanceParam param);

    void maintenanceSupervise(BStatisticsMaintenanceParam param);

    void maintenanceEnforcement(BStatisticsMaintenanceParam param);

    void maintenanceCertWarning(BStatisticsMaintenanceParam param);

    /**
     * Unlike the other operations, this pair takes no parameter, so the caller passes no scope to
     * them.
     */
    void initOld();

    void deleteOld();

    void addHistory(BStatisticsMaintenanceParam param);
}
