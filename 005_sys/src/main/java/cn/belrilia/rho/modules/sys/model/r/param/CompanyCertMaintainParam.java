/*
 * Serializable parameter holding only a level-3 area id; Lombok generates getters, equals/hashCode
 * and setters that return this for chaining.
 */
package cn.belrilia.rho.modules.sys.model.r.param;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CompanyCertMaintainParam implements Serializable {

    private static final long serialVersionUID = 1L;


    /**
     * 三级区域id
     */
    private Long level3AreaId;
}
