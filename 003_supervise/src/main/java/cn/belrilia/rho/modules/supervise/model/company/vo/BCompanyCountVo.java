/*
 * Holds two hospital counts for one region, one for hospitals operating normally and one for those
 * paused, as Swagger-documented Integer fields.
 */
package cn.belrilia.rho.modules.supervise.model.company.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class BCompanyCountVo {
    @ApiModelProperty("本区域正常营业医院数量")
    private Integer normalCompanyNum;

    @ApiModelProperty("本区域暂停营业医院数量")
    private Integer closedCompanyNum;
}
