/*
 * Organization details of a Zheliban user, with a Swagger description on each field. corpId is the
 * organization's unique key and unifiedSocialId its unified social credit code.
 */
package cn.belrilia.rho.modules.sys.provider.zlb;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 浙里办用户所属组织信息
 */
@Data
public class OrganizationInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("组织名称")
    private String name;

    @ApiModelProperty("社会统一信用代码")
    private String unifiedSocialId;

    @ApiModelProperty("组织类型")
    private String orgType;

    @ApiModelProperty("组织唯一键")
    private String corpId;

}
