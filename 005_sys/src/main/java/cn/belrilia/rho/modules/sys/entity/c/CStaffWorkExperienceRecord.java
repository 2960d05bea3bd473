/*
 * Maps one row of the c_staff_work_experience_record table through MyBatis-Plus, keeping a
 * snapshot of a staff member's work-experience entry (organisation, post, change type and dates)
 * together with who edited it, when, and whether the edit added or changed a transfer record.
 * Lombok generates the accessors, toString, equals and hashCode, so the class holds only field
 * declarations.
 */
package cn.belrilia.rho.modules.sys.entity.c;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@TableName("c_staff_work_experience_record")
@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode(callSuper = false)
public class CStaffWorkExperienceRecord extends BaseEntity implements Serializable {

  /**
   * Fixed at 1 so serialized instances stay readable after compatible field changes; changing it
   * makes earlier serialized forms fail with InvalidClassException.
   */
  private static final long serialVersionUID = 1L;

  /**
   * 人员工作履历编辑记录主键
   */
  @TableId(value = "id")
  private Long id;

  /**
   * 人员工作履历 id
   */
  @TableField(value = "experience_id")
  private Long experienceId;

  /**
   * 客户id
   */
  @TableField(value = "cid")
  private Long cid;

  /**
   * 医疗机构id
   */
  @TableField(value = "org_id")
  private Long orgId;

  /**
   * 机构名称
   */
  @TableField(value = "org_name")
  private String orgName;

  /**
   * 卫生从业人员主键ID(c_staffing_info.id)
   */
  @TableField(value = "staff_id")
  private Long staffId;

  /**
   * 卫生从业人员基本信息主键ID(c_staff_base_info.id)
   */
  private Long staffBaseInfoId;

  /**
   * 工作经历类型：2.入职 3.抽调 4.挂职 5.转岗 6.离职
   */
  @TableField(value = "type")
  private Integer type;

  /**
   * 岗位ID
   */
  @TableField(value = "post")
  private Long post;

  /**
   * 岗位名称
   */
  @TableField(value = "post_name")
  private String postName;

  /**
   * 任职状态：1.在任 2.离任
   */
  @TableField(value = "post_status")
  private Integer postStatus;

  /**
   * 人事变动类型 1 入职 2 抽调 3 挂职 4 转岗 5 聘任 6 离职
   */
  @TableField(value = "ra_type")
  private String raType;

  /**
   * 任职时间
   */
  @TableField(value = "post_start_time")
  private LocalDateTime postStartTime;

  /**
   * 离职时间
   */
  @TableField(value = "post_departure_time")
  private LocalDateTime postDepartureTime;

  /**
   * 暂停任职结束时间
   */
  @TableField(value = "tp_post_departure_time")
  private LocalDateTime tpPostDepartureTime;

  /**
   * 上一岗位任职时间
   */
  @TableField(value = "pre_post_start_time")
  private LocalDateTime prePostStartTime;

  /**
   * 是否存在转岗记录
   */
  @TableField(value = "is_on_job_transfer")
  private Integer isOnJobTransfer;

  /**
   * 是否存在转岗记录
   */
  @TableField(value = "is_post_job_transfer")
  private Integer isPostJobTransfer;

  /**
   * 编辑操作类型 1-新增人员调动记录 2-编辑人员调动记录
   */
  @TableField(value = "edit_type")
  private Integer editType;

  /**
   * 编辑时间
   */
  @TableField(value = "edit_time")
  private LocalDateTime editTime;

  /**
   * 编辑人id
   */
  @TableField(value = "editor_id")
  private Long editorId;

}
