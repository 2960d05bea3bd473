/*
 * Maps between the relation entity, its request DTO and its view object, and turns request DTOs
 * into license-change relation records, as a Spring bean. Each single-object method returns null
 * for null input and otherwise copies fields through getters and setters. Each list method returns
 * null for a null list, and otherwise a list of the same size built by calling the matching
 * single-object method on each element, so a null element becomes a null entry. The DTO-side
 * methods carry only identifying fields, so values such as the change date, project and names are
 * never filled from a DTO.
 */
package cn.belrilia.rho.modules.sys.converter.b;

import cn.belrilia.rho.modules.sys.entity.b.BChangeLicenseDeviceRelation;
import cn.belrilia.rho.modules.sys.entity.e.ERelation;
import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;
import cn.belrilia.rho.modules.sys.model.e.vo.ERelationVo;

import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class BChangeLicenseDeviceRelationConverterImpl implements BChangeLicenseDeviceRelationConverter {

    /**
     * Copies each field to a new view object. The change date is turned into a Date by reading the
     * local date-time as UTC, so a stored 08:00 becomes the instant 08:00 UTC and prints as 16:00
     * in a JVM running at UTC+8.
     */
    @Override
    public ERelationVo baseEntity2Vo( ERelation entity ) {
        if ( entity == null ) {
            return null;
        }

        ERelationVo eRelationVo = new ERelationVo();

        eRelationVo.setId( entity.getId() );
        eRelationVo.setSourceId( entity.getSourceId() );
        eRelationVo.setRoomId( entity.getRoomId() );
        eRelationVo.setDeviceId( entity.getDeviceId() );
        // Skipped when null because toInstant cannot be called on null; the view's change date
        // then stays unset.
        if ( entity.getChangeDate() != null ) {
            eRelationVo.setChangeDate( Date.from( entity.getChangeDate().toInstant( ZoneOffset.UTC ) ) );
        }
        eRelationVo.setIsCur( entity.getIsCur() );
        eRelationVo.setProjectId( entity.getProjectId() );
        eRelationVo.setBeforeChangeName( entity.getBeforeChangeName() );
        eRelationVo.setAfterChangeName( entity.getAfterChangeName() );
        eRelationVo.setOperatorName( entity.getOperatorName() );

        return eRelationVo;
    }

    /**
     * Only id, source, room, device and the current flag are copied; the change date, project id
     * and before, after and operator names stay unset on the new entity.
     */
    @Override
    public ERelation baseDto2Entity( ERelationDto dto ) {
        if ( dto == null ) {
            return null;
        }

        ERelation eRelation = new ERelation();

        eRelation.setId( dto.getId() );
        eRelation.setSourceId( dto.getSourceId() );
        eRelation.setRoomId( dto.getRoomId() );
        eRelation.setDeviceId( dto.getDeviceId() );
        eRelation.setIsCur( dto.getIsCur() );

        return eRelation;
    }

    @Override
    public List<ERelation> dtoList2EntityList( List<ERelationDto> dto ) {
        if ( dto == null ) {
            return null;
        }

        // Sized to the input so adding n elements needs no resize, and filled in input order.
        List<ERelation> list = new ArrayList<ERelation>( dto.size() );
        for ( ERelationDto eRelationDto : dto ) {
            list.add( baseDto2Entity( eRelationDto ) );
        }

        return list;
    }

    /**
     * The DTO id goes into erId, linking the new record to the relation, while the record's own id
     * and the current flag are left unset.
     */
    @Override
    public BChangeLicenseDeviceRelation dto2LicenseRelation( ERelationDto dto ) {
        if ( dto == null ) {
            return null;
        }

        BChangeLicenseDeviceRelation bChangeLicenseDeviceRelation = new BChangeLicenseDeviceRelation();

        bChangeLicenseDeviceRelation.setErId( dto.getId() );
        bChangeLicenseDeviceRelation.setSourceId( dto.getSourceId() );
        bChangeLicenseDeviceRelation.setRoomId( dto.getRoomId() );
        bChangeLicenseDeviceRelation.setDeviceId( dto.getDeviceId() );

        return bChangeLicenseDeviceRelation;
    }

    @Override
    public List<BChangeLicenseDeviceRelation> dtoList2LicenseRelationList( List<ERelationDto> dtoList ) {
        // Null input gives null rather than an empty list, matching dtoList2EntityList.
        if ( dtoList == null ) {
            return null;
        }

        List<BChangeLicenseDeviceRelation> list = new ArrayList<BChangeLicenseDeviceRelation>( dtoList.size() );
        for ( ERelationDto eRelationDto : dtoList ) {
            list.add( dto2LicenseRelation( eRelationDto ) );
        }

        return list;
    }
}
