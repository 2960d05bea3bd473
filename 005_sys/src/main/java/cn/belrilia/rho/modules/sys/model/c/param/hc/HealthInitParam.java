/*
 * Wraps a single main health check ID, hcId, as a serializable request parameter.
 */
package cn.belrilia.rho.modules.sys.model.c.param.hc;

import java.io.Serializable;

import lombok.Data;

@Data
public class HealthInitParam implements Serializable {

    private static final long serialVersionUID = 1L;

    //健康检查主健康id
    private Long hcId;

}
