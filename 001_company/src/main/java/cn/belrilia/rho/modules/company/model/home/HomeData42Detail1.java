/*
 * One row of the sealed-source or sealed-source-device lists, holding a name, a count, and two
 * factory-activity totals.
 */
package cn.belrilia.rho.modules.company.model.home;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class HomeData42Detail1 implements Serializable {
    private static final long serialVersionUID = -1L;

    @ApiModelProperty("密封源/含密封源装置：名称")
    private String name;
    @ApiModelProperty("密封源/含密封源装置：数量")
    private int num;
    /**
     * Both activity totals are plain text, so this class does no parsing.
     */
    @ApiModelProperty("出厂活度(前)")
    private String data1Total;
    @ApiModelProperty("出厂活度(后)")
    private String data2Total;
}
