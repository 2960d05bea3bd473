package cn.belrilia.rho.modules.supervise.bootstrap.security.model.vo;

import cn.belrilia.modules.health.supervise.vo.sys.v3.role.SysRoleV3Vo;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 用户实体类
 *
 */
@Data
@Accessors(chain = true)
public class LoginOrganizationUser implements Serializable {
    /**
     * 用户Id
     */
    @ApiModelProperty("用户Id")
    private Long id;

    /**
     * 组织机构ID
     */
    @ApiModelProperty("组织机构ID")
    private Long oid;

    /**
     * 组织机构名称
     */
    @ApiModelProperty("组织机构名称")
    private String orgName;

    /**
     * 用户名
     */
    @ApiModelProperty("用户名")
    private String username;
    /**
     * 用户姓名
     */
    @ApiModelProperty("用户姓名")
    private String fullName;

    /**
     * 联系电话
     */
    @ApiModelProperty("联系电话")
    private String tel;

    /**
     * 是否管理员
     */
    @ApiModelProperty("是否管理员")
    private Boolean isManger;


    /**
     * 是否是测试账号（0-否，1-是）
     */
    @ApiModelProperty("是否是测试账号（0-否，1-是）")
    private Integer isTest;

    /**
     * 所在部门
     */
    @ApiModelProperty("所在部门")
    private String department;

    /**
     * 职务
     */
    @ApiModelProperty("职务")
    private String post;

    /**
     * 是否禁用
     */
    @ApiModelProperty("是否禁用")
    private Boolean isForbidden;

    /**
     * 是否是默认密码
     */
    @ApiModelProperty("是否是默认密码")
    private Boolean isDefaultPwd;

    /**
     * 浙政钉accoundId
     */
    @ApiModelProperty("浙政钉accoundId")
    private Long accountId;

    /**
     * 是否开启登录双因子校验（1-开启；0-关闭）
     */
    @ApiModelProperty("是否开启登录双因子校验（1-开启；0-关闭）")
    private Byte twoFactorCheck;

    /**
     * 系统范围 UserSystemWideEnum
     */
    @ApiModelProperty("系统范围 UserSystemWideEnum")
    private Set<Integer> systemWideList;

    /**
     * 角色
     */
    @ApiModelProperty("角色")
    private List<SysRoleV3Vo> roleList;

    /**
     * 用户区域
     */
    private SysAreaV3OneVo sysArea;

    /**
     * 行政区划id
     */
    @ApiModelProperty("行政区划id")
    private Long areaId;

    /**
     * 行政区划Level
     */
    @ApiModelProperty("行政区划Level")
    private Byte areaLevel;

    /**
     * 是否有直属企业
     */
    @ApiModelProperty("是否有直属企业")
    private Boolean isHasBelong;
}
