/*
 * Moves the source detail rows of risk records (RRiskBasicSource) through their unresolved
 * sub-states and checks batch imports before any change is made. Reads run in a read-only
 * transaction set on the class, and the write methods open their own transaction. Rows count only
 * while their valid flag equals Constant.ACTIVE_YES. checkRiskBatchChooseImportData only validates
 * and annotates the import rows, and a caller has to run it before acting on them.
 * updateRiskByTrainingCertSubmit changes three tables together: the source rows, their shared
 * parent RRiskBasic, and the matching acceptance records.
 */
package cn.belrilia.rho.modules.company.service.impl.r;

import cn.hutool.core.date.DateUtil;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.common.util.easyExcel.BaseImportDto;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.dao.r.RRiskBasicSourceMapper;
import cn.belrilia.rho.modules.company.model.r.param.RiskAcceptRecordSubmitParam;
import cn.belrilia.rho.modules.company.model.r.param.RiskQueryParam;
import cn.belrilia.rho.modules.company.model.r.vo.RiskSourceHistoryVo;
import cn.belrilia.rho.modules.company.service.r.IRRiskAcceptanceRecordService;
import cn.belrilia.rho.modules.company.service.r.IRRiskBasicService;
import cn.belrilia.rho.modules.company.service.r.IRRiskBasicSourceService;
import cn.belrilia.rho.modules.sys.entity.c.CTrainingCert;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasic;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.enums.risk.AcceptanceMaterialsTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.AcceptanceRecordStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.BasicRiskStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTimeSpecialTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskUnresolvedTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskWarningStatusEnum;
import cn.belrilia.rho.modules.sys.model.easyexcel.RiskBatchChooseImportDto;

import com.alibaba.fastjson2.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * @Description 风险基础信息-风险来源明细表(RRiskBasicSource)表服务实现类
 */
@Service
@Transactional(readOnly = true)
public class RRiskBasicSourceServiceImpl extends ServiceImpl<RRiskBasicSourceMapper, RRiskBasicSource> implements IRRiskBasicSourceService {
    /**
     * Used only by updateRiskByTrainingCertSubmit, to load and update the parent risk of the
     * training sources.
     */
    @Autowired
    private IRRiskBasicService riskBasicService;
    /**
     * Supplies the acceptance records that updateRiskByTrainingCertSubmit looks up by source id,
     * fills in and saves.
     */
    @Autowired
    private IRRiskAcceptanceRecordService acceptanceRecordService;

    @Override
    @Transactional
    public void updateBatchByAcceptRecordSubmit(RiskAcceptRecordSubmitParam param) {
        // Only the requested ids that belong to param's risk, are still valid and are unresolved
        // as un-rectified or returned get picked; the other ids are skipped without error.
        LambdaQueryWrapper<RRiskBasicSource> updateWrapper = new LambdaQueryWrapper<>();
        updateWrapper.eq(RRiskBasicSource::getRiskId, param.getRiskId())
                .eq(RRiskBasicSource::getIsValid, Constant.ACTIVE_YES)
                .eq(RRiskBasicSource::getStatus, BasicRiskStatusEnum.UNRESOLVED.getValue())
                .in(RRiskBasicSource::getUnresolvedType, RiskUnresolvedTypeEnum.UN_RECTIFY.getValue(), RiskUnresolvedTypeEnum.RETURNED.getValue())
                .in(RRiskBasicSource::getId, param.getRiskSourceIds());

        List<RRiskBasicSource> riskBasicSourceList = baseMapper.selectList(updateWrapper);

        // If none of the ids qualify, for example when they are all already waiting for
        // acceptance, nothing is written.
        if (CollectionUtils.isEmpty(riskBasicSourceList)) {
            return;
        }

        riskBasicSourceList.forEach(item -> {
            item.setReformDirectorName(param.getReformDirectorName());
            // The status stays unresolved; only the sub-state moves on to UN_ACCEPT, so a second
            // submit of the same ids no longer matches the filter above.
            item.setStatus(BasicRiskStatusEnum.UNRESOLVED.getValue());
            item.setUnresolvedType(RiskUnresolvedTypeEnum.UN_ACCEPT.getValue());
        });

        this.updateBatchById(riskBasicSourceList);
    }

    @Override
    public LayuiGridData<RiskSourceHistoryVo> listSourceHistory(RiskQueryParam param) {
        // PageHelper pages the next query run on this thread, so startPage must come right before
        // the mapper call; the cast to Page depends on that paged result.
        PageHelper.startPage(param.getPage(), param.getLimit());
        return new LayuiGridData<>((Page<RiskSourceHistoryVo>) baseMapper.listSourceHistory(param), param);
    }

    @Override
    public List<RRiskBasicSource> getSelfCheckRisk(Integer type, Long cid) {
        return baseMapper.getSelfCheckRisk(type, cid);
    }

