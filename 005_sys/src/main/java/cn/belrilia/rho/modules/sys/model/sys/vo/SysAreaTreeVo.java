package cn.belrilia.rho.modules.sys.model.sys.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 行政区划树节点
 */
@Data
public class SysAreaTreeVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private Long parentId;

    /** 是否可展开（街道级为 false） */
    private Boolean isParent;

    /** 级别：1 省，2 市，3 区县，4 街道 */
    private Integer areaLevel;
}
