/*
 * Maps one row of table f_project_detail, linked to a project by projectId, through MyBatis-Plus,
 * with Lombok accessors. It records two inspection stages side by side, each with a status,
 * technician id and name, report number and finish date, followed by a failure reason and
 * verification-report references. detailStatus and checkReportFiles are not columns, so they are
 * left out of the generated SQL.
 */
package cn.belrilia.rho.modules.sys.entity.f;

import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = true makes equals and hashCode also compare the BaseEntity fields, so two details
 * whose own fields match but whose base fields differ are not equal.
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("f_project_detail")
public class FProjectDetail extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID lets MyBatis-Plus generate the id on insert when it is left null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 项目ID
     */
    private Long projectId;

    private Integer type;

    /**
     * 非数据库字段
     */
    @TableField(exist = false)
    private Integer detailStatus;

    private Integer fillType;

    private Integer preStatus;

    /**
     * 前检人
     */
    private Long preTechId;

    /**
     * This is a column of its own beside preTechId, and this mapping does not fill it from the id,
     * so both should be written together.
     */
    private String preTechName;

    /**
     * 前检报告编号
     */
    private String preReportNo;

    /**
     * 前检完成日期
     */
    private Date preReportDate;

    private Integer cvaStatus;

    /**
     * 首检人
     */
    private Long cvaTechId;

    /**
     * Like preTechName, this is kept apart from cvaTechId and is not filled from it by this
     * mapping.
     */
    private String cvaTechName;

    /**
     * 首检报告编号
     */
    private String cvaReportNo;

    /**
     * 首检完成日期
     */
    private Date cvaReportDate;

    /**
     * 不合格原因
     */
    private String reason;

    /**
     * 核实报告编号
     */
    private String checkReportNo;

    /**
     * 核实报告IDS
     */
    private String checkReportIds;

    /**
     * 核实报告URL
     */
    private String checkReportUrl;

    /**
     * 核实上传文件
     */
    @TableField(exist = false)
    private List<SysFileVo> checkReportFiles;
}
