/*
 * Serializable query holder of a staff id, cid and three time values, with Lombok-generated
 * accessors, equals, hashCode and toString.
 */
package cn.belrilia.rho.modules.sys.model.r.param;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class RiskGenQueryParam implements Serializable {
    private static final long serialVersionUID = -5081279241547999240L;

    private Long staffBaseInfoId;
    private Long cid;

    private LocalDateTime startTime;
    private LocalDateTime startTime1;
    private LocalDateTime endTime;
}
