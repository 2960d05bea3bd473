package cn.belrilia.rho.modules.company.bootstrap.security.model.dto;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 机构（cid）密码登录DTO（继承自基础登录DTO）
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CidLoginBodyDTO extends LoginBodyDTO {

    /**
     * 机构id（由统一社会信用代码选择得到）
     */
    @NotNull(message = "cid不能为空")
    private Long cid;

    /**
     * 密码
     */
    @NotBlank(message = "密码不能为空")
    private String password;

    /**
     * 图形验证码
     */
    @NotBlank(message = "验证码不能为空")
    private String code;

    /**
     * 图形验证码uuid
     */
    @NotBlank(message = "uuid不能为空")
    private String uuid;
}
