/*
 * Service contract for BCert rows on the framework IService, adding cert lookups by id, cid or
 * medical code, rate-based recalculation of validity dates, the lists that feed risk generation,
 * and batch upkeep of cert change logs and maintenance times. The risk methods share
 * RiskMangerGenParam, so one param object can drive the pre-check, the cert list and the no-cert
 * company list together. Upkeep jobs first fetch plain cid lists and then work per cid.
 */
package cn.belrilia.rho.modules.sys.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.b.BCert;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyInfoParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertVo;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData41;
import cn.belrilia.rho.modules.sys.model.r.param.CompanyCertMaintainParam;
import cn.belrilia.rho.modules.sys.model.r.param.CompanyCertTimeUpdateParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.r.vo.CalculateVo;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskGenVo;

import java.time.LocalDateTime;
import java.util.List;

/**
 * 企业医疗许可证表 服务类
 */
public interface IBCertService extends IService<BCert> {

    /**
     * 生成风险前探测数据
     * @param param
     * @return 若无数据，便于前端提示，List<RiskGenVo>将为空，不为null
     */
    List<RiskGenVo> getDataPreRisk(RiskMangerGenParam param);

    /**
     * 判断证照是否有效
     * @param id
     * @return
     */
    Boolean isValidDataCert(Long id);

    /**
     * 获得医疗许可证信息
     * @param id
     * @return
     */
    BCert getByCid(Long id);

    /**
     * Takes the medical code as a raw string; the contract fixes no result for a blank code or for
     * several matching rows, so a null return has to be allowed for.
     */
    BCert getByMedicalNucode(String medicalNucode);

    /**
     * 更新证照时间
     * 修改证照-下一次验证时间手动修改时,同时设置审核时间锁定为true
     * @param param
     */
    void updateNextVerificationDateLock(CompanyCertTimeUpdateParam param);

    /**
     * 利用rate计算规则，重新计算证照有效期和时间
     *
     * @param bCert
     * @return
     */
    CalculateVo calculate(BCert bCert);

    /**
     * 利用rate计算规则，直接通公司类型和城市计算
     *
     * @param bCompany
     * @return
     */
    CalculateVo calculate2(BCompany bCompany);

    /**
     * Certs to generate risk for. The next method takes the same param and returns companies that
     * have no cert, so both calls are needed to cover every company in scope.
     */
    List<BCert> getListForGenRisk(RiskMangerGenParam param);

    List<BCompany> getNonCertCompanyListForGenRisk(RiskMangerGenParam param);

    List<BCertVo> getListByCid(Long cid);

    BCertVo getBaseInfoForCompany(BCompanyInfoParam param);

    BCertVo getBaseInfoForChangeLicense(Long cid);

    HomeData41 getHomeData41ByCid(Long cid);

    LocalDateTime getBeginDateForGenRisk(Long cid);

    LocalDateTime getLastVerificationDateForGenRisk(Long cid);

    BCert getSyncBaseInfo(Long cid);

    /**
     * 初始化CertChangeLog表企业cid字段
     * @param param
     */
    void initCertChangeLogCid(CompanyCertMaintainParam param);

    List<Long> getNeedSyncCertCidList(CompanyCertMaintainParam param);

    List<Long> getNeedMaintainCertCidList(CompanyCertTimeUpdateParam param);

    void updateForMtTime(BCert bCert);

}
