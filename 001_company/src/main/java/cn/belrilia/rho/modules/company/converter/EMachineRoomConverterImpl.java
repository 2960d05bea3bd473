/*
 * Copies machine room properties between entity, DTO, detail view and import row, creating one new
 * target per call and returning null for null input. Reading an entity exposes eleven properties.
 * Every path that builds an entity or a DTO writes only id, cid, addrId, name, isOnboard and
 * level. So roomCode and the enable, license and warning statuses are never filled from incoming
 * data here.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.e.EMachineRoom;
import cn.belrilia.rho.modules.sys.model.e.param.EMachineRoomDto;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomDetailVo;
import cn.belrilia.rho.modules.sys.model.easyexcel.device.MachineRoomImportDto;

import org.springframework.stereotype.Component;

/**
 * <p>
 * 机房转换
 * </p>
 */
@Component
public class EMachineRoomConverterImpl implements EMachineRoomConverter {

    /**
     * The view also receives roomCode, enableStatus and the license and warning statuses, none of
     * which the other three methods set.
     */
    @Override
    public EMachineRoomDetailVo baseEntity2Vo(EMachineRoom entity) {
        if ( entity == null ) {
            return null;
        }

        EMachineRoomDetailVo eMachineRoomDetailVo = new EMachineRoomDetailVo();

        eMachineRoomDetailVo.setId( entity.getId() );
        eMachineRoomDetailVo.setCid( entity.getCid() );
        eMachineRoomDetailVo.setAddrId( entity.getAddrId() );
        eMachineRoomDetailVo.setName( entity.getName() );
        eMachineRoomDetailVo.setRoomCode( entity.getRoomCode() );
        eMachineRoomDetailVo.setIsOnboard( entity.getIsOnboard() );
        eMachineRoomDetailVo.setLevel( entity.getLevel() );
        eMachineRoomDetailVo.setEnableStatus( entity.getEnableStatus() );
        eMachineRoomDetailVo.setLicenseStatus( entity.getLicenseStatus() );
        eMachineRoomDetailVo.setLicenseStatusType( entity.getLicenseStatusType() );
        eMachineRoomDetailVo.setWarningStatus( entity.getWarningStatus() );

        return eMachineRoomDetailVo;
    }

    /**
     * An entity built here has roomCode and every status field at its initial value.
     */
    @Override
    public EMachineRoom baseDto2Entity(EMachineRoomDto dto) {
        if ( dto == null ) {
            return null;
        }

        EMachineRoom eMachineRoom = new EMachineRoom();

        eMachineRoom.setId( dto.getId() );
        eMachineRoom.setCid( dto.getCid() );
        eMachineRoom.setAddrId( dto.getAddrId() );
        eMachineRoom.setName( dto.getName() );
        eMachineRoom.setIsOnboard( dto.getIsOnboard() );
        eMachineRoom.setLevel( dto.getLevel() );

        return eMachineRoom;
    }

    /**
     * Sets the same six properties as baseDto2Entity, so converting a row directly gives the same
     * entity as importDto2AddDto followed by baseDto2Entity.
     */
    @Override
    public EMachineRoom importDto2Entity(MachineRoomImportDto dto) {
        if ( dto == null ) {
            return null;
        }

        EMachineRoom eMachineRoom = new EMachineRoom();

        eMachineRoom.setId( dto.getId() );
        eMachineRoom.setCid( dto.getCid() );
        eMachineRoom.setAddrId( dto.getAddrId() );
        eMachineRoom.setName( dto.getName() );
        eMachineRoom.setIsOnboard( dto.getIsOnboard() );
        eMachineRoom.setLevel( dto.getLevel() );

        return eMachineRoom;
    }

    /**
     * Copies only the six properties that the import row and the DTO share in these mappings, so
     * the DTO's other fields remain at their initial values.
     */
    @Override
    public EMachineRoomDto importDto2AddDto(MachineRoomImportDto addParam) {
        if ( addParam == null ) {
            return null;
        }

        EMachineRoomDto eMachineRoomDto = new EMachineRoomDto();

        eMachineRoomDto.setId( addParam.getId() );
        eMachineRoomDto.setName( addParam.getName() );
        eMachineRoomDto.setCid( addParam.getCid() );
        eMachineRoomDto.setAddrId( addParam.getAddrId() );
        eMachineRoomDto.setIsOnboard( addParam.getIsOnboard() );
        eMachineRoomDto.setLevel( addParam.getLevel() );

        return eMachineRoomDto;
    }
}
