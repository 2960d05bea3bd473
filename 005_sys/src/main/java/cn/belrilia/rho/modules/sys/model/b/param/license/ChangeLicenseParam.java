/*
 * Paged query shared by the license change list and its detail view, where licenseId narrows it to
 * one change; equality ignores the inherited paging fields.
 */
package cn.belrilia.rho.modules.sys.model.b.param.license;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 许可变更 列表/详情 查询参数（分页与 cid 取自 PageParam）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ChangeLicenseParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 许可变更id
     */
    private Long licenseId;
}
