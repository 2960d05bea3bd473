package cn.belrilia.rho.modules.third.converter;

import cn.belrilia.rho.modules.sys.entity.e.EMachineRoom;
import cn.belrilia.rho.modules.sys.model.third.param.ThirdMachineRoomDto;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.WandaZwyPlaceVo;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

/**
 * 机房（场所）转换：第三方接口DTO、同步推送数据vo与机房entity之间的转换
 */
@Mapper(componentModel = "spring")
public interface MachineRoomCommonConverter {

    /**
     * 第三方接口转换为机房信息entity
     */
    EMachineRoom thirdDto2Entity(ThirdMachineRoomDto dto);

    /**
     * 机房信息entity转换为第三方接口DTO
     */
    ThirdMachineRoomDto entity2ThirdDto(EMachineRoom dto);

    /**
     * 同步推送数据信息vo转换为机房信息entity
     */
    @Mapping(source = "rhoEngineRoomId", target = "id")
    @Mapping(source = "rhoHospitalId", target = "cid")
    EMachineRoom wandaVo2Entity(WandaZwyPlaceVo vo);
}
