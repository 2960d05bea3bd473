/*
 * Manages training-certificate records. It deletes certificates by enrollment source, binds
 * certificates to a staff base-info record, lists certificates for selection, works out validity
 * warnings and uppercases ID numbers. Most read methods pass straight through to
 * CTrainingCertMapper. Binding checks every certificate against the person's
 * ICStaffBaseInfoService record and the per-company ICStaffService record before any update is
 * written.
 */
package cn.belrilia.rho.modules.sys.service.c.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.dao.c.CTrainingCertMapper;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.entity.c.CTrainingCert;
import cn.belrilia.rho.modules.sys.model.c.param.StaffCertChooseListParam;
import cn.belrilia.rho.modules.sys.model.c.param.TrainingCertSyncParam;
import cn.belrilia.rho.modules.sys.model.c.param.TrainingRelationshipParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CheckStaffRelationParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.ConvertIdCardParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocateParam;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffCertChooseListVo;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;
import cn.belrilia.rho.modules.sys.model.r.vo.CalculateVo;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskGenVo;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;
import cn.belrilia.rho.modules.sys.service.c.ICTrainingCertService;
import cn.belrilia.rho.modules.sys.utils.risk.WarningTypeUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 人员证书 服务实现类
 * </p>
 *
 */
