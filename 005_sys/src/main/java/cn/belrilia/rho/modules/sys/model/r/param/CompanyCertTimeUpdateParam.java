/*
 * Serializable parameter pairing a level-3 area id with a company id; Lombok supplies accessors,
 * and each setter returns this, so calls can be chained.
 */
package cn.belrilia.rho.modules.sys.model.r.param;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CompanyCertTimeUpdateParam implements Serializable {

    private static final long serialVersionUID = 1L;


    /**
     * 三级区域id
     */
    private Long level3AreaId;

    /**
     * 公司id
     */
    private Long cid;

}
