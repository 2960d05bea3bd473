/*
 * Carries one company row for a license-change list. It holds the company's identifiers, business
 * status, a count and its addresses. It has no logic of its own.
 */
package cn.belrilia.rho.modules.sys.model.b.vo.license;

import cn.belrilia.rho.modules.sys.model.b.vo.company.CompanyAddressVo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok generates the accessors, and chain=true makes each setter return this.
 */
@Data
@Accessors(chain = true)
public class ChangeLicenseCompanyListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    // 医院名字
    private String hospitalName;

    /**
     * 公司名称
     */
    private String name;

    /**
     * 统一社会信用代码
     */
    private String creditCode;

    /**
     * 经营状态
     */
    private Integer businessStatus;

    private Integer tbcNum;

    // 公司地址，可能有多个
    private List<CompanyAddressVo> addressList;
}
