/*
 * Converts staff base-info records in both directions: entity to archive list view, singly or per
 * list, and edit parameter to a new entity. Each method returns null for null input and copies
 * same-named properties without transforming them.
 */
package cn.belrilia.rho.modules.supervise.converter;

import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffBaseInfoEditParam;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffArchiveListVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class CStaffBaseInfoConverterImpl implements CStaffBaseInfoConverter {

    @Override
    public StaffArchiveListVo entity2ArchiveVo(CStaffBaseInfo entity) {
        if ( entity == null ) {
            return null;
        }

        StaffArchiveListVo staffArchiveListVo = new StaffArchiveListVo();

        // Eleven fields are copied, including editTime and source; birthday and age are copied
        // independently, so a mismatch between them in the entity carries through to the view
        // unchanged.
        staffArchiveListVo.setId( entity.getId() );
        staffArchiveListVo.setPhone( entity.getPhone() );
        staffArchiveListVo.setName( entity.getName() );
        staffArchiveListVo.setIdcard( entity.getIdcard() );
        staffArchiveListVo.setSex( entity.getSex() );
        staffArchiveListVo.setBirthday( entity.getBirthday() );
        staffArchiveListVo.setAge( entity.getAge() );
        staffArchiveListVo.setRaType( entity.getRaType() );
        staffArchiveListVo.setHeadId( entity.getHeadId() );
        staffArchiveListVo.setEditTime( entity.getEditTime() );
        staffArchiveListVo.setSource( entity.getSource() );

        return staffArchiveListVo;
    }

    @Override
    public CStaffBaseInfo param2Entity(CStaffBaseInfoEditParam param) {
        if ( param == null ) {
            return null;
        }

        CStaffBaseInfo cStaffBaseInfo = new CStaffBaseInfo();

        // Eleven fields are copied; rayStaffTime reaches the entity here but is absent from the
        // archive view, and editTime is not set from the parameter, so it stays unset on the new
        // entity.
        cStaffBaseInfo.setId( param.getId() );
        cStaffBaseInfo.setName( param.getName() );
        cStaffBaseInfo.setPhone( param.getPhone() );
        cStaffBaseInfo.setIdcard( param.getIdcard() );
        cStaffBaseInfo.setSex( param.getSex() );
        cStaffBaseInfo.setAge( param.getAge() );
        cStaffBaseInfo.setBirthday( param.getBirthday() );
        cStaffBaseInfo.setRaType( param.getRaType() );
        cStaffBaseInfo.setHeadId( param.getHeadId() );
        cStaffBaseInfo.setRayStaffTime( param.getRayStaffTime() );
        cStaffBaseInfo.setSource( param.getSource() );

        return cStaffBaseInfo;
    }

    @Override
    public List<StaffArchiveListVo> entityList2VoList(List<CStaffBaseInfo> records) {
        // A null record list returns null rather than an empty list.
        if ( records == null ) {
            return null;
        }

        // Keeps input order; a null record becomes a null entry.
        List<StaffArchiveListVo> list = new ArrayList<StaffArchiveListVo>( records.size() );
        for ( CStaffBaseInfo cStaffBaseInfo : records ) {
            list.add( entity2ArchiveVo( cStaffBaseInfo ) );
        }

        return list;
    }
}
