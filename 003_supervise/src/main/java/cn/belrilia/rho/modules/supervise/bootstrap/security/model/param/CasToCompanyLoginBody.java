/*
 * Request body for single sign-on from the supervision side into a hospital; validation requires
 * cid, and redirectUrl is optional.
 */
package cn.belrilia.rho.modules.supervise.bootstrap.security.model.param;

import io.swagger.annotations.ApiModelProperty;

import jakarta.validation.constraints.NotNull;

import lombok.Data;

/**
 * 监管端单点登录至医院端
 */
@Data
public class CasToCompanyLoginBody {

    @ApiModelProperty("医院cid")
    @NotNull(message = "cid不能为空")
    private Long cid;

    @ApiModelProperty("登录后重定向到的地址")
    private String redirectUrl;
}
