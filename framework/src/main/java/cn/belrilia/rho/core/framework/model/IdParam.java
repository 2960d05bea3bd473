/*
 * Request body for operations on one record or on several: id addresses a single row and idList a
 * batch. The login fields carry the caller's id, account, unit and area alongside the target area
 * id and level.
 */
package cn.belrilia.rho.core.framework.model;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Parameter carrying one id (or a list of ids) plus the login user's data.
 */
@Data
public class IdParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("id")
    private Long id;

    @ApiModelProperty("id集合")
    private List<Long> idList;

    @ApiModelProperty("行政区划id")
    private Long areaId;

    @ApiModelProperty("行政区划级别")
    private Integer level;

    @ApiModelProperty("登录人id")
    private Long loginUserId;

    @ApiModelProperty("登录人账号")
    private String loginUsername;

    @ApiModelProperty("登录人单位id")
    private Long loginCid;

    @ApiModelProperty("登录人行政区划id")
    private Long loginUserAreaId;
}
