/*
 * One input type serves both creating and editing a room under a unit and practice address;
 * isOnboard and level are raw integer codes whose meanings are not defined here.
 */
package cn.belrilia.rho.modules.sys.model.e.param;

import java.io.Serializable;

import lombok.Data;

/**
 * 场所 新增/编辑 参数
 */
@Data
public class EMachineRoomDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 场所id，新增时为空
     */
    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 执业地址id
     */
    private Long addrId;

    /**
     * 场所名称
     */
    private String name;

    private Integer isOnboard;

    /**
     * 等级
     */
    private Integer level;
}
