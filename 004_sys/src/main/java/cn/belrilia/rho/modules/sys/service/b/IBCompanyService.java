/*
 * Main company contract on the framework IService<BCompany>. It covers admin list and edit calls,
 * uniqueness checks for branch name and medical code, lookups by medical code, credit code, name
 * or id, the external sync feeds, and the company lists read by risk, error upkeep, address
 * upkeep, licensing and push jobs. The whole-process Dubbo provider uses only the inherited
 * getOne, with a query of its own, and none of these lookups.
 */
package cn.belrilia.rho.modules.sys.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyErrorMaintenanceParam;
import cn.belrilia.rho.modules.sys.model.b.param.CompanyPushManualParam;
import cn.belrilia.rho.modules.sys.model.b.param.CompanySyncParam;
import cn.belrilia.rho.modules.sys.model.b.param.hse.training.RhoCompanyUserPageParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.ChangeLicenseCompanyParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyVo;
import cn.belrilia.rho.modules.sys.model.b.vo.CompanySyncFswsHospitalInfoVo;
import cn.belrilia.rho.modules.sys.model.b.vo.CompanySyncVo;
import cn.belrilia.rho.modules.sys.model.b.vo.hse.training.RhoCompanyHseTrainingVo;
import cn.belrilia.rho.modules.sys.model.b.vo.license.ChangeLicenseCompanyListVo;
import cn.belrilia.rho.modules.sys.model.c.param.CheckOrgChooseQueryParam;
import cn.belrilia.rho.modules.sys.model.c.vo.ThirdOrgVo;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.sys.param.BCompanyChooseListParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyEditParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyListParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyStatueEditParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserBusinessStatueEditParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.BCompanyChooseVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysCompanyListVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysCompanyOneVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyOneForSupVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * b企业信息表 服务类
 */
public interface IBCompanyService extends IService<BCompany> {
    /**
     * 根据辖区查询辖区内是否拥有企业类型单位
     *
     * @param id
     * @return
     */
    Boolean isHasBelongTypeComByAreaId(Long id);

    /**
     * 1.3 获取企业信息
     */
    PageInfo<BCompanyVo> getListForZLB(SysCompanyListParam sysCompanyListParam);

    /**
     * 1.4 公司选择
     */
    PageInfo<BCompanyChooseVo> getChooseList(BCompanyChooseListParam bCompanyChooseListParam);

    /**
     * Admin list paged with PageHelper's PageInfo; it shares SysCompanyListParam with
     * getListForZLB but returns SysCompanyListVo.
     */
    PageInfo<SysCompanyListVo> getSysCompanyListData(SysCompanyListParam sysCompanyListParam);

    /**
     * 运营平台-获取单位信息
     *
     * @param cid
     * @return
     */
    SysCompanyOneVo getSysCompany(Long cid);

    /**
     * 运营平台-编辑单位信息
     *
     * @param sysCompanyEditParam
     * @return
     */
    Boolean updateSysCompany(SysCompanyEditParam sysCompanyEditParam);

    /**
     * 是否存在相同分院名称
     *
     * @param name
     * @param currentId
     * @return
     */
    Boolean isHaveThisBranchName(String name, Long currentId);

    /**
     * 是否存在相同三证合一
     *
     * @param unifiedCode
     * @param currentId
     * @return
     */
    Boolean isHaveThisMedicalNucode(String unifiedCode, Long currentId);

    /**
     * 禁用/启用
     *
     * @param sysCompanyStatueEditParam
     * @return
     */
    Boolean updateSysCompanyStatue(SysCompanyStatueEditParam sysCompanyStatueEditParam);

    /**
     * 是/否主院
     *
     * @param sysCompanyStatueEditParam
     * @return
     */
    Boolean updateSysCompanyIsMain(SysCompanyStatueEditParam sysCompanyStatueEditParam);

