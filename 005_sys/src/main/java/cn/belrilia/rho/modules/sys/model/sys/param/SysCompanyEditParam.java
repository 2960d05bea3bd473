/*
 * Request object for editing a company's hospital and branch details on top of the inherited
 * UserEditParam fields. The name and id constraints apply only when a caller triggers bean
 * validation. Blank names are also rejected, and medicalNucode may be omitted.
 */
package cn.belrilia.rho.modules.sys.model.sys.param;

import cn.belrilia.rho.core.framework.model.UserEditParam;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SysCompanyEditParam extends UserEditParam {

    private static final long serialVersionUID = 1L;
    /**
     * 医疗机构编码
     */
    private String medicalNucode;

    /**
     * 所在医院
     */
    @NotBlank(message = "所在医院名称不能为空")
    private String hospitalName;

    /**
     * 院区id
     */
    @NotNull(message = "院区id不能为空")
    private Long branchCid;

    /**
     * 院区名称
     */
    @NotBlank(message = "院区名称不能为空")
    private String branchName;
}
