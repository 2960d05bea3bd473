/*
 * Query parameters for certification conditions, filtering by area, business status and staff.
 * Because of @Accessors(chain = true), the setters return this, so calls can be chained.
 */
package cn.belrilia.rho.modules.supervise.model.staffArchives.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

/**
* @Description: 取证条件查询参数
*/
@Data
@Accessors(chain = true)
@ApiModel(value = "取证条件查询参数", description = "取证条件查询参数")
public class CertConditionParam implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("区域id")
    private Long areaId;

    @ApiModelProperty("区域等级")
    private Integer level;

    @ApiModelProperty("营业状态")
    private Integer businessStatus;

    @ApiModelProperty("员工基础信息id")
    private Long staffBaseInfoId;

    /**
     * Is the list form of the single staffBaseInfoId above; both fields carry the same annotation
     * text.
     */
    @ApiModelProperty("员工基础信息id")
    private List<Long> staffBaseInfoIdList;

    /**
     * Is a boxed Boolean, so when it is left unset it holds null rather than false.
     */
    @ApiModelProperty("是否是特殊账号和测试账号")
    private Boolean isOnlineSpecialTestUser;

}
