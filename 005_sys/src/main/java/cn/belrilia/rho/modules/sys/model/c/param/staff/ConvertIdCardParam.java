/*
 * Wraps one staff base record ID as a serializable parameter.
 */
package cn.belrilia.rho.modules.sys.model.c.param.staff;

import java.io.Serializable;

import lombok.Data;

@Data
public class ConvertIdCardParam implements Serializable {

    private static final long serialVersionUID = 1276244284606790157L;

    /**
     * 基础员工信息ID
     */
    Long sbId;
}
