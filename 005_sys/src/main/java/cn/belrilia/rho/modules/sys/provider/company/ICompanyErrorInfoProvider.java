package cn.belrilia.rho.modules.sys.provider.company;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.model.b.param.company.err.CompanyErrInfoParam;
import cn.belrilia.rho.modules.sys.model.b.vo.company.err.CompanyErrorVo;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CompanyErrorStatisticParam;
import cn.belrilia.rho.modules.sys.model.c.vo.companyErr.CompanyErrorStatisticVo;

/**
 * 企业安全错误相关信息
 */
public interface ICompanyErrorInfoProvider{

    /**
     * 根据企业ID，员工ID，错误类型获取企业安全信息
     *
     * @param param
     * @return
     */
    CompanyErrorVo getErrInfo(CompanyErrInfoParam param);

    /**
     * 统计企业安全错误情况，未统计错误类型的人员信息
     *
     * @param param
     * @return
     */
    CompanyErrorStatisticVo statisticCompanyErrorTotal(CompanyErrorStatisticParam param);

    /**
     * 统计企业安全错误情况
     *
     * @param param
     * @return
     */
    LayuiGridData<CompanyErrorStatisticVo> statisticCompanyError(CompanyErrorStatisticParam param);
}
