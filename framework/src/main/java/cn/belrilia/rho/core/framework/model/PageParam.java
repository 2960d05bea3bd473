package cn.belrilia.rho.core.framework.model;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * Paging query parameter; cid/areaId/level/belongType are filled from the login user by the
 * controller aspects.
 */
@Data
public class PageParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("页码")
    private Integer page = 1;

    @ApiModelProperty("每页条数")
    private Integer limit = 10;

    @ApiModelProperty("是否查询总数")
    private Boolean count = true;

    @ApiModelProperty("单位id")
    private Long cid;

    @ApiModelProperty("行政区划id")
    private Long areaId;

    @ApiModelProperty("行政区划级别")
    private Integer level;

    @ApiModelProperty("是否只查本级")
    private Integer onlyThisLevel;

    @ApiModelProperty("关键字")
    private String keyword;

    @ApiModelProperty("关键字(加密后)")
    private String keywordEn;

    @ApiModelProperty("直属类型")
    private Integer belongType;

    @ApiModelProperty("是否线上特殊测试用户")
    private Boolean isOnlineSpecialTestUser;

    @ApiModelProperty("登录人行政区划id")
    private Long loginAreaId;

    @ApiModelProperty("登录人行政区划级别")
    private Integer loginAreaLevel;

    /**
     * Keeps the keyword as the encrypted columns hold it, so that queries can compare it with them.
     */
    public void setKeywordEn(String keyword) {
        this.keywordEn = StringUtils.isBlank(keyword) ? keyword : SpringEncryptUtils.encrypt(keyword);
    }
}
