/*
 * Converts ERelation entities to view objects and DTOs and back, as the Spring bean behind
 * ERelationCommonConverter. Each single-object method returns null for null input and otherwise
 * fills a fresh target from matching properties. Each list method walks its input in order and
 * hands every element to the single-object method, so a null element becomes a null entry.
 */
package cn.belrilia.rho.modules.sys.converter.e;

import cn.belrilia.rho.modules.sys.entity.e.ERelation;
import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;
import cn.belrilia.rho.modules.sys.model.e.vo.ERelationVo;

import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class ERelationCommonConverterImpl implements ERelationCommonConverter {

    @Override
    public ERelationVo baseEntity2Vo(ERelation entity) {
        if (entity == null) {
            return null;
        }
        ERelationVo eRelationVo = new ERelationVo();
        eRelationVo.setId(entity.getId());
        eRelationVo.setSourceId(entity.getSourceId());
        eRelationVo.setRoomId(entity.getRoomId());
        eRelationVo.setDeviceId(entity.getDeviceId());
        // The change date is a zone-less local date-time read as UTC, so a stored 08:00 becomes
        // the instant 08:00Z, which a JVM in UTC+8 prints as 16:00. A null change date leaves the
        // vo field unset instead of failing in toInstant.
        if (entity.getChangeDate() != null) {
            eRelationVo.setChangeDate(Date.from(entity.getChangeDate().toInstant(ZoneOffset.UTC)));
        }
        eRelationVo.setIsCur(entity.getIsCur());
        eRelationVo.setProjectId(entity.getProjectId());
        eRelationVo.setBeforeChangeName(entity.getBeforeChangeName());
        eRelationVo.setAfterChangeName(entity.getAfterChangeName());
        eRelationVo.setOperatorName(entity.getOperatorName());
        return eRelationVo;
    }

    @Override
    public ERelationDto baseEntity2Dto(ERelation entity) {
        if (entity == null) {
            return null;
        }
        // Only source, room, device and the isCur flag reach the DTO; id is ignored by the
        // interface mapping, and the date, project and name fields are dropped.
        ERelationDto eRelationDto = new ERelationDto();
        eRelationDto.setSourceId(entity.getSourceId());
        eRelationDto.setRoomId(entity.getRoomId());
        eRelationDto.setDeviceId(entity.getDeviceId());
        eRelationDto.setIsCur(entity.getIsCur());
        return eRelationDto;
    }

    @Override
    public List<ERelationDto> baseEntityList2DtoList(List<ERelation> entity) {
        if (entity == null) {
            return null;
        }
        List<ERelationDto> list = new ArrayList<ERelationDto>(entity.size());
        for (ERelation eRelation : entity) {
            list.add(baseEntity2Dto(eRelation));
        }
        return list;
    }

    @Override
    public ERelation baseDto2Entity(ERelationDto dto) {
        if (dto == null) {
            return null;
        }
        ERelation eRelation = new ERelation();
        // The DTO's id is copied here, but baseEntity2Dto never sets it, so an
        // entity-to-DTO-to-entity round trip does not bring back the original id.
        eRelation.setId(dto.getId());
        eRelation.setSourceId(dto.getSourceId());
        eRelation.setRoomId(dto.getRoomId());
        eRelation.setDeviceId(dto.getDeviceId());
        eRelation.setIsCur(dto.getIsCur());
        return eRelation;
    }

    @Override
    public List<ERelation> dtoList2EntityList(List<ERelationDto> dto) {
        if (dto == null) {
            return null;
        }
        List<ERelation> list = new ArrayList<ERelation>(dto.size());
        for (ERelationDto eRelationDto : dto) {
            list.add(baseDto2Entity(eRelationDto));
        }
        return list;
    }
}
