package cn.belrilia.rho.modules.supervise.service.b;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.supervise.model.keyFactor.param.RiskCompanyQueryParam;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskCompanyStatisticListVo;
import cn.belrilia.rho.modules.sys.entity.b.BStatistic;

/**
 * 全县重点人员风险情况统计表
 */
public interface IBStatisticService extends IService<BStatistic> {


    /**
     * 行政区划下 企业重点人员统计情况
     *
     * @param param 查询参数
     * @return 结果
     */
    LayuiGridData<RiskCompanyStatisticListVo> listCompanyRiskSituation(RiskCompanyQueryParam param);

}
