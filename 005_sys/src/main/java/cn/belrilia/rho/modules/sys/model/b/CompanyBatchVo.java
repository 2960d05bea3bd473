/*
 * Option in the list for switching between main and sub units; isChoose set to 1 marks the unit
 * that is logged in now.
 */
package cn.belrilia.rho.modules.sys.model.b;

import java.io.Serializable;

import lombok.Data;

/**
 * 可切换的主副单位（分院）选择项
 */
@Data
public class CompanyBatchVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 单位名称
     */
    private String name;

    /**
     * 是否为当前登录单位：1-是
     */
    private Integer isChoose;
}
