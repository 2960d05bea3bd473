/*
 * Audit decision on one dose record's supporting material: the status to set and, when it is sent
 * back, the reason.
 */
package cn.belrilia.rho.modules.sys.model.c.param.dose;

import java.io.Serializable;

import lombok.Data;

/**
 * 个人剂量佐证材料 审核参数
 */
@Data
public class DoseAuditParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 剂量数据id
     */
    private Long id;

    /**
     * 审核状态
     */
    private Integer auditStatus;

    /**
     * 退回原因
     */
    private String returnReason;
}
