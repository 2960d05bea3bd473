/*
 * Gathers company operations behind one contract: single-company and supervised-unit lookups,
 * company lists for several screens (license change, supervisor, selection, user management),
 * status and flag updates, bulk import of spreadsheet rows, and admin edits of base and extra
 * information. Reads return view objects, a map, LayuiGridData grids or a PageInfo page. The
 * user-management updates report their outcome as a Boolean, while import, addInfo and
 * editBaseInfo return nothing.
 */
package cn.belrilia.rho.modules.sys.provider.company;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyAdminEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.ChangeLicenseCompanyParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyVo;
import cn.belrilia.rho.modules.sys.model.b.vo.license.ChangeLicenseCompanyListVo;
import cn.belrilia.rho.modules.sys.model.easyexcel.CompanyImportDto;
import cn.belrilia.rho.modules.sys.model.sys.param.BCompanyChooseListParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyEditParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyListParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyStatueEditParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserBusinessStatueEditParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserLicenceStatueEditParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.BCompanyChooseVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysCompanyListVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysCompanyOneVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * List results come in two wrappers, LayuiGridData for most lists and PageInfo for getListForZLB,
 * so callers must handle each paging shape separately.
 */
public interface ICompanyProvider{

    /**
     * Answers, for the area id aid, whether a company of a given belong type exists there. The
     * result is a Boolean wrapper rather than a primitive, so a caller that unboxes it should
     * allow for null.
     */
    Boolean isHasBelongTypeComByAreaId(Long aid);

    /**
     * 获取企业信息
     *
     * @param id 将企业或部门的id传递进来
     * @return
     */
    BCompanyVo getCompany(Long id);

    /**
     * 获取变更营业执照页面所需的基础信息
     *
     * @param cid
     * @return
     */
    BCompanyVo getBaseInfoForLicense(Long cid);

    /**
     * 获取可变更营业执照的企业列表
     *
     * @return
     */
    LayuiGridData<ChangeLicenseCompanyListVo> getListForChangeLicense(ChangeLicenseCompanyParam param);

    /**
     * 获取监管方页面企业列表
     *
     * @param param
     * @return
     */
    PageInfo<BCompanyVo> getListForZLB(SysCompanyListParam param);

    /**
     * 获取单位相关被监管主体
     *
     * @param cid
     * @return
     */
    Map<String, Object> getSuperviseUnit(Long cid);

    /**
     * 企业监管关系设置-企业列表
     *
     * @param param
     * @return
     */
    LayuiGridData<BCompanyChooseVo> getChooseList(BCompanyChooseListParam param);

    /**
     * 用户管理-查询主公司列表
     *
     * @param param
     * @return
     */
    LayuiGridData<SysCompanyListVo> getSysCompanyListData(SysCompanyListParam param);
    /**
     * 用户管理-查询单个企业
     *
     * @param id
     * @return
     */
    SysCompanyOneVo getSysCompany(Long id);
    /**
     * 用户管理-修改主公司状态
     *
     * @param param
     * @return
     */
    Boolean updateSysCompany(SysCompanyEditParam param);
    /**
     * 用户管理-修改企业状态
     */
    Boolean updateSysCompanyStatue(SysCompanyStatueEditParam param);
    /**
     * Shares its parameter type with updateSysCompanyStatue, so the method called decides which
     * change is applied, not a field of the parameter. Like the other user-management updates, it
     * returns a Boolean outcome.
     */
    Boolean updateSysCompanyIsMain(SysCompanyStatueEditParam param);
    /**
     * 用户管理-修改企业业务状态
     *
     * @param param
     * @return
     */
    Boolean updateSysCompanyBusinessStatue(SysCompanyUserBusinessStatueEditParam param);
    /**
     * 用户管理-修改企业执照状态
     *
     * @param param
     * @return
     */
    Boolean updateSysCompanyLicenceStatue(SysCompanyUserLicenceStatueEditParam param);
    /**
     * 导入企业
     *
     * @param companies
     */
    void importCompany(List<CompanyImportDto> companies);

    /**
     * 新增企业其他信息
     *
     * @param param
     */
    void addInfo(BCompanyAdminEditParam param);

    /**
     * 管理者直接更新企业信息
     *
     * @param param
     */
    void editBaseInfo(BCompanyEditParam param);
}
