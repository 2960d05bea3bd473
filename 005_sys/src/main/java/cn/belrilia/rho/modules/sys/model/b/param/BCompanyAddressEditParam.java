/*
 * Practice address payload for add and edit; a null id means add, and isMain together with
 * isNeedMainCheck control how the main address is handled during batch saves.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import java.io.Serializable;

import lombok.Data;

/**
 * 执业地址 新增/编辑 参数
 */
@Data
public class BCompanyAddressEditParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 地址id，新增时为空
     */
    private Long id;

    /**
     * 所属单位id
     */
    private Long cid;

    /**
     * 执业地址名称
     */
    private String name;

    /**
     * 行政区划id
     */
    private Long areaId;

    /**
     * 详细地址
     */
    private String address;

    /**
     * 是否主执业地址：0-否；1-是
     */
    private Integer isMain;

    /**
     * 是否需要做主执业地址检测（批量保存时每个单位的第一条为true）
     */
    private Boolean isNeedMainCheck;
}
