/*
 * Carries the list of cid values that a sync adds as a limiting condition, as a serializable
 * Lombok data object.
 */
package cn.belrilia.rho.modules.sys.model.wanda.sync.param;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class WandaHealthDataSyncParam implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 同步时需要添加的 cid 限定条件
	 */
	private List<Long> cidLimitList;
}
