/*
 * Audit payload for one change, through licenseId, or for a batch, through licenseIdList;
 * licenseResult codes differ by mode, so 1 means pass in a batch and permit in a single audit.
 */
package cn.belrilia.rho.modules.sys.model.b.param.license;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 许可变更 审核参数
 */
@Data
public class LicenseChangeParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 许可变更id（单条审核）
     */
    private Long licenseId;

    /**
     * 许可变更id列表（监管批量审核）
     */
    private List<Long> licenseIdList;

    /**
     * 审核结果：批量审核 1-通过，2-驳回；单条审核 0-不许可，1-许可
     */
    private Integer licenseResult;

    /**
     * 驳回原因
     */
    private String returnReason;

    /**
     * 审核人id
     */
    private Long userId;
}
