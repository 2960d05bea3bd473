/*
 * Service contract for company-level statistics kept as AStatisticCompany records. It supplies a
 * single count summary and a grid page, both as AStatisticsRiskVo, from a
 * StatisticsRiskQueryParam. A parameterless updateData call refreshes the stored figures.
 */
package cn.belrilia.rho.modules.supervise.service.a;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.supervise.model.statistics.param.StatisticsRiskQueryParam;
import cn.belrilia.rho.modules.supervise.model.statistics.vo.AStatisticsRiskVo;
import cn.belrilia.rho.modules.sys.entity.a.AStatisticCompany;

public interface IAStatisticCompanyService extends IService<AStatisticCompany> {
    /**
     * 获取角标数据
     * @param param
     * @return
     */
    AStatisticsRiskVo getCountData(StatisticsRiskQueryParam param);

    /**
     * 获取页面表格数据
     * @param param
     * @return
     */
    LayuiGridData<AStatisticsRiskVo> getListData(StatisticsRiskQueryParam param);

    /**
     * 更新
     */
    void updateData();

}
