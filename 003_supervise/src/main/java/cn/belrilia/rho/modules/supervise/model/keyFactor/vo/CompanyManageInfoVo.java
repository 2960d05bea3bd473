/*
 * Holds a company's radiation health manager name and phone number, keyed by company id; Lombok
 * @Data generates the accessors, equals and hashCode.
 */
package cn.belrilia.rho.modules.supervise.model.keyFactor.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class CompanyManageInfoVo {
    private Long cid;
    /**
     * The name and phone are both marked EncryptField in ACCURATE mode for the framework's
     * encryption handling.
     */
    @ApiModelProperty("放射卫管理人员")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String raManagerName;
    @ApiModelProperty("放射卫管理人员手机号")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String raManagerTel;
}
