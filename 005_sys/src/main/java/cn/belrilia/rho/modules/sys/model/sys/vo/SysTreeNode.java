/*
 * Node of the device category tree. pid holds the parent node id and children holds nested nodes.
 * children has no default value, so it may be null.
 */
package cn.belrilia.rho.modules.sys.model.sys.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 树节点（设备分类树）
 */
@Data
public class SysTreeNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 父节点id */
    private Long pid;

    /** 名称 */
    private String name;

    /** 级别 */
    private Integer level;

    /** 子节点 */
    private List<SysTreeNode> children;
}
