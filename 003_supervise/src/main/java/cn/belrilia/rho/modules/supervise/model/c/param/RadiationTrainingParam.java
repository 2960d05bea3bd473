/*
 * Query parameter for the radiation-protection training archive. Extending PageParam adds its
 * paging fields. certType picks one of the two certificate kinds listed on it, and trainType
 * narrows the query further; Lombok supplies chained setters.
 */
package cn.belrilia.rho.modules.supervise.model.c.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 放射防护培训档案查询参数
 *
 */
@Data
@Accessors(chain = true)
@ApiModel(value = "放射防护培训档案查询参数", description = "放射防护培训档案查询参数")
public class RadiationTrainingParam extends PageParam {

    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "证书类型：1-放射卫生防护管理人员培训证；2-放射工作人员防护培训合格证")
    private Integer certType;//证书类型：1-放射卫生防护管理人员培训证；2-放射工作人员防护培训合格证

    private String trainType;

}
