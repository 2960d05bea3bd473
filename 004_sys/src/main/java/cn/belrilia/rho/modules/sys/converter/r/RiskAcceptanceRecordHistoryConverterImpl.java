/*
 * Snapshots RRiskAcceptanceRecord objects into RRiskAcceptanceRecordHistory objects for the mapper
 * interface, registered as a Spring component. The single-record method copies each mapped
 * property straight across through getter and setter, with no type conversion or defaulting. The
 * list method reuses it for every element, so a change to the copied field set only has to be made
 * in the single-record method.
 */
package cn.belrilia.rho.modules.sys.converter.r;

import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecordHistory;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class RiskAcceptanceRecordHistoryConverterImpl implements RiskAcceptanceRecordHistoryConverter {

    @Override
    public RRiskAcceptanceRecordHistory record2recordHistory(RRiskAcceptanceRecord record) {
        // A null record yields a null history rather than an empty one, so a caller that saves the
        // result needs its own null check.
        if (record == null) {
            return null;
        }
        RRiskAcceptanceRecordHistory rRiskAcceptanceRecordHistory = new RRiskAcceptanceRecordHistory();
        // Audit fields come from the source record, so the snapshot carries the record's own
        // creation and update stamps and validity flag, not the moment the snapshot was taken.
        rRiskAcceptanceRecordHistory.setCreateDate(record.getCreateDate());
        rRiskAcceptanceRecordHistory.setUpdateDate(record.getUpdateDate());
        rRiskAcceptanceRecordHistory.setCreateBy(record.getCreateBy());
        rRiskAcceptanceRecordHistory.setUpdateBy(record.getUpdateBy());
        rRiskAcceptanceRecordHistory.setIsValid(record.getIsValid());
        // The history takes the record's id unchanged, so right after conversion both objects hold
        // the same id value.
        rRiskAcceptanceRecordHistory.setId(record.getId());
        rRiskAcceptanceRecordHistory.setRiskId(record.getRiskId());
        rRiskAcceptanceRecordHistory.setSourceId(record.getSourceId());
        rRiskAcceptanceRecordHistory.setCid(record.getCid());
        rRiskAcceptanceRecordHistory.setRiskType(record.getRiskType());
        // Date and time fields are handed over as the same values, with no zone or format
        // conversion, unlike the change date in the ERelation converter.
        rRiskAcceptanceRecordHistory.setFindTime(record.getFindTime());
        rRiskAcceptanceRecordHistory.setReformDirectorName(record.getReformDirectorName());
        rRiskAcceptanceRecordHistory.setRequireFinishTime(record.getRequireFinishTime());
        rRiskAcceptanceRecordHistory.setActualFinishTime(record.getActualFinishTime());
        rRiskAcceptanceRecordHistory.setSubmitTime(record.getSubmitTime());
        rRiskAcceptanceRecordHistory.setMaterialsType(record.getMaterialsType());
        // File fields such as reformFinishedFiles and acceptanceFiles pass through in whatever
        // form the record stores them.
        rRiskAcceptanceRecordHistory.setReformFinishedFiles(record.getReformFinishedFiles());
        rRiskAcceptanceRecordHistory.setReformMeasure(record.getReformMeasure());
        rRiskAcceptanceRecordHistory.setStatus(record.getStatus());
        rRiskAcceptanceRecordHistory.setAcceptanceResult(record.getAcceptanceResult());
        rRiskAcceptanceRecordHistory.setAcceptanceResultExplain(record.getAcceptanceResultExplain());
        rRiskAcceptanceRecordHistory.setAcceptanceDirectorName(record.getAcceptanceDirectorName());
        rRiskAcceptanceRecordHistory.setAcceptanceDate(record.getAcceptanceDate());
        rRiskAcceptanceRecordHistory.setAcceptanceWay(record.getAcceptanceWay());
        rRiskAcceptanceRecordHistory.setAcceptanceFiles(record.getAcceptanceFiles());
        rRiskAcceptanceRecordHistory.setThirdOrgId(record.getThirdOrgId());
        rRiskAcceptanceRecordHistory.setThirdOrgName(record.getThirdOrgName());
        rRiskAcceptanceRecordHistory.setDealTimeBegin(record.getDealTimeBegin());
        rRiskAcceptanceRecordHistory.setDealMeasure(record.getDealMeasure());
        rRiskAcceptanceRecordHistory.setDealTimeEnd(record.getDealTimeEnd());
        // The last-known health, dose, check and license fields and the off-work dates are copied
        // too, so the history holds the record's full state at conversion time.
        rRiskAcceptanceRecordHistory.setHealthLastType(record.getHealthLastType());
        rRiskAcceptanceRecordHistory.setBusinessLastDate(record.getBusinessLastDate());
        rRiskAcceptanceRecordHistory.setBusinessLastOrg(record.getBusinessLastOrg());
        rRiskAcceptanceRecordHistory.setDoseMonitorLastStartDate(record.getDoseMonitorLastStartDate());
        rRiskAcceptanceRecordHistory.setDoseMonitorLastEndDate(record.getDoseMonitorLastEndDate());
        rRiskAcceptanceRecordHistory.setDoseLastResult(record.getDoseLastResult());
        rRiskAcceptanceRecordHistory.setHealthLastHazardFactor(record.getHealthLastHazardFactor());
        rRiskAcceptanceRecordHistory.setHealthLastCheckConclusion(record.getHealthLastCheckConclusion());
        rRiskAcceptanceRecordHistory.setHealthLastCheckAssessment(record.getHealthLastCheckAssessment());
        rRiskAcceptanceRecordHistory.setCheckLastType(record.getCheckLastType());
        rRiskAcceptanceRecordHistory.setCheckLastReportNo(record.getCheckLastReportNo());
        rRiskAcceptanceRecordHistory.setCheckLastResult(record.getCheckLastResult());
        rRiskAcceptanceRecordHistory.setOffWorkDate(record.getOffWorkDate());
        rRiskAcceptanceRecordHistory.setTempOffWorkDate(record.getTempOffWorkDate());
        rRiskAcceptanceRecordHistory.setTempReturnWorkDate(record.getTempReturnWorkDate());
        rRiskAcceptanceRecordHistory.setLicenseLastNo(record.getLicenseLastNo());
        return rRiskAcceptanceRecordHistory;
    }

    /**
     * Returns null for a null list; otherwise a new list sized to the input, in the same order,
     * with one history per record.
     */
    @Override
    public List<RRiskAcceptanceRecordHistory> recordList2recordHistoryList(List<RRiskAcceptanceRecord> recordList) {
        if (recordList == null) {
            return null;
        }
        List<RRiskAcceptanceRecordHistory> list = new ArrayList<RRiskAcceptanceRecordHistory>(recordList.size());
        for (RRiskAcceptanceRecord rRiskAcceptanceRecord : recordList) {
            // Each element goes through record2recordHistory, so a null element in the input
            // becomes a null entry in the output rather than being skipped.
            list.add(record2recordHistory(rRiskAcceptanceRecord));
        }
        return list;
    }
}
