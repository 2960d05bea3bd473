/*
 * Add-or-edit payload for a staff member's dose supporting material; a null id means add, result
 * is free text, and sdFileId points to the uploaded proof file.
 */
package cn.belrilia.rho.modules.sys.model.c.param.dose;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;

/**
 * 个人剂量佐证材料 新增/编辑 参数
 */
@Data
public class DoseEditParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 剂量数据id，新增时为空
     */
    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 人员基础信息id
     */
    private Long staffBaseInfoId;

    /**
     * 审核状态
     */
    private Integer auditStatus;

    /**
     * 技术服务机构名称
     */
    private String techName;

    /**
     * Date-only period bounds, with no time of day or zone.
     */
    private LocalDate beginDate;

    private LocalDate endDate;

    /**
     * 结果
     */
    private String result;

    /**
     * 佐证材料文件id
     */
    private Long sdFileId;
}
