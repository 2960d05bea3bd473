/*
 * Adds no fields, so only inherited PageParam data is used, and equality ignores that data because
 * callSuper is false.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 组织架构 数据统计 参数（cid 取自 PageParam，由参数切面填入登录单位）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BOrgStatisticsParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;
}
