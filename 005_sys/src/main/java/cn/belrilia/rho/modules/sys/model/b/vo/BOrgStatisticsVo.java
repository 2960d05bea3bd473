/*
 * Serializable pair of a department count and a last-edit timestamp, with chained Lombok setters.
 */
package cn.belrilia.rho.modules.sys.model.b.vo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BOrgStatisticsVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer departmentNum;

    private LocalDateTime lastEditTime;
}
