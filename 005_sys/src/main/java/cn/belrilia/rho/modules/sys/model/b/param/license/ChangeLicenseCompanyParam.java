/*
 * Paged query parameter holder that adds a Long id and two Integer status filters to the fields
 * inherited from PageParam.
 */
package cn.belrilia.rho.modules.sys.model.b.param.license;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.Data;

@Data
public class ChangeLicenseCompanyParam extends PageParam implements Serializable {

    private Long id;

    private Integer adminLicenseStatus;

    private Integer infoChangeStatus;

}
