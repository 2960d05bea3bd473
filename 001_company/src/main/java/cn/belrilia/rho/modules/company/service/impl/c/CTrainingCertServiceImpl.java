/*
 * Manages training certificates: paged lists for the archive and key-factor views, saving a
 * certificate together with its key-factor audit row and an operation log, and moving both through
 * terminate, revoke and soft-delete. The certificate's audit status and the status of the linked
 * RKeyFactorAudit row are changed together inside one @Transactional method. The certificate is
 * saved before the audit row so the audit row can reference its generated id. Operation logs are
 * written through a Dubbo provider, not the local mapper. Risk sources are refreshed only on a
 * real submission whose validity date lies in the future.
 */
package cn.belrilia.rho.modules.company.service.impl.c;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.converter.CTrainingCertConverter;
import cn.belrilia.rho.modules.company.dao.c.CTrainingCertMapper;
import cn.belrilia.rho.modules.company.service.b.IBCompanyService;
import cn.belrilia.rho.modules.company.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.company.service.c.ICTrainingCertService;
import cn.belrilia.rho.modules.company.service.r.IRKeyFactorAuditService;
import cn.belrilia.rho.modules.company.service.r.IRRiskBasicSourceService;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.entity.c.CTrainingCert;
import cn.belrilia.rho.modules.sys.entity.r.RKeyFactorAudit;
import cn.belrilia.rho.modules.sys.entity.sys.SysBusinessOperateLog;
import cn.belrilia.rho.modules.sys.enums.risk.KeyFactoAuditStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.enums.staff.StaffCertSourceEnum;
import cn.belrilia.rho.modules.sys.enums.sys.SysBusinessOperateLogModuleEnum;
import cn.belrilia.rho.modules.sys.enums.sys.SysBusinessOperateLogTypeEnum;
import cn.belrilia.rho.modules.sys.enums.train.TrainingCertAuditStatusEnum;
import cn.belrilia.rho.modules.sys.enums.train.TrainingCertResultEnum;
import cn.belrilia.rho.modules.sys.enums.train.TrainingCertSourceEnum;
import cn.belrilia.rho.modules.sys.enums.train.TrainingCertTypeEnum;
import cn.belrilia.rho.modules.sys.model.c.param.CTrainingCertPageParam;
import cn.belrilia.rho.modules.sys.model.c.param.TrainingCertEditParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysBusinessOperateLogParam;
import cn.belrilia.rho.modules.sys.provider.sys.ISysBusinessOperateLogProvider;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 培训证明服务实现类
 * </p>
 */
@Service
public class CTrainingCertServiceImpl extends ServiceImpl<CTrainingCertMapper, CTrainingCert> implements ICTrainingCertService {

    @Autowired
    private CTrainingCertConverter converter;

    @Autowired
    private IBCompanyService        companyService;

    @Autowired
    private IRKeyFactorAuditService keyFactorAuditService;
    @Autowired
    private IRRiskBasicSourceService riskBasicSourceService;

    @Autowired
    @Lazy
    private ICStaffBaseInfoService staffBaseInfoService;

    @DubboReference
    private ISysBusinessOperateLogProvider logProvider;

    /**
     * Sets the validity date only for TYPE_4 and TYPE_2. For other types, or when the cert, type
     * or issuance date is null, the date from the input is left unchanged.
     */
    private void calculateEcologicalRadiationCertValidDate(CTrainingCert cert) {
        if (cert != null && cert.getCertType() != null && cert.getIssuanceDate() != null) {
            if (cert.getCertType().equals(TrainingCertTypeEnum.TYPE_4.getValue())) {
                // TYPE_4 is valid five years from issuance but capped at two years from today.
                // Issued one year ago gives four years from now, so the cap wins. Issued four
                // years ago gives one year from now, which is kept.
                LocalDate actualExpireDate = cert.getIssuanceDate().plusYears(5L);
                LocalDate maxSystemExpireDate = LocalDate.now().plusYears(2L);
                if (actualExpireDate.isAfter(maxSystemExpireDate)) {
                    cert.setCertValidDate(maxSystemExpireDate);
                } else {
                    cert.setCertValidDate(actualExpireDate);
                }
            }
            // TYPE_2 gets exactly issuance plus two years, with no cap.
            if (cert.getCertType().equals(TrainingCertTypeEnum.TYPE_2.getValue())) {
                cert.setCertValidDate(cert.getIssuanceDate().plusYears(2L));
            }
        }
    }

