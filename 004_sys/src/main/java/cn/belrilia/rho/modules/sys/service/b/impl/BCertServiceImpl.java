/*
 * Reads and calculates certificate data for companies, mostly by passing queries straight to
 * BCertMapper. Its own logic is in calculate. It loads the company, derives the renewal cycle from
 * the company type and floor count, and asks the license setting service for the area's push type.
 * From these it works out a start time, an expiry time and a warning type for the current cycle.
 * The class runs read-only transactions by default, and the few writing methods declare their own
 * writable transaction.
 */
package cn.belrilia.rho.modules.sys.service.b.impl;

import cn.hutool.core.date.LocalDateTimeUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.modules.sys.converter.b.BCertConverter;
import cn.belrilia.rho.modules.sys.dao.b.BCertMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCert;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.enums.company.CompanyCertCycleEnum;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyInfoParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertVo;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData41;
import cn.belrilia.rho.modules.sys.model.r.param.CompanyCertMaintainParam;
import cn.belrilia.rho.modules.sys.model.r.param.CompanyCertTimeUpdateParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.r.vo.CalculateVo;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskGenVo;
import cn.belrilia.rho.modules.sys.service.b.IBCertService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.b.IBLicenseManagementSettingService;
import cn.belrilia.rho.modules.sys.utils.risk.WarningTypeUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 证照信息 服务实现类
 * </p>
 *
 */
@Service
@RequiredArgsConstructor
@Transactional(readOnly = true)
public class BCertServiceImpl extends ServiceImpl<BCertMapper, BCert> implements IBCertService {
    /**
     * Turns entity lists into view objects for getListByCid.
     */
    private final BCertConverter bCertConverter;

    /**
     * Company lookup used by calculate. Its type and floor count fix the cycle, and its area
     * selects the push type.
     */
    private final IBCompanyService companyService;
    private final IBLicenseManagementSettingService licenseManagementSettingService;

    @Override
    public List<RiskGenVo> getDataPreRisk(RiskMangerGenParam param) {
        return baseMapper.getDataPreRisk(param);
    }

    @Override
    public Boolean isValidDataCert(Long cid) {
        // Only true counts as valid; a null (no cert) or false from the mapper gives false.
        Boolean valid = baseMapper.isValidDataCert(cid);
        return Boolean.TRUE.equals(valid);
    }

    @Override
    public BCert getByCid(Long cid) {
        return baseMapper.getByCid(cid);
    }