    /**
     * 正常/异常
     *
     * @param sysCompanyUserBusinessStatueEditParam
     * @return
     */
    Boolean updateSysCompanyBusinessStatue(SysCompanyUserBusinessStatueEditParam sysCompanyUserBusinessStatueEditParam);

    /**
     * The Dubbo provider does not call this method: it trims the code itself, keeps only valid
     * rows and takes the lowest id first, so changing this method does not change what that
     * provider returns.
     */
    BCompany getByMedicalNucode(String medicalNucode);

    BCompany getNewestWandaCompanyInfo(String creditCode);

    /**
     * These sync methods all take CompanySyncParam, the type the Dubbo provider also receives, so
     * one param carries the filters through listing, account registration, name init and
     * credit-code fetch.
     */
    List<CompanySyncVo> getWandaSyncInfo(CompanySyncParam companySyncParam);

    List<BCompany> getNeedRegisterAccountForWanda(CompanySyncParam companySyncParam);

    void initHospitalName(CompanySyncParam companySyncParam);

    List<String> getCreditCodeFromWanda(CompanySyncParam companySyncParam);

    BCompany getByCreditCodeAndName(String creditCode, String name);

    List<CompanySyncFswsHospitalInfoVo> getNeedAddBaseInfoFromWandaFswsHospitalInfoTable(CompanySyncParam companySyncParam);

    /**
     * Lookups marked IncludeDel sit beside plain ones, such as getByName beside
     * getNewestByNameIncludeDel and getByMedicalNucode beside getByMedicalNucodeIncludeDel; they
     * are separate queries, so pick the variant deliberately.
     */
    BCompany getByRhoHospitalIdIncludeDel(String rhoHospitalId);

    BCompany getByName(String name);

    BCompany getNewestByNameIncludeDel(String name);

    BCompany getByMedicalNucodeIncludeDel(String medicalNucode);

    List<BCompany> getListForGenCertRisk(RiskMangerGenParam riskMangerGenParam);

    LayuiGridData<RhoCompanyHseTrainingVo> getRhoUserListForHseTrainingAdmin(RhoCompanyUserPageParam rhoCompanyUserPageParam);

    /**
     * Takes the id as a String, unlike the Long cids used elsewhere.
     */
    BCompany getByIdIncludeDel(String workCompanyId);

    boolean isSameHospital(Long cid, Long cid1);

    /**
     * getByNameAndBranchCid and delByCidList also take a branch cid, so name lookups and deletions
     * can be limited to one branch.
     */
    List<Long> getBranchListByCid(Long cid);

    BCompany getByNameAndBranchCid(String otherHospitalName, Long branchCid);

    BCompany getCompanyByName(String workCompanyName);

    LayuiGridData<ThirdOrgVo> getCheckOrgChooseList(CheckOrgChooseQueryParam param);

    void delByCidList(List<Long> bCompanyIdList, Long branchCid);

    SysUserCompanyOneForSupVo getSysUserCompanyByCidForSup(Long cid);

    List<BCompany> getNeedMaintanceAddressCompanyList();

    List<BCompany> getNeedInitAddressCompanyList();

    /**
     * Error upkeep reads companies in three shapes: a list per maintenance param, one company per
     * Long id, and a manager list for the same param, matching the batch and single calls of the
     * error service.
     */
    List<BCompany> listForMtErrorInfo(BCompanyErrorMaintenanceParam param);

    BCompany getOneForMtErrorInfo(Long param);

    List<BCompany> listForMtManagerErrorInfo(BCompanyErrorMaintenanceParam param);

    BCompanyVo getBaseInfoForLicense(Long cid);

    /**
     * Returns a boxed Integer for one cid, so a null result has to be handled before unboxing.
     */
    Integer getRaEmployeeNum(Long cid);

    LayuiGridData<ChangeLicenseCompanyListVo> getListForChangeLicense(ChangeLicenseCompanyParam param);

    /**
     * Returns only the cids picked by CompanyPushManualParam, the same param the push service's
     * manual push takes.
     */
    List<Long> listForPushingInfo(CompanyPushManualParam param);
}
