/*
 * Department payload for add, edit and delete; pid 0 marks a root, and subCid ties the department
 * to a practice address under unit cid.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import java.io.Serializable;

import lombok.Data;

/**
 * 组织架构（部门） 新增/编辑/删除 参数
 */
@Data
public class BOrgEditParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 执业地址id
     */
    private Long subCid;

    /**
     * 上级部门id，0为根
     */
    private Long pid;

    /**
     * 部门名称
     */
    private String name;

    /**
     * 级联id
     */
    private String cascadeId;
}