    @Override
    public BCert getByMedicalNucode(String medicalNucode) {
        QueryWrapper<BCert> wrapper = new QueryWrapper<>();
        // Only active rows match. limit 1 keeps getOne to a single row even if several
        // certificates share the code.
        wrapper.lambda()
                .eq(BCert::getMedicalNucode, medicalNucode)
                .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES).last("limit 1");
        return getOne(wrapper);
    }

    /**
     * Marked transactional to override the class-wide read-only setting, because this call writes
     * through the mapper; initCertChangeLogCid and updateForMtTime do the same.
     */
    @Override
    @Transactional
    public void updateNextVerificationDateLock(CompanyCertTimeUpdateParam param) {
        baseMapper.updateNextVerificationDateLock(param);
    }

    @Override
    public CalculateVo calculate(BCert cert) {

        // Each missing input below ends the calculation with null rather than a partial result: no
        // begin date, no company id, no company row, no cycle for the company, or no push type for
        // its area.
        if (cert.getBeginDate() == null) {
            return null;
        }

        if (cert.getCid() == null) {
            return null;
        }
        BCompany company = companyService.getById(cert.getCid());


        if (company == null) {
            return null;
        }
        // The cycle is checked here, and each helper below derives it again on its own.
        Integer cycleYear = calculateCycleYear(company);

        if (cycleYear == null) {
            return null;
        }
        Integer pushType = licenseManagementSettingService.getPushTypeForSup(company.getAreaId());

        if (pushType == null) {
            return null;
        }

        // 预警类型
        Integer warnType = calculateWarnType(cert, company, pushType);
        // 到期时间
        LocalDateTime expireDate = calculateExpireDate(cert, company, pushType);
        // 开始时间
        LocalDateTime startDate = calculateStartDate(cert, company, pushType);

        // Expiry and start use the same base date and the same year difference, so for the same
        // inputs the expiry lies exactly one cycle after the start.
        CalculateVo calculate = new CalculateVo();
        calculate.setWarningType(warnType);
        calculate.setExpireTime(expireDate);
        calculate.setStartTime(startDate);
        return calculate;
    }

    @Override
    public CalculateVo calculate2(BCompany company) {
        // A company without certificate data is timed from its creation date. No expiry time is
        // set, and the warning type comes from the non-data rule in WarningTypeUtil.
        if (company.getCreateDate() == null) {
            return null;
        }

        CalculateVo calculate = new CalculateVo();
        // 开始时间
        calculate.setStartTime(company.getCreateDate());
        // 预警类型
        calculate.setWarningType(WarningTypeUtil.calculateNonDataWarningType(company.getCreateDate()));
        return calculate;
    }

    @Override
    public List<BCert> getListForGenRisk(RiskMangerGenParam param) {
        return baseMapper.getListForGenRisk(param);
    }

    @Override
    public List<BCompany> getNonCertCompanyListForGenRisk(RiskMangerGenParam param) {
        return baseMapper.getNonCertCompanyListForGenRisk(param);
    }

    /**
     * 证照周期（年）
     */
    private static Integer calculateCycleYear(BCompany company) {
        // The company type is turned into a string for the enum lookup. A null result is checked
        // by every caller and ends that calculation.
        return CompanyCertCycleEnum.getCycle(String.valueOf(company.getType()), company.getFloorNum());
    }

    /**
     * 起始时间 默认为 证书生效日期，如果有延期 从最后一次延期开始
     */
    private LocalDateTime calculateStartDate(BCert cert, BCompany company, Integer pushType) {

        // 周期
        Integer cycleYear = calculateCycleYear(company);
        if (cycleYear == null) {
            return null;
        }
        // 证书开始时间
        LocalDateTime beginDate = cert.getBeginDate();
        // With no verification on record, the begin date stands in for the last verification date.
        LocalDateTime lastVerificationDate = cert.getLastVerificationDate() == null ?
                beginDate : cert.getLastVerificationDate();

        // 1按证书配置预期，2按校验配置预期
        LocalDateTime startTime = pushType == 1 ?
                beginDate : lastVerificationDate;

        // 证书经历的年份
        int diffYear = LocalDateTime.now().getYear() - cert.getBeginDate().getYear();

        // The difference counts calendar years from the certificate's begin date, even when the
        // base date is the last verification. A begin date in a later year than now yields null.
        if (diffYear < 0) {
            return null;
        }

        // multiple counts the whole cycles finished before the current one. With a 4-year cycle
        // and a difference of 7, 7/4 is 1 remainder 3, which rounds up to 2; less 1 gives 1, so
        // the start is the base date plus 4 years. A difference of 8 gives 2, less 1, also plus 4.
        // A difference of 0 keeps the base date.
        int l1 = diffYear / cycleYear;
        int l2 = diffYear % cycleYear;
        int multiple = l2 > 0 ? l1 + 1 : l1;
        multiple = multiple > 0 ? multiple - 1 : 0;

        LocalDateTime verifyTime = LocalDateTimeUtil.offset(startTime, cycleYear * multiple, ChronoUnit.YEARS);

        return verifyTime;
    }

    /**
     * 预警类型
     */
    private Integer calculateWarnType(BCert cert, BCompany company, int pushType) {
        // 到期时间
        LocalDateTime expireDate = calculateExpireDate(cert, company, pushType);
        LocalDateTime now = LocalDateTime.now();
        Integer cycleYear = calculateCycleYear(company);

        if (cycleYear == null) {
            return null;
        }
        // The warning type is judged from the current time against the expiry, with the cycle
        // length passed along.
        return WarningTypeUtil.calculateHasDataWarningTypeForCompanyCert(now, expireDate, cycleYear);
    }

    /**
     * 到期时间 = 起始时间 + 周期 × 向上取整(证书经历的年份 / 周期)
     */
    private LocalDateTime calculateExpireDate(BCert cert, BCompany company, int pushType) {
        // 周期
        Integer cycleYear = calculateCycleYear(company);
        if (cycleYear == null) {
            return null;
        }
        // 证书开始时间
        LocalDateTime beginDate = cert.getBeginDate();
        LocalDateTime lastVerificationDate = cert.getLastVerificationDate() == null ?
                beginDate : cert.getLastVerificationDate();
        // 1按证书配置预期，2按校验配置预期
        LocalDateTime startTime = pushType == 1 ?
                beginDate : lastVerificationDate;
        // 证书经历的年份
        int diffYear = LocalDateTime.now().getYear() - cert.getBeginDate().getYear();

        if (diffYear < 0) {
            return null;
        }
        // Here the count rounds up and never drops below one. With a 4-year cycle, a difference of
        // 7 gives 1 remainder 3, so 2 cycles and the base date plus 8 years. A difference of 8
        // gives exactly 2, again plus 8. A difference of 0 gives max(0, 1) = 1, plus 4, so a
        // certificate in its first year expires one cycle after its base date.
        long l1 = diffYear / cycleYear;
        long l2 = diffYear % cycleYear;
        long multiple = l2 > 0 ? l1 + 1 : Math.max(l1, 1);


        LocalDateTime verifyTime = LocalDateTimeUtil.offset(
                startTime, cycleYear * multiple, ChronoUnit.YEARS
        );

        return verifyTime;
    }


    @Override
    public List<BCertVo> getListByCid(Long cid) {
        QueryWrapper<BCert> wrapper = new QueryWrapper<>();
        // Only valid certificates of the company are listed, then mapped to view objects.
        wrapper.lambda()
                .eq(BaseEntity::getIsValid, true)
                .eq(BCert::getCid, cid);

        List<BCert> list = list(wrapper);
        return bCertConverter.entityList2VoList(list);
    }

    @Override
    public BCertVo getBaseInfoForCompany(BCompanyInfoParam param) {
        return baseMapper.getBaseInfoForCompany(param);
    }

    @Override
    public BCertVo getBaseInfoForChangeLicense(Long cid) {
        return baseMapper.getBaseInfoForChangeLicense(cid);
    }

    @Override
    public HomeData41 getHomeData41ByCid(Long cid) {
        return baseMapper.getHomeData41ByCid(cid);
    }

    @Override
    public LocalDateTime getBeginDateForGenRisk(Long cid) {
        // 最新签发证书的开始时间
        LocalDateTime issuedBeginDate = baseMapper.getNewlyIssuedBeginDateForGenRisk(cid);

        // 没有则取最早签发证书的开始时间
        if (issuedBeginDate == null) {
            issuedBeginDate = baseMapper.getEarliestIssueBeginDateForGenRisk(cid);
        }
        // Null only when neither query finds a date.
        return issuedBeginDate;
    }

    /**
     * 取最新的证照年检日期（延续、校验），参数配置按照 LastVerificationDate
     */
    @Override
    public LocalDateTime getLastVerificationDateForGenRisk(Long cid) {
        return baseMapper.getLastVerificationDateForGenRisk(cid);
    }

    @Override
    public BCert getSyncBaseInfo(Long cid) {
        return baseMapper.getSyncBaseInfo(cid);
    }

    @Override
    @Transactional
    public void initCertChangeLogCid(CompanyCertMaintainParam param) {
        baseMapper.initCertChangeLogCid(param);
    }

    @Override
    public List<Long> getNeedSyncCertCidList(CompanyCertMaintainParam param) {
        return baseMapper.getNeedSyncCertCidList(param);
    }

    @Override
    public List<Long> getNeedMaintainCertCidList(CompanyCertTimeUpdateParam param) {
        return baseMapper.getNeedMaintainCertCidList(param);
    }

    @Override
    @Transactional
    public void updateForMtTime(BCert upEntity) {
        baseMapper.updateForMtTime(upEntity);
    }
}
