/*
 * Hospital picker option carrying id, name and unified social credit code, so two units that share
 * a name still differ by creditCode.
 */
package cn.belrilia.rho.modules.sys.model.b.vo.company;

import java.io.Serializable;

import lombok.Data;

/**
 * 医院名称选择项
 */
@Data
public class CompanyHospitalSelectVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 医院名称
     */
    private String name;

    /**
     * 统一社会信用代码
     */
    private String creditCode;
}
