/*
 * Paged element query whose only extra filter is a nullable protonNumber; equality also covers the
 * inherited PageParam fields.
 */
package cn.belrilia.rho.modules.sys.model.sys.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 元素列表入参
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysElementListParam extends PageParam {
    private Integer protonNumber;
}
