/*
 * Converts staff work-experience records between the persistence entity, the edit parameter and
 * the view object by copying properties one setter at a time. entity2Vo handles single records and
 * entityList2VoList calls it for each element, so both share the same null rules. param2Entity
 * goes the other way, from edit parameter to entity, and copies a smaller set of fields.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperienceEditParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CStaffWorkExperienceVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component, so it can be injected wherever CStaffWorkExperienceConverter
 * is required.
 */
@Component
public class CStaffWorkExperienceConverterImpl implements CStaffWorkExperienceConverter {

    @Override
    public CStaffWorkExperienceVo entity2Vo(CStaffWorkExperience entity) {
        // A null entity yields null rather than an empty view object, so callers must null-check
        // the result.
        if ( entity == null ) {
            return null;
        }

        CStaffWorkExperienceVo cStaffWorkExperienceVo = new CStaffWorkExperienceVo();

        // Each property is copied straight across under the same name, with no conversion or
        // defaulting, so a null in the entity stays null in the view object.
        cStaffWorkExperienceVo.setId( entity.getId() );
        cStaffWorkExperienceVo.setCid( entity.getCid() );
        cStaffWorkExperienceVo.setOrgId( entity.getOrgId() );
        cStaffWorkExperienceVo.setOrgName( entity.getOrgName() );
        cStaffWorkExperienceVo.setStaffId( entity.getStaffId() );
        cStaffWorkExperienceVo.setStaffBaseInfoId( entity.getStaffBaseInfoId() );
        cStaffWorkExperienceVo.setType( entity.getType() );
        cStaffWorkExperienceVo.setPost( entity.getPost() );
        cStaffWorkExperienceVo.setPostName( entity.getPostName() );
        cStaffWorkExperienceVo.setRaType( entity.getRaType() );
        cStaffWorkExperienceVo.setPostStartTime( entity.getPostStartTime() );
        cStaffWorkExperienceVo.setPostDepartureTime( entity.getPostDepartureTime() );
        cStaffWorkExperienceVo.setTpPostDepartureTime( entity.getTpPostDepartureTime() );
        cStaffWorkExperienceVo.setPrePostStartTime( entity.getPrePostStartTime() );

        return cStaffWorkExperienceVo;
    }

    @Override
    public List<CStaffWorkExperienceVo> entityList2VoList(List<CStaffWorkExperience> list) {
        // A null list yields null, not an empty list, while an empty list yields a new empty list.
        if ( list == null ) {
            return null;
        }

        // Sized to the input so that a list of n entities fills without regrowth.
        List<CStaffWorkExperienceVo> list1 = new ArrayList<CStaffWorkExperienceVo>( list.size() );
        for ( CStaffWorkExperience cStaffWorkExperience : list ) {
            // Input order is kept, and a null element becomes a null entry because entity2Vo
            // returns null for it; for example [a, null] maps to [voA, null].
            list1.add( entity2Vo( cStaffWorkExperience ) );
        }

        return list1;
    }

    @Override
    public CStaffWorkExperience param2Entity(CStaffWorkExperienceEditParam param) {
        if ( param == null ) {
            return null;
        }

        // Only ten properties are set here; orgName, staffId, type and prePostStartTime are not
        // read from the parameter, so they are left as the freshly constructed entity holds them.
        CStaffWorkExperience cStaffWorkExperience = new CStaffWorkExperience();

        cStaffWorkExperience.setId( param.getId() );
        cStaffWorkExperience.setCid( param.getCid() );
        cStaffWorkExperience.setOrgId( param.getOrgId() );
        cStaffWorkExperience.setStaffBaseInfoId( param.getStaffBaseInfoId() );
        cStaffWorkExperience.setPost( param.getPost() );
        cStaffWorkExperience.setPostName( param.getPostName() );
        cStaffWorkExperience.setRaType( param.getRaType() );
        cStaffWorkExperience.setPostStartTime( param.getPostStartTime() );
        cStaffWorkExperience.setPostDepartureTime( param.getPostDepartureTime() );
        cStaffWorkExperience.setTpPostDepartureTime( param.getTpPostDepartureTime() );

        return cStaffWorkExperience;
    }
}
