/*
 * Declares the machine room mappings among entity, DTO, detail view and spreadsheet import row,
 * exposed both as a Spring bean and through INSTANCE.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.e.EMachineRoom;
import cn.belrilia.rho.modules.sys.model.e.param.EMachineRoomDto;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomDetailVo;
import cn.belrilia.rho.modules.sys.model.easyexcel.device.MachineRoomImportDto;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * <p>
 * 机房转换
 * </p>
 */
@Mapper(componentModel = "spring")
public interface EMachineRoomConverter {

    EMachineRoomConverter INSTANCE = Mappers.getMapper(EMachineRoomConverter.class);

    EMachineRoomDetailVo baseEntity2Vo(EMachineRoom entity);

    EMachineRoom baseDto2Entity(EMachineRoomDto dto);

    EMachineRoom importDto2Entity(MachineRoomImportDto dto);

    /**
     * Produces a DTO rather than an entity, so an import row can be handed to code that accepts
     * EMachineRoomDto.
     */
    EMachineRoomDto importDto2AddDto(MachineRoomImportDto addParam);

}
