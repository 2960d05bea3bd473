/*
 * Practice address with the department tree under it, built as hutool Tree nodes keyed by String
 * ids, one list of nodes per address.
 */
package cn.belrilia.rho.modules.sys.model.b.vo;

import cn.hutool.core.lang.tree.Tree;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 执业地址及其组织架构树
 */
@Data
public class OrgCompanyAddressVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 执业地址id
     */
    private Long id;

    /**
     * 执业地址名称
     */
    private String name;

    /**
     * 该地址下的组织架构树
     */
    private List<Tree<String>> orgTree;
}
