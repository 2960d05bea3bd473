/*
 * Reads and updates RRiskBasicSource records for a Spring-managed service. Almost every method
 * passes its arguments to a RiskBasicSourceCommonMapper query, often adding fixed risk-type or
 * post-status enum values so callers need not supply them. listSourceByBasicId builds its own
 * condition instead. The class runs read-only transactions by default, and only
 * maintenanceWarningSourceForNone and deleteByBaseIdAndCid declare a writable transaction.
 * maintenanceWarningSourceForNone runs four passes in order (first, yellow, red, law activation),
 * each loading records per risk type and saving them back with a warning status.
 */
package cn.belrilia.rho.modules.sys.service.risk.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.modules.sys.dao.risk.RiskBasicSourceCommonMapper;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.enums.risk.RiskPostStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskWarningStatusEnum;
import cn.belrilia.rho.modules.sys.model.r.param.RiskManagerDefuseParam;
import cn.belrilia.rho.modules.sys.model.r.param.SearchRiskParam;
import cn.belrilia.rho.modules.sys.service.risk.IRiskBasicSourceCommonService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@Transactional(readOnly = true)
public class RiskBasicSourceCommonServiceImpl extends ServiceImpl<RiskBasicSourceCommonMapper, RRiskBasicSource> implements IRiskBasicSourceCommonService {
    /**
     * Returns only valid rows (isValid = 1) whose riskId equals the given basicId; if nothing
     * matches, list returns an empty list, not null.
     */
    @Override
    public List<RRiskBasicSource> listSourceByBasicId(Long basicId) {
        LambdaQueryWrapper<RRiskBasicSource> queryWrapper = new LambdaQueryWrapper<>();
        // Both conditions are joined with AND, so an invalid row with a matching riskId is left
        // out.
        queryWrapper
                .eq(RRiskBasicSource::getRiskId, basicId)
                .eq(BaseEntity::getIsValid, 1);
        return list(queryWrapper);
    }

    @Override
    public List<RRiskBasicSource> getCmCertRiskForManager(RiskManagerDefuseParam param) {
        return baseMapper.getCmCertRiskForManager(param);
    }

    @Override
    public List<RRiskBasicSource> getHealthCheckRiskForManager(RiskManagerDefuseParam param) {
        return baseMapper.getHealthCheckRiskForManager(param);
    }

    @Override
    public List<RRiskBasicSource> getTrainingRiskForManager(RiskManagerDefuseParam param) {
        return baseMapper.getTrainingRiskForManager(param);
    }

    /**
     * Unlike the neighbouring methods, this returns only the record ids, not full entities.
     */
    @Override
    public List<Long> getTrainingRiskIdListForDefuse(RiskManagerDefuseParam param) {
        return baseMapper.getTrainingRiskIdListForDefuse(param);
    }

    @Override
    public List<RRiskBasicSource> getDoseRiskForManager(RiskManagerDefuseParam param) {
        return baseMapper.getDoseRiskForManager(param);
    }

    /**
     * Fills in the TRAINING risk type, so callers give only the staff record id and year. The
     * return type is a single record, so the mapper query must yield at most one row for these
     * arguments.
     */
    @Override
    public RRiskBasicSource getTrainingRiskForDuplicateCheck(Long staffBaseInfoId, Integer year) {
        return baseMapper.getTrainingRiskForDuplicateCheck(staffBaseInfoId, year, RiskTypeEnum.TRAINING.getValue());
    }

    /**
     * The result joins two queries, with sources that have data first and sources without data
     * after them. No duplicates are removed, so an id returned by both queries appears twice. For
     * example, [5, 7] and [9] give [5, 7, 9].
     */
    @Override
    public List<Long> listPerformanceTestSourceIdForManager(RiskManagerDefuseParam param) {
        List<Long> rst = new ArrayList<>();
        rst.addAll(baseMapper.listPerformanceTestSourceIdForManager(param));
        rst.addAll(baseMapper.listProTestSourceIdWithNoDataForManager(param));
        return rst;
    }