@Slf4j
@Service
@Transactional(readOnly = true)
public class CTrainingCertServiceImpl extends ServiceImpl<CTrainingCertMapper, CTrainingCert>
        implements ICTrainingCertService {

    /**
     * Loads the person that certificates are bound to in addRelatedRelationships.
     */
    @Autowired
    private ICStaffBaseInfoService staffBaseInfoService;

    /**
     * Looks up the staff record for a base-info id within one company (cid). Binding needs it to
     * compare company IDs.
     */
    @Autowired
    private ICStaffService staffService;

    /**
     * Returns a message string when sourceEnrollId is missing and null otherwise. Every
     * certificate with that sourceEnrollId is removed, and matching none still returns null.
     */
    @Override
    @Transactional
    public String rmTrainingCert(TrainingCertSyncParam param) {
        if (param.getSourceEnrollId() == null) {
            return "参数为空";
        }

        QueryWrapper<CTrainingCert> wrapper = new QueryWrapper<>();
        wrapper.lambda()
            .eq(CTrainingCert::getSourceEnrollId, param.getSourceEnrollId());

        remove(wrapper);

        return null;
    }

    @Override
    public CTrainingCert getInfoBySourceCertIdForSync(Long sourceCertId) {
        return baseMapper.getInfoBySourceCertIdForSyncIncludeDel(sourceCertId);
    }

    @Override
    public List<RiskGenVo> getTrainingPreRisk(RiskMangerGenParam param) {
        return baseMapper.getTrainingPreRisk(param);
    }

    @Override
    public CTrainingCert getLastTrainingCheckData(Long staffBaseInfoId) {
        return baseMapper.getLastTrainingCheckData(staffBaseInfoId);
    }

    @Override
    public CTrainingCert getLastTrainingCheckDataTimeLimitForGenRisk(Long staffBaseInfoId, LocalDateTime startTime) {
        return baseMapper.getLastTrainingCheckDataTimeLimitForGenRisk(staffBaseInfoId, startTime);
    }

    @Override
    public CTrainingCert getOneLastTobeAuditTrainingCheckData(Long staffBaseInfoId) {
        return baseMapper.getOneLastAllTrainingCheckData(staffBaseInfoId);
    }

    @Override
    public CTrainingCert getLastValidData(Long staffBaseInfoId) {
        return baseMapper.getLastValidData(staffBaseInfoId);
    }

    @Override
    @Transactional
    public void addRelatedRelationships(TrainingRelationshipParam param) {
        Long staffBaseInfoId = param.getStaffBaseInfoId();
        List<Long> trainingCertIdList = param.getTrainingCertIdList();

        if (staffBaseInfoId == null || CollUtil.isEmpty(trainingCertIdList)) {
            throw new ServiceException("缺少相关信息");
        }

        List<CTrainingCert> result = new ArrayList<>();

        for (Long certId : trainingCertIdList) {
            CTrainingCert cert = getById(certId);
            CStaffBaseInfo staffBaseInfo = staffBaseInfoService.getById(staffBaseInfoId);
            // The staff lookup needs the certificate's cid, so it is skipped when the certificate
            // is missing, and checkTRParam then reports the missing certificate first.
            CStaff staff = cert == null ? null : staffService.getInfo(staffBaseInfoId, cert.getCid());

            checkTRParam(cert, staffBaseInfo, staff);

            CTrainingCert entity = new CTrainingCert();
            entity.setId(cert.getId());
            entity.setStaffBaseInfoId(staffBaseInfo.getId());

            result.add(entity);
        }

        updateBatchById(result);
    }

    /**
     * The checks run in this order and throw on the first one that fails. A certificate that
     * already has a staffBaseInfoId is refused, so a bound certificate cannot be moved to another
     * person here.
     */
    private static void checkTRParam(CTrainingCert cert, CStaffBaseInfo staffBaseInfo, CStaff staff) {
        if (cert == null) {
            throw new ServiceException("缺少证数信息");
        }

        if (staffBaseInfo == null || staff == null) {
            throw new ServiceException("缺少人员信息");
        }

        if (cert.getStaffBaseInfoId() != null) {
            throw new ServiceException("证书已被其他人员绑定");
        }

        if (StrUtil.isBlank(staffBaseInfo.getIdcard())) {
            throw new ServiceException("人员缺少证件号");
        }

        if (StrUtil.isBlank(cert.getIdcard())) {
            throw new ServiceException("证数缺少证件号");
        }

        if (cert.getCid() == null) {
            throw new ServiceException("证数缺少公司信息");
        }

        // Binding passes only when the certificate's cid equals the staff record's cid. A null cid
        // on the staff record also falls through to the mismatch exception.
        if (cert.getCid() != null && staff.getCid() != null && cert.getCid().equals(staff.getCid())) {
            return;
        }

        throw new ServiceException("证书医院信息与人员公司信息不符");
    }

    @Override
    public LayuiGridData<StaffCertChooseListVo> getStaffCertChooseList(StaffCertChooseListParam param) {
        // startPage must come right before the mapper query, because that query's result is the
        // Page cast below.
        PageHelper.startPage(param.getPage(), param.getLimit());

        List<StaffCertChooseListVo> list = baseMapper.getStaffCertChooseList(param);

        return new LayuiGridData<>((Page<StaffCertChooseListVo>) list, param);
    }

    /**
     * Returns null unless both issuanceDate and certValidDate are set. Otherwise the start and
     * expire times are those two dates, and the warning type is measured from the current time.
     */
    @Override
    public CalculateVo calculate(CTrainingCert entity) {
        if (entity.getIssuanceDate() == null) {
            return null;
        }

        if (entity.getCertValidDate() == null) {
            return null;
        }

        CalculateVo calculate = new CalculateVo();
        calculate.setStartTime(LocalDateTimeUtil.of(entity.getIssuanceDate()));
        calculate.setExpireTime(LocalDateTimeUtil.of(entity.getCertValidDate()));
        calculate.setWarningType(calculateWarnType(entity));

        return calculate;
    }

    /**
     * Uses createDate as the start time and sets no expire time. The warning type comes from the
     * no-data rule based on createDate, and a null createDate gives a null result.
     */
    @Override
    public CalculateVo calculate2(CStaffBaseInfo entity) {
        if (entity.getCreateDate() == null) {
            return null;
        }

        CalculateVo calculate = new CalculateVo();
        calculate.setStartTime(entity.getCreateDate());
        calculate.setWarningType(WarningTypeUtil.calculateNonDataWarningType(entity.getCreateDate()));

        return calculate;
    }

    @Override
    @Transactional
    public void convertIdCard(ConvertIdCardParam param) {
        List<CTrainingCert> dbList = baseMapper.getNeedConvertList();

        // StrUtil.contains is case-sensitive and returns false for a null ID, so only IDs
        // containing a lowercase "x" are changed; an ID ending in "123x" is saved ending in
        // "123X". Each update has its own try, so one failing row is logged and the loop goes on.
        for (CTrainingCert db : dbList) {
            if (!StrUtil.contains(db.getIdcard(), "x")) {
                continue;
            }

            try {
                db.setIdcard(StrUtil.toUpperCase(db.getIdcard()));
                this.updateById(db);
            } catch (Exception e) {
                log.error("【身份证大小写转换】【培训】异常,certId:{}, e:{}", db.getId(), e);
            }
        }
    }

    @Override
    public CTrainingCert getLastDataForDeleting(CheckStaffRelationParam param) {
        return baseMapper.getLastDataForDeleting(param);
    }

    @Override
    public CTrainingCert getInfoExEnForRisk(Long id) {
        return baseMapper.getInfoExEnForRisk(id);
    }

    @Override
    public List<CTrainingCert> getListForRelocating(StaffRelocateParam param) {
        return baseMapper.getListForRelocating(param);
    }

    /**
     * The result depends on when it is called, because the expiry date is compared with
     * LocalDateTime.now(). The same certificate can therefore get a different warning type as its
     * expiry date approaches or passes.
     */
    private Integer calculateWarnType(CTrainingCert entity) {
        if (entity.getCertValidDate() == null) {
            return null;
        }

        LocalDateTime now = LocalDateTime.now();
        LocalDateTime expireDate = LocalDateTimeUtil.of(entity.getCertValidDate());

        return WarningTypeUtil.calculateHasDataWarningType(now, expireDate);
    }
}
