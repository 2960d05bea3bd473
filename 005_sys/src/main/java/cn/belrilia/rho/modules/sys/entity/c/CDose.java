/*
 * Maps a c_dose row through MyBatis-Plus, linking a dose report, its organisation and its date
 * range to a person by cid, and keeping the source system's keys and load time alongside. The
 * organisation code getter uppercases the code on every read.
 */
package cn.belrilia.rho.modules.sys.entity.c;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * CDose
 * 剂量记录
 */
@Data
@TableName("c_dose")
@EqualsAndHashCode(callSuper = true)
public class CDose extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 【源数据】源数据主键
     */
    private String sourceId;
    /**
     * 【源数据】数据加载时间
     */
    private LocalDateTime sourceLoadTime;
    /**
     * 【源数据】人员id
     */
    private String sourceCid;

    /**
     * 关联人员主键
     */
    private Long cid;

    /**
     * 报告编号
     */
    private String reportNo;

    /**
     * 报告地址
     */
    private String reportUrl;

    /**
     * 报告名称
     */
    private String reportName;

    /**
     * 机构主键
     */
    private Long orgId;

    /**
     * 机构名称
     */
    private String orgName;

    /**
     * 机构code，读取时转为大写
     */
    private String orgCode;

    /**
     * 周期天数
     */
    private Integer cycleDays;

    /**
     * 开始日期
     */
    private LocalDate beginDate;

    /**
     * 结束日期
     */
    private LocalDate endDate;

    /**
     * No column backs this count, so MyBatis-Plus leaves it out of inserts and updates and it
     * holds only what a query or caller sets.
     */
    @TableField(exist = false)
    private Integer doseNum;

    @TableField(exist = false)
    private Integer bigDoseNum;

    /**
     * StrUtil.toUpperCase keeps null as null; because Lombok's equals and hashCode call this
     * getter, codes "ab" and "AB" compare equal.
     */
    public String getOrgCode() {
        return StrUtil.toUpperCase(orgCode);
    }

}
