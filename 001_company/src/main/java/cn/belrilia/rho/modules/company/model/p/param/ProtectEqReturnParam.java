/*
 * Names the daily statistics record whose support report is sent back, together with the reason
 * for returning it.
 */
package cn.belrilia.rho.modules.company.model.p.param;

import java.io.Serializable;

import lombok.Data;

/**
 * 退回技术支持报告参数
 */
@Data
public class ProtectEqReturnParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 日统计记录id
     */
    private String id;

    /**
     * 退回原因
     */
    private String reason;
}