    @Override
    public List<RRiskBasicSource> getRiskBasicSourceListByIds(List<Long> riskSourceIdList, Long cid) {
        // Limiting to cid drops ids that belong to another company; callers find such ids simply
        // missing from the result, as if unknown.
        LambdaQueryWrapper<RRiskBasicSource> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(RRiskBasicSource::getIsValid, Constant.ACTIVE_YES)
                .eq(RRiskBasicSource::getCid, cid)
                .in(RRiskBasicSource::getId, riskSourceIdList);
        return baseMapper.selectList(queryWrapper);
    }

    @Override
    public void checkRiskBatchChooseImportData(List<RiskBatchChooseImportDto> importList, Integer riskType, Integer healthRiskPostType) {
        if (CollectionUtils.isEmpty(importList)) {
            throw new ServiceException("导入内容为空！");
        }
        List<BaseImportDto> errorInfoList = new ArrayList<>();

        // The ids are looked up under the logged-in user's company, so ids from other companies
        // turn into "not found" row errors.
        List<Long> riskSourceIdList = importList.stream().map(RiskBatchChooseImportDto::getSourceId).toList();
        List<RRiskBasicSource> riskBasicSourceListOrigin = this.getRiskBasicSourceListByIds(riskSourceIdList, ShiroUtil.getLoginUserCid());
        if (CollectionUtils.isEmpty(riskBasicSourceListOrigin)) {
            throw new ServiceException("系统未找到风险数据！请检查");
        }

        // 如果是体检风险需要再判断是否都是同一类型的风险
        if (riskType.equals(RiskTypeEnum.PHYSICAL_EXAMINATION.getValue())) {
            // Counts the distinct post types among the rows found: one pre-job and one on-job row
            // give 2, so the whole batch is rejected before any rows are checked.
            if (riskBasicSourceListOrigin.stream().map(RRiskBasicSource::getPostType).distinct().count() > 1) {
                throw new ServiceException("同一批导入的体检风险只能包含一种风险类型（全部为岗前或者岗中或者离岗）！");
            }
        }

        // Row numbers in the messages start at 2 for the first item; the third item is reported as
        // row 4.
        int rowIndex = 2;
        for (RiskBatchChooseImportDto importDto : importList) {
            StringBuilder sb = new StringBuilder();
            // The first stored row with a matching id is used, so an id repeated in the import is
            // checked against the same stored row each time.
            RRiskBasicSource riskBasicSourceOrigin = riskBasicSourceListOrigin.stream().filter(item -> item.getId().equals(importDto.getSourceId())).findFirst().orElse(null);
            if (riskBasicSourceOrigin == null) {
                sb.append(String.format("第%s行，未找到该编号的风险数据！", rowIndex));
            } else {
                // 赋值子风险类型
                importDto.setRiskType(riskBasicSourceOrigin.getType());
                importDto.setSubBusinessId(riskBasicSourceOrigin.getSubBusinessId());
            }
            // 体检异常-复查风险只有红色预警才能整改化解
            if (riskBasicSourceOrigin != null && !riskBasicSourceOrigin.getWarningStatus().equals(RiskWarningStatusEnum.RED.getValue()) &&
                    riskBasicSourceOrigin.getType().equals(RiskTypeEnum.PHYSICAL_EXCEPTION_REVIEW.getValue())) {
                sb.append(String.format("第%s行，该编号风险（体检异常-复查）只能在“红色预警”状态才可整改化解！", rowIndex));
            }
            // Applies only when the batch is a physical-examination list, and the row's post type
            // must equal the list's healthRiskPostType.
            if (riskBasicSourceOrigin != null && riskType.equals(RiskTypeEnum.PHYSICAL_EXAMINATION.getValue()) && !riskBasicSourceOrigin.getPostType().equals(healthRiskPostType)) {
                sb.append(String.format("第%s行，该编号体检风险的岗位类型与当前风险列表不符！", rowIndex));
            }
            // 如果不是未处理状态，或者不是未整改或者退回状态
            if (riskBasicSourceOrigin != null && (!Objects.equals(riskBasicSourceOrigin.getStatus(), (BasicRiskStatusEnum.UNRESOLVED.getValue())) ||
                    (!Objects.equals(riskBasicSourceOrigin.getUnresolvedType(), (RiskUnresolvedTypeEnum.UN_RECTIFY.getValue())) &&
                    !Objects.equals(riskBasicSourceOrigin.getUnresolvedType(), (RiskUnresolvedTypeEnum.RETURNED.getValue()))))) {
                sb.append(String.format("第%s行，该编号风险已处理或无需处理！", rowIndex));
            }
            // 如果不是普通风险
            if (riskBasicSourceOrigin != null && !riskBasicSourceOrigin.getTimeSpecialType().equals(RiskTimeSpecialTypeEnum.COMMON.getValue())) {
                sb.append(String.format("第%s行，该编号风险无法通过佐证材料化解，请检查！", rowIndex));
            }
            // rowIndex goes up for every item, but only rows with at least one message are marked
            // and collected.
            if (!sb.isEmpty()) {
                importDto.setRowIndex(rowIndex);
                importDto.setHaveError(true);
                importDto.setErrorReason(sb.toString());
                errorInfoList.add(importDto);
            }
            rowIndex++;
        }
        // Every row is checked before the exception is thrown, so the caller gets all failing rows
        // at once as JSON under the fail_deal code.
        if (!errorInfoList.isEmpty()) {
            throw new ServiceException(ResponseStateEnum.fail_deal.getValue(), "导入失败，请根据错误信息检查后重新导入",
                    JSON.toJSONString(errorInfoList));
        }
    }

