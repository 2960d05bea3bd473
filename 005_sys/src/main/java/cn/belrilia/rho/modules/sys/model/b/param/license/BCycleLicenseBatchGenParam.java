/*
 * Parameters for the batch run that generates cycle-based licenses, carrying the company id and
 * deduction expiry time.
 */
package cn.belrilia.rho.modules.sys.model.b.param.license;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 跑批生成按周期的许可 param
 *
 */
@Data
@Accessors(chain = true)
public class BCycleLicenseBatchGenParam implements Serializable {
    private static final long serialVersionUID = 8332476926571774109L;

    private Long cid;
    /**
     * LocalDateTime holds no time zone or offset.
     */
    private LocalDateTime deductionExpiredDate;
}
