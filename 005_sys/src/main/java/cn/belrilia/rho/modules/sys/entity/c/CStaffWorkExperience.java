/*
 * Maps one row of the c_staff_work_experience table to a MyBatis-Plus entity, with each annotated
 * field bound to the named column and id as the primary key. Lombok's @Data generates the getters,
 * setters, equals, hashCode and toString. That equals and hashCode leave out the fields inherited
 * from BaseEntity by default. @Accessors(chain = true) makes each setter return this, so a record
 * can be filled in one chained expression. staffBaseInfoId has no @TableField, so it is mapped by
 * MyBatis-Plus's default naming rule.
 */
package cn.belrilia.rho.modules.sys.entity.c;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 员工工作经验表
 *
 * @TableName c_staff_work_experience
 */
@TableName(value = "c_staff_work_experience")
@Data
@Accessors(chain = true)
public class CStaffWorkExperience extends BaseEntity implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after recompiling; changing it makes older
     * serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    @TableId(value = "id")
    private Long       id;
    /**
     * cid
     */
    @TableField(value = "cid")
    private Long       cid;
    /**
     * 部门id
     */
    @TableField(value = "org_id")
    private Long       orgId;
    /**
     * 部门名称
     */
    @TableField(value = "org_name")
    private String     orgName;
    /**
     * 员工id
     */
    @TableField(value = "staff_id")
    private Long       staffId;
    /**
     * 员工基础信息id
     */
    private Long       staffBaseInfoId;
    /**
     * 类型
     */
    @TableField(value = "type")
    private Integer    type;
    /**
     * 岗位id
     */
    @TableField(value = "post")
    private Long       post;
    /**
     * 岗位Name
     */
    @TableField(value = "post_name")
    private String     postName;
    /**
     * 岗位状态
     */
    @TableField(value = "post_status")
    private Integer    postStatus;
    /**
     * 关系类型
     */
    @TableField(value = "ra_type")
    private String     raType;
    /**
     * 岗位开始时间
     */
    @TableField(value = "post_start_time")
    private LocalDateTime postStartTime;
    /**
     * 岗位离职时间
     */
    @TableField(value = "post_departure_time")
    private LocalDateTime postDepartureTime;
    /**
     * 当前岗位离职时间
     */
    @TableField(value = "tp_post_departure_time")
    private LocalDateTime tpPostDepartureTime;
    /**
     * 前一个岗位开始时间
     */
    @TableField(value = "pre_post_start_time")
    private LocalDateTime prePostStartTime;
    /**
     * 任职离岗类型
     */
    @TableField(value = "is_on_job_transfer")
    private Integer isOnJobTransfer;
    /**
     * 岗位离岗类型
     */
    @TableField(value = "is_post_job_transfer")
    private Integer isPostJobTransfer;
}
