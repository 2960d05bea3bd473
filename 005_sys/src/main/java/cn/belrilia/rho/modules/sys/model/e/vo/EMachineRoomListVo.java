/*
 * Represents one row of a machine-room list as a serializable value object, and Lombok @Data
 * generates its accessors, equals, hashCode and toString. The row holds the room's identity,
 * company, address, grade, enable status, device counts, and license and warning codes.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 机房列表实体ViewObject
 */
@Data
public class EMachineRoomListVo implements Serializable {

    private static final long serialVersionUID = 7713543382031932900L;

    /**
     * The id is a nullable Long, and every Integer field here is likewise nullable, unlike the int
     * counts in the grade statistics object.
     */
    private Long id;

    /**
     * 机房名称
     */
    private String name;

    /**
     * 所属公司
     */
    private String companyName;

    /**
     * 地址
     */
    private String addrName;

    /**
     * 机房编号
     */
    private String roomCode;

    /**
     * 机房等级
     */
    private Integer level;

    /**
     * 使用状态
     */
    private Integer enableStatus;

    /**
     * 射线装置数量
     */
    private Integer rayDeviceNum;

    /**
     * 非密封数量
     */
    private Integer nonSealedSpeciesNum;

    /**
     * ct 复合机(ct xray复合装置)
     */
    private String diagnosisType;


    /**
     * 证书状态
     */
    private Integer licenseStatus;


    /**
     * 证书状态类型
     */
    private Integer licenseStatusType;


    /**
     * 预警状态
     */
    private Integer warningStatus;

    /**
     * 是否和表格关联
     */
    private Integer isRelated;

}
