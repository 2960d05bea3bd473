package cn.belrilia.rho.modules.sys.model.f.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 三同时项目/项目明细/专家 查询参数（分页与 cid 取自 PageParam）
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class ThreeProjectQueryParam extends PageParam {

    /**
     * 项目id
     */
    private Long projectId;
}
