/*
 * Id and name pair for one third-party inspection organisation option in a selection list.
 */
package cn.belrilia.rho.modules.sys.model.c.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 核查（第三方）机构选择项
 */
@Data
public class ThirdOrgVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 机构id
     */
    private Long id;

    /**
     * 机构名称
     */
    private String name;
}
