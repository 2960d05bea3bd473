/*
 * Response carrying the custom-work-time flag and its begin and end values, in the same shape as
 * the set request but without validation.
 */
package cn.belrilia.rho.modules.company.model.p.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProtectEqGetWorkTimeVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 是否自定义工作时间
     */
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
