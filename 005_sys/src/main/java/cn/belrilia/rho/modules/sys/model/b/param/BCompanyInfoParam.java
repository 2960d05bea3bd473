/*
 * Query by unit id; the chained setters return this, so new BCompanyInfoParam().setCid(id) builds
 * it in one expression.
 */
package cn.belrilia.rho.modules.sys.model.b.param;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 机构信息查询参数
 */
@Data
@Accessors(chain = true)
public class BCompanyInfoParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 单位id
     */
    private Long cid;
}
