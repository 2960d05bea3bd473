/*
 * Carries one staff member's company placement for a list view: ids for company, area, branch,
 * department and post beside their display names, plus hospital type and post status codes.
 */
package cn.belrilia.rho.modules.supervise.model.staffArchives.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * Lombok generates accessors, equals, hashCode and toString, and chained setters return this, as
 * in new StaffCompanyVo().setCid(1L).setPostId(2L).
 */
@Data
@Accessors(chain = true)
@ApiModel(value = "人员公司列表vo",description = "人员公司列表vo")
public class StaffCompanyVo implements Serializable {
    private static final long serialVersionUID=1L;
    @ApiModelProperty("公司id")
    private Long cid;
    @ApiModelProperty("公司区域id")
    private Long areaId;
    @ApiModelProperty("人员信息id")
    private Long staffBaseInfoId;
    @ApiModelProperty("人员id")
    private Long staffId;
    /**
     * 1 marks the main hospital and 2 a branch.
     */
    @ApiModelProperty("所在医院类别（1总院 2分院）")
    private Integer companyType;
    @ApiModelProperty("主公司id")
    private Long mainCompanyId;
    @ApiModelProperty("分公司id")
    private Long branchCompanyId;
    @ApiModelProperty("部门id")
    private Long orgId;
    @ApiModelProperty("岗位id")
    private Long postId;
    /**
     * 0 means off post and 1 means on post.
     */
    @ApiModelProperty("岗位状态（0离岗 1在岗）")
    private Integer postStatus;
    @ApiModelProperty("所在医院名称")
    private String hospitalName;
    @ApiModelProperty("院区名称")
    private String name;
    @ApiModelProperty("主公司id")
    private String mainCompanyName;
    @ApiModelProperty("分公司id")
    private String branchCompanyName;
    @ApiModelProperty("部门名称")
    private String orgName;
    @ApiModelProperty("岗位名称")
    private String postName;
}
