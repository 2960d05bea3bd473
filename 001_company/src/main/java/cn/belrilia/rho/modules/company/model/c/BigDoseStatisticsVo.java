/*
 * Holds three Integer head counts of people given an excess radiation dose: the total, those
 * handled and those not handled. Lombok generates the accessors.
 */
package cn.belrilia.rho.modules.company.model.c;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * <p>
 * Description: 过量照射人员处理情况统计
 * </p>
 */
@Data
public class BigDoseStatisticsVo implements Serializable {

    /**
     * A fixed value, so Java serialization does not derive one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("过量照射人员数")
    public Integer bigDoseNum;

    @ApiModelProperty("已处理人数")
    public Integer dealNum;

    @ApiModelProperty("未处理人数")
    public Integer noDealNum;

}
