/*
 * Carries one place record that pairs zwy and rho identifiers for an engine room, hospital and
 * device, with name, code and operation fields; Lombok @Data generates its accessors, equals,
 * hashCode and toString.
 */
package cn.belrilia.rho.modules.sys.model.wanda.sync.vo;

import java.time.LocalDateTime;

import lombok.Data;

@Data
public class WandaZwyPlaceVo {
	
	private String zwyEngineRoomId;
	
	private String rhoEngineRoomId;
	
	private String zwyHospitalId;
	
	private String rhoHospitalId;
	
	private Long cid;
	
	private String zwyDeviceId;
	
	private String rhoDeviceId;
	
	private String name;
	
	private String roomCode;
	
	private String isOnboard;
	
	private String levels;
	
	private String dataSource;
	
	private String optType;
	
	private String oldSourceId;
	
	private String optReason;
	
	private LocalDateTime loadTime;

}
