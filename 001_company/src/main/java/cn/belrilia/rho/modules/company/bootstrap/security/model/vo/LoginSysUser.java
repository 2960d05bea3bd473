package cn.belrilia.rho.modules.company.bootstrap.security.model.vo;

import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysRoleVo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 用户登录信息 VO
 */
@Data
@Accessors(chain = true)
public class LoginSysUser implements Serializable {
    /**
     * 账号id
     */
    @ApiModelProperty(value = "账号id")
    private Long id;

    /**
     * cid
     */
    @ApiModelProperty(value = "cid")
    private Long cid;

    /**
     * 全国统一码
     */
    @ApiModelProperty(value = "全国统一码")
    private String medicalNucode;

    /**
     * 账号
     */
    @ApiModelProperty(value = "账号")
    private String username;

    /**
     * 用户姓名
     */
    @ApiModelProperty(value = "用户姓名")
    private String fullName;

    /**
     * 是否是测试（0-否，1-是）
     */
    @ApiModelProperty(value = "是否是测试（0-否，1-是）")
    private Integer isTest;

    /**
     * 是否是默认密码（1-是；0-不是）
     */
    @ApiModelProperty(value = "是否是默认密码（1-是；0-不是）")
    private Integer isDefaultPwd;

    /**
     * 上次修改密码时间
     */
    @ApiModelProperty(value = "上次修改密码时间")
    private LocalDateTime changePwDate;

    /**
     * 角色
     */
    @ApiModelProperty(value = "角色")
    private List<SysRoleVo> roleList;

    /**
     * 行政区域
     */
    private SysAreaV3OneVo sysArea;

    /**
     * 行政区划id
     */
    @ApiModelProperty(value = "行政区划id")
    private Long areaId;

    /**
     * 行政区划Level
     */
    @ApiModelProperty(value = "行政区划Level")
    private Byte areaLevel;
}
