/*
 * Serializable query parameter for certificate-generation information, carrying area id and level,
 * a staff base-info id and a business status. Lombok generates the accessors, and chain=true makes
 * each setter return this so that values can be set in one chained expression.
 */
package cn.belrilia.rho.modules.supervise.model.c.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 证书生成相关信息查询参数
 *
 */
@Data
@Accessors(chain = true)
@ApiModel(value = "证书生成相关信息查询参数", description = "证书生成相关信息查询参数")
public class GenCertInfoParam implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "区域id")
    private Long areaId;

    @ApiModelProperty(value = "区域等级")
    private Integer level;

    @ApiModelProperty(value = "人员基础信息id")
    private Long staffBaseInfoId;
    @ApiModelProperty(value = "医院营业状态")
    private Integer businessStatus;
}
