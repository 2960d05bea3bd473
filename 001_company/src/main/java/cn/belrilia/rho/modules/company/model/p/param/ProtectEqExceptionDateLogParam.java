/*
 * Paged query for the operate log of one daily statistics record; the log mapper matches its id
 * against business_id, newest first.
 */
package cn.belrilia.rho.modules.company.model.p.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 异常日期变更日志查询参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ProtectEqExceptionDateLogParam extends PageParam {

    private static final long serialVersionUID = 1L;

    /**
     * 日统计记录id
     */
    private String id;
}
