/*
 * Carries the staff ID, company ID, post status and managed-staff flag for a post edit. postStatus
 * picks the kind of adjustment, and ifRaManager is 0 for normal staff or 1 for managed staff.
 */
package cn.belrilia.rho.modules.sys.model.c.param.staff;

import java.io.Serializable;

import lombok.Data;

/**
 * desc: 员工岗位编辑参数
 */
@Data
public class StaffPostEditParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 员工ID
     */
    private Long staffId;

    /**
     * 公司ID
     */
    private Long cid;
    /**
     * 岗位调整状态，用于不同的岗位调整方式
     */
    private Integer postStatus;

    /**
     * 是否代管员工 0正常员工 1代管员工
     */
    private Integer ifRaManager;
}
