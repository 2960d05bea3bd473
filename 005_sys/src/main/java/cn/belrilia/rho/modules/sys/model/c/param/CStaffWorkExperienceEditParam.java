/*
 * Carries the editable fields of one staff work-experience record, which MyBatis-Plus maps to the
 * c_staff_work_experience table, plus whatever UserEditParam adds. Jackson reads and writes the
 * post start and departure times as strings in the yyyy-MM-dd HH:mm:ss pattern.
 * tpPostDepartureTime has no @JsonFormat, so it follows the mapper's default LocalDateTime
 * handling.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import cn.belrilia.rho.core.framework.model.UserEditParam;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok's equals and hashCode cover only this class's own fields, because callSuper defaults to
 * false.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@TableName("c_staff_work_experience")
public class CStaffWorkExperienceEditParam extends UserEditParam implements Serializable {


    private static final long serialVersionUID = 1L;
    /**
     * 工作经历ID
     */
    private Long id;

    /**
     * 小程序id
     */
    private Long cid;

    /**
     * 集团ID
     */
    private Long orgId;

    /**
     * 基本信息id
     */
    private Long staffBaseInfoId;

    /**
     * 工作岗位
     */
    private Long post;

    /**
     * 岗位名称
     */
    private String postName;

    /**
     * 在职状态
     */
    private String raType;

    /**
     * 进入岗位时间
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime postStartTime;
    /**
     * 离开岗位时间
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime postDepartureTime;
    /**
     * 离开岗位时间（第三方）
     */
    private LocalDateTime tpPostDepartureTime;
}
