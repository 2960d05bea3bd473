/*
 * Holds radiation diagnosis and treatment institution and licence counts for one area on the
 * supervision home page, on top of the inherited area fields. Its Lombok equals and hashCode
 * compare only these four counts.
 */
package cn.belrilia.rho.modules.supervise.model.home.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 监管端可视化首页：放射诊疗机构
 *
 */
@ApiModel(value = "监管端可视化首页：放射诊疗机构", description = "监管端可视化首页：放射诊疗机构")
@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode(callSuper = false)
public class HomeVisualizationCompanyDataVo extends HomeVisualizationBaseVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Counts main campuses only, while companyNum counts main and branch campuses together.
     */
    @ApiModelProperty(value = "放射诊疗机构数(主院区)")
    private Integer mainNum;

    @ApiModelProperty(value = "放射诊疗机构数（主院区+分院区）")
    private Integer companyNum;

    @ApiModelProperty(value = "许可证数量(正常)")
    private Integer certNormalNum;

    @ApiModelProperty(value = "许可证数量(预警)")
    private Integer certWarningNum;

}
