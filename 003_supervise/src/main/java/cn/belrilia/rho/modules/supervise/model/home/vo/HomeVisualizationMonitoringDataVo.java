/*
 * Holds online monitoring counts for one area on the supervision home page: devices installed and
 * devices in warning, alongside the inherited area fields. Because callSuper is false, equals and
 * hashCode ignore the inherited fields.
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
 * 监管端可视化首页：在线监测
 *
 */
@ApiModel(value = "监管端可视化首页：在线监测", description = "监管端可视化首页：在线监测")
@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode(callSuper = false)
public class HomeVisualizationMonitoringDataVo extends HomeVisualizationBaseVo implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "安装设备数")
    private Integer num;

    @ApiModelProperty(value = "预警设备数")
    private Integer warningNum;

}
