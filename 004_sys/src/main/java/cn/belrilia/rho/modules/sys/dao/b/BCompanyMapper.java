/*
 * Data access for the company table. On top of base CRUD, it serves the company list and chooser
 * screens and sync with the wanda company and hospital data, where it matches on hospital id,
 * credit code, name or medical code. It also serves certificate-risk generation, error-info
 * maintenance, license-change lists and selection of companies to push. Methods taking two or more
 * arguments bind each one by @Param name for their SQL; the single-argument methods pass a lone
 * id, string or parameter object.
 */
package cn.belrilia.rho.modules.sys.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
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
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyListParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.BCompanyChooseVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysCompanyListVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysCompanyOneVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyOneForSupVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 机构表(BCompany)表数据库访问层
 *
 */
public interface BCompanyMapper extends BaseMapper<BCompany> {

    List<BCompanyVo> getListForZLB(SysCompanyListParam param);

    BCompany getMainCM(Long cid);

    List<BCompanyChooseVo> getChooseList(BCompanyChooseListParam param);

    List<SysCompanyListVo> getSysCompanyListData(SysCompanyListParam sysCompanyListParam);

    SysCompanyOneVo getSysCompany(Long id);

    /**
     * The Java argument aid reaches the SQL as areaId, and level is a Byte.
     */
    Long getBelongTypeComCountsByAreaId(@Param("areaId") Long aid, @Param("level") Byte level);

    /**
     * The Boolean return of these updates comes from MyBatis turning the affected-row count into
     * true when it is above zero.
     */
    Boolean updateSysCompany(BCompany param);

    Boolean updateSysCompanyIsMain(BCompany param);

    List<CompanySyncVo> getWandaSyncInfo(CompanySyncParam param);

    List<BCompany> getNeedRegisterAccountForWanda(CompanySyncParam param);

    /**
     * 为sync_wanda_company_info_task同步wanda机构表初始化His_hospital_name
     */
    void initHospitalName(CompanySyncParam param);

    /**
     * 获取每一个HospitalId存在的最新的有效时间的wanda_company数据
     * @return BCompany
     */
    BCompany getNewestWandaCompanyInfo(String hospitalId);

    /**
     * 获取每一个CreditCode以及name存在的最新的有效时间的wanda_company数据
     * @return List<String>
     */
    List<String> getCreditCodeFromWanda(CompanySyncParam param);

    /**
     * Matches on credit code and name together; the result is null when no row matches.
     */
    BCompany getByCreditCodeAndName(@Param("creditCode") String creditCode, @Param("name") String name);

    List<CompanySyncFswsHospitalInfoVo> getNeedAddBaseInfoFromWandaFswsHospitalInfoTable(CompanySyncParam param);

    BCompany getByRhoHospitalIdIncludeDel(String baseCompanyId);

    BCompany getNewestByNameIncludeDel(String name);

    BCompany getByMedicalNucodeIncludeDel(String medicalNucode);

    List<BCompany> getListForGenCertRisk(RiskMangerGenParam param);

    List<RhoCompanyHseTrainingVo> getRhoUserListForHseTrainingAdmin(RhoCompanyUserPageParam param);

    /**
     * Takes the company id as a String, while most company ids in this mapper are Long.
     */
    BCompany getByIdIncludeDel(String bCompanyId);

    List<Long> getBranchListByCid(Long cid);

    /**
     * The argument licenseCompanyName is bound as name, and cid as branchCid.
     */
    BCompany getByNameAndBranchCid(@Param("name") String licenseCompanyName, @Param("branchCid") Long cid);

    List<ThirdOrgVo> getCheckOrgChooseList(CheckOrgChooseQueryParam param);

    /**
     * Builds the supervisor user view straight from SQL; SysUserConverter produces the same type
     * from a SysUser entity.
     */
    SysUserCompanyOneForSupVo getSysUserCompanyByCidForSup(@Param("cid") Long cid);

    List<BCompany> getNeedMaintanceAddressCompanyList();

    List<BCompany> getNeedInitAddressCompanyList();

    List<BCompany> listForMtErrorInfo(BCompanyErrorMaintenanceParam param);

    BCompany getOneForMtErrorInfo(Long cid);

    List<BCompany> listForMtManagerErrorInfo(BCompanyErrorMaintenanceParam param);

    /**
     * The Integer may be null when the query returns no row.
     */
    Integer getRaEmployeeNum(Long cid);

    List<ChangeLicenseCompanyListVo> getListForChangeLicense(ChangeLicenseCompanyParam param);

    List<Long> listForPushingInfo(CompanyPushManualParam param);

    /**
     * The id is bound as excludeId, alongside the medical code, so the SQL can leave that company
     * out of the check.
     */
    Boolean isHaveThisMedicalNucode(@Param("medicalNucode") String medicalNucode, @Param("excludeId") Long id);
}
