/*
 * Staff data-report contract whose two queries share one parameter type and return the same view
 * type, as a total or as a grid page.
 */
package cn.belrilia.rho.modules.sys.provider.dataReport;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.model.c.param.staff.DataReportStaffParam;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.DataReportStaffVo;

public interface IDataReportStaffProvider {

    /**
     * Returns a single DataReportStaffVo for the query instead of a paged list.
     */
    DataReportStaffVo getDataReportTotal(DataReportStaffParam param);
    /**
     * 获取员工健康台账
     * @param param
     * @return
     */
    LayuiGridData<DataReportStaffVo> getStaffDataReport(DataReportStaffParam param);
}
