/*
 * Describes a warning summary for radiation workers on the supervision home page, counting staff
 * by warning level; Lombok supplies the accessors, and the setters return this object for
 * chaining.
 */
package cn.belrilia.rho.modules.supervise.model.home.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
@ApiModel(value = "监管端可视化首页：放射工作人员-预警数据", description = "监管端可视化首页：放射工作人员-预警数据")
public class HomeVisualizationStaffWarningDataVo extends HomeVisualizationBaseVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Category code as documented, 1 to 4, selecting which category the warning counts describe.
     */
    @ApiModelProperty("1取证 2培训 3体检 4个人剂量")
    private Integer type;

    @ApiModelProperty("人数")
    private Integer staffNum;

    @ApiModelProperty("无预警")
    private Integer normalNum;

    @ApiModelProperty("首次预警数量")
    private Integer firstWarningNum;

    @ApiModelProperty("黄色预警数量")
    private Integer yellowWarningNum;

    @ApiModelProperty("红色预警数量")
    private Integer redWarningNum;

    @ApiModelProperty("红色预警数量")
    private Integer startWarningNum;
}
