/*
 * Request body for one step of a contact rebinding. Bean Validation rejects any of its four
 * strings that is null, empty or whitespace-only.
 */
package cn.belrilia.rho.modules.company.model.uc;

import jakarta.validation.constraints.NotBlank;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 换绑每一步的参数
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class ChangeBindParam implements Serializable {

    @NotBlank(message = "tempAuthToken不能为空")
    private String tempAuthToken;

    @NotBlank(message = "验证码不能为空")
    private String code;

    /**
     * Only non-blankness is checked here, so any phone number format passes.
     */
    @NotBlank(message = "放射诊疗机构联系人手机号不能为空")
    private String bindTel;

    @NotBlank(message = "放射诊疗机构联系人姓名不能为空")
    private String bindName;

}