    @Override
    public LayuiGridData<CTrainingCert> getListForArchive(CTrainingCertPageParam param) {
        // PageHelper paginates only the next mapper query, which is why the returned list can be
        // cast to Page below.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<CTrainingCert> list = baseMapper.getListForArchive(param);
        return new LayuiGridData<>((Page<CTrainingCert>) list, param);
    }

    @Override
    public LayuiGridData<CTrainingCert> getListForKeyFactor(CTrainingCertPageParam param) {
        // The mapper receives the same keyword under both keyword properties.
        param.setKeywordEn(param.getKeyword());
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<CTrainingCert> list = baseMapper.getListForKeyFactor(param);
        if (!CollectionUtils.isEmpty(list)) {
            list.forEach(item -> {
                // Both names are masked only when staffName is non-empty. staffNameNow is masked
                // under that same check, whatever its own value.
                if (StringUtils.isNotEmpty(item.getStaffName())) {
                    item.setStaffName(DesensitizationUtils.desensitized(item.getStaffName(), DesensitizationType.NAME));
                    item.setStaffNameNow(DesensitizationUtils.desensitized(item.getStaffNameNow(), DesensitizationType.NAME));
                }
            });
        }
        return new LayuiGridData<>((Page<CTrainingCert>) list, param);
    }

    @Override
    @Transactional
    public void addOrEditCert(TrainingCertEditParam param) {
        // ifDraft must be set, because it is unboxed here. Drafts may omit the name and ID number,
        // but submissions need both.
        boolean isDraft = param.getIfDraft();
        if (!isDraft && (StringUtils.isEmpty(param.getStaffName()) || StringUtils.isEmpty(param.getIdcard()))) {
            throw new ServiceException("人员姓名或身份证号不能为空");
        }

        CTrainingCert cert = converter.param2Entity(param);
        // Source and result are forced to HOSPITAL and QUALIFIED, whatever the param carries.
        cert.setSource(StaffCertSourceEnum.HOSPITAL.getValue());
        // Upper-casing makes a trailing letter in the ID number consistent, for example x becomes
        // X.
        cert.setIdcard(StrUtil.toUpperCase(param.getIdcard()));
        cert.setResult(TrainingCertResultEnum.QUALIFIED.getValue());
        // If no company matches cid, the company name is left as converted, and the audit row
        // below gets no company data.
        BCompany company = companyService.getById(cert.getCid());
        if (company != null) {
            cert.setCompName(company.getName());
        }
        if (!isDraft) {
            cert.setAuditStatus(TrainingCertAuditStatusEnum.WAIT_AUDIT.getValue());
        } else {
            cert.setAuditStatus(TrainingCertAuditStatusEnum.DRAFT.getValue());
        }
        // 从人员信息中获取人员姓名和证件号
        if (param.getStaffBaseInfoId() != null) {
            CStaffBaseInfo staffBaseInfo = staffBaseInfoService.getById(param.getStaffBaseInfoId());
            cert.setStaffName(staffBaseInfo.getName());
            cert.setIdcard(staffBaseInfo.getIdcard());
        }
        // 生态环境辐射证书有效期计算
        calculateEcologicalRadiationCertValidDate(cert);

        /*
         * 保存或更新
         */
        this.saveOrUpdate(cert);

        /*
         * 保存关键要素审核表
         */
        RKeyFactorAudit keyFactorAudit = new RKeyFactorAudit();
        keyFactorAudit.setType(RiskTypeEnum.TRAINING.getValue());
        keyFactorAudit.setBusinessId(cert.getId());
        keyFactorAudit.setCid(cert.getCid());

        if (isDraft) {
            keyFactorAudit.setStatus(KeyFactoAuditStatusEnum.DRAFT.getCode());
        } else {
            keyFactorAudit.setStatus(KeyFactoAuditStatusEnum.AUDIT.getCode());
        }

        if (param.getKeyFactorAuditId() != null) {
            keyFactorAudit.setId(param.getKeyFactorAuditId());
        }
        if (company != null) {
            keyFactorAudit.setCompanyName(company.getName());
            keyFactorAudit.setCompanyAddress(company.getAddress());
        }

        keyFactorAuditService.saveOrUpdate(keyFactorAudit);

        // 记录日志
        SysBusinessOperateLog log = new SysBusinessOperateLog();
        // The log is keyed by the audit row id: the one passed in, or the one generated by the
        // insert just above.
        log.setBusinessId(param.getKeyFactorAuditId() != null ? param.getKeyFactorAuditId() : keyFactorAudit.getId())
            .setModule(SysBusinessOperateLogModuleEnum.KEY_FACTOR_AUDIT_1.getValue())
            .setCid(param.getCid())
            .setOperator(ShiroUtil.getJWTUsername())
            .setOperatorCompanyName(ShiroUtil.getLoginUserCompanyName());

        if (param.getIfDraft()) {
            log.setType(SysBusinessOperateLogTypeEnum.DRAFT.getValue());
        } else {
            log.setType(SysBusinessOperateLogTypeEnum.SUBMIT.getValue());
        }

        // Logged on every call, draft or submit.
        logProvider.addOrUpdateLog(log);
        // A submitted certificate without a valid date does not refresh risk. Risk is
        // refreshed only when that date is strictly after today.
        if (!isDraft && cert.getCertValidDate() != null && cert.getCertValidDate().isAfter(LocalDate.now())) {
            riskBasicSourceService.updateRiskByTrainingCertSubmit(cert);
        }

    }

