/*
 * Group lookup by unit id; the chained setters return this, so it builds as new
 * BRayManageInfoParam().setCid(id).
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 放射防护管理领导小组 查询参数
 */
@Data
@Accessors(chain = true)
public class BRayManageInfoParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 单位id
     */
    private Long cid;
}
