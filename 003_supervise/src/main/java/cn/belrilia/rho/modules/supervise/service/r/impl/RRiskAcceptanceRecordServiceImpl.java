/*
 * Applies the result of accepting a remediated risk in one writable transaction. acceptanceRisk
 * loads four things: the acceptance record, the risk source it names, the parent risk and the
 * sources listed for that risk. It marks the record done and copies the request's fields onto it.
 * A pass moves the risk and its sources to resolved, and a fail moves them back to unresolved with
 * the returned reason. For license-management risks whose result is 0, it also saves a new pending
 * acceptance record.
 */
package cn.belrilia.rho.modules.supervise.service.r.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.dao.r.RRiskAcceptanceRecordMapper;
import cn.belrilia.rho.modules.supervise.model.keyFactor.param.AcceptanceRiskParam;
import cn.belrilia.rho.modules.supervise.service.r.IRRiskAcceptanceRecordService;
import cn.belrilia.rho.modules.supervise.service.r.IRRiskBasicService;
import cn.belrilia.rho.modules.supervise.service.r.IRRiskBasicSourceService;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasic;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.enums.risk.AcceptanceRecordResultEnum;
import cn.belrilia.rho.modules.sys.enums.risk.AcceptanceRecordStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.BasicRiskStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskUnresolvedTypeEnum;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 风险受理记录(RRiskAcceptanceRecord) 服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class RRiskAcceptanceRecordServiceImpl extends ServiceImpl<RRiskAcceptanceRecordMapper, RRiskAcceptanceRecord> implements IRRiskAcceptanceRecordService {

    @Autowired
    private IRRiskBasicService riskBasicService;
    @Autowired
    private IRRiskBasicSourceService sourceService;

    private static final List<Integer> genNewRecordTypeList = Arrays.asList(
            RiskTypeEnum.LICENSE_MANAGEMENT.getValue(),
            RiskTypeEnum.PERFORMANCE_TEST.getValue(),
            RiskTypeEnum.PLACE_TEST.getValue(),
            RiskTypeEnum.PHYSICAL_EXAMINATION.getValue(),
            RiskTypeEnum.DOSE_MONITORING.getValue()
    );

    @Override
    @Transactional
    public void acceptanceRisk(AcceptanceRiskParam param) {
        // Expects accId to name an existing record; the source and risk ids it holds drive the
        // next three lookups.
        RRiskAcceptanceRecord acceptanceRecord = getById(param.getAccId());
        RRiskBasicSource sourceByAcceptance = sourceService.getById(acceptanceRecord.getSourceId());
        RRiskBasic riskBasic = riskBasicService.getById(acceptanceRecord.getRiskId());
        // Sources are listed by risk id, not just the one the record names, so every listed source
        // changes together with the risk.
        List<RRiskBasicSource> sourceList = sourceService.listSourceForAcceptance(acceptanceRecord.getRiskId());

        // 风险受理记录表更新
        acceptanceRecord.setAcceptanceDate(param.getAcceptanceDate());
        acceptanceRecord.setAcceptanceDirectorName(param.getAcceptanceDirectorName());
        acceptanceRecord.setAcceptanceFiles(param.getAcceptanceFiles());
        // The record is marked DONE whatever the result, including a value that matches neither
        // PASS nor FAIL.
        acceptanceRecord.setStatus(AcceptanceRecordStatusEnum.DONE.getValue());
        // The actual finish time is set to today only on a pass and is cleared to null for any
        // other result.
        acceptanceRecord.setActualFinishTime(param.getAcceptanceResult() == AcceptanceRecordResultEnum.PASS.getValue() ? LocalDate.now() : null);
        acceptanceRecord.setAcceptanceResult(param.getAcceptanceResult());
        acceptanceRecord.setAcceptanceResultExplain(param.getAcceptanceResultExplain());
        this.updateById(acceptanceRecord);

        // 更新基本情况表和对应涉及源明细表
        if (Objects.equals(param.getAcceptanceResult(), AcceptanceRecordResultEnum.FAIL.getValue())) {
            // 不通过
            sourceList.stream().forEach(source -> {
                // On a fail, each listed source goes back to unresolved with the returned reason.
                source.setStatus(BasicRiskStatusEnum.UNRESOLVED.getValue());
                source.setUnresolvedType(RiskUnresolvedTypeEnum.RETURNED.getValue());
            });
            riskBasic.setStatus(BasicRiskStatusEnum.UNRESOLVED.getValue());
            riskBasic.setUnresolvedType(RiskUnresolvedTypeEnum.RETURNED.getValue());
        } else if (Objects.equals(param.getAcceptanceResult(), AcceptanceRecordResultEnum.PASS.getValue())) {
            // 通过
            sourceList.stream().forEach(source -> {
                // On a pass, the sources also take the acceptance date and director name from the
                // request, and today as the finish time.
                source.setStatus(BasicRiskStatusEnum.RESOLVED.getValue());
                source.setUnresolvedType(RiskUnresolvedTypeEnum.NONE.getValue());
                source.setAcceptanceDate(param.getAcceptanceDate());
                source.setAcceptanceDirectorName(param.getAcceptanceDirectorName());
                source.setActualFinishTime(LocalDate.now());
            });
            // The risk's unresolved type is reset to NONE, so a risk that was earlier returned no
            // longer carries that reason.
            riskBasic.setStatus(BasicRiskStatusEnum.RESOLVED.getValue());
            riskBasic.setUnresolvedType(RiskUnresolvedTypeEnum.NONE.getValue());
        }
        // Both saves run for any result; with a value matching neither branch, the risk and
        // sources are written back unchanged.
        riskBasicService.updateById(riskBasic);
        sourceService.updateBatchById(sourceList);

        // 许可管理类风险验收结果为0时，重新写入一条待受理记录
        if (param.getAcceptanceResult() == 0 && riskBasic.getType() == RiskTypeEnum.LICENSE_MANAGEMENT.getValue()) {
            // The follow-up record points at the same risk and at the source the accepted record
            // named, and keeps that source's required finish time.
            RRiskAcceptanceRecord newRecord = new RRiskAcceptanceRecord();
            // The id is generated with IdWorker up front rather than left to be assigned when the
            // record is saved.
            newRecord.setId(IdWorker.getId());
            newRecord.setRiskId(riskBasic.getId());
            newRecord.setSourceId(sourceByAcceptance.getId());
            newRecord.setCid(riskBasic.getCid());
            newRecord.setRequireFinishTime(sourceByAcceptance.getRequireFinishTime());
            // The new record is left with status 0 and no acceptance result, ready for the next
            // acceptance to fill in.
            newRecord.setStatus(0);
            newRecord.setAcceptanceResult(null);
            this.save(newRecord);
        }
    }
}
