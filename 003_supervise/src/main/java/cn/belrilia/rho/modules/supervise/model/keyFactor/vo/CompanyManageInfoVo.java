package cn.belrilia.rho.modules.supervise.model.keyFactor.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Manager contact for one company keyed by cid; no format check on either field.
 */
@Data
public class CompanyManageInfoVo {
    private Long cid;
    @ApiModelProperty("放射卫管理人员")
    private String raManagerName;
    @ApiModelProperty("放射卫管理人员手机号")
    private String raManagerTel;
}
