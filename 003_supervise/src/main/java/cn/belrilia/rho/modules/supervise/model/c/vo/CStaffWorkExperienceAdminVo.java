/*
 * Holds one employee work-experience record (company, department, post, time fields and a nested
 * company view) as a serializable value object that MyBatis-Plus maps to the
 * c_staff_work_experience table.
 */
package cn.belrilia.rho.modules.supervise.model.c.vo;

import cn.belrilia.rho.modules.supervise.model.staffArchives.vo.StaffCompanyVo;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * Lombok generates getters, setters, equals, hashCode and toString; with chained accessors each
 * setter returns this, so several setters can be strung together in one expression.
 */
@Data
@Accessors(chain = true)
@TableName("c_staff_work_experience")
@ApiModel(value="CStaffWorkExperienceVo对象", description="员工：工作经历")
public class CStaffWorkExperienceAdminVo implements Serializable{

    private static final long serialVersionUID = 1L;

    private Long id;

    @ApiModelProperty(value="单位id")
    private Long cid;

    @ApiModelProperty(value="部门id")
    private Long orgId;

    @ApiModelProperty(value="单位名称")
    private String companyName;

    @ApiModelProperty(value="部门名称")
    private String orgName;

    @ApiModelProperty(value="c_staff.id 员工id")
    private Long staffId;

    @ApiModelProperty(value="c_staff_base_info.id 员工id")
    private Long staffBaseInfoId;

    @ApiModelProperty(value="工作经历类型：0离岗 1上岗 2转岗")
    private Integer type;

    /**
     * The post is held twice: this field carries its numeric id and postName carries its display
     * text, though both share one API label.
     */
    @ApiModelProperty(value="岗位/工种")
    private Long post;

    @ApiModelProperty(value="岗位/工种")
    private String postName;

    @ApiModelProperty(value="职业照射种类及代码")
    private String raType;

    @ApiModelProperty(value="上岗时间")
    private LocalDateTime postStartTime;

    @ApiModelProperty(value="离岗未时间")
    private LocalDateTime postDepartureTime;

    @ApiModelProperty(value="转岗未时间")
    private LocalDateTime postTransferTime;

    /**
     * When non-null, this nested object is written out with the record, so Java serialization
     * fails unless StaffCompanyVo is itself Serializable.
     */
    @ApiModelProperty(value="公司信息")
    private StaffCompanyVo staffCompanyVo;


}
