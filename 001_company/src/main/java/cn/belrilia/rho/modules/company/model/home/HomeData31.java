/*
 * Serializable counts of radiation workers and their certification status, with Lombok @Data
 * accessors; the int fields read zero until set.
 */
package cn.belrilia.rho.modules.company.model.home;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 *
 * 辐射工作人员 持证情况
 *
 */
@Data
public class HomeData31 implements Serializable {
    private static final long serialVersionUID = -1L;

    @ApiModelProperty(value = "放射工作人员数")
    private int num1;

    @ApiModelProperty(value = "持证人数")
    private int num2;

    @ApiModelProperty(value = "无证人数")
    private int num3;
}
