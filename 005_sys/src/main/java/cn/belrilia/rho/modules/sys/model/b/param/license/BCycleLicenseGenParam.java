/*
 * Serializable parameter holder whose Lombok-generated setters return this, so the three values
 * can be set in one chained expression.
 */
package cn.belrilia.rho.modules.sys.model.b.param.license;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BCycleLicenseGenParam implements Serializable {

    private static final long serialVersionUID = -2159774594197248877L;

    private Long cid;

    private Long deviceId;

    /**
     * LocalDateTime carries no time zone or offset.
     */
    private LocalDateTime deductionExpiredDate;

}
