/*
 * Declares MyBatis statements over the statistic entity: an argument-free initData, void updates
 * and counts driven by StaffStatisticsParam, and report reads that return one or many
 * DataReportStaffVo rows for a DataReportStaffParam.
 */
package cn.belrilia.rho.modules.sys.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CStatistic;
import cn.belrilia.rho.modules.sys.model.c.param.StaffStatisticsParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.DataReportStaffParam;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.DataReportStaffVo;

import java.util.List;

/**
 * @Title: CStatisticMapper
 * @Description: 统计表
 */
public interface CStatisticMapper extends BaseMapper<CStatistic> {

    /**
     * Takes no arguments, so what it writes is fixed entirely by the bound statement.
     */
    void initData();

    /**
     * The void return drops the affected-row count, so callers cannot tell whether any row
     * changed.
     */
    void updateHealthWarning(StaffStatisticsParam param);

    void updateTrainingWarning(StaffStatisticsParam param);

    void updateDoseWarning(StaffStatisticsParam param);

    void updateBigDoseWarning(StaffStatisticsParam param);

    void updateBigYearDoseWarning(StaffStatisticsParam param);

    void statisticsHealthNum(StaffStatisticsParam param);

    void statisticsDoseNum(StaffStatisticsParam param);

    void statisticsRiskNum(StaffStatisticsParam param);

    void statisticsTrainingNum(StaffStatisticsParam param);

    List<DataReportStaffVo> getStaffDataReportAreaList(DataReportStaffParam param);

    List<DataReportStaffVo> getStaffDataReportAreaListForAllOneLevel(DataReportStaffParam param);

    /**
     * Returns one row or null; a statement yielding more rows makes MyBatis throw
     * TooManyResultsException.
     */
    DataReportStaffVo getDataReportTotal(DataReportStaffParam param);

    List<DataReportStaffVo> getDataReport(DataReportStaffParam param);

    List<DataReportStaffVo> getDataReportForAllOneLevel(DataReportStaffParam param);

    DataReportStaffVo getDataCityLevel(DataReportStaffParam param);
}
