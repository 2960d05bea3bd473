/*
 * User data of a Zhezhengding account, mapped from the gateway's content data object. accountId
 * and account identify the user, and lastName and nickNameCn name them. realmId, realmName and
 * tenantUserId place the user within a tenant. namespace gives the account type and clientId the
 * application.
 */
package cn.belrilia.rho.modules.sys.provider.zlb;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 浙政钉用户信息对象（网关返回 content.data）
 */
@Data
@ApiModel("浙政钉用户信息对象")
public class ZwddUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户账号id")
    private Long accountId;

    @ApiModelProperty("账号")
    private String account;

    @ApiModelProperty("姓名")
    private String lastName;

    @ApiModelProperty("昵称")
    private String nickNameCn;

    @ApiModelProperty("员工编码")
    private String employeeCode;

    @ApiModelProperty("租户id")
    private Long realmId;

    @ApiModelProperty("租户名称")
    private String realmName;

    @ApiModelProperty("租户用户id")
    private String tenantUserId;

    @ApiModelProperty("账号类型")
    private String namespace;

    @ApiModelProperty("应用标识")
    private String clientId;

}
