/*
 * Carries a company's unified credit code as a parameter, with Lombok-generated accessors.
 */
package cn.belrilia.rho.modules.sys.model.medical.param;

import lombok.Data;

@Data
public class MedicalSystemCompanyInfoParam {
    private static final long serialVersionUID = 1L;

    // 统一信用代码
    private String TYXYDM;


}
