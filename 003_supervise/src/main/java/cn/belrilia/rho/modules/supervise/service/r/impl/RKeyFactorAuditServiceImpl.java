/*
 * Lists and shows key-factor audit rows and applies a reviewer's decision to them. Paging runs
 * through PageHelper and the mapper; the detail view loads the linked business record chosen by
 * the audit's type and adds per-company statistics. Applying a decision follows a fixed order. It
 * saves the new status on the audit row, copies that status onto the linked business record
 * through the matching service, and writes an operation log through a Dubbo provider. Only on a
 * pass does it then mark unresolved risk sources as resolved and resolve the parent risks that the
 * source service returns. The audit's type value drives every branch; a type outside the four
 * handled ones gets only the status update and a log without a module.
 */
package cn.belrilia.rho.modules.supervise.service.r.impl;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.core.framework.utils.DateUtils;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.supervise.dao.r.RKeyFactorAuditMapper;
import cn.belrilia.rho.modules.supervise.model.c.vo.RadiationTrainingCertVo;
import cn.belrilia.rho.modules.supervise.service.b.IBCompanyService;
import cn.belrilia.rho.modules.supervise.service.c.ICTrainingCertService;
import cn.belrilia.rho.modules.supervise.service.f.IFProjectService;
import cn.belrilia.rho.modules.supervise.service.g.IGProtectiveEquipmentService;
import cn.belrilia.rho.modules.supervise.service.g.IGSafetyDevicesWarningSignsService;
import cn.belrilia.rho.modules.supervise.service.r.IRKeyFactorAuditService;
import cn.belrilia.rho.modules.supervise.service.r.IRRiskBasicService;
import cn.belrilia.rho.modules.supervise.service.r.IRRiskBasicSourceService;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.f.FProject;
import cn.belrilia.rho.modules.sys.entity.r.RKeyFactorAudit;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.entity.sys.SysBusinessOperateLog;
import cn.belrilia.rho.modules.sys.enums.risk.BasicRiskStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.KeyFactoAuditStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.enums.sys.SysBusinessOperateLogModuleEnum;
import cn.belrilia.rho.modules.sys.enums.sys.SysBusinessOperateLogTypeEnum;
import cn.belrilia.rho.modules.sys.enums.train.TrainingCertTypeEnum;
import cn.belrilia.rho.modules.sys.model.f.param.ThreeProjectDetailQueryParam;
import cn.belrilia.rho.modules.sys.model.f.vo.FThreeTimesProjectDetailVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckOneVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckOneVo;
import cn.belrilia.rho.modules.sys.model.r.param.RKeyFactorAuditParam;
import cn.belrilia.rho.modules.sys.model.r.param.RKeyFactorAuditSearchParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RKeyFactorAuditDetailVo;
import cn.belrilia.rho.modules.sys.model.r.vo.RKeyFactorAuditStatisticsVo;
import cn.belrilia.rho.modules.sys.model.r.vo.RKeyFactorAuditVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysBusinessOperateLogProvider;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDate;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 关键因素画像-审核(RKeyFactorAudit) 服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class RKeyFactorAuditServiceImpl extends ServiceImpl<RKeyFactorAuditMapper, RKeyFactorAudit> implements IRKeyFactorAuditService {

    /**
     * Loads certificate details and sets certificate status for TRAINING audits, both in the
     * detail view and when a decision is applied.
     */
    @Autowired
    private ICTrainingCertService cTrainingCertService;
    @Autowired
    private IRRiskBasicService riskBasicService;
    /**
     * Finds unresolved risk sources for a key factor, saves them in batch and reports which parent
     * risk ids to resolve.
     */
    @Autowired
    private IRRiskBasicSourceService riskBasicSourceService;
    @Autowired
    private IBCompanyService companyService;
    /**
     * Used only in the pass branch of THREE audits, to load the project entity whose cid and id
     * select the risk sources.
     */
    @Autowired
    private IFProjectService threeProjectService;
    /**
     * Supplies THREE project details for the detail view and receives the status copied from a
     * decision.
     */
    @Autowired
    private IFProjectService projectService;
    /**
     * Remote Dubbo provider that stores the operation log written for each decision.
     */
    @DubboReference
    private ISysBusinessOperateLogProvider operateLogProvider;
    @Autowired
    private IGProtectiveEquipmentService protectiveEquipmentService;
    @Autowired
    private IGSafetyDevicesWarningSignsService safetyDevicesWarningSignsService;

    /**
     * PageHelper.startPage must run right before the mapper call, because it pages the next query
     * issued on the thread. That query then returns a Page, which makes the cast valid and carries
     * the total count that LayuiGridData needs along with the rows.
     */
    @Override
    public LayuiGridData<RKeyFactorAuditVo> getListData(RKeyFactorAuditSearchParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<RKeyFactorAuditVo> page = (Page<RKeyFactorAuditVo>) baseMapper.getListData(param);
        return new LayuiGridData<>(page, param);
    }

    /**
     * Returns null when no audit row has the id. businessData stays unset for any type other than
     * the four handled ones.
     */
    @Override
    public RKeyFactorAuditDetailVo getDetail(Long id) {
        RKeyFactorAudit rKeyFactorAudit = getById(id);
        if (rKeyFactorAudit == null) {
            return null;
        }
        RKeyFactorAuditDetailVo result = new RKeyFactorAuditDetailVo();
        result.setId(rKeyFactorAudit.getId());
        // The submit date shown is the audit row's own creation date.
        result.setSubmitDate(rKeyFactorAudit.getCreateDate());
        result.setType(rKeyFactorAudit.getType());
        result.setStatus(rKeyFactorAudit.getStatus());
        result.setCompany(companyService.getById(rKeyFactorAudit.getCid()));

        if (Objects.equals(rKeyFactorAudit.getType(), RiskTypeEnum.TRAINING.getValue())) {
            RadiationTrainingCertVo certDetail = cTrainingCertService.getTrainingCertDetail(rKeyFactorAudit.getBusinessId());
            result.setBusinessData(certDetail);
        } else if (Objects.equals(rKeyFactorAudit.getType(), RiskTypeEnum.THREE.getValue())) {
            // The project detail is queried with both the audit's cid and its businessId as the
            // project id.
            FThreeTimesProjectDetailVo detailByProjectId = projectService.getDetailByProjectId(new ThreeProjectDetailQueryParam().setCid(rKeyFactorAudit.getCid()).setProjectId(rKeyFactorAudit.getBusinessId()));
            result.setBusinessData(detailByProjectId);
        } else if (Objects.equals(rKeyFactorAudit.getType(), RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue())) {
            GEquipmentSelfCheckOneVo equipmentSelfCheckOneVo = protectiveEquipmentService.getOneById(rKeyFactorAudit.getBusinessId());
            result.setBusinessData(equipmentSelfCheckOneVo);
        } else if (Objects.equals(rKeyFactorAudit.getType(), RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue())) {
            GSafetyDeviceSelfCheckOneVo safetyDeviceSelfCheckOneVo = safetyDevicesWarningSignsService.getOneById(rKeyFactorAudit.getBusinessId());
            result.setBusinessData(safetyDeviceSelfCheckOneVo);
        }

        // Statistics cover the same company and use the AUDIT status code, whatever status this
        // row itself has.
        List<RKeyFactorAuditStatisticsVo> statisticsVoList = getRKeyFactorAuditStatisticsVoList(rKeyFactorAudit.getCid(), KeyFactoAuditStatusEnum.AUDIT.getCode());
        result.setAuditStatisticsVos(statisticsVoList);
        return result;
    }

    /**
     * Passes straight through to the mapper, so null cid or status handling depends on its query.
     */
    @Override
    public List<RKeyFactorAuditStatisticsVo> getRKeyFactorAuditStatisticsVoList(Long cid, Integer status) {
        return baseMapper.getRKeyFactorAuditStatisticsVoList(cid, status);
    }

    /**
     * Runs in a writable transaction that overrides the class-level read-only one. It expects
     * param id to match an existing row with a non-null type.
     */
    @Override
    @Transactional
    public void audit(RKeyFactorAuditParam param) {
        RKeyFactorAudit rKeyFactorAudit = getById(param.getId());
        rKeyFactorAudit.setStatus(param.getStatus());
        // The audit row is saved first; the same status code is then written to the linked
        // business record, so both carry one value.
        updateById(rKeyFactorAudit);

        if (rKeyFactorAudit.getType().equals(RiskTypeEnum.TRAINING.getValue())) {
            cTrainingCertService.updateStatusById(rKeyFactorAudit.getBusinessId(), param.getStatus());
        }
        if (rKeyFactorAudit.getType().equals(RiskTypeEnum.THREE.getValue())) {
            projectService.updateStatusById(rKeyFactorAudit.getBusinessId(), param.getStatus());
        }

        if (rKeyFactorAudit.getType().equals(RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue())) {
            protectiveEquipmentService.updateStatusById(rKeyFactorAudit.getBusinessId(), param.getStatus());
        }

        if (rKeyFactorAudit.getType().equals(RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue())) {
            safetyDevicesWarningSignsService.updateStatusById(rKeyFactorAudit.getBusinessId(), param.getStatus());
        }

        // The log's businessId is the audit row's id, not the linked record's. The operator name
        // comes from the request, while the organisation name and user id come from the Shiro
        // login session.
        SysBusinessOperateLog log = new SysBusinessOperateLog()
                .setCid(rKeyFactorAudit.getCid())
                .setBusinessId(rKeyFactorAudit.getId())
                .setOperator(param.getOperator())
                .setOperatorCompanyName(ShiroUtil.getLoginUserOrgName())
                .setReason(param.getReason())
                .setCreateBy(ShiroUtil.getLoginUserId())
                .setUpdateBy(ShiroUtil.getLoginUserId());
        // Exactly one module value is chosen per type; a type outside the four leaves the module
        // unset.
        if (rKeyFactorAudit.getType() != null && rKeyFactorAudit.getType().equals(RiskTypeEnum.TRAINING.getValue())) {
            log.setModule(SysBusinessOperateLogModuleEnum.KEY_FACTOR_AUDIT_1.getValue());
        }
        if (rKeyFactorAudit.getType() != null && rKeyFactorAudit.getType().equals(RiskTypeEnum.THREE.getValue())) {
            log.setModule(SysBusinessOperateLogModuleEnum.KEY_FACTOR_AUDIT_2.getValue());
        }
        if (rKeyFactorAudit.getType() != null && rKeyFactorAudit.getType().equals(RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue())) {
            log.setModule(SysBusinessOperateLogModuleEnum.KEY_FACTOR_AUDIT_3.getValue());
        }
        if (rKeyFactorAudit.getType() != null && rKeyFactorAudit.getType().equals(RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue())) {
            log.setModule(SysBusinessOperateLogModuleEnum.KEY_FACTOR_AUDIT_4.getValue());
        }

        // Only BACK and PASS map to a log type; any other status code is logged without one.
        if (param.getStatus().equals(KeyFactoAuditStatusEnum.BACK.getCode())) {
            log.setType(SysBusinessOperateLogTypeEnum.BACK.getValue());
        } else if (param.getStatus().equals(KeyFactoAuditStatusEnum.PASS.getCode())) {
            log.setType(SysBusinessOperateLogTypeEnum.PASS.getValue());
        }
        operateLogProvider.addOrUpdateLog(log);

        // Risk sources are touched only when the decision is PASS; a BACK decision ends after the
        // log.
        if (param.getStatus().equals(KeyFactoAuditStatusEnum.PASS.getCode())) {
            if (rKeyFactorAudit.getType().equals(RiskTypeEnum.TRAINING.getValue())) {
                RadiationTrainingCertVo certDetail = cTrainingCertService.getTrainingCertDetail(rKeyFactorAudit.getBusinessId());
                if (certDetail == null) {
                    throw new ServiceException("关键因素画像审核-培训：未找到对应的培训证书信息！");
                }
                // Only TYPE_2 certificates resolve risks. Sources are matched by the certificate's
                // staff base info id, with company and project left null.
                if (certDetail.getCertType().equals(TrainingCertTypeEnum.TYPE_2.getValue())) {
                    List<RRiskBasicSource> rRiskBasicSources = riskBasicSourceService.listSourceUnresolvedForKeyFactor(null, RiskTypeEnum.TRAINING.getValue(), null, certDetail.getStaffBaseInfoId());
                    if (CollectionUtils.isEmpty(rRiskBasicSources)) {
                        // An empty list ends the whole call; nothing follows the pass block, so
                        // nothing is skipped.
                        return;
                    }
                    // Collects the distinct parent risk ids; for example, sources with risk ids 7,
                    // 7 and 9 give [7, 9].
                    List<Long> riskBasicIds = rRiskBasicSources.stream().map(RRiskBasicSource::getRiskId).distinct().collect(Collectors.toList());
                    for (RRiskBasicSource riskBasicSource : rRiskBasicSources) {
                        riskBasicSource.setStatus(BasicRiskStatusEnum.RESOLVED.getValue());
                        // The actual finish time is the audit row's creation date taken as a
                        // LocalDate, while the acceptance date is the day of the decision.
                        riskBasicSource.setActualFinishTime(DateUtils.getLocalDate(rKeyFactorAudit.getCreateDate()));
                        riskBasicSource.setAcceptanceDate(LocalDate.now());
                    }
                    // Sources are saved before the parent lookup so that the lookup, run in the
                    // same transaction, sees the new statuses.
                    riskBasicSourceService.updateBatchById(rRiskBasicSources);
                    // Only the ids returned here are resolved. For example, if just 7 comes back
                    // from [7, 9], risk 9 keeps its state.
                    List<Long> allResolvedRiskSourceBasicIds = riskBasicSourceService.getAllResolvedRiskSourceBasicIds(RiskTypeEnum.TRAINING.getValue(), riskBasicIds);
                    if (!CollectionUtils.isEmpty(allResolvedRiskSourceBasicIds)) {
                        riskBasicService.resolveRiskBasicBatchByIds(allResolvedRiskSourceBasicIds);
                    }
                }
            }
            if (rKeyFactorAudit.getType().equals(RiskTypeEnum.THREE.getValue())) {
                // Throws a ServiceException when the project is missing. Otherwise sources are
                // matched on the project's own cid and id, with no staff filter.
                FProject threeProject = threeProjectService.getById(rKeyFactorAudit.getBusinessId());
                if (threeProject == null) {
                    throw new ServiceException("关键因素画像审核-三同时：未找到对应的三同时项目信息！");
                }
                List<RRiskBasicSource> rRiskBasicSources = riskBasicSourceService.listSourceUnresolvedForKeyFactor(threeProject.getCid(), RiskTypeEnum.THREE.getValue(), threeProject.getId(), null);
                if (CollectionUtils.isEmpty(rRiskBasicSources)) {
                    return;
                }
                List<Long> riskBasicIds = rRiskBasicSources.stream().map(RRiskBasicSource::getRiskId).distinct().collect(Collectors.toList());
                for (RRiskBasicSource riskBasicSource : rRiskBasicSources) {
                    riskBasicSource.setStatus(BasicRiskStatusEnum.RESOLVED.getValue());
                    riskBasicSource.setActualFinishTime(DateUtils.getLocalDate(rKeyFactorAudit.getCreateDate()));
                    riskBasicSource.setAcceptanceDate(LocalDate.now());
                }
                riskBasicSourceService.updateBatchById(rRiskBasicSources);
                List<Long> allResolvedRiskSourceBasicIds = riskBasicSourceService.getAllResolvedRiskSourceBasicIds(RiskTypeEnum.THREE.getValue(), riskBasicIds);
                if (!CollectionUtils.isEmpty(allResolvedRiskSourceBasicIds)) {
                    riskBasicService.resolveRiskBasicBatchByIds(allResolvedRiskSourceBasicIds);
                }
            }
            if (rKeyFactorAudit.getType().equals(RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue())) {
                // Sources are matched by the audit's company alone, so a single pass resolves
                // every unresolved equipment source the service returns for that company.
                List<RRiskBasicSource> rRiskBasicSources = riskBasicSourceService.listSourceUnresolvedForKeyFactor(rKeyFactorAudit.getCid(), RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue(), null, null);
                if (CollectionUtils.isEmpty(rRiskBasicSources)) {
                    return;
                }
                List<Long> riskBasicIds = rRiskBasicSources.stream().map(RRiskBasicSource::getRiskId).distinct().collect(Collectors.toList());
                for (RRiskBasicSource riskBasicSource : rRiskBasicSources) {
                    riskBasicSource.setStatus(BasicRiskStatusEnum.RESOLVED.getValue());
                    riskBasicSource.setActualFinishTime(DateUtils.getLocalDate(rKeyFactorAudit.getCreateDate()));
                    riskBasicSource.setAcceptanceDate(LocalDate.now());
                }
                riskBasicSourceService.updateBatchById(rRiskBasicSources);
                List<Long> allResolvedRiskSourceBasicIds = riskBasicSourceService.getAllResolvedRiskSourceBasicIds(RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue(), riskBasicIds);
                if (!CollectionUtils.isEmpty(allResolvedRiskSourceBasicIds)) {
                    riskBasicService.resolveRiskBasicBatchByIds(allResolvedRiskSourceBasicIds);
                }
            }

            if (rKeyFactorAudit.getType().equals(RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue())) {
                // Matched by company alone, in the same way as the equipment branch, but for the
                // safety devices type.
                List<RRiskBasicSource> rRiskBasicSources = riskBasicSourceService.listSourceUnresolvedForKeyFactor(rKeyFactorAudit.getCid(), RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue(), null, null);
                if (CollectionUtils.isEmpty(rRiskBasicSources)) {
                    return;
                }
                List<Long> riskBasicIds = rRiskBasicSources.stream().map(RRiskBasicSource::getRiskId).distinct().collect(Collectors.toList());
                for (RRiskBasicSource riskBasicSource : rRiskBasicSources) {
                    riskBasicSource.setStatus(BasicRiskStatusEnum.RESOLVED.getValue());
                    riskBasicSource.setActualFinishTime(DateUtils.getLocalDate(rKeyFactorAudit.getCreateDate()));
                    riskBasicSource.setAcceptanceDate(LocalDate.now());
                }
                riskBasicSourceService.updateBatchById(rRiskBasicSources);
                List<Long> allResolvedRiskSourceBasicIds = riskBasicSourceService.getAllResolvedRiskSourceBasicIds(RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue(), riskBasicIds);
                if (!CollectionUtils.isEmpty(allResolvedRiskSourceBasicIds)) {
                    riskBasicService.resolveRiskBasicBatchByIds(allResolvedRiskSourceBasicIds);
                }
            }
        }
    }
}
