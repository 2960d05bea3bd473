/*
 * Turns risk detail views into the row objects of five export sheets. Each voToDtoN builds one row
 * by copying the fields every sheet shares (source id, acceptance record id, risk name, required
 * finish time, sub-business id and risk type) plus that sheet's own columns, and each vosToDtoNs
 * runs the matching voToDtoN over a list in order. The class holds no fields; each call works only
 * on its argument.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.company.model.r.vo.RiskDetailSourceVo;
import cn.belrilia.rho.modules.sys.model.easyexcel.RiskBatchChooseExportDto1;
import cn.belrilia.rho.modules.sys.model.easyexcel.RiskBatchChooseExportDto2;
import cn.belrilia.rho.modules.sys.model.easyexcel.RiskBatchChooseExportDto3;
import cn.belrilia.rho.modules.sys.model.easyexcel.RiskBatchChooseExportDto4;
import cn.belrilia.rho.modules.sys.model.easyexcel.RiskBatchChooseExportDto5;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class RiskBatchChooseImportDtoConverterImpl implements RiskBatchChooseImportDtoConverter {

    @Override
    public RiskBatchChooseExportDto1 voToDto1(RiskDetailSourceVo vo) {
        // A null view gives a null row; the list methods add that null as an entry instead of
        // skipping it.
        if ( vo == null ) {
            return null;
        }

        RiskBatchChooseExportDto1 riskBatchChooseExportDto1 = new RiskBatchChooseExportDto1();

        // The first sheet adds location name, device number and last check date to the shared
        // columns.
        riskBatchChooseExportDto1.setSourceId( vo.getSourceId() );
        riskBatchChooseExportDto1.setAcceptanceRecordId( vo.getAcceptanceRecordId() );
        riskBatchChooseExportDto1.setRiskName( vo.getRiskName() );
        riskBatchChooseExportDto1.setLocationName( vo.getLocationName() );
        riskBatchChooseExportDto1.setDeviceNo( vo.getDeviceNo() );
        riskBatchChooseExportDto1.setLastCheckDate( vo.getLastCheckDate() );
        riskBatchChooseExportDto1.setRequireFinishTime( vo.getRequireFinishTime() );
        riskBatchChooseExportDto1.setSubBusinessId( vo.getSubBusinessId() );
        riskBatchChooseExportDto1.setRiskType( vo.getRiskType() );

        return riskBatchChooseExportDto1;
    }

    @Override
    public List<RiskBatchChooseExportDto1> vosToDto1s(List<RiskDetailSourceVo> vos) {
        // A null list returns null, not an empty list, while an empty list returns an empty one;
        // the result is sized to the input, so three views give three rows in the same order.
        if ( vos == null ) {
            return null;
        }

        List<RiskBatchChooseExportDto1> list = new ArrayList<RiskBatchChooseExportDto1>( vos.size() );
        for ( RiskDetailSourceVo riskDetailSourceVo : vos ) {
            list.add( voToDto1( riskDetailSourceVo ) );
        }

        return list;
    }

    /**
     * The second sheet carries device counts instead of a single device number and location name.
     */
    @Override
    public RiskBatchChooseExportDto2 voToDto2(RiskDetailSourceVo vo) {
        if ( vo == null ) {
            return null;
        }

        RiskBatchChooseExportDto2 riskBatchChooseExportDto2 = new RiskBatchChooseExportDto2();

        riskBatchChooseExportDto2.setSourceId( vo.getSourceId() );
        riskBatchChooseExportDto2.setAcceptanceRecordId( vo.getAcceptanceRecordId() );
        riskBatchChooseExportDto2.setRiskName( vo.getRiskName() );
        // Both counts are copied as the view holds them; nothing is summed or checked here.
        riskBatchChooseExportDto2.setDeviceNum( vo.getDeviceNum() );
        riskBatchChooseExportDto2.setLocationDeviceNum( vo.getLocationDeviceNum() );
        riskBatchChooseExportDto2.setLastCheckDate( vo.getLastCheckDate() );
        riskBatchChooseExportDto2.setRequireFinishTime( vo.getRequireFinishTime() );
        riskBatchChooseExportDto2.setSubBusinessId( vo.getSubBusinessId() );
        riskBatchChooseExportDto2.setRiskType( vo.getRiskType() );
        // Only Boolean.TRUE prints as 是; both false and null print as 否, so a missing flag looks
        // the same as a no in the sheet.
        riskBatchChooseExportDto2.setIsUsedNonSealedSpecies( Boolean.TRUE.equals(vo.getIsUsedNonSealedSpecies()) ? "是" : "否" );

        return riskBatchChooseExportDto2;
    }

    @Override
    public List<RiskBatchChooseExportDto2> vosToDto2s(List<RiskDetailSourceVo> vos) {
        // Same null and size rules as vosToDto1s, applied through voToDto2.
        if ( vos == null ) {
            return null;
        }

        List<RiskBatchChooseExportDto2> list = new ArrayList<RiskBatchChooseExportDto2>( vos.size() );
        for ( RiskDetailSourceVo riskDetailSourceVo : vos ) {
            list.add( voToDto2( riskDetailSourceVo ) );
        }

        return list;
    }

    /**
     * The third sheet holds post and health check columns, with each code copied next to its text
     * form.
     */
    @Override
    public RiskBatchChooseExportDto3 voToDto3(RiskDetailSourceVo vo) {
        if ( vo == null ) {
            return null;
        }

        RiskBatchChooseExportDto3 riskBatchChooseExportDto3 = new RiskBatchChooseExportDto3();

        riskBatchChooseExportDto3.setSourceId( vo.getSourceId() );
        riskBatchChooseExportDto3.setAcceptanceRecordId( vo.getAcceptanceRecordId() );
        riskBatchChooseExportDto3.setRiskName( vo.getRiskName() );
        riskBatchChooseExportDto3.setPostStatus( vo.getPostStatus() );
        // The text forms are copied from the view and not looked up from the codes here, so a view
        // whose text fields are null leaves those cells without text even when the codes are set.
        riskBatchChooseExportDto3.setPostStatusStr( vo.getPostStatusStr() );
        riskBatchChooseExportDto3.setHealthRiskPostType( vo.getHealthRiskPostType() );
        riskBatchChooseExportDto3.setHealthRiskPostTypeStr( vo.getHealthRiskPostTypeStr() );
        riskBatchChooseExportDto3.setLastHealthCheckDate( vo.getLastHealthCheckDate() );
        riskBatchChooseExportDto3.setHealthLastTypeStr( vo.getHealthLastTypeStr() );
        riskBatchChooseExportDto3.setRequireFinishTime( vo.getRequireFinishTime() );
        riskBatchChooseExportDto3.setSubBusinessId( vo.getSubBusinessId() );
        riskBatchChooseExportDto3.setRiskType( vo.getRiskType() );

        return riskBatchChooseExportDto3;
    }

    @Override
    public List<RiskBatchChooseExportDto3> vosToDto3s(List<RiskDetailSourceVo> vos) {
        // Same null and size rules as the other list methods, here through voToDto3.
        if ( vos == null ) {
            return null;
        }

        List<RiskBatchChooseExportDto3> list = new ArrayList<RiskBatchChooseExportDto3>( vos.size() );
        for ( RiskDetailSourceVo riskDetailSourceVo : vos ) {
            list.add( voToDto3( riskDetailSourceVo ) );
        }

        return list;
    }

    /**
     * The fourth sheet adds only the certificate's valid date to the shared columns.
     */
    @Override
    public RiskBatchChooseExportDto4 voToDto4(RiskDetailSourceVo vo) {
        if ( vo == null ) {
            return null;
        }

        RiskBatchChooseExportDto4 riskBatchChooseExportDto4 = new RiskBatchChooseExportDto4();

        riskBatchChooseExportDto4.setSourceId( vo.getSourceId() );
        riskBatchChooseExportDto4.setAcceptanceRecordId( vo.getAcceptanceRecordId() );
        riskBatchChooseExportDto4.setRiskName( vo.getRiskName() );
        riskBatchChooseExportDto4.setCertValidDate( vo.getCertValidDate() );
        riskBatchChooseExportDto4.setRequireFinishTime( vo.getRequireFinishTime() );
        riskBatchChooseExportDto4.setSubBusinessId( vo.getSubBusinessId() );
        riskBatchChooseExportDto4.setRiskType( vo.getRiskType() );

        return riskBatchChooseExportDto4;
    }

    @Override
    public List<RiskBatchChooseExportDto4> vosToDto4s(List<RiskDetailSourceVo> vos) {
        // Each element goes through voToDto4, so a null element again becomes a null row.
        if ( vos == null ) {
            return null;
        }

        List<RiskBatchChooseExportDto4> list = new ArrayList<RiskBatchChooseExportDto4>( vos.size() );
        for ( RiskDetailSourceVo riskDetailSourceVo : vos ) {
            list.add( voToDto4( riskDetailSourceVo ) );
        }

        return list;
    }

    /**
     * The fifth sheet adds only the last dose monitoring date to the shared columns.
     */
    @Override
    public RiskBatchChooseExportDto5 voToDto5(RiskDetailSourceVo vo) {
        if ( vo == null ) {
            return null;
        }

        RiskBatchChooseExportDto5 riskBatchChooseExportDto5 = new RiskBatchChooseExportDto5();

        riskBatchChooseExportDto5.setSourceId( vo.getSourceId() );
        riskBatchChooseExportDto5.setAcceptanceRecordId( vo.getAcceptanceRecordId() );
        riskBatchChooseExportDto5.setRiskName( vo.getRiskName() );
        riskBatchChooseExportDto5.setLastDoseMonitorDate( vo.getLastDoseMonitorDate() );
        riskBatchChooseExportDto5.setRequireFinishTime( vo.getRequireFinishTime() );
        riskBatchChooseExportDto5.setSubBusinessId( vo.getSubBusinessId() );
        riskBatchChooseExportDto5.setRiskType( vo.getRiskType() );

        return riskBatchChooseExportDto5;
    }

    @Override
    public List<RiskBatchChooseExportDto5> vosToDto5s(List<RiskDetailSourceVo> vos) {
        // A null list gives null; otherwise there is one row per view, in input order.
        if ( vos == null ) {
            return null;
        }

        List<RiskBatchChooseExportDto5> list = new ArrayList<RiskBatchChooseExportDto5>( vos.size() );
        for ( RiskDetailSourceVo riskDetailSourceVo : vos ) {
            list.add( voToDto5( riskDetailSourceVo ) );
        }

        return list;
    }
}
