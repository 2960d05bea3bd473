/*
 * Maps one row of the c_staff table, an employee's organisation relation and post record, to a
 * Java object through MyBatis-Plus annotations. Each field is bound to the column named in its
 * @TableField, and the id is filled by the ASSIGN_ID strategy when it is null on insert. Lombok
 * generates getters, and setters that return this so calls can be chained, along with toString,
 * equals and hashCode. The generated equals and hashCode compare only the fields declared here,
 * because Lombok leaves out BaseEntity's fields unless callSuper is set. Instances are
 * Serializable, so they can be written out as Java byte streams.
 */
package cn.belrilia.rho.modules.sys.entity.c;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * <p>
 * 组织关系表(员工其他信息)
 * </p>
 *
 */
@Getter
@Setter
@Accessors(chain = true)
@ToString
@EqualsAndHashCode
@TableName("c_staff")
public class CStaff extends BaseEntity implements Serializable {

    /**
     * Keeping this value fixed lets serialized CStaff objects be read back after the class is
     * recompiled. Changing it makes stored or transmitted older instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键,组织关系Id
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 员工Id
     */
    @TableField("base_id")
    private Long baseId;

    /**
     * 集团Id
     */
    @TableField("cid")
    private Long cid;

    /**
     * ERP组织Id
     */
    @TableField("org_id")
    private Long orgId;

    /**
     * ERP工号
     */
    @TableField("work_no")
    private String workNo;

    /**
     * 岗位
     */
    @TableField("post")
    private Long post;

    /**
     * 岗位状态
     */
    @TableField("post_status")
    private Integer postStatus;

    /**
     * 员工类型
     */
    @TableField("staff_type")
    private Integer staffType;

    /**
     * 岗位开始时间
     */
    @TableField("post_start_time")
    private LocalDateTime postStartTime;

    /**
     * 岗位离职时间
     */
    @TableField("post_departure_time")
    private LocalDateTime postDepartureTime;

    /**
     * 下次岗位离职时间
     */
    @TableField("tp_post_departure_time")
    private LocalDateTime tpPostDepartureTime;

    /**
     * 上次岗位开始时间
     */
    @TableField("pre_post_start_time")
    private LocalDateTime prePostStartTime;

    /**
     * 本人是否兼RA经理
     */
    @TableField("if_ra_manager")
    private Integer ifRaManager;

    /**
     * 主类型
     */
    @TableField("manager_main_type")
    private Integer managerMainType;

    /**
     * 经理岗位状态
     */
    @TableField("manager_post_status")
    private Integer managerPostStatus;

    /**
     * 编辑时间
     */
    @TableField("edit_time")
    private LocalDateTime editTime;

    /**
     * 调岗类型
     */
    @TableField("relocate_type")
    private Integer relocateType;

    /**
     * 调岗原始条目Id
     */
    @TableField("relocate_primitive_id")
    private Long relocatePrimitiveId;

    /**
     * 调岗来源Id
     */
    @TableField("relocate_source_id")
    private Long relocateSourceId;

    /**
     * 数据来源
     */
    @TableField("source")
    private Integer source;

    /**
     * ERP唯一参照
     */
    @TableField("unique_reference")
    private String uniqueReference;

}
