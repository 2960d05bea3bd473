/*
 * Post view with id, name, owning unit and type, the read-side counterpart of the post edit
 * payload.
 */
package cn.belrilia.rho.modules.sys.model.b.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 岗位
 */
@Data
public class BPostVo implements Serializable {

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
}