    @Override
    public CTrainingCert getLastData(Long staffBaseInfoId) {
        return baseMapper.getLastData(staffBaseInfoId);
    }

    @Override
    public CTrainingCert getTrainingCertDetailById(Long id) {
        // Only the exact string "0.0" is shown as "-". Values such as "0" or "0.00" pass through
        // unchanged.
        CTrainingCert result = baseMapper.getTrainingCertDetailById(id);
        if (result != null && StrUtil.isNotBlank(result.getTrainingHours())
                && result.getTrainingHours().equals("0.0")) {
            result.setTrainingHours("-");
        }
        return result;
    }

    @Override
    @Transactional
    public void suspendApplication(Long id) {
        // 更新状态
        updateStatusById(id, TrainingCertAuditStatusEnum.TERMINATED.getValue());

        // 查询Rkey并更新状态为已终止
        List<Integer> statusList = Arrays.asList(KeyFactoAuditStatusEnum.AUDIT.getCode(), KeyFactoAuditStatusEnum.BACK.getCode());
        // Looked up by the certificate id as business id, filtered to the AUDIT and BACK codes.
        List<RKeyFactorAudit> lists = keyFactorAuditService.getListsByBusinessId(id, statusList);

        if (!CollectionUtils.isEmpty(lists)) {
            lists.forEach(item -> {
                item.setStatus(KeyFactoAuditStatusEnum.CLOSED.getCode());
                // updateBy takes the oid or cid, while the log operator below uses the user's full
                // name.
                item.setUpdateBy(ShiroUtil.getJWTOidOrCid());
                item.setUpdateDate(new Date());
            });
            // 批量更新状态
            keyFactorAuditService.updateBatchById(lists);
        }

        List<SysBusinessOperateLog> logs = new ArrayList<>();
        // 记录日志
        if (!CollectionUtils.isEmpty(lists)) {
            lists.forEach(item -> {
                SysBusinessOperateLog log = new SysBusinessOperateLog();
                log.setBusinessId(item.getId())
                        .setModule(SysBusinessOperateLogModuleEnum.KEY_FACTOR_AUDIT_1.getValue())
                        .setType(SysBusinessOperateLogTypeEnum.TERMINATED.getValue())
                        .setCid(item.getCid())
                        .setOperator(ShiroUtil.getJWTFullName())
                        .setOperatorCompanyName(ShiroUtil.getLoginUserCompanyName());

                logs.add(log);
            });

            // 批量新增
            logProvider.addBatchLog(logs);
        }
    }

