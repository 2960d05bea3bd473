/*
 * Paging query parameters that add a string license-status filter to PageParam; with chained
 * accessors each setter returns this, so calls can be chained.
 */
package cn.belrilia.rho.modules.sys.model.a.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@NoArgsConstructor
@Accessors(chain = true)
public class CompanyLicensePageParam extends PageParam {
    private static final long serialVersionUID = 1L;

    /**
     * 证书状态
     */
    private String licenseStatus;
}
