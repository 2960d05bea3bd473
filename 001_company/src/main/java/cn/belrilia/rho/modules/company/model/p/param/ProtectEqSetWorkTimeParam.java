/*
 * Request body for setting work time: isSelfWorkTime must be non-null under bean validation, while
 * workBegin and workEnd are optional and unchecked here.
 */
package cn.belrilia.rho.modules.company.model.p.param;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProtectEqSetWorkTimeParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 是否自定义工作时间
     */
    @NotNull(message = "是否自定义工作时间不能为空")
    private Integer isSelfWorkTime;

    /**
     * 工作开始时间
     */
    private Integer workBegin;

    /**
     * 工作结束时间
     */
    private Integer workEnd;
}
