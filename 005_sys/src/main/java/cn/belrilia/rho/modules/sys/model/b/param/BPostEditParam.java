/*
 * Post payload for add, edit and delete, carrying user context from UserEditParam; afterSelectCid
 * holds the unit chosen after switching, kept separate from the post's own cid.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import cn.belrilia.rho.core.framework.model.UserEditParam;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 岗位 新增/编辑/删除 参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BPostEditParam extends UserEditParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 岗位名称
     */
    private String name;

    /**
     * 所属单位id
     */
    private Long cid;

    /**
     * 岗位类型
     */
    private Integer type;

    /**
     * 当前选择（切换后）的单位id
     */
    private Long afterSelectCid;
}
