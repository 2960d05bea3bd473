/*
 * Manages risk acceptance records for the logged-in company: saving a rectification draft,
 * submitting one record, and batch-submitting several records after validating their risk sources.
 * Every write first checks that the record exists and belongs to the caller's company id. The
 * converter turns the submit parameter into the entity that is then written by id. When a
 * submission carries the pending-audit status, the linked basic risk is set to unresolved awaiting
 * acceptance, and the risk sources are updated through the source service.
 */
package cn.belrilia.rho.modules.company.service.impl.r;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.common.util.easyExcel.BaseImportDto;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.converter.RRiskAcceptanceRecordConverter;
import cn.belrilia.rho.modules.company.dao.r.RRiskAcceptanceRecordMapper;
import cn.belrilia.rho.modules.company.model.r.param.RiskAcceptRecordSubmitParam;
import cn.belrilia.rho.modules.company.service.r.IRRiskAcceptanceRecordService;
import cn.belrilia.rho.modules.company.service.r.IRRiskBasicService;
import cn.belrilia.rho.modules.company.service.r.IRRiskBasicSourceService;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasic;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.enums.risk.AcceptanceMaterialsTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.BasicRiskStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskAcceptanceStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskPostStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTimeSpecialTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskUnresolvedTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskWarningStatusEnum;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.smarthse.framework.exception.ServiceException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class RRiskAcceptanceRecordServiceImpl extends ServiceImpl<RRiskAcceptanceRecordMapper, RRiskAcceptanceRecord> implements IRRiskAcceptanceRecordService {

    @Autowired
    @Lazy
    private IRRiskBasicService riskBasicService;

    /**
     * Also resolved lazily; used to load sources during batch submit and to update sources on a
     * pending-audit submit.
     */
    @Autowired
    @Lazy
    private IRRiskBasicSourceService riskBasicSourceService;

    @Autowired
    private RRiskAcceptanceRecordConverter converter;


    /**
     * DESC: 通过风险来源ids获取风险验收记录列表
     *
     * @param riskBasicSourceIds ids
     * @return List
     * @see cn.belrilia.rho.modules.company.service.r.IRRiskAcceptanceRecordService
     * @see RRiskAcceptanceRecord
     */
    @Override
    public List<RRiskAcceptanceRecord> getAcceptRecordListBySourceIds(List<Long> riskBasicSourceIds) {
        // Null or empty input returns null rather than an empty list, so callers must check for
        // null before iterating.
        if (CollectionUtils.isEmpty(riskBasicSourceIds)) {
            return null;
        }
        return baseMapper.getAcceptRecordListBySourceIds(riskBasicSourceIds);
    }

    /**
     * DESC: 整改草稿保存
     *
     * @param param 参数
     * @see cn.belrilia.rho.modules.company.service.r.IRRiskAcceptanceRecordService
     * @see RiskAcceptRecordSubmitParam
     */
    @Override
    public void rectificationDraftSave(RiskAcceptRecordSubmitParam param) {
        // The id selects the record to overwrite, so it is required before any lookup.
        if (param.getId()==null){
            throw new ServiceException("参数缺失[id]");
        }
        // Ownership is checked before the entity is built, so nothing is written for a missing
        // record or another company's record.
        checkRecordOwnership(param.getId(), param);
        RRiskAcceptanceRecord record= converter.SubmitParam2entity(param);
        record.setReformDirectorName(param.getReformDirectorName());
        record.setReformMeasure(param.getReformMeasure());
        record.setUpdateBy(param.getLoginUserId());
        record.setUpdateDate(LocalDateTime.now());
        // A draft save always forces the draft status, whatever status the parameter carries, and
        // never touches the basic risk.
        record.setStatus(RiskAcceptanceStatusEnum.DRAFT.getValue());
        record.setBusinessLastDate(param.getBusinessLastDate());
        record.setHealthLastType(param.getHealthLastType());
        record.setBusinessLastOrg(param.getBusinessLastOrg());

        updateById(record);
    }

    /**
     * DESC: 验收记录-提交审核
     *
     * @param param 参数
     * @see cn.belrilia.rho.modules.company.service.r.IRRiskAcceptanceRecordService
     * @see RiskAcceptRecordSubmitParam
     */
    @Override
    @Transactional
    public void acceptRecordSubmit(RiskAcceptRecordSubmitParam param) {
        // Both ids are required: id picks the record, and riskId picks the basic risk that a
        // pending-audit submit changes.
        if (param.getId()==null || param.getRiskId()==null){
            throw new ServiceException("参数缺失[id,RiskId]");
        }
        if (StringUtils.isEmpty(param.getReformDirectorName())) {
            throw new ServiceException("整改负责人不能为空");
        }
        checkRecordOwnership(param.getId(), param);
        RRiskAcceptanceRecord record= converter.SubmitParam2entity(param);
        record.setCid(param.getLoginCid());
        record.setRiskId(param.getRiskId());
        record.setUpdateBy(param.getLoginUserId());
        record.setUpdateDate(LocalDateTime.now());
        record.setSubmitTime(LocalDateTime.now());
        // The required finish time is cleared on every submit.
        record.setRequireFinishTime(null);
        record.setBusinessLastDate(param.getBusinessLastDate());
        record.setBusinessLastOrg(param.getBusinessLastOrg());
        record.setHealthLastType(param.getHealthLastType());
        record.setDoseMonitorLastStartDate(param.getDoseMonitorLastStartDate());
        record.setDoseMonitorLastEndDate(param.getDoseMonitorLastEndDate());

        // Unlike the draft path, the status comes from the caller, so other statuses can be stored
        // too; only the pending-audit value below triggers the risk changes.
        record.setStatus(param.getStatus());
        this.updateById(record);

        // Example: with status PENDING_AUDIT and riskId 7, the record is updated first. Basic risk
        // 7 then becomes UNRESOLVED with unresolved type UN_ACCEPT, and its sources are updated
        // from the same param.
        if (Objects.equals(param.getStatus(),RiskAcceptanceStatusEnum.PENDING_AUDIT.getValue())){
            // 待审核
            // 设置基本风险为未化解（待验收）
            RRiskBasic riskBasic=riskBasicService.getById(param.getRiskId());
            riskBasic.setStatus(BasicRiskStatusEnum.UNRESOLVED.getValue());
            riskBasic.setUnresolvedType(RiskUnresolvedTypeEnum.UN_ACCEPT.getValue());
            riskBasic.setUpdateBy(param.getLoginUserId());
            riskBasic.setUpdateDate(LocalDateTime.now());

            riskBasicService.updateById(riskBasic);
            riskBasicSourceService.updateBatchByAcceptRecordSubmit(param);
        }
    }

    /**
     * DESC: 批量申报
     *
     * @param param 参数
     * @see cn.belrilia.rho.modules.company.service.r.IRRiskAcceptanceRecordService
     * @see RiskAcceptRecordSubmitParam
     */
    @Override
    @Transactional
    public List<BaseImportDto> acceptRecordSubmitBatch(RiskAcceptRecordSubmitParam param) {
        // Checks run in this order: ids, then the rectification director, then riskId. riskId is
        // needed only for pending-audit, because only that branch loads the basic risk.
        if (CollectionUtils.isEmpty(param.getIds())) {
            throw new ServiceException("风险不能为空");
        }
        if (StringUtils.isEmpty(param.getReformDirectorName())) {
            throw new ServiceException("整改负责人不能为空");
        }
        if (Objects.equals(param.getStatus(), RiskAcceptanceStatusEnum.PENDING_AUDIT.getValue()) && param.getRiskId() == null) {
            throw new ServiceException("参数缺失[RiskId]");
        }

        List<Long> riskSourceIdList = param.getRiskSourceIds();
        List<BaseImportDto> errDataList = new ArrayList<>();
        // Sources are loaded by the riskSourceIds list, not by ids, and are limited to the company
        // of the current Shiro login; if none are found, the batch aborts with an exception.
        List<RRiskBasicSource> riskBasicSourceListOrigin = riskBasicSourceService.getRiskBasicSourceListByIds(riskSourceIdList, ShiroUtil.getLoginUserCid());

        if (CollectionUtils.isEmpty(riskBasicSourceListOrigin)) {
            throw new ServiceException("系统未找到风险数据！请检查");
        }

        //卡控逻辑，只能红色预警的 才能走提交审批准
        Integer performanceTest = RiskTypeEnum.PERFORMANCE_TEST.getValue();
        Integer exceptionPlaceTest = RiskTypeEnum.EXCEPTION_PLACE_TEST.getValue();
        Integer doseMonitoring = RiskTypeEnum.DOSE_MONITORING.getValue();
        Integer physicalExamination = RiskTypeEnum.PHYSICAL_EXAMINATION.getValue();

        Integer prePost = RiskPostStatusEnum.PRE_POST.getValue();
        Integer onPost = RiskPostStatusEnum.ON_POST.getValue();

        // 受限风险类型在非红色预警状态下不可选择的佐证材料类型
        Integer doseMonitorMat = AcceptanceMaterialsTypeEnum.DOSE_MONITOR.getValue();
        Integer deviceCheckedMat = AcceptanceMaterialsTypeEnum.DEVICE_CHECKED.getValue();
        Integer roomCheckedMat = AcceptanceMaterialsTypeEnum.ROOM_CHECKED.getValue();
        Integer healthCheckedOnMat = AcceptanceMaterialsTypeEnum.HEALTH_CHECKED_ON.getValue();
        Integer healthCheckedBeforeMat = AcceptanceMaterialsTypeEnum.HEALTH_CHECKED_BEFORE.getValue();

        // Each source can add up to three error rows, and all sources are checked before
        // returning, so the caller sees every problem at once.
        for (RRiskBasicSource riskSource : riskBasicSourceListOrigin) {
            // 验证是否为受限风险类型（非红色预警）
            boolean isRestrictedRiskType = isRestrictedRiskType(riskSource, performanceTest, exceptionPlaceTest, doseMonitoring, physicalExamination, prePost, onPost);
            // The material check depends only on param, so its result is the same for every
            // source. An error therefore needs both a restricted source and one of the five listed
            // material types: a dose-monitoring source that is not red, submitted with
            // DEVICE_CHECKED material, yields an error row.
            boolean isImproperMaterialSelection = isImproperMaterialType(param, doseMonitorMat, deviceCheckedMat, roomCheckedMat, healthCheckedOnMat, healthCheckedBeforeMat);

            if (isRestrictedRiskType && isImproperMaterialSelection) {
                BaseImportDto errorData = new BaseImportDto();
                errorData.setErrorReason(riskSource.getName() + "，该风险类型只能在\"红色预警\"状态才能选择\"已按要求开展...\"类型的佐证材料！请检查！");
                errDataList.add(errorData);
            }


            // 验证是否为专项风险类型
            if (!riskSource.getTimeSpecialType().equals(RiskTimeSpecialTypeEnum.COMMON.getValue())) {
                BaseImportDto errorData = new BaseImportDto();
                errorData.setErrorReason(riskSource.getName() + "，该编号风险无法通过佐证材料化解，请检查！");
                errDataList.add(errorData);
            }
            // 验证是否为体检异常-复查风险类型
            if (!riskSource.getWarningStatus().equals(RiskWarningStatusEnum.RED.getValue()) && riskSource.getType().equals(RiskTypeEnum.PHYSICAL_EXCEPTION_REVIEW.getValue())) {
                BaseImportDto errorData = new BaseImportDto();
                errorData.setErrorReason(riskSource.getName() + "，该编号风险（体检异常-复查）只能在“红色预警”状态才可整改化解，请检查！");
                errDataList.add(errorData);
            }


        }
        // Any error returns the list before the ownership checks or writes, so a rejected batch
        // leaves all records unchanged.
        if (!errDataList.isEmpty()) {
            //返回错误提示
            return errDataList;
        }

        // Ownership of every id is checked in its own pass before the first update, so one missing
        // or foreign id aborts the batch before anything is written.
        param.getIds().forEach((accId) -> checkRecordOwnership(accId, param));

        param.getIds().forEach((accId) -> {
            // Each id gets a fresh entity built from the same param, so all records receive
            // identical field values except id and creator.
            RRiskAcceptanceRecord record = converter.SubmitParam2entity(param);
            record.setId(accId);
            record.setCid(param.getLoginCid());
            // The creator is read back from the stored record and copied onto the rebuilt entity.
            record.setCreateBy(getById(accId).getCreateBy());
            record.setUpdateBy(param.getLoginUserId());
            record.setUpdateDate(LocalDateTime.now());
            record.setSubmitTime(LocalDateTime.now());
            record.setRequireFinishTime(null);
            record.setBusinessLastDate(param.getBusinessLastDate());
            record.setBusinessLastOrg(param.getBusinessLastOrg());
            record.setHealthLastType(param.getHealthLastType());
            record.setDoseMonitorLastStartDate(param.getDoseMonitorLastStartDate());
            record.setDoseMonitorLastEndDate(param.getDoseMonitorLastEndDate());

            record.setStatus(param.getStatus());
            this.updateById(record);

            // The same basic risk and source update repeats once per id, each time with the same
            // param and riskId.
            if (Objects.equals(param.getStatus(), RiskAcceptanceStatusEnum.PENDING_AUDIT.getValue())) {
                // 待审核
                // 设置基本风险为未化解（待验收）
                RRiskBasic riskBasic = riskBasicService.getById(param.getRiskId());
                riskBasic.setStatus(BasicRiskStatusEnum.UNRESOLVED.getValue());
                riskBasic.setUnresolvedType(RiskUnresolvedTypeEnum.UN_ACCEPT.getValue());
                riskBasic.setUpdateBy(param.getLoginUserId());
                riskBasic.setUpdateDate(LocalDateTime.now());

                riskBasicService.updateById(riskBasic);
                riskBasicSourceService.updateBatchByAcceptRecordSubmit(param);
            }
        });
        // Reaching here means the list is empty, which callers can read as success.
        return errDataList;
    }

    /**
     * Loads the record by id and throws the same not-found message whether it is missing or its
     * cid differs from the login cid, so another company's record looks absent.
     */
    private void checkRecordOwnership(Serializable id, RiskAcceptRecordSubmitParam param) {
        RRiskAcceptanceRecord existing = getById(id);
        if (existing == null || !Objects.equals(existing.getCid(), param.getLoginCid())) {
            throw new ServiceException("验收记录不存在");
        }
    }

    /**
     * Decides whether a source must be in red warning before restricted materials may be used.
     * Performance test, exception place test and dose monitoring sources count whenever they are
     * not red. Physical examination counts only when it is not red and its post type is pre-post
     * or on-post. Any other type, or a null type, never counts. Example: physical examination,
     * on-post, not red gives true; the same source with a null post type gives false.
     */
    private boolean isRestrictedRiskType(RRiskBasicSource riskSource, Integer performanceTest, Integer exceptionPlaceTest, Integer doseMonitoring, Integer physicalExamination, Integer prePost, Integer onPost) {
        Integer riskType = riskSource.getType();
        if (riskType == null) {
            return false;
        }

        if (riskType.equals(performanceTest) || riskType.equals(exceptionPlaceTest) || riskType.equals(doseMonitoring)) {
            return !riskSource.getWarningStatus().equals(RiskWarningStatusEnum.RED.getValue());
        } else if (riskType.equals(physicalExamination)) {
            Integer postType = riskSource.getPostType();
            return postType != null && (postType.equals(prePost) || postType.equals(onPost)) && !riskSource.getWarningStatus().equals(RiskWarningStatusEnum.RED.getValue());
        }

        return false;
    }

    /**
     * True when the submitted materials type is one of the five evidence types passed in; a null
     * materials type is never improper.
     */
    private boolean isImproperMaterialType(RiskAcceptRecordSubmitParam param, Integer doseMonitorMat, Integer deviceCheckedMat, Integer roomCheckedMat, Integer healthCheckedOnMat, Integer healthCheckedBeforeMat) {
        Integer materialType = param.getMaterialsType();
        if (materialType == null) {
            return false;
        }

        return materialType.equals(doseMonitorMat) || materialType.equals(deviceCheckedMat) || materialType.equals(roomCheckedMat) || materialType.equals(healthCheckedOnMat) || materialType.equals(healthCheckedBeforeMat);
    }


}
