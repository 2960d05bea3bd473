/*
 * Neither username nor cid has a constraint, so validation alone does not make the caller choose
 * one. The token and code must be non-blank.
 */
package cn.belrilia.rho.modules.company.model.uc;

import jakarta.validation.constraints.NotBlank;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 本结构用于[换绑申请]的第一步（未登录）
 * 需要:
 * - 图形验证码及其uuid(tempAuthToken)
 * - 用户名或机构id，二选一
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class ChangeRebindApplicationParam implements Serializable {

    @NotBlank(message = "tempAuthToken不能为空")
    private String tempAuthToken;

    @NotBlank(message = "验证码不能为空")
    private String code;

    private String username;

    private Long cid;

}
