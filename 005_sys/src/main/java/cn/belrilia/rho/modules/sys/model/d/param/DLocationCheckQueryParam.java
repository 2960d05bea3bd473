package cn.belrilia.rho.modules.sys.model.d.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 场所检测列表 查询参数（分页与 cid 取自 PageParam）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DLocationCheckQueryParam extends PageParam {
}
