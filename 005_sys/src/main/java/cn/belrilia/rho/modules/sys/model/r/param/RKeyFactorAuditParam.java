/*
 * Audit decision on one key factor record: the record id, the new status code, a reason for a
 * returned record and the operator name.
 */
package cn.belrilia.rho.modules.sys.model.r.param;

import java.io.Serializable;

import lombok.Data;

/**
 * 关键因素画像审核参数
 */
@Data
public class RKeyFactorAuditParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 审核记录id
     */
    private Long id;

    /**
     * 审核状态
     */
    private Integer status;

    /**
     * 退回原因
     */
    private String reason;

    /**
     * 审核人（取登录用户）
     */
    private String operator;
}
