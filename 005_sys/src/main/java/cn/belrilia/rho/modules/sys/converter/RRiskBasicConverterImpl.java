/*
 * Implements the risk mapper by copying fields through getter and setter pairs, with no type
 * conversion except findTime in the history mapping. Each single mapping returns null for null
 * input and otherwise a new target object. The two list methods loop over the single mappings, so
 * a null list gives null and a null element gives a null entry at the same position. Spring can
 * pick this class up as a component, and the interface's INSTANCE field also resolves to it.
 */
package cn.belrilia.rho.modules.sys.converter;

import cn.belrilia.rho.modules.sys.entity.r.RRiskBasic;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSourceHistory;
import cn.belrilia.rho.modules.sys.model.r.param.AddRiskForCommonParam;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class RRiskBasicConverterImpl implements RRiskBasicConverter {

    /**
     * Copies nine fields from the common add parameter into a new basic risk. Id, audit fields,
     * year, status and warning fields are not set here and keep whatever the RRiskBasic
     * constructor leaves.
     */
    @Override
    public RRiskBasic commonAddParam2Entity(AddRiskForCommonParam addRiskForCommonParam) {
        // Null input gives null output rather than an exception, which is why the list method can
        // put null entries in its result.
        if ( addRiskForCommonParam == null ) {
            return null;
        }

        RRiskBasic rRiskBasic = new RRiskBasic();

        rRiskBasic.setCid( addRiskForCommonParam.getCid() );
        rRiskBasic.setThirdOrgId( addRiskForCommonParam.getThirdOrgId() );
        rRiskBasic.setBusinessId( addRiskForCommonParam.getBusinessId() );
        rRiskBasic.setName( addRiskForCommonParam.getName() );
        rRiskBasic.setType( addRiskForCommonParam.getType() );
        rRiskBasic.setCategory( addRiskForCommonParam.getCategory() );
        rRiskBasic.setDescription( addRiskForCommonParam.getDescription() );
        rRiskBasic.setFiles( addRiskForCommonParam.getFiles() );
        rRiskBasic.setIsGenerateByData( addRiskForCommonParam.getIsGenerateByData() );

        return rRiskBasic;
    }

    /**
     * Builds a list of the same length and order as the input by calling commonAddParam2Entity for
     * each element. An empty input gives a new empty list, and a null input gives null.
     */
    @Override
    public List<RRiskBasic> commonAddParamList2EntityList(List<AddRiskForCommonParam> addRiskForCommonParamList) {
        if ( addRiskForCommonParamList == null ) {
            return null;
        }

        // Capacity is preset from the input size, so the loop never has to grow the backing array.
        List<RRiskBasic> list = new ArrayList<RRiskBasic>( addRiskForCommonParamList.size() );
        for ( AddRiskForCommonParam addRiskForCommonParam : addRiskForCommonParamList ) {
            list.add( commonAddParam2Entity( addRiskForCommonParam ) );
        }

        return list;
    }

    /**
     * Copies a basic risk into a source record field by field, including id and the create/update
     * audit fields, so the source starts with the same id as the basic risk. Fields set in the
     * parameter-to-source mapping but not here, such as subBusinessId, source and finderName, stay
     * unset.
     */
    @Override
    public RRiskBasicSource basic2source(RRiskBasic riskBasic) {
        if ( riskBasic == null ) {
            return null;
        }

        RRiskBasicSource rRiskBasicSource = new RRiskBasicSource();

        rRiskBasicSource.setCreateDate( riskBasic.getCreateDate() );
        rRiskBasicSource.setUpdateDate( riskBasic.getUpdateDate() );
        rRiskBasicSource.setCreateBy( riskBasic.getCreateBy() );
        rRiskBasicSource.setUpdateBy( riskBasic.getUpdateBy() );
        rRiskBasicSource.setIsValid( riskBasic.getIsValid() );
        rRiskBasicSource.setId( riskBasic.getId() );
        rRiskBasicSource.setCid( riskBasic.getCid() );
        rRiskBasicSource.setThirdOrgId( riskBasic.getThirdOrgId() );
        rRiskBasicSource.setBusinessId( riskBasic.getBusinessId() );
        rRiskBasicSource.setName( riskBasic.getName() );
        rRiskBasicSource.setType( riskBasic.getType() );
        rRiskBasicSource.setCategory( riskBasic.getCategory() );
        rRiskBasicSource.setYear( riskBasic.getYear() );
        rRiskBasicSource.setDescription( riskBasic.getDescription() );
        rRiskBasicSource.setFiles( riskBasic.getFiles() );
        rRiskBasicSource.setStatus( riskBasic.getStatus() );
        rRiskBasicSource.setUnresolvedType( riskBasic.getUnresolvedType() );
        rRiskBasicSource.setWarningStatus( riskBasic.getWarningStatus() );
        rRiskBasicSource.setIsGenerateByData( riskBasic.getIsGenerateByData() );

        return rRiskBasicSource;
    }

    /**
     * Maps the add parameter straight to a source record and copies more than
     * commonAddParam2Entity does. Beyond the shared fields it also takes subBusinessId, source,
     * finderName, requireFinishTime and the work experience, post, health warning, time special,
     * check data and ray staff fields. Id, riskId, status, year and audit fields are not touched
     * here.
     */
    @Override
    public RRiskBasicSource commonAddParam2SourceEntity(AddRiskForCommonParam addRiskForCommonParam) {
        if ( addRiskForCommonParam == null ) {
            return null;
        }

        RRiskBasicSource rRiskBasicSource = new RRiskBasicSource();

        rRiskBasicSource.setCid( addRiskForCommonParam.getCid() );
        rRiskBasicSource.setThirdOrgId( addRiskForCommonParam.getThirdOrgId() );
        rRiskBasicSource.setBusinessId( addRiskForCommonParam.getBusinessId() );
        rRiskBasicSource.setSubBusinessId( addRiskForCommonParam.getSubBusinessId() );
        rRiskBasicSource.setName( addRiskForCommonParam.getName() );
        rRiskBasicSource.setSource( addRiskForCommonParam.getSource() );
        rRiskBasicSource.setType( addRiskForCommonParam.getType() );
        rRiskBasicSource.setCategory( addRiskForCommonParam.getCategory() );
        rRiskBasicSource.setFinderName( addRiskForCommonParam.getFinderName() );
        rRiskBasicSource.setDescription( addRiskForCommonParam.getDescription() );
        rRiskBasicSource.setFiles( addRiskForCommonParam.getFiles() );
        rRiskBasicSource.setRequireFinishTime( addRiskForCommonParam.getRequireFinishTime() );
        rRiskBasicSource.setIsGenerateByData( addRiskForCommonParam.getIsGenerateByData() );
        rRiskBasicSource.setWorkExperienceId( addRiskForCommonParam.getWorkExperienceId() );
        rRiskBasicSource.setPostType( addRiskForCommonParam.getPostType() );
        rRiskBasicSource.setPostSubType( addRiskForCommonParam.getPostSubType() );
        rRiskBasicSource.setPostStartTime( addRiskForCommonParam.getPostStartTime() );
        rRiskBasicSource.setPostDepartureTime( addRiskForCommonParam.getPostDepartureTime() );
        rRiskBasicSource.setHealthSpecialWarning( addRiskForCommonParam.getHealthSpecialWarning() );
        rRiskBasicSource.setTimeSpecialType( addRiskForCommonParam.getTimeSpecialType() );
        rRiskBasicSource.setCheckData( addRiskForCommonParam.getCheckData() );
        rRiskBasicSource.setRayStaffTime( addRiskForCommonParam.getRayStaffTime() );

        return rRiskBasicSource;
    }

    /**
     * Copies a source record into a history record. It covers every field the other two source
     * mappings touch, plus riskId, times, findTime, business start date, actual finish time and
     * the acceptance and reform fields. Id and audit values are copied too, so a history row
     * carries the source row's id and creation data.
     */
    @Override
    public RRiskBasicSourceHistory source2History(RRiskBasicSource riskBasicSource) {
        if ( riskBasicSource == null ) {
            return null;
        }

        RRiskBasicSourceHistory rRiskBasicSourceHistory = new RRiskBasicSourceHistory();

        rRiskBasicSourceHistory.setCreateDate( riskBasicSource.getCreateDate() );
        rRiskBasicSourceHistory.setUpdateDate( riskBasicSource.getUpdateDate() );
        rRiskBasicSourceHistory.setCreateBy( riskBasicSource.getCreateBy() );
        rRiskBasicSourceHistory.setUpdateBy( riskBasicSource.getUpdateBy() );
        rRiskBasicSourceHistory.setIsValid( riskBasicSource.getIsValid() );
        rRiskBasicSourceHistory.setId( riskBasicSource.getId() );
        rRiskBasicSourceHistory.setCid( riskBasicSource.getCid() );
        rRiskBasicSourceHistory.setRiskId( riskBasicSource.getRiskId() );
        rRiskBasicSourceHistory.setThirdOrgId( riskBasicSource.getThirdOrgId() );
        rRiskBasicSourceHistory.setBusinessId( riskBasicSource.getBusinessId() );
        rRiskBasicSourceHistory.setSubBusinessId( riskBasicSource.getSubBusinessId() );
        rRiskBasicSourceHistory.setName( riskBasicSource.getName() );
        rRiskBasicSourceHistory.setSource( riskBasicSource.getSource() );
        rRiskBasicSourceHistory.setType( riskBasicSource.getType() );
        rRiskBasicSourceHistory.setCategory( riskBasicSource.getCategory() );
        rRiskBasicSourceHistory.setFinderName( riskBasicSource.getFinderName() );
        // findTime is the only field converted rather than copied: toLocalDate keeps just its
        // calendar date. The null check leaves a missing findTime null instead of throwing
        // NullPointerException.
        if ( riskBasicSource.getFindTime() != null ) {
            rRiskBasicSourceHistory.setFindTime( riskBasicSource.getFindTime().toLocalDate() );
        }
        rRiskBasicSourceHistory.setYear( riskBasicSource.getYear() );
        rRiskBasicSourceHistory.setTimes( riskBasicSource.getTimes() );
        rRiskBasicSourceHistory.setDescription( riskBasicSource.getDescription() );
        rRiskBasicSourceHistory.setFiles( riskBasicSource.getFiles() );
        rRiskBasicSourceHistory.setRequireFinishTime( riskBasicSource.getRequireFinishTime() );
        rRiskBasicSourceHistory.setStatus( riskBasicSource.getStatus() );
        rRiskBasicSourceHistory.setUnresolvedType( riskBasicSource.getUnresolvedType() );
        rRiskBasicSourceHistory.setWarningStatus( riskBasicSource.getWarningStatus() );
        rRiskBasicSourceHistory.setIsGenerateByData( riskBasicSource.getIsGenerateByData() );
        rRiskBasicSourceHistory.setBusinessStartDate( riskBasicSource.getBusinessStartDate() );
        rRiskBasicSourceHistory.setActualFinishTime( riskBasicSource.getActualFinishTime() );
        rRiskBasicSourceHistory.setAcceptanceDirectorName( riskBasicSource.getAcceptanceDirectorName() );
        rRiskBasicSourceHistory.setReformDirectorName( riskBasicSource.getReformDirectorName() );
        rRiskBasicSourceHistory.setAcceptanceDate( riskBasicSource.getAcceptanceDate() );
        rRiskBasicSourceHistory.setAcceptanceWay( riskBasicSource.getAcceptanceWay() );
        rRiskBasicSourceHistory.setWorkExperienceId( riskBasicSource.getWorkExperienceId() );
        rRiskBasicSourceHistory.setPostType( riskBasicSource.getPostType() );
        rRiskBasicSourceHistory.setPostSubType( riskBasicSource.getPostSubType() );
        rRiskBasicSourceHistory.setPostStartTime( riskBasicSource.getPostStartTime() );
        rRiskBasicSourceHistory.setPostDepartureTime( riskBasicSource.getPostDepartureTime() );
        rRiskBasicSourceHistory.setHealthSpecialWarning( riskBasicSource.getHealthSpecialWarning() );
        rRiskBasicSourceHistory.setTimeSpecialType( riskBasicSource.getTimeSpecialType() );
        rRiskBasicSourceHistory.setCheckData( riskBasicSource.getCheckData() );
        rRiskBasicSourceHistory.setRayStaffTime( riskBasicSource.getRayStaffTime() );

        return rRiskBasicSourceHistory;
    }

    /**
     * Follows the same pattern as commonAddParam2EntityList, producing one history per source in
     * input order. A null element yields a null entry, and a null list yields null.
     */
    @Override
    public List<RRiskBasicSourceHistory> sourceList2HistoryList(List<RRiskBasicSource> riskBasicSources) {
        if ( riskBasicSources == null ) {
            return null;
        }

        List<RRiskBasicSourceHistory> list = new ArrayList<RRiskBasicSourceHistory>( riskBasicSources.size() );
        for ( RRiskBasicSource rRiskBasicSource : riskBasicSources ) {
            list.add( source2History( rRiskBasicSource ) );
        }

        return list;
    }
}
