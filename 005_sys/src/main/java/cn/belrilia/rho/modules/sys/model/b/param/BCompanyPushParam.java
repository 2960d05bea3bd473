/*
 * Pairs a company entity with an operation type, a reason and an integer flag as push data.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import cn.belrilia.rho.modules.sys.entity.b.BCompany;

import java.io.Serializable;

import lombok.Data;

/**
 * 推送数据结构
 */
@Data
public class BCompanyPushParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Public, so it can be read directly without the generated getter.
     */
    public BCompany company;

    private String optType;

    private String optReason;

    private Integer flag;

}
