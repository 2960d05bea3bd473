/*
 * Paged query for a room and its devices, inspection and renovation records; only id takes part in
 * equals and hashCode, because callSuper is false.
 */
package cn.belrilia.rho.modules.sys.model.e.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 场所及其设备/检测/装修记录 查询参数（分页与 cid 取自 PageParam）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class EMachineSearchParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 场所id
     */
    private Long id;
}
