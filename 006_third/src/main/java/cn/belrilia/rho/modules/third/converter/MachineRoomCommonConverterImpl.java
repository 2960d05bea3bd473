/*
 * Maps machine-room records between the third-party DTO and the EMachineRoom entity in both
 * directions, and from WandaZwyPlaceVo rows into the entity. The DTO mappings carry only id, name,
 * onboard flag and level, so cid, room code and data source are lost on a DTO round trip. The Vo
 * mapping parses string ids and flags and skips null values.
 */
package cn.belrilia.rho.modules.third.converter;

import cn.belrilia.rho.modules.sys.entity.e.EMachineRoom;
import cn.belrilia.rho.modules.sys.model.third.param.ThirdMachineRoomDto;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.WandaZwyPlaceVo;

import org.springframework.stereotype.Component;

@Component
public class MachineRoomCommonConverterImpl implements MachineRoomCommonConverter
{

	@Override
	public EMachineRoom thirdDto2Entity(ThirdMachineRoomDto dto)
	{
		if ( dto == null )
		{
			return null;
		}

		EMachineRoom eMachineRoom = new EMachineRoom();

		eMachineRoom.setId( dto.getId() );
		eMachineRoom.setName( dto.getName() );
		eMachineRoom.setIsOnboard( dto.getIsOnboard() );
		eMachineRoom.setLevel( dto.getLevel() );

		return eMachineRoom;
	}

	@Override
	public ThirdMachineRoomDto entity2ThirdDto(EMachineRoom dto)
	{
		if ( dto == null )
		{
			return null;
		}

		ThirdMachineRoomDto thirdMachineRoomDto = new ThirdMachineRoomDto();

		thirdMachineRoomDto.setId( dto.getId() );
		thirdMachineRoomDto.setName( dto.getName() );
		thirdMachineRoomDto.setIsOnboard( dto.getIsOnboard() );
		thirdMachineRoomDto.setLevel( dto.getLevel() );

		return thirdMachineRoomDto;
	}

	@Override
	public EMachineRoom wandaVo2Entity(WandaZwyPlaceVo vo)
	{
		if ( vo == null )
		{
			return null;
		}

		EMachineRoom eMachineRoom = new EMachineRoom();

		// Both ids arrive as strings and are parsed with Long.parseLong into id and cid. A value
		// like "12a" throws NumberFormatException, while null leaves the field unset.
		if ( vo.getRhoEngineRoomId() != null )
		{
			eMachineRoom.setId( Long.parseLong( vo.getRhoEngineRoomId() ) );
		}
		if ( vo.getRhoHospitalId() != null )
		{
			eMachineRoom.setCid( Long.parseLong( vo.getRhoHospitalId() ) );
		}
		eMachineRoom.setName( vo.getName() );
		eMachineRoom.setRoomCode( vo.getRoomCode() );
		if ( vo.getIsOnboard() != null )
		{
			eMachineRoom.setIsOnboard( Integer.parseInt( vo.getIsOnboard() ) );
		}
		if ( vo.getDataSource() != null )
		{
			eMachineRoom.setDataSource( Integer.parseInt( vo.getDataSource() ) );
		}

		return eMachineRoom;
	}
}
