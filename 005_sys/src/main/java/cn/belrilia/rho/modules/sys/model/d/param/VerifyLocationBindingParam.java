/*
 * Serializable request body that pairs one daily, monthly or patrol check id with the list of
 * location ids to verify bindings for.
 */
package cn.belrilia.rho.modules.sys.model.d.param;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 验证装置绑定位置
 */
@Data
public class VerifyLocationBindingParam implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 日检/月度/巡检  id
	 */
	private Long cid;

	/**
	 * 装置id数组
	 */
	private List<Long> locationIds;
}
