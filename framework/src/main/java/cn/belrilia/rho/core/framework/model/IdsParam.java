/*
 * Request body for batch operations over idList. Beside the ids it carries a unit id, the login
 * user's id, account and area, the user's own area id and level, and the special-test-user flag.
 */
package cn.belrilia.rho.core.framework.model;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Parameter carrying a list of ids plus the login user's data.
 */
@Data
public class IdsParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("id集合")
    private List<Long> idList;

    @ApiModelProperty("单位id")
    private Long cid;

    @ApiModelProperty("登录人id")
    private Long loginUserId;

    @ApiModelProperty("登录人账号")
    private String loginUsername;

    @ApiModelProperty("登录人行政区划id")
    private Long loginUserAreaId;

    @ApiModelProperty("用户行政区划id")
    private Long userAreaId;

    @ApiModelProperty("用户行政区划级别")
    private Integer userAreaLevel;

    /**
     * Boxed Boolean, so it stays null when the client sends nothing rather than defaulting to
     * false.
     */
    @ApiModelProperty("是否线上特殊测试用户")
    private Boolean isOnlineSpecialTestUser;
}
