/*
 * Carries the area identity shared by the supervision home-page visualization results: an id, a
 * name and a level. Lombok generates the accessors, and its chained setters return the object
 * itself.
 */
package cn.belrilia.rho.modules.supervise.model.home.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 监管端可视化首页基础数据
 *
 */
@ApiModel(value = "监管端可视化首页：基础数据", description = "监管端可视化首页：基础数据")
@Data
@Accessors(chain = true)
@ToString
public class HomeVisualizationBaseVo implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "区域id")
    private Long areaId;

    @ApiModelProperty(value = "区域名称")
    private String areaName;

    @ApiModelProperty(value = "区域等级")
    private Integer level;

}
