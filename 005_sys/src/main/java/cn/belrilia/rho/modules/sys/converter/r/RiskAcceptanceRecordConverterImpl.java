/*
 * Builds a history object from a risk acceptance record by copying its values field by field. The
 * single-record method returns null for null input and otherwise sets each listed property from
 * the matching getter, audit fields and id included. The list method applies it to each element in
 * order and keeps nulls in place. Both are reachable as a Spring bean or through the converter
 * interface's INSTANCE.
 */
package cn.belrilia.rho.modules.sys.converter.r;

import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecordHistory;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class RiskAcceptanceRecordConverterImpl implements RiskAcceptanceRecordConverter {

    /**
     * Values are assigned as the getters return them, with no conversion or defaulting, so the
     * history object holds the same field values the record had at the time of the call.
     */
    @Override
    public RRiskAcceptanceRecordHistory record2recordHistory( RRiskAcceptanceRecord record ) {
        if ( record == null ) {
            return null;
        }

        RRiskAcceptanceRecordHistory rRiskAcceptanceRecordHistory = new RRiskAcceptanceRecordHistory();

        // The creation and update time and user and the validity flag are taken over unchanged,
        // not set anew, so the history entry reports when and by whom the record was created and
        // last updated.
        rRiskAcceptanceRecordHistory.setCreateDate( record.getCreateDate() );
        rRiskAcceptanceRecordHistory.setUpdateDate( record.getUpdateDate() );
        rRiskAcceptanceRecordHistory.setCreateBy( record.getCreateBy() );
        rRiskAcceptanceRecordHistory.setUpdateBy( record.getUpdateBy() );
        rRiskAcceptanceRecordHistory.setIsValid( record.getIsValid() );
        // The history object receives the record's own id rather than a fresh one; any property of
        // the history type not named here stays at its default.
        rRiskAcceptanceRecordHistory.setId( record.getId() );
        rRiskAcceptanceRecordHistory.setRiskId( record.getRiskId() );
        rRiskAcceptanceRecordHistory.setSourceId( record.getSourceId() );
        rRiskAcceptanceRecordHistory.setCid( record.getCid() );
        rRiskAcceptanceRecordHistory.setRiskType( record.getRiskType() );
        // Discovery, deadline, actual finish and submit times pass through as they are, with no
        // time-zone conversion.
        rRiskAcceptanceRecordHistory.setFindTime( record.getFindTime() );
        rRiskAcceptanceRecordHistory.setReformDirectorName( record.getReformDirectorName() );
        rRiskAcceptanceRecordHistory.setRequireFinishTime( record.getRequireFinishTime() );
        rRiskAcceptanceRecordHistory.setActualFinishTime( record.getActualFinishTime() );
        rRiskAcceptanceRecordHistory.setSubmitTime( record.getSubmitTime() );
        rRiskAcceptanceRecordHistory.setMaterialsType( record.getMaterialsType() );
        // Materials type and reform files are copied in whatever form the record holds them, with
        // no parsing.
        rRiskAcceptanceRecordHistory.setReformFinishedFiles( record.getReformFinishedFiles() );
        rRiskAcceptanceRecordHistory.setReformMeasure( record.getReformMeasure() );
        rRiskAcceptanceRecordHistory.setStatus( record.getStatus() );
        rRiskAcceptanceRecordHistory.setAcceptanceResult( record.getAcceptanceResult() );
        rRiskAcceptanceRecordHistory.setAcceptanceResultExplain( record.getAcceptanceResultExplain() );
        rRiskAcceptanceRecordHistory.setAcceptanceDirectorName( record.getAcceptanceDirectorName() );
        rRiskAcceptanceRecordHistory.setAcceptanceDate( record.getAcceptanceDate() );
        rRiskAcceptanceRecordHistory.setAcceptanceWay( record.getAcceptanceWay() );
        rRiskAcceptanceRecordHistory.setAcceptanceFiles( record.getAcceptanceFiles() );
        rRiskAcceptanceRecordHistory.setThirdOrgId( record.getThirdOrgId() );
        rRiskAcceptanceRecordHistory.setThirdOrgName( record.getThirdOrgName() );
        // Handling period and measure, then the latest health, business, dose-monitoring, check,
        // work-leave and license values, are each copied as a plain value; null stays null.
        rRiskAcceptanceRecordHistory.setDealTimeBegin( record.getDealTimeBegin() );
        rRiskAcceptanceRecordHistory.setDealMeasure( record.getDealMeasure() );
        rRiskAcceptanceRecordHistory.setDealTimeEnd( record.getDealTimeEnd() );
        rRiskAcceptanceRecordHistory.setHealthLastType( record.getHealthLastType() );
        rRiskAcceptanceRecordHistory.setBusinessLastDate( record.getBusinessLastDate() );
        rRiskAcceptanceRecordHistory.setBusinessLastOrg( record.getBusinessLastOrg() );
        rRiskAcceptanceRecordHistory.setDoseMonitorLastStartDate( record.getDoseMonitorLastStartDate() );
        rRiskAcceptanceRecordHistory.setDoseMonitorLastEndDate( record.getDoseMonitorLastEndDate() );
        rRiskAcceptanceRecordHistory.setDoseLastResult( record.getDoseLastResult() );
        rRiskAcceptanceRecordHistory.setHealthLastHazardFactor( record.getHealthLastHazardFactor() );
        rRiskAcceptanceRecordHistory.setHealthLastCheckConclusion( record.getHealthLastCheckConclusion() );
        rRiskAcceptanceRecordHistory.setHealthLastCheckAssessment( record.getHealthLastCheckAssessment() );
        rRiskAcceptanceRecordHistory.setCheckLastType( record.getCheckLastType() );
        rRiskAcceptanceRecordHistory.setCheckLastReportNo( record.getCheckLastReportNo() );
        rRiskAcceptanceRecordHistory.setCheckLastResult( record.getCheckLastResult() );
        rRiskAcceptanceRecordHistory.setOffWorkDate( record.getOffWorkDate() );
        rRiskAcceptanceRecordHistory.setTempOffWorkDate( record.getTempOffWorkDate() );
        rRiskAcceptanceRecordHistory.setTempReturnWorkDate( record.getTempReturnWorkDate() );
        rRiskAcceptanceRecordHistory.setLicenseLastNo( record.getLicenseLastNo() );

        return rRiskAcceptanceRecordHistory;
    }

    @Override
    public List<RRiskAcceptanceRecordHistory> recordList2recordHistoryList( List<RRiskAcceptanceRecord> recordList ) {
        // A null list gives null, not an empty list; a null element inside yields a null entry
        // because record2recordHistory returns null for it.
        if ( recordList == null ) {
            return null;
        }

        // Presized to the input and filled in input order, so position i of the result matches
        // position i of the input.
        List<RRiskAcceptanceRecordHistory> list = new ArrayList<RRiskAcceptanceRecordHistory>( recordList.size() );
        for ( RRiskAcceptanceRecord rRiskAcceptanceRecord : recordList ) {
            list.add( record2recordHistory( rRiskAcceptanceRecord ) );
        }

        return list;
    }
}
