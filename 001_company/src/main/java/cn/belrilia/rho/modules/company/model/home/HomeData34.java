/*
 * Holds head counts of radiation workers by dose-monitoring status in a serializable Lombok bean.
 * The counts cover people monitored, unmonitored, due soon, over the investigation dose, over the
 * annual limit, and over-dose cases not yet handled, all as ints starting at zero.
 */
package cn.belrilia.rho.modules.company.model.home;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 放射工作人员/剂量
 */
@Data
public class HomeData34 implements Serializable {

    /**
     * Keep this value stable so serialized copies stay readable.
     */
    private static final long serialVersionUID = -1L;
    /**
     * 已监测人数
     */
    @ApiModelProperty("已监测人数")
    private int num1;

    /**
     * 未监测人数
     */
    @ApiModelProperty("未监测人数")
    private int num2;
    /**
     * 监测即将到期人数
     */
    @ApiModelProperty("监测即将到期人数")
    private int num3;
    /**
     * 超调查剂量人数
     */
    @ApiModelProperty("超调查剂量人数")
    private int num4;
    /**
     * 超年剂量限值人数
     */
    @ApiModelProperty("超年剂量限值人数")
    private int num5;
    /**
     * 超剂量未处置人数
     */
    @ApiModelProperty("超剂量未处置人数")
    private int num6;

}
