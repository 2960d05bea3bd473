/*
 * Query parameters for admin staff lookups, filtering by person id, business status, area and
 * level, and post status. Because of @Accessors(chain = true), the setters return this, so calls
 * can be chained.
 */
package cn.belrilia.rho.modules.supervise.model.staffArchives.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
* @Description: 员工信息查询参数
*/
@Data
@Accessors(chain = true)
@ApiModel(value = "员工信息查询参数", description = "员工信息查询参数")
public class StaffInfoAdminParam implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("人员基础信息id")
    private Long id;

    @ApiModelProperty("营业状态")
    private Integer businessStatus;

    @ApiModelProperty("区域id")
    private Long areaId;

    @ApiModelProperty("区域等级")
    private Integer level;

    @ApiModelProperty("岗位状态")
    private Integer postStatus;

    /**
     * Per its annotation, null and 0 both mean no and 1 means yes; as an Integer it can also hold
     * values the annotation does not name.
     */
    @ApiModelProperty("显示所有区域数据(null或0：否 1：是)")
    private Integer showAllInfo;

    @ApiModelProperty("是否是特殊账号和测试账号")
    private Boolean isOnlineSpecialTestUser;
}
