/*
 * Service contract for CStatistic records. It has seven void statistics steps that all take one
 * StaffStatisticsParam. Its report reads take DataReportStaffParam and return DataReportStaffVo
 * grids or a single total.
 */
package cn.belrilia.rho.modules.sys.service.c;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.c.CStatistic;
import cn.belrilia.rho.modules.sys.model.c.param.StaffStatisticsParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.DataReportStaffParam;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.DataReportStaffVo;

/**
 * <p>
 * c_statistic 服务类
 * </p>
 *
 */
public interface ICStatisticService extends IService<CStatistic> {

    /**
     * statisticsAll and the per-topic steps share StaffStatisticsParam, and nothing in this
     * interface sets an order between them.
     */
    void statisticsAll(StaffStatisticsParam param);

    void initData(StaffStatisticsParam param);

    void statisticsWarning(StaffStatisticsParam param);

    void statisticsHealthNum(StaffStatisticsParam param);

    void statisticsDoseNum(StaffStatisticsParam param);

    void statisticsRiskNum(StaffStatisticsParam param);

    void statisticsTrainingNum(StaffStatisticsParam param);

    LayuiGridData<DataReportStaffVo> getStaffDataReport(DataReportStaffParam param);

    /**
     * Returns a single DataReportStaffVo rather than a grid, the same row type the report grids
     * carry.
     */
    DataReportStaffVo getDataReportTotal(DataReportStaffParam param);

    LayuiGridData<DataReportStaffVo> getStaffDataReportCommon(DataReportStaffParam param);

    LayuiGridData<DataReportStaffVo> getStaffDataReportForAllOneLevel(DataReportStaffParam param);
}
