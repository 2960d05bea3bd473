/*
 * Holds filter and paging inputs for the supervision home visualization queries: supervision and
 * area ids with a region level, a year, a business status code, a warning-type code for radiation
 * staff and an account flag. Only @Data is applied, so the setters return void rather than the
 * instance.
 */
package cn.belrilia.rho.modules.supervise.model.home.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 监管端可视化首页参数
 */
@ApiModel(value = "监管端可视化首页参数", description = "监管端可视化首页参数")
@Data
public class HomeVisualizationDataParam extends PageParam implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("监管区域id")
    private Long adminAreaId;

    @ApiModelProperty("区域id")
    private Long areaId;

    @ApiModelProperty("区域等级")
    private Integer level;

    /**
     * No default is set here, so the year stays null when the caller omits it.
     */
    @ApiModelProperty("年份")
    private Integer year;

    @ApiModelProperty("营业状态（1-正常，2-暂停营业，0-关闭）")
    private Integer businessStatus;

    @ApiModelProperty("放射人员预警数量统计参数：1取证 2培训 3体检 4个人剂量")
    private Integer type;

    private Integer belongType;
    // 是否是特殊账号和测试账号
    @ApiModelProperty(hidden = true, value = "特殊账号和测试账号")
    private Boolean isOnlineSpecialTestUser;
}
