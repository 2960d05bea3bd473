package cn.belrilia.rho.modules.company.bootstrap.security.model.dto;

import jakarta.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 后续登录DTO（继承自基础后续登录DTO）
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CidNextLoginBodyDTO extends LoginNextBodyDTO {

    /**
     * 验证码
     */
    @NotBlank(message = "验证码不能为空")
    private String code;

    /**
     * 绑定手机号（可选）
     */
    private String bindTel;

    /**
     * 绑定姓名（可选）
     */
    private String bindName;
}
