/*
 * Machine room returned to a third-party query. It has the pushed fields of ThirdMachineRoomDto
 * plus a roomCode that the push input does not include.
 */
package cn.belrilia.rho.modules.sys.model.third.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 第三方查询机房结果
 */
@Data
public class ThirdMachineRoomVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 机构唯一编码 */
    private String uniqueCode;

    /** 机房名称 */
    private String name;

    /** 机房编码 */
    private String roomCode;

    /** 是否车载 */
    private Integer isOnboard;

    /** 级别 */
    private Integer level;
}
