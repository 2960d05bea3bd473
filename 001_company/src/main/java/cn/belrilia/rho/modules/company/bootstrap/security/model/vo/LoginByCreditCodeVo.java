/*
 * One organization found by a unified social credit code that can be logged into.
 */
package cn.belrilia.rho.modules.company.bootstrap.security.model.vo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 按统一社会信用代码查到的可登录机构
 *
 */
@Data
public class LoginByCreditCodeVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Pass this value as cid in the organization password login body.
     */
    @ApiModelProperty("机构id，机构登录时作为cid")
    private Long cid;

    @ApiModelProperty("机构名称")
    private String name;
}
