package cn.belrilia.rho.modules.sys.model.g.param;

import jakarta.validation.constraints.NotNull;

import lombok.Data;

/**
 * 厂内机动车辆企业自检信息列表 退回自检
 */
@Data
public class GEquipmentSelfCheckReturnParam {
    /**
     * 自检id
     */
    @NotNull(message = "自检id不能为空")
    private Long id;

    /**
     * 登录用户id 非字段信息
     */
    private Long loginUserId;
}