    /**
     * Same joining as the performance-test variant: ids with data come first, then ids without
     * data, with no removal of duplicates.
     */
    @Override
    public List<Long> listPlaceTestSourceIdForManager(RiskManagerDefuseParam param) {
        List<Long> rst = new ArrayList<>();
        rst.addAll(baseMapper.listPlaceTestSourceIdForManager(param));
        rst.addAll(baseMapper.listPlaceTestSourceIdWithNoDataForManager(param));
        return rst;
    }

    /**
     * The year is read from the system clock in the default time zone on each call, so results
     * change at the turn of the year.
     */
    @Override
    public List<RRiskBasicSource> listWarningSource(Integer riskType, Integer warningType) {
        return baseMapper.listWarningSource(LocalDate.now().getYear(), riskType, warningType);
    }

    /**
     * Uses the current year like listWarningSource and passes afterWarningStatus through
     * unchanged.
     */
    @Override
    public List<RRiskBasicSource> listWarningSourceForNoneWarningStatus(Integer riskType, Integer afterWarningStatus) {
        return baseMapper.listWarningSourceForNoneWarningStatus(LocalDate.now().getYear(), riskType, afterWarningStatus);
    }

    /**
     * Runs in one writable transaction. If a later pass throws an unchecked exception, the batch
     * updates from earlier passes are rolled back as well.
     */
    @Override
    @Transactional
    public void maintenanceWarningSourceForNone() {
        // The year is read once, so all queries in one run use the same year even if the run
        // crosses New Year.
        int year = LocalDate.now().getYear();
        List<RRiskBasicSource> firstList = new ArrayList<>();
        // Each query takes the year, one risk type and the warning status of the current pass. The
        // same status is then written onto every record returned.
        List<RRiskBasicSource> performanceFirstWarningListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.PERFORMANCE_TEST.getValue(), RiskWarningStatusEnum.FIRST.getValue());
        List<RRiskBasicSource> placeFirstWarningListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.PLACE_TEST.getValue(), RiskWarningStatusEnum.FIRST.getValue());
        List<RRiskBasicSource> phyExamWarningListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.PHYSICAL_EXAMINATION.getValue(), RiskWarningStatusEnum.FIRST.getValue());
        List<RRiskBasicSource> trainWarningListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.TRAINING.getValue(), RiskWarningStatusEnum.FIRST.getValue());
        List<RRiskBasicSource> personalWarningListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue(), RiskWarningStatusEnum.FIRST.getValue());
        List<RRiskBasicSource> safetyWarningListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue(), RiskWarningStatusEnum.FIRST.getValue());
        //首次预警
        firstList.addAll(performanceFirstWarningListForNone);
        firstList.addAll(placeFirstWarningListForNone);
        firstList.addAll(phyExamWarningListForNone);
        firstList.addAll(trainWarningListForNone);
        firstList.addAll(personalWarningListForNone);
        firstList.addAll(safetyWarningListForNone);
        // Calls updateBatchById only when at least one record was found, so an empty pass does no
        // write.
        if (!CollectionUtils.isEmpty(firstList)) {
            // Sets the pass's status on the loaded entities before the batch update writes them by
            // id.
            firstList.stream().forEach(source -> source.setWarningStatus(RiskWarningStatusEnum.FIRST.getValue()));
            updateBatchById(firstList);
            firstList = null;
        }
        //一级预警
        List<RRiskBasicSource> yellowList = new ArrayList<>();
        // The yellow pass runs after the first-warning update within the same transaction, so its
        // queries see the statuses written just before. A record returned by several passes ends
        // with the status of the last pass that returned it.
        List<RRiskBasicSource> performanceYellowWarningListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.PERFORMANCE_TEST.getValue(), RiskWarningStatusEnum.YELLOW.getValue());
        List<RRiskBasicSource> placeYellowWarningListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.PLACE_TEST.getValue(), RiskWarningStatusEnum.YELLOW.getValue());
        List<RRiskBasicSource> phyExamYellowWarningListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.PHYSICAL_EXAMINATION.getValue(), RiskWarningStatusEnum.YELLOW.getValue());
        List<RRiskBasicSource> trainYellowWarningListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.TRAINING.getValue(), RiskWarningStatusEnum.YELLOW.getValue());
        List<RRiskBasicSource> personalYellowWarningListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue(), RiskWarningStatusEnum.YELLOW.getValue());
        List<RRiskBasicSource> safetyYellowWarningListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue(), RiskWarningStatusEnum.YELLOW.getValue());
        yellowList.addAll(performanceYellowWarningListForNone);
        yellowList.addAll(placeYellowWarningListForNone);
        yellowList.addAll(phyExamYellowWarningListForNone);
        yellowList.addAll(trainYellowWarningListForNone);
        yellowList.addAll(personalYellowWarningListForNone);
        yellowList.addAll(safetyYellowWarningListForNone);
        // For example, if all six yellow queries return nothing, yellowList stays empty and no
        // update is issued.
        if (!CollectionUtils.isEmpty(yellowList)) {
            yellowList.stream().forEach(source -> source.setWarningStatus(RiskWarningStatusEnum.YELLOW.getValue()));
            updateBatchById(yellowList);
            yellowList = null;
        }
        //二级预警
        List<RRiskBasicSource> redList = new ArrayList<>();
        // The red pass covers the same six risk types as the first and yellow passes.
        List<RRiskBasicSource> performanceRedWarningListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.PERFORMANCE_TEST.getValue(), RiskWarningStatusEnum.RED.getValue());
        List<RRiskBasicSource> placeRedWarningListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.PLACE_TEST.getValue(), RiskWarningStatusEnum.RED.getValue());
        List<RRiskBasicSource> phyExamRedWarningListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.PHYSICAL_EXAMINATION.getValue(), RiskWarningStatusEnum.RED.getValue());
        List<RRiskBasicSource> trainRedWarningListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.TRAINING.getValue(), RiskWarningStatusEnum.RED.getValue());
        List<RRiskBasicSource> personalRedWarningListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue(), RiskWarningStatusEnum.RED.getValue());
        List<RRiskBasicSource> safetyRedWarningListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue(), RiskWarningStatusEnum.RED.getValue());
        redList.addAll(performanceRedWarningListForNone);
        redList.addAll(placeRedWarningListForNone);
        redList.addAll(phyExamRedWarningListForNone);
        redList.addAll(trainRedWarningListForNone);
        redList.addAll(personalRedWarningListForNone);
        redList.addAll(safetyRedWarningListForNone);
        // Records from the red pass are written with RED before the law-activation pass runs.
        if (!CollectionUtils.isEmpty(redList)) {
            redList.stream().forEach(source -> source.setWarningStatus(RiskWarningStatusEnum.RED.getValue()));
            updateBatchById(redList);
            redList = null;
        }
        //法律激活
        List<RRiskBasicSource> activateLawList = new ArrayList<>();
        // The law-activation pass queries twelve risk types: the six used above plus six exception
        // types.
        List<RRiskBasicSource> performanceActivateListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.PERFORMANCE_TEST.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        List<RRiskBasicSource> placeActivateListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.PLACE_TEST.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        List<RRiskBasicSource> phyExamActivateListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.PHYSICAL_EXAMINATION.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        List<RRiskBasicSource> trainActivateListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.TRAINING.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        List<RRiskBasicSource> personalActivateListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.PERSONAL_PROTECTIVE_EQUIPMENT.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        List<RRiskBasicSource> safetyActivateListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.SAFETY_DEVICES_AND_ALERTS.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        List<RRiskBasicSource> Ex201ActivateListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.EXCEPTION_PERFORMANCE_TEST.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        List<RRiskBasicSource> Ex301ActivateListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.EXCEPTION_PLACE_TEST.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        List<RRiskBasicSource> Ex404ActivateListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.PHYSICAL_EXCEPTION_OCC.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        List<RRiskBasicSource> Ex405ActivateListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.PHYSICAL_EXCEPTION_CONTRAINDICATION.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        List<RRiskBasicSource> Ex406ActivateListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.PHYSICAL_EXCEPTION_REVIEW.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        List<RRiskBasicSource> Ex502ActivateListForNone = baseMapper.listWarningSourceForMaintenance(year, RiskTypeEnum.DOSE_EXCEPTION_OVERDOSE.getValue(), RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
        activateLawList.addAll(performanceActivateListForNone);
        activateLawList.addAll(placeActivateListForNone);
        activateLawList.addAll(phyExamActivateListForNone);
        activateLawList.addAll(trainActivateListForNone);
        activateLawList.addAll(personalActivateListForNone);
        activateLawList.addAll(safetyActivateListForNone);
        activateLawList.addAll(Ex201ActivateListForNone);
        activateLawList.addAll(Ex301ActivateListForNone);
        activateLawList.addAll(Ex404ActivateListForNone);
        activateLawList.addAll(Ex405ActivateListForNone);
        activateLawList.addAll(Ex406ActivateListForNone);
        activateLawList.addAll(Ex502ActivateListForNone);
        // Skips the batch write when none of the twelve queries returned a record.
        if (!CollectionUtils.isEmpty(activateLawList)) {
            // Records found by the ACTIVATE_LAW queries are written with the RED status value.
            activateLawList.stream().forEach(source -> source.setWarningStatus(RiskWarningStatusEnum.RED.getValue()));
            updateBatchById(activateLawList);
            activateLawList = null;
        }
    }

    @Override
    public List<RRiskBasicSource> listRiskSourceAboutPhysical(SearchRiskParam param) {
        return baseMapper.listRiskSourceAboutPhysical(param);
    }

    /**
     * Fills in PHYSICAL_EXCEPTION_REVIEW as the risk type and passes the staff record id, cid and
     * riskPostType unchanged.
     */
    @Override
    public List<RRiskBasicSource> getFcRiskForGen(Long staffBaseInfoId, Long cid, Integer riskPostType) {
        return baseMapper.getFcRiskForGen(staffBaseInfoId, cid, riskPostType, RiskTypeEnum.PHYSICAL_EXCEPTION_REVIEW.getValue());
    }

    /**
     * The normal variants fix the risk type to PHYSICAL_EXAMINATION. The mapper receives currYear
     * before the post status, an order that differs from this method's parameters.
     */
    @Override
    public List<Long> getAllHCNormalRiskForGenPreJobRiskTask(Long sbId, Long cid, Integer currYear) {
        return baseMapper.getAllHCNormalRiskForGenPreJobRiskTask(sbId, cid, currYear, RiskPostStatusEnum.PRE_POST.getValue(), RiskTypeEnum.PHYSICAL_EXAMINATION.getValue());
    }

    /**
     * The exception variant takes riskType from the caller and moves it to the last mapper
     * argument, after currYear and the PRE_POST status.
     */
    @Override
    public List<Long> getHCExceptionRiskForGenPreJobRiskTask(Long sbId, Long cid, Integer riskType, Integer currYear) {
        return baseMapper.getHCExceptionRiskForGenPreJobRiskTask(sbId, cid, currYear, RiskPostStatusEnum.PRE_POST.getValue(), riskType);
    }

    /**
     * Same as the pre-job variant but with the DT_POST status.
     */
    @Override
    public List<Long> getAllHCNormalRiskForGenDtJobRiskTask(Long sbId, Long cid, Integer currYear) {
        return baseMapper.getAllHCNormalRiskForGenDtJobRiskTask(sbId, cid, currYear, RiskPostStatusEnum.DT_POST.getValue(), RiskTypeEnum.PHYSICAL_EXAMINATION.getValue());
    }

    /**
     * Reorders arguments like the pre-job exception variant, with DT_POST as the post status.
     */
    @Override
    public List<Long> getHCExceptionRiskForGenDtJobRiskTask(Long sbId, Long cid, Integer riskType, Integer currYear) {
        return baseMapper.getHCExceptionRiskForGenDtJobRiskTask(sbId, cid, currYear, RiskPostStatusEnum.DT_POST.getValue(), riskType);
    }

    /**
     * Same as the pre-job variant but with the ON_POST status.
     */
    @Override
    public List<Long> getAllHCNormalRiskForGenOnJobRiskTask(Long sbId, Long cid, Integer currYear) {
        return baseMapper.getAllHCNormalRiskForGenOnJobRiskTask(sbId, cid, currYear, RiskPostStatusEnum.ON_POST.getValue(), RiskTypeEnum.PHYSICAL_EXAMINATION.getValue());
    }

    /**
     * Reorders arguments like the other exception variants, with ON_POST as the post status.
     */
    @Override
    public List<Long> getHCExceptionRiskForGenOnJobRiskTask(Long sbId, Long cid, Integer riskType, Integer currYear) {
        return baseMapper.getHCExceptionRiskForGenOnJobRiskTask(sbId, cid, currYear, RiskPostStatusEnum.ON_POST.getValue(), riskType);
    }

    /**
     * Loads full records for the given year and companies, with PHYSICAL_EXAMINATION and PRE_POST
     * filled in. The matching id-list method below takes only cidList.
     */
    @Override
    public List<RRiskBasicSource> getHealthCheckPreJobRisk2Defuse(Integer year, List<Long> cidList) {
        return baseMapper.getHealthCheckPreJobRisk2Defuse(year, RiskTypeEnum.PHYSICAL_EXAMINATION.getValue(), RiskPostStatusEnum.PRE_POST.getValue(), cidList);
    }

    /**
     * Receives neither a year nor a risk type, only the cid list.
     */
    @Override
    public List<Long> getHealthCheckPreJobRiskIdList2Defuse(List<Long> cidList) {
        return baseMapper.getHealthCheckPreJobRiskIdList2Defuse(cidList);
    }

    /**
     * Same as the pre-job loader but with the ON_POST status.
     */
    @Override
    public List<RRiskBasicSource> getHealthCheckOnJobRisk2Defuse(Integer year, List<Long> cidList) {
        return baseMapper.getHealthCheckOnJobRisk2Defuse(year, RiskTypeEnum.PHYSICAL_EXAMINATION.getValue(), RiskPostStatusEnum.ON_POST.getValue(), cidList);
    }

    @Override
    public List<Long> getHealthCheckOnJobRiskIdList2Defuse(List<Long> cidList) {
        return baseMapper.getHealthCheckOnJobRiskIdList2Defuse(cidList);
    }

    /**
     * Same as the pre-job loader but with the DT_POST status.
     */
    @Override
    public List<RRiskBasicSource> getHealthCheckDtJobRisk2Defuse(Integer year, List<Long> cidList) {
        return baseMapper.getHealthCheckDtJobRisk2Defuse(year, RiskTypeEnum.PHYSICAL_EXAMINATION.getValue(), RiskPostStatusEnum.DT_POST.getValue(), cidList);
    }

    @Override
    public List<Long> getHealthCheckDtJobRiskIdList2Defuse(List<Long> cidList) {
        return baseMapper.getHealthCheckDtJobRiskIdList2Defuse(cidList);
    }

    @Override
    public RRiskBasicSource getLastRiskForCommonGenDoseRisk(Long staffBaseInfoId, Long cid) {
        return baseMapper.getLastRiskForCommonGenDoseRisk(staffBaseInfoId, cid);
    }

    /**
     * Differs from getLastRiskForCommonGenDoseRisk only in the extra start time passed to the
     * mapper.
     */
    @Override
    public RRiskBasicSource getLastRiskForErrorGenDoseRisk(Long staffBaseInfoId, Long cid, LocalDateTime start) {
        return baseMapper.getLastRiskForErrorGenDoseRisk(staffBaseInfoId, cid, start);
    }

    /**
     * Looks up a single record by cid alone, so the mapper query must return at most one row.
     */
    @Override
    public RRiskBasicSource getCmCertRiskForGen(Long cid) {
        return baseMapper.getCmCertRiskForGen(cid);
    }

    /**
     * Overrides the class's read-only default so the mapper delete runs in a writable transaction.
     */
    @Override
    @Transactional
    public void deleteByBaseIdAndCid(Long baseId, Long cid) {
        baseMapper.deleteByBaseIdAndCid(baseId, cid);
    }

    /**
     * Returns the mapper's single record for the given rid.
     */
    @Override
    public RRiskBasicSource getExEnFieldForRisk(Long rid) {
        return baseMapper.getExEnFieldForRisk(rid);
    }
}