    /**
     * 更新培训证书关联的所有风险及佐证材料记录为审核中
     *
     * @param cert 证书信息
     */
    @Override
    @Transactional
    public void updateRiskByTrainingCertSubmit(CTrainingCert cert) {
        // Loads the training-type sources for the certificate's staff member within the
        // certificate's company.
        List<RRiskBasicSource> riskBasicSourceList = baseMapper.getRiskBasicSourceListByStaffBaseInfoId(cert.getCid(), cert.getStaffBaseInfoId(), RiskTypeEnum.TRAINING.getValue());
        if (CollectionUtils.isEmpty(riskBasicSourceList)) {
            return;
        }
        // Only the parent of the first source is loaded and updated, so any other parent risk
        // among these sources is left unchanged.
        RRiskBasic riskBasic = riskBasicService.getById(riskBasicSourceList.get(0).getRiskId());
        List<RRiskAcceptanceRecord> acceptRecordListBySourceIds = acceptanceRecordService.getAcceptRecordListBySourceIds(riskBasicSourceList.stream().map(RRiskBasicSource::getId).toList());
        // Collectors.toMap allows one record per source id; a second record for the same source
        // throws IllegalStateException and rolls back the transaction.
        Map<Long, RRiskAcceptanceRecord> acceptRecordMap = acceptRecordListBySourceIds.stream().collect(Collectors.toMap(RRiskAcceptanceRecord::getSourceId, item -> item));
        riskBasicSourceList.forEach(item -> {
            item.setStatus(BasicRiskStatusEnum.UNRESOLVED.getValue());
            item.setUnresolvedType(RiskUnresolvedTypeEnum.UN_ACCEPT.getValue());
            item.setUpdateBy(ShiroUtil.getJWTUserId());
            item.setUpdateDate(LocalDateTime.now());
            RRiskAcceptanceRecord acceptRecord = acceptRecordMap.get(item.getId());
            // The reform director keeps its present value; if blank, it takes the acceptance
            // record's name, and failing that, the logged-in user's company name.
            if (StringUtils.isBlank(item.getReformDirectorName())) {
                if (acceptRecord != null && StringUtils.isNotBlank(acceptRecord.getReformDirectorName())) {
                    item.setReformDirectorName(acceptRecord.getReformDirectorName());
                } else {
                    item.setReformDirectorName(ShiroUtil.getLoginUserCompanyName());
                }
            }
        });
        // Sources are saved before the parent and the records; all three writes share this
        // transaction, so a failure in any of them undoes the rest.
        this.updateBatchById(riskBasicSourceList);
        // A missing parent is skipped, and the source and record updates still go ahead.
        if (riskBasic != null) {
            riskBasic.setStatus(BasicRiskStatusEnum.UNRESOLVED.getValue());
            riskBasic.setUnresolvedType(RiskUnresolvedTypeEnum.UN_ACCEPT.getValue());
            riskBasic.setUpdateBy(ShiroUtil.getJWTUserId());
            riskBasic.setUpdateDate(LocalDateTime.now());
            riskBasicService.updateById(riskBasic);
        }

        // Every matching acceptance record moves to audit as radiation-training material, with the
        // submit time set to now.
        acceptRecordListBySourceIds.forEach(item -> {
            item.setStatus(AcceptanceRecordStatusEnum.AUDIT.getValue());
            item.setMaterialsType(AcceptanceMaterialsTypeEnum.RADIATION_TRAIN.getValue());
            item.setSubmitTime(LocalDateTime.now());
            item.setUpdateBy(ShiroUtil.getJWTUserId());
            item.setUpdateDate(LocalDateTime.now());
            if (StringUtils.isBlank(item.getReformDirectorName())) {
                item.setReformDirectorName(ShiroUtil.getLoginUserCompanyName());
            }
            if (StringUtils.isBlank(item.getReformMeasure())) {
                // A blank reform measure gets today's date from DateUtil.today() followed by a
                // fixed note about the training certificate.
                item.setReformMeasure(DateUtil.today() + "，提交了放射防护培训证明");
            }
        });
        acceptanceRecordService.updateBatchById(acceptRecordListBySourceIds);

    }

    @Override
    public void deleteByBaseIdAndCid(Long staffBaseInfoId, Long cid) {
        // Removes the rows for the given staff base info id within company cid.
        baseMapper.deleteByBaseIdAndCid(staffBaseInfoId, cid);
    }

    @Override
    public RRiskBasicSource getUnResolveSelfCheckRisk(Integer riskType, Long cid) {
        // Returns the single unresolved self-check source of this risk type for the company, as
        // the mapper picks it.
        return baseMapper.getUnResolveSelfCheckRisk(riskType, cid);
    }
}
