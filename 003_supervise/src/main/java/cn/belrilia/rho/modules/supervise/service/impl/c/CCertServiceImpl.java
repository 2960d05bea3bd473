/*
 * Issues and previews certificates for a staff record. completionCertBaseInfo looks up the login
 * user's area through the remote area provider, checks the staff member's certification
 * conditions, builds the certificate with genCertInfo and saves it. previewCertificateData builds
 * the same entity without the condition check or the save, and returns it converted to a view
 * object. genCertInfo reuses the staff member's active certificate when there is one, so
 * re-issuing updates that row instead of adding a new one. genRaCertNoBaseInfo fills the city,
 * county and year parts of the certificate number only when they are not already set. Issuer
 * fields come from the current Shiro login.
 */
package cn.belrilia.rho.modules.supervise.service.impl.c;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.IdcardUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.pinyin.PinyinUtil;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.supervise.converter.CCertConverter;
import cn.belrilia.rho.modules.supervise.dao.c.CCertMapper;
import cn.belrilia.rho.modules.supervise.model.c.param.GenCertInfoParam;
import cn.belrilia.rho.modules.supervise.model.staffArchives.param.CertConditionParam;
import cn.belrilia.rho.modules.supervise.service.c.ICCertService;
import cn.belrilia.rho.modules.supervise.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.c.CCert;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.c.vo.CCertVo;
import cn.belrilia.rho.modules.sys.model.c.vo.CertConditionVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysAreaProvider;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 描述：证书服务接口实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class CCertServiceImpl extends ServiceImpl<CCertMapper, CCert> implements ICCertService {
    /**
     * Loads the staff record and runs the certification-condition query for it.
     */
    @Autowired
    private ICStaffBaseInfoService staffBaseInfoService;
    /**
     * Maps CCert entities to CCertVo for the preview and detail methods.
     */
    @Autowired
    private CCertConverter converter;
    /**
     * Remote Dubbo service for area lookups, so each getAreaById call here crosses a process
     * boundary; genRaCertNoBaseInfo makes several of these calls.
     */
    @DubboReference
    private ISysAreaProvider sysAreaProvider;

    /**
     * 证书生成
     *
     * @param staffBaseInfoId
     */
    @Override
    @Transactional
    public Long completionCertBaseInfo(Long staffBaseInfoId) {
        // This method runs in a read-write transaction, which overrides the class-level read-only
        // one because it saves. The issuing account's area sets the level and area scope for the
        // condition check and for the check-time and company queries, so issuing stops here if
        // that area is missing.
        SysAreaVo area = sysAreaProvider.getAreaById(ShiroUtil.getLoginUserAreaId());
        if (area == null) {
            throw new ServiceException("发证账号缺少区域信息，发证失败");
        }

        // Conditions are checked before genCertInfo and saveOrUpdate run, so a staff member who
        // fails any condition throws before any row is written.
        CStaffBaseInfo staffBaseInfo = staffBaseInfoService.getById(staffBaseInfoId);

        // 获取并验证取证条件
        checkCertCondition(staffBaseInfoId, area);

        // 获取基础信息
        CCert entity = genCertInfo(area, staffBaseInfo);

        // 保存证书信息
        saveOrUpdate(entity);

        // saveOrUpdate inserts when the entity has no id and updates when genCertInfo reused the
        // active row. After an insert the generated id is set on the entity, and that id is what
        // gets returned.
        return entity.getId();
    }

    /**
     * 生成证书信息
     *
     * @param area
     * @param staffBaseInfo
     * @return
     */
    private CCert genCertInfo(SysAreaVo area, CStaffBaseInfo staffBaseInfo) {
        Long staffBaseInfoId = staffBaseInfo.getId();
        GenCertInfoParam genCertInfoParam = new GenCertInfoParam();
        genCertInfoParam.setAreaId(area.getId());
        genCertInfoParam.setLevel(area.getLevel());
        genCertInfoParam.setStaffBaseInfoId(staffBaseInfoId);

        // Latest health-check, dose-check and training times for this staff member within the
        // issuer's area scope. This may be null, which leaves all three times null below.
        CCert certTime = baseMapper.getAllCheckTimeForCert(genCertInfoParam);
        // Company the staff member belongs to within the same scope. Its area drives the
        // certificate-number prefix, and its id and name are copied onto the certificate.
        BCompany company = baseMapper.getStaffCompanyInfoForCert(genCertInfoParam);

        String idCard = staffBaseInfo.getIdcard();
        // Birthday and sex are taken from the ID number only when hutool accepts it and it has at
        // least 15 characters; otherwise the values stored on the staff record are used. For
        // example, a valid 18-digit number yields the birth date encoded in it even if the stored
        // birthday differs.
        boolean isIdCard = IdcardUtil.isValidCard(idCard) && idCard.length() >= 15;

        // Reusing the active certificate keeps its id and any certificate-number parts already
        // set. The number therefore stays stable across re-issues, while every other field below
        // is overwritten.
        CCert dbEntity = getCertInfo(staffBaseInfoId);
        CCert entity = dbEntity != null ? dbEntity : new CCert();
        entity.setBaseId(staffBaseInfoId);

        // 证书编号：从基础表字段取，没有则生成
        genRaCertNoBaseInfo(company.getAreaId(), entity);

        entity.setRaType(staffBaseInfo.getRaType());
        entity.setName(staffBaseInfo.getName());
        entity.setIdcard(staffBaseInfo.getIdcard());
        entity.setBirthday(isIdCard ? LocalDate.from(DateUtil.toLocalDateTime(IdcardUtil.getBirthDate(idCard)))
                : staffBaseInfo.getBirthday() != null ? LocalDate.from(staffBaseInfo.getBirthday()) : null);
        entity.setSex(isIdCard ? IdcardUtil.getGenderByIdCard(idCard) : staffBaseInfo.getSex());
        entity.setHeadId(staffBaseInfo.getHeadId());
        entity.setHealthCheckTime(certTime == null ? null : certTime.getHealthCheckTime());
        entity.setDoseCheckTime(certTime == null ? null : certTime.getDoseCheckTime());
        entity.setTrainingTime(certTime == null ? null : certTime.getTrainingTime());

        entity.setCid(company.getId());
        entity.setCname(company.getName());

        // The issuer is the logged-in organisation and the issue date is today, so each re-issue
        // moves the issue and edit times forward.
        entity.setIssueUnitId(ShiroUtil.getLoginUserOid());
        entity.setIssueUnitName(ShiroUtil.getLoginUserOrgName());
        entity.setIssueTime(LocalDate.now());
        entity.setEditTime(LocalDateTime.now());
        return entity;
    }

    /**
     * 预览证书数据
     *
     * @param staffBaseInfoId
     * @return
     */
    @Override
    public CCertVo previewCertificateData(Long staffBaseInfoId) {
        // Unlike completionCertBaseInfo, a missing area or staff record returns null here instead
        // of throwing, and no condition check or save happens. genRaCertNoBaseInfo can still throw
        // when the company area is too coarse.
        SysAreaVo area = sysAreaProvider.getAreaById(ShiroUtil.getLoginUserAreaId());
        CStaffBaseInfo staffBaseInfo = staffBaseInfoService.getById(staffBaseInfoId);

        if (area == null || staffBaseInfo == null) {
            return null;
        }

        // 获取基础信息
        CCert cCert = genCertInfo(area, staffBaseInfo);

        // The entity is never persisted here, so previewing a staff member who has no certificate
        // yet yields a view with no id.
        return converter.entity2Vo(cCert);
    }

    /**
     * 检验取证条件
     *
     * @param staffBaseInfoId
     * @param area
     */
    private void checkCertCondition(Long staffBaseInfoId, SysAreaVo area) {
        // The condition query takes a list of ids; a single-element list is passed, and only the
        // first row returned is checked.
        CertConditionParam param = new CertConditionParam();
        param.setLevel(area.getLevel());
        param.setAreaId(area.getAreaId());
        param.setStaffBaseInfoIdList(Collections.singletonList(staffBaseInfoId));
        List<CertConditionVo> certConditionVoList = staffBaseInfoService.getCertCondition(param);
        // An empty result means no condition row exists for this staff member within the issuer's
        // area scope.
        if (CollectionUtil.isEmpty(certConditionVoList)) {
            throw new ServiceException("用户在您的管辖区域内缺少取证条件");
        }

        CertConditionVo certConditionVo = certConditionVoList.get(0);
        checkCertCondition(certConditionVo);
    }

    /**
     * 验证取证条件数据的完整性及有效性
     *
     * @param certConditionVo
     */
    private static void checkCertCondition(CertConditionVo certConditionVo) {
        // Problems are collected instead of thrown one at a time, so the single exception lists
        // every failed condition.
        StringBuilder sb = new StringBuilder();

        // 用户头像缺少
        if (certConditionVo.getProfilePictureInfo() == 0) {
            sb.append("缺少用户头像。");
        }

        certConditionVo.getHealthCheckResult();

        // Condition codes: -1 means the data is missing and 0 means it exists but fails; any other
        // value passes. The Integer fields are unboxed in these comparisons, so each must be
        // non-null.
        Integer healthCheckInfo = certConditionVo.getHealthCheckInfo();
        if (healthCheckInfo == -1) {
            sb.append("缺少健康体检治疗。");
        }
        if (healthCheckInfo == 0) {
            sb.append("健康体检结果不符合：适任性结论不为【可从事放射工作】【在一定限制条件下可从事放射工作】");
        }

        if (healthCheckInfo == 0) {
            sb.append("用户健康体检结果不符合取证条件。");
        }

        Integer trainingInfo = certConditionVo.getTrainingInfo();
        if (trainingInfo == -1) {
            sb.append("用户缺少培训数据。");
        }

        if (trainingInfo == 0) {
            sb.append("用户培训不合格。");
        }

        if (sb.length() > 0) {
            throw new ServiceException(sb.toString());
        }
    }

    /**
     * 生成证书编号-基础信息
     *
     * @param companyArea
     * @param entity
     */
    private void genRaCertNoBaseInfo(Long companyArea, CCert entity) {
        // Parts already present on a reused certificate are kept, so the prefix and year of an
        // existing number do not change on re-issue. All three parts must be present for the
        // method to return early.
        if (
                StrUtil.isNotEmpty(entity.getCityShortNamePy())
                        && StrUtil.isNotEmpty(entity.getAreaShortNamePy())
                        && entity.getSerialYear() != null
        ) {
            return;
        }
        SysAreaVo area = sysAreaProvider.getAreaById(companyArea);
        // Company areas at level 1 or below are rejected before their city and county names are
        // read.
        if (area.getLevel() <= 1) {
            throw new ServiceException("医院区域不够精确，无法生成证书");
        }

        sysAreaProvider.getAreaById(area.getCityId());
        sysAreaProvider.getAreaById(area.getAreaId());


        // Each prefix is the pinyin first letter of each character, with no separator, upper-cased
        // below; for example, a city name 成都 gives CD.
        String cityShortPy = PinyinUtil.getFirstLetter(area.getCityName(), "");
        String areaShortY = PinyinUtil.getFirstLetter(area.getAreaName(), "");

        cityShortPy = cityShortPy == null ? null : cityShortPy.toUpperCase();
        areaShortY = areaShortY == null ? null : areaShortY.toUpperCase();
        // The year part is the current calendar year at issue time, not the year of any check.
        Integer serialYear = DateUtil.thisYear();

        if (StrUtil.isEmpty(cityShortPy)) {
            throw new ServiceException("医院地市信息异常，证书生成失败");
        }
        if (StrUtil.isEmpty(areaShortY)) {
            throw new ServiceException("医院县区信息异常，证书生成失败");
        }
        if (serialYear == null) {
            throw new ServiceException("年份信息异常，证书生成失败");
        }

        // Only these prefix fields are set; this method assigns no serial number itself, while
        // getMaxSerialNo exposes the current maximum for a prefix pair and year.
        entity.setCityShortNamePy(cityShortPy);
        entity.setAreaShortNamePy(areaShortY);
        entity.setSerialYear(serialYear);
    }

    /**
     * 获取证书信息
     *
     * @param staffBaseInfoId
     * @return
     */
    @Override
    public CCert getCertInfo(Long staffBaseInfoId) {
        // Only active certificates count. limit 1 keeps getOne from failing when several active
        // rows exist for one staff member, and null is returned when there are none.
        QueryWrapper<CCert> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(CCert::getIsValid, Constant.ACTIVE_YES)
                .eq(CCert::getBaseId, staffBaseInfoId)
                .last("limit 1");

        return getOne(wrapper);
    }

    /**
     * 获取当年的序列号最大值
     *
     * @param cityShortNamePy
     * @param areaShortNamePy
     * @param serialYear
     * @return
     */
    @Override
    public Integer getMaxSerialNo(String cityShortNamePy, String areaShortNamePy, Integer serialYear) {
        // Delegates to the mapper query keyed by the city prefix, county prefix and serial year.
        return baseMapper.getMaxSerialNo(cityShortNamePy, areaShortNamePy, serialYear);
    }

    /**
     * 获取证书详情
     *
     * @param certId
     * @return
     */
    @Override
    public CCertVo getCert(Long certId) {
        // Looks the certificate up by its own id, not by staff id, and passes the result straight
        // to the converter.
        CCert cert = getById(certId);
        return converter.entity2Vo(cert);
    }
}
