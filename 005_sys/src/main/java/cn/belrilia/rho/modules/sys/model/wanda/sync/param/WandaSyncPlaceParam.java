/*
 * Layui grid paging input for syncing government cloud devices and places, with one integer
 * searchType that selects what is queried.
 */
package cn.belrilia.rho.modules.sys.model.wanda.sync.param;

import cn.belrilia.rho.core.framework.model.LayuiGridParam;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 万达仓政务云设备、场所同步参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WandaSyncPlaceParam extends LayuiGridParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 查询类型（为空时取 1） */
    private Integer searchType;
}
