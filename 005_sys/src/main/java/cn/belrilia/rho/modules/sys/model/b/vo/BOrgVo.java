/*
 * Department row of the organization structure; pid 0 is a root, staffNum counts its staff, and
 * orderNum is a rank by createDate, newest first.
 */
package cn.belrilia.rho.modules.sys.model.b.vo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 组织架构（部门）
 */
@Data
public class BOrgVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 单位id
     */
    private Long cid;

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

    /**
     * Last edit time, kept apart from createDate, which orderNum uses.
     */
    private LocalDateTime editTime;

    private LocalDateTime createDate;

    /**
     * 部门人数
     */
    private Integer staffNum;

    /**
     * 排序号（按创建时间倒序）
     */
    private Integer orderNum;
}
