/*
 * Paged chooser for check organizations; adds no fields, and equality ignores the inherited paging
 * because callSuper is false.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 核查机构选择列表 查询参数（分页取自 PageParam）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CheckOrgChooseQueryParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;
}
