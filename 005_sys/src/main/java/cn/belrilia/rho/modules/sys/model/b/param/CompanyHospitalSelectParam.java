/*
 * Paged query parameters that select hospitals by the owning legal entity's unified social credit
 * code.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;

@Data
public class CompanyHospitalSelectParam extends PageParam {
    /**
     * 当前所属法人的社会统一信用代码
     */
    private String creditCode;
}
