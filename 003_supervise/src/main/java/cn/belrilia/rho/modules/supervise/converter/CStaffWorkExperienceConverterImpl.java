/*
 * Converts work-experience records: entity to view, singly or for a whole list, and edit parameter
 * to a new entity. Each method returns null for null input and copies same-named properties
 * without transforming them.
 */
package cn.belrilia.rho.modules.supervise.converter;

import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperienceEditParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CStaffWorkExperienceVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class CStaffWorkExperienceConverterImpl implements CStaffWorkExperienceConverter {

    @Override
    public CStaffWorkExperienceVo entity2Vo(CStaffWorkExperience entity) {
        if ( entity == null ) {
            return null;
        }

        CStaffWorkExperienceVo cStaffWorkExperienceVo = new CStaffWorkExperienceVo();

        // Thirteen fields are copied, including staffId, type and the two extra post dates, none
        // of which the edit parameter can set.
        cStaffWorkExperienceVo.setId( entity.getId() );
        cStaffWorkExperienceVo.setCid( entity.getCid() );
        cStaffWorkExperienceVo.setOrgId( entity.getOrgId() );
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
    public List<CStaffWorkExperienceVo> entityList2VoList(List<CStaffWorkExperience> param) {
        if ( param == null ) {
            return null;
        }

        // Pre-sized and order-preserving; a null element maps to a null entry.
        List<CStaffWorkExperienceVo> list = new ArrayList<CStaffWorkExperienceVo>( param.size() );
        for ( CStaffWorkExperience cStaffWorkExperience : param ) {
            list.add( entity2Vo( cStaffWorkExperience ) );
        }

        return list;
    }

    @Override
    public CStaffWorkExperience param2Entity(CStaffWorkExperienceEditParam param) {
        if ( param == null ) {
            return null;
        }

        CStaffWorkExperience cStaffWorkExperience = new CStaffWorkExperience();

        // Only nine fields are copied; staffId, type, tpPostDepartureTime and prePostStartTime are
        // left unset on the new entity, so whatever saves it must fill them in or leave them
        // empty.
        cStaffWorkExperience.setId( param.getId() );
        cStaffWorkExperience.setCid( param.getCid() );
        cStaffWorkExperience.setOrgId( param.getOrgId() );
        cStaffWorkExperience.setStaffBaseInfoId( param.getStaffBaseInfoId() );
        cStaffWorkExperience.setPost( param.getPost() );
        cStaffWorkExperience.setPostName( param.getPostName() );
        cStaffWorkExperience.setRaType( param.getRaType() );
        cStaffWorkExperience.setPostStartTime( param.getPostStartTime() );
        cStaffWorkExperience.setPostDepartureTime( param.getPostDepartureTime() );

        return cStaffWorkExperience;
    }
}
