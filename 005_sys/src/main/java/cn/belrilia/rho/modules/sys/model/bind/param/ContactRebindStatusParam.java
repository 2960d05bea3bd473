/*
 * Rebind audit decision: auditStatus 1 approves, and any other value, 0 or 2 included, rejects;
 * currentUserId records who decided.
 */
package cn.belrilia.rho.modules.sys.model.bind.param;

import java.io.Serializable;

import lombok.Data;

/**
 * 换绑申请 审核参数
 */
@Data
public class ContactRebindStatusParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 换绑申请id
     */
    private Long id;

    /**
     * 审核状态：1-审核通过，其他-审核不通过
     */
    private Integer auditStatus;

    /**
     * 当前操作用户id
     */
    private Long currentUserId;
}
