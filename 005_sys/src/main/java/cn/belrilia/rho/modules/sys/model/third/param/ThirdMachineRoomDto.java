/*
 * Machine room pushed by a third party, linked to its institution by uniqueCode, which bean
 * validation requires. The onboard flag and the level are integer codes.
 */
package cn.belrilia.rho.modules.sys.model.third.param;

import jakarta.validation.constraints.NotBlank;

import java.io.Serializable;

import lombok.Data;

/**
 * 第三方推送机房
 */
@Data
public class ThirdMachineRoomDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 机构唯一编码（医疗机构执业许可证登记号） */
    @NotBlank(message = "唯一编码不能为空")
    private String uniqueCode;

    /** 机房名称 */
    private String name;

    /** 是否车载 */
    private Integer isOnboard;

    /** 级别 */
    private Integer level;
}
