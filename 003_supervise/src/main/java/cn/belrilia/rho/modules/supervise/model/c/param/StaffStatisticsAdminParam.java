/*
 * Serializable filter that StaffManager.getStaffArchiveStatistics passes unchanged to the staff
 * statistics service. It narrows by area id and level, staff id and company id; Lombok supplies
 * accessors and chained setters.
 */
package cn.belrilia.rho.modules.supervise.model.c.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 员工信息查询参数
 *
 */
@ApiModel(value = "员工信息查询参数", description = "员工信息查询参数")
@Data
@Accessors(chain = true)
public class StaffStatisticsAdminParam implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "区域id")
    private Long areaId;
    @ApiModelProperty(value = "区域等级")
    private Integer level;
    @ApiModelProperty(value = "人员基础信息id")
    private Long id;
    @ApiModelProperty(value = "公司id")
    private Long cid;
    @ApiModelProperty(value = "显示所有区域数据(null或0：否 1：是)")
    private Integer showAllInfo;

    /**
     * A boxed Boolean, so the field can be null as well as true or false, and unboxing it without
     * a null check throws NullPointerException.
     */
    @ApiModelProperty(value = "是否是特殊账号和测试账号")
    private Boolean isOnlineSpecialTestUser;
}
