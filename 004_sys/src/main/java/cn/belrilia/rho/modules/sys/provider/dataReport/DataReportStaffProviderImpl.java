/*
 * Serves the staff data report over Dubbo by handing each request's parameter unchanged to the
 * statistics service. One call returns a single totals object and the other a LayuiGridData page
 * of per-staff rows.
 */
package cn.belrilia.rho.modules.sys.provider.dataReport;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.model.c.param.staff.DataReportStaffParam;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.DataReportStaffVo;
import cn.belrilia.rho.modules.sys.service.c.ICStatisticService;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * 人员报表 - C端调用DUBBO实现
 */
@DubboService
@RequiredArgsConstructor
public class DataReportStaffProviderImpl implements IDataReportStaffProvider {

    /**
     * Sole collaborator: both methods share this injected service, and the class keeps no state of
     * its own.
     */
    private final ICStatisticService statisticService;

    @Override
    public DataReportStaffVo getDataReportTotal(DataReportStaffParam param) {
        return statisticService.getDataReportTotal(param);
    }

    @Override
    public LayuiGridData<DataReportStaffVo> getStaffDataReport(DataReportStaffParam param) {
        return statisticService.getStaffDataReport(param);
    }

}
