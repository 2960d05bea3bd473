/*
 * Audit payload for license-period checks, addressing one record by id or several by idList, with
 * licenseResult limited to 0 or 1.
 */
package cn.belrilia.rho.modules.sys.model.b.param.license;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 证期校验 审核参数
 */
@Data
public class LicenseCycleParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 证期校验id（单条）
     */
    private Long id;

    /**
     * 证期校验id列表（批量）
     */
    private List<Long> idList;

    /**
     * 校验结果：0 或 1
     */
    private Integer licenseResult;
}
