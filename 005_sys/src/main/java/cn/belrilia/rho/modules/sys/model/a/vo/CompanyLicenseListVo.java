/*
 * Serializable list-row bean giving a company's id, name and credit code, with Integer markers for
 * change, check and business status that stay null until set.
 */
package cn.belrilia.rho.modules.sys.model.a.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CompanyLicenseListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;

    private String cname;

    private String creditCode;

    private Integer hasChange;

    private Integer hasCheck;

    private Integer businessStatus;
}
