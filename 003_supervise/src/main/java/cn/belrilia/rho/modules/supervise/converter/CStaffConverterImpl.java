/*
 * Builds a new staff entity from an edit parameter by copying 15 same-named properties, and
 * returns null for a null parameter.
 */
package cn.belrilia.rho.modules.supervise.converter;

import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffEditParam;

import org.springframework.stereotype.Component;

@Component
public class CStaffConverterImpl implements CStaffConverter {

    @Override
    public CStaff param2Entity(CStaffEditParam param) {
        if ( param == null ) {
            return null;
        }

        CStaff cStaff = new CStaff();

        // The id is carried over as given, so a parameter with an id yields an entity that refers
        // to the existing record; entity fields not listed here keep their defaults.
        cStaff.setId( param.getId() );
        cStaff.setBaseId( param.getBaseId() );
        cStaff.setCid( param.getCid() );
        cStaff.setOrgId( param.getOrgId() );
        cStaff.setWorkNo( param.getWorkNo() );
        cStaff.setPost( param.getPost() );
        cStaff.setPostStatus( param.getPostStatus() );
        cStaff.setStaffType( param.getStaffType() );
        cStaff.setPostStartTime( param.getPostStartTime() );
        cStaff.setPostDepartureTime( param.getPostDepartureTime() );
        cStaff.setTpPostDepartureTime( param.getTpPostDepartureTime() );
        cStaff.setPrePostStartTime( param.getPrePostStartTime() );
        cStaff.setIfRaManager( param.getIfRaManager() );
        cStaff.setManagerPostStatus( param.getManagerPostStatus() );
        cStaff.setSource( param.getSource() );

        return cStaff;
    }
}
