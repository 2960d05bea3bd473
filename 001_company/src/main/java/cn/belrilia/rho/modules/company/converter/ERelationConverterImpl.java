/*
 * Copies fields between the ERelation entity and its view and parameter objects, one matching
 * setter per field. baseEntity2Vo fills a view from an entity, baseDto2Entity builds an entity
 * from a parameter, and dtoList2EntityList runs baseDto2Entity over each list element in order.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.e.ERelation;
import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;
import cn.belrilia.rho.modules.sys.model.e.vo.ERelationVo;

import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class ERelationConverterImpl implements ERelationConverter {

    @Override
    public ERelationVo baseEntity2Vo(ERelation entity) {
        // A null entity gives a null view rather than an empty one.
        if ( entity == null ) {
            return null;
        }

        ERelationVo eRelationVo = new ERelationVo();

        eRelationVo.setId( entity.getId() );
        eRelationVo.setSourceId( entity.getSourceId() );
        eRelationVo.setRoomId( entity.getRoomId() );
        eRelationVo.setDeviceId( entity.getDeviceId() );
        // The change date carries no zone, so it is read as UTC: a stored 08:00 becomes the
        // instant 08:00Z, which a JVM set to UTC+8 would print as 16:00. A null change date leaves
        // the view field unset.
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

    @Override
    public ERelation baseDto2Entity(ERelationDto dto) {
        if ( dto == null ) {
            return null;
        }

        ERelation eRelation = new ERelation();

        // Only these five fields come from the parameter; change date, project id, the before and
        // after names and the operator name are not set here.
        eRelation.setId( dto.getId() );
        eRelation.setSourceId( dto.getSourceId() );
        eRelation.setRoomId( dto.getRoomId() );
        eRelation.setDeviceId( dto.getDeviceId() );
        eRelation.setIsCur( dto.getIsCur() );

        return eRelation;
    }

    @Override
    public List<ERelation> dtoList2EntityList(List<ERelationDto> dto) {
        if ( dto == null ) {
            return null;
        }

        List<ERelation> list = new ArrayList<ERelation>( dto.size() );
        for ( ERelationDto eRelationDto : dto ) {
            // A null element maps to a null entry, so the result always has the input's size and
            // order.
            list.add( baseDto2Entity( eRelationDto ) );
        }

        return list;
    }
}
