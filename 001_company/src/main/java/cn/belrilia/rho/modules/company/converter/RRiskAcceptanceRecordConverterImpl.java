/*
 * Builds a risk acceptance record entity from a submit parameter by copying each field through its
 * matching getter and setter. Only the required finish time is changed on the way, becoming a
 * date; every other value is handed to the entity as the parameter holds it.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.company.model.r.param.RiskAcceptRecordSubmitParam;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;

import java.time.LocalDateTime;
import java.time.ZoneId;

import org.springframework.stereotype.Component;

@Component
public class RRiskAcceptanceRecordConverterImpl implements RRiskAcceptanceRecordConverter {

    @Override
    public RRiskAcceptanceRecord SubmitParam2entity(RiskAcceptRecordSubmitParam param) {
        // A null parameter yields null, so no entity is made.
        if ( param == null ) {
            return null;
        }

        RRiskAcceptanceRecord rRiskAcceptanceRecord = new RRiskAcceptanceRecord();

        // The id is copied too, so a parameter that carries an id yields an entity with that id
        // rather than one without.
        rRiskAcceptanceRecord.setId( param.getId() );
        rRiskAcceptanceRecord.setRiskId( param.getRiskId() );
        rRiskAcceptanceRecord.setReformDirectorName( param.getReformDirectorName() );
        // The instant is read in the system default zone and then cut to a date, so the time of day
        // is lost. A null time leaves the field unset.
        if ( param.getRequireFinishTime() != null ) {
            rRiskAcceptanceRecord.setRequireFinishTime( LocalDateTime.ofInstant( param.getRequireFinishTime().toInstant(),
                    ZoneId.systemDefault() ).toLocalDate() );
        }
        // From here on the entity gets the parameter's materials, reform, last business, health,
        // dose, check and license fields as they are; any entity field not named in this method
        // keeps the entity's own default.
        rRiskAcceptanceRecord.setMaterialsType( param.getMaterialsType() );
        rRiskAcceptanceRecord.setReformFinishedFiles( param.getReformFinishedFiles() );
        rRiskAcceptanceRecord.setReformMeasure( param.getReformMeasure() );
        rRiskAcceptanceRecord.setStatus( param.getStatus() );
        rRiskAcceptanceRecord.setBusinessLastDate( param.getBusinessLastDate() );
        rRiskAcceptanceRecord.setBusinessLastOrg( param.getBusinessLastOrg() );
        rRiskAcceptanceRecord.setHealthLastType( param.getHealthLastType() );
        rRiskAcceptanceRecord.setDoseMonitorLastStartDate( param.getDoseMonitorLastStartDate() );
        rRiskAcceptanceRecord.setDoseMonitorLastEndDate( param.getDoseMonitorLastEndDate() );
        rRiskAcceptanceRecord.setDoseLastResult( param.getDoseLastResult() );
        rRiskAcceptanceRecord.setHealthLastHazardFactor( param.getHealthLastHazardFactor() );
        rRiskAcceptanceRecord.setHealthLastCheckConclusion( param.getHealthLastCheckConclusion() );
        rRiskAcceptanceRecord.setHealthLastCheckAssessment( param.getHealthLastCheckAssessment() );
        rRiskAcceptanceRecord.setCheckLastType( param.getCheckLastType() );
        rRiskAcceptanceRecord.setCheckLastReportNo( param.getCheckLastReportNo() );
        rRiskAcceptanceRecord.setCheckLastResult( param.getCheckLastResult() );
        rRiskAcceptanceRecord.setOffWorkDate( param.getOffWorkDate() );
        // The temporary off-work and return-to-work dates are passed through with no change of
        // type, unlike the required finish time above.
        rRiskAcceptanceRecord.setTempOffWorkDate(param.getTempOffWorkDate());
        rRiskAcceptanceRecord.setTempReturnWorkDate(param.getTempReturnWorkDate());
        rRiskAcceptanceRecord.setLicenseLastNo( param.getLicenseLastNo() );

        return rRiskAcceptanceRecord;
    }
}
