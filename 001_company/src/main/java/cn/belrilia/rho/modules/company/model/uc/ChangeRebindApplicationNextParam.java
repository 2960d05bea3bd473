/*
 * Request body for the next rebinding step. It carries the token, code and contact details, plus
 * supporting material referenced by a numeric file id.
 */
package cn.belrilia.rho.modules.company.model.uc;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 本结构用于[换绑]的下一步
 * 需要:
 * - 验证码
 * - 佐证材料
 * - 放射诊疗机构联系人手机号
 * - 放射诊疗机构联系人姓名
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class ChangeRebindApplicationNextParam implements Serializable {

    @NotBlank(message = "tempAuthToken不能为空")
    private String tempAuthToken;

    @NotBlank(message = "验证码不能为空")
    private String code;

    @NotNull(message = "佐证材料不能为空")
    private Long fileId;

    @NotBlank(message = "放射诊疗机构联系人手机号不能为空")
    private String bindTel;

    @NotBlank(message = "放射诊疗机构联系人姓名不能为空")
    private String bindName;

}
