/*
 * MyBatis mapper for statistic rows whose added methods return nothing, so each does its work only
 * through its mapped statement. initData and the maintenance statements all take the same
 * maintenance parameter, so one parameter instance can drive a whole refresh run. initOld,
 * deleteOld and addHistory deal with older rows and history. The order in which callers run these
 * methods is set by the caller, not by this interface.
 */
package cn.belrilia.rho.modules.sys.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BStatistic;
import cn.belrilia.rho.modules.sys.model.b.param.BStatisticsMaintenanceParam;

/**
 * b_statistic - 首页统计数据Mapper接口
 **/
public interface BStatisticMapper extends BaseMapper<BStatistic> {

    /**
     * Shares BStatisticsMaintenanceParam with every maintenance method below and with addHistory.
     */
    void initData(BStatisticsMaintenanceParam param);

    /**
     * Each maintenance method is void, so callers get no row count or result back and must read
     * the table again to see the effect.
     */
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
     * initOld and deleteOld take no arguments, so nothing the caller passes can limit which rows
     * they touch.
     */
    void initOld();

    void deleteOld();

    void addHistory(BStatisticsMaintenanceParam param);
}
