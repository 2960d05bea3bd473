/*
 * Implements the company mapping by copying each list-row property into a new export row of the
 * same name. The list method loops over the single-object method, so both share the same field
 * rules.
 */
package cn.belrilia.rho.modules.supervise.converter;

import cn.belrilia.rho.modules.supervise.model.company.vo.BCompanyExportVo;
import cn.belrilia.rho.modules.supervise.model.company.vo.BCompanyListVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class BCompanyConverterImpl implements BCompanyConverter {

    @Override
    public BCompanyExportVo listVo2ExportVo(BCompanyListVo listVo) {
        // A null row maps to null rather than to an empty export row.
        if ( listVo == null ) {
            return null;
        }

        BCompanyExportVo bCompanyExportVo = new BCompanyExportVo();

        // Copies are one-to-one by getter and setter name with no formatting; the
        // already-formatted *Str values are carried over as they are, and any export field not
        // listed here keeps its default.
        bCompanyExportVo.setCreditCode( listVo.getCreditCode() );
        bCompanyExportVo.setName( listVo.getName() );
        bCompanyExportVo.setAreaName( listVo.getAreaName() );
        bCompanyExportVo.setAddress( listVo.getAddress() );
        bCompanyExportVo.setFullAddress( listVo.getFullAddress() );
        bCompanyExportVo.setUnitLevelStr( listVo.getUnitLevelStr() );
        bCompanyExportVo.setTypeStr( listVo.getTypeStr() );
        bCompanyExportVo.setBusinessType( listVo.getBusinessType() );
        bCompanyExportVo.setEconomyCodeStr( listVo.getEconomyCodeStr() );
        bCompanyExportVo.setLegalName( listVo.getLegalName() );
        bCompanyExportVo.setLegalTel( listVo.getLegalTel() );
        bCompanyExportVo.setMainLeaderName( listVo.getMainLeaderName() );
        bCompanyExportVo.setMainLeaderTel( listVo.getMainLeaderTel() );
        bCompanyExportVo.setRaManagerName( listVo.getRaManagerName() );
        bCompanyExportVo.setRaManagerTel( listVo.getRaManagerTel() );
        bCompanyExportVo.setRaEmployeeNum( listVo.getRaEmployeeNum() );
        bCompanyExportVo.setCheckDeviceResult( listVo.getCheckDeviceResult() );
        bCompanyExportVo.setCheckLocationResult( listVo.getCheckLocationResult() );
        bCompanyExportVo.setCheckOrg( listVo.getCheckOrg() );
        bCompanyExportVo.setCheckDate( listVo.getCheckDate() );
        bCompanyExportVo.setHealthResult( listVo.getHealthResult() );
        bCompanyExportVo.setHealthOrg( listVo.getHealthOrg() );
        bCompanyExportVo.setHealthDate( listVo.getHealthDate() );
        bCompanyExportVo.setDoseResult( listVo.getDoseResult() );
        bCompanyExportVo.setDoseOrg( listVo.getDoseOrg() );
        bCompanyExportVo.setDoseDate( listVo.getDoseDate() );

        return bCompanyExportVo;
    }

    @Override
    public List<BCompanyExportVo> listVo2ExportVoList(List<BCompanyListVo> listVo) {
        // A null list yields null, not an empty list, so callers must check before iterating.
        if ( listVo == null ) {
            return null;
        }

        // Pre-sized to the input, and order is kept; a null element in the input becomes a null
        // entry in the output.
        List<BCompanyExportVo> list = new ArrayList<BCompanyExportVo>( listVo.size() );
        for ( BCompanyListVo bCompanyListVo : listVo ) {
            list.add( listVo2ExportVo( bCompanyListVo ) );
        }

        return list;
    }
}
