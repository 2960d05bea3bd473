/*
 * Serializable data-transfer object for a device ledger entry that groups device base, ray and
 * source details with sealed and non-sealed source data and a list of device–source relations.
 * Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package cn.belrilia.rho.modules.sys.model.e.param;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * e-设备管理 设备台账
 */
@Data
public class EDeviceDto implements Serializable {

    /**
     * A fixed identifier keeps serialized forms readable after the class changes. Altering it
     * makes existing serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -127017493717861686L;

    private Long cid;

    /**
     * 设备基础信息
     */
    private EDeviceBaseDto deviceBaseDto;

    /**
     * 设备射线信息
     */
    private EDeviceRayDto deviceRayDto;

    /**
     * 设备源项信息
     */
    private EDeviceSourceDto deviceSourceDto;

    /**
     * 非密封源源项信息
     */
    private ESourceNonSealedDto sourceNonSealedDto;

    /**
     * 密封源源项信息
     */
    private ESourceSealedDto sourceSealedDto;

    /**
     * 设备与源项关系信息
     */
    private List<ERelationDto> relationDtoList;

}
