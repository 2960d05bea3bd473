/*
 * Data access for company certificates. Beyond inherited base CRUD, it offers queries for risk
 * generation, company base info and license changes, home-page data, and certificate sync and
 * maintenance. Methods for the same job share a parameter type (RiskMangerGenParam,
 * CompanyCertMaintainParam or CompanyCertTimeUpdateParam), and the per-cid lookups take a single
 * company id.
 */
package cn.belrilia.rho.modules.sys.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCert;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyInfoParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertVo;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData41;
import cn.belrilia.rho.modules.sys.model.r.param.CompanyCertMaintainParam;
import cn.belrilia.rho.modules.sys.model.r.param.CompanyCertTimeUpdateParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskGenVo;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BCertMapper extends BaseMapper<BCert> {
    /**
     * 系统风险预警-生成风险：获取待生成风险的资质信息列表
     */
    List<RiskGenVo> getDataPreRisk(RiskMangerGenParam param);

    /**
     * Boxed Boolean, so the result is null rather than false when the query returns no row.
     */
    Boolean isValidDataCert(Long id);

    BCert getByCid(Long id);

    void updateNextVerificationDateLock(CompanyCertTimeUpdateParam cert);

    List<BCert> getListForGenRisk(RiskMangerGenParam param);

    List<BCompany> getNonCertCompanyListForGenRisk(RiskMangerGenParam param);

    /**
     * 获取机构相关证照信息不包括最新的一个证照变更记录
     * @param param
     * @return
     */
    BCertVo getBaseInfoForCompany(BCompanyInfoParam param);

    /**
     * 获取机构相关证照信息和最新的一个证照变更记录
     * @param cid
     * @return
     */
    BCertVo getBaseInfoForChangeLicense(Long cid);

    HomeData41 getHomeData41ByCid(@Param("cid") Long cid);

    /**
     * These three date lookups return one LocalDateTime per company, or null when no row matches.
     */
    LocalDateTime getNewlyIssuedBeginDateForGenRisk(Long cid);

    LocalDateTime getEarliestIssueBeginDateForGenRisk(Long cid);

    LocalDateTime getLastVerificationDateForGenRisk(Long cid);

    BCert getSyncBaseInfo(Long cid);

    void initCertChangeLogCid(CompanyCertMaintainParam param);

    List<Long> getNeedSyncCertCidList(CompanyCertMaintainParam param);

    List<Long> getNeedMaintainCertCidList(CompanyCertTimeUpdateParam param);

    void updateForMtTime(BCert cert);
}