    @Override
    @Transactional
    public void revokeApplication(Long id) {
        Integer preStatus = KeyFactoAuditStatusEnum.DRAFT.getCode();

        CTrainingCert cert = this.getTrainingCertDetailById(id);
        if (cert == null) {
            throw new ServiceException("未查询到培训证明数据");
        }
        // 培训证明不为待审核状态 严禁操作
        if (!Objects.equals(cert.getAuditStatus(), TrainingCertAuditStatusEnum.WAIT_AUDIT.getValue())) {
            throw new ServiceException("非待审核状态，不能撤回申请");
        }

        RKeyFactorAudit keyFactorAudit = keyFactorAuditService.getById(cert.getKeyFactorAuditId());

        SysBusinessOperateLogParam logParam = new SysBusinessOperateLogParam();
        logParam.setBusinessId(cert.getKeyFactorAuditId());
        logParam.setPage(1);
        // Page 1 with an Integer.MAX_VALUE limit fetches every log for the audit row in one call.
        logParam.setLimit(Integer.MAX_VALUE);

        List<SysBusinessOperateLog> logs = logProvider.getListData(logParam);
        if (!CollectionUtils.isEmpty(logs)) {

            // A lone SUBMIT log means the application was never handled before, so the status
            // returns to DRAFT, the same as the default.
            if (logs.size() == 1 && Objects.equals(logs.get(0).getType(), SysBusinessOperateLogTypeEnum.SUBMIT.getValue())) {
                preStatus = KeyFactoAuditStatusEnum.DRAFT.getCode();
            }

            // When the first log is SUBMIT and the second is BACK or DRAFT, the second log's type
            // value becomes the status. For example, logs [SUBMIT, BACK] restore the BACK value.
            // Any other pattern keeps DRAFT.
            if (logs.size() > 1 && Objects.equals(logs.get(0).getType(), SysBusinessOperateLogTypeEnum.SUBMIT.getValue())
                    && (logs.get(1).getType().equals(SysBusinessOperateLogTypeEnum.BACK.getValue()) || logs.get(1).getType().equals(SysBusinessOperateLogTypeEnum.DRAFT.getValue()))) {
                preStatus = logs.get(1).getType();
            }
        }

        // 更新培训证明状态
        updateStatusById(id, preStatus);

        // 记录日志
        if (!CollectionUtils.isEmpty(logs)) {
            keyFactorAudit.setStatus(preStatus);
            keyFactorAuditService.updateById(keyFactorAudit);

            SysBusinessOperateLog log = new SysBusinessOperateLog();
            log.setBusinessId(keyFactorAudit.getId())
                    .setModule(SysBusinessOperateLogModuleEnum.KEY_FACTOR_AUDIT_1.getValue())
                    .setType(preStatus)
                    .setCid(keyFactorAudit.getCid())
                    .setOperator(ShiroUtil.getJWTFullName())
                    .setOperatorCompanyName(ShiroUtil.getLoginUserCompanyName())
                    .setReason("撤回申请");
            // 调用接口新增
            logProvider.addOrUpdateLog(log);
        }
    }

    @Override
    public void updateStatusById(Long id, Integer status) {
        // Issues a single UPDATE by id with no existence check, so an unknown id changes zero
        // rows.
        LambdaUpdateWrapper<CTrainingCert> wrapper = new LambdaUpdateWrapper<>();
        wrapper.eq(CTrainingCert::getId, id)
                .set(CTrainingCert::getAuditStatus, status);
        super.baseMapper.update(wrapper);
    }

    @Override
    public void delById(Long id) {
        // Soft delete: isValid is flipped only for an active, UNIT-sourced, DRAFT certificate. Any
        // other row is silently left unchanged.
        LambdaUpdateWrapper<CTrainingCert> wrapper = new LambdaUpdateWrapper<>();
        wrapper.eq(CTrainingCert::getId, id)
                .eq(CTrainingCert::getIsValid, Constant.ACTIVE_YES)
                .eq(CTrainingCert::getSource, TrainingCertSourceEnum.UNIT.getValue())
                .eq(CTrainingCert::getAuditStatus, TrainingCertAuditStatusEnum.DRAFT.getValue())
                .set(CTrainingCert::getIsValid, Constant.ACTIVE_NO);
        super.baseMapper.update(wrapper);
    }
}
