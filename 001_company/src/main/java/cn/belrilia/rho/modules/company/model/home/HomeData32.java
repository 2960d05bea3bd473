/*
 * Serializable counts of radiation workers by training result and upcoming expiry, with Lombok
 * @Data accessors; nothing here links the three counts.
 */
package cn.belrilia.rho.modules.company.model.home;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 *
 * 辐射工作人员 培训情况
 *
 */
@Data
public class HomeData32 implements Serializable {
    private static final long serialVersionUID = -1L;

    @ApiModelProperty(value = "合格人数")
    private int num1;

    @ApiModelProperty(value = "未合格人数")
    private int num2;

    @ApiModelProperty(value = "培训即将到期人数")
    private int num3;
}
