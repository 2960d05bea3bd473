package cn.belrilia.rho.modules.supervise.service.b;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.model.PageParam;
import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.supervise.model.company.param.BCompanySearchParam;
import cn.belrilia.rho.modules.supervise.model.company.vo.BCompanyCountVo;
import cn.belrilia.rho.modules.supervise.model.company.vo.BCompanyListVo;
import cn.belrilia.rho.modules.supervise.model.home.param.HomeVisualizationDataParam;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationCompanyDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationSubjectDataVo;
import cn.belrilia.rho.modules.supervise.model.staffArchives.vo.StaffCompanyVo;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.param.CompanyHospitalSelectParam;
import cn.belrilia.rho.modules.sys.model.b.vo.company.CompanyHospitalSelectVo;

import java.util.List;

/**
 * Company queries for the supervision side. In the implementation, getCompanyByName returns one
 * valid company (isValid = 1) even when several share the name. getHospitalNameList returns an
 * empty grid without querying when keyword and credit code are both blank. The two list methods
 * page by the parameter's page and limit, and fill in display names for the code fields.
 */
public interface IBCompanyService extends IService<BCompany> {


    /**
     * 行政区划下 企业统计
     *
     * @param param 参数
     * @return 结果
     */
    BCompanyCountVo getCompanyCount(PageParam param);

    /**
     * 企业列表数据
     *
     * @param param 企业列表搜索参数
     * @return 数据
     */
    LayuiGridData<BCompanyListVo> getListDataForSup(BCompanySearchParam param);

    /**
     * 导出基础参数-企业信息管理-数据
     *
     * @param param 搜索参数
     * @return 导出数据
     */
    LayuiGridData<BCompanyListVo> listSysCompanyExportData(BCompanySearchParam param);

    /**
     * 获取当前登录行政区域 对应的可视化数据
     *
     * @param param 参数
     * @return 可视化统计数据
     */
    HomeVisualizationCompanyDataVo getHomeVisualizationData(HomeVisualizationDataParam param);

    /**
     * 获取当前登录行政区域 对应的可视化数据 + subject
     *
     * @param param 参数
     * @return 可视化统计数据
     */
    HomeVisualizationSubjectDataVo getHomeVisualizationDataWithSubject(HomeVisualizationDataParam param);

    /**
     * 查企业ID列表 对应的一些企业信息
     * @param cidList cidList
     * @return 企业信息
     */
    List<StaffCompanyVo> listForStaffArchive(List<Long> cidList);

    /**
     * 根据企业名称 查看企业
     * @param name name
     * @return 企业
     */
    BCompany getCompanyByName(String name);

    /**
     * 查询医疗名称列表
     * @param param 参数
     * @return 列表
     */
    LayuiGridData<CompanyHospitalSelectVo> getHospitalNameList(CompanyHospitalSelectParam param);
}
