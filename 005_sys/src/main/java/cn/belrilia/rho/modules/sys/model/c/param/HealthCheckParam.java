/*
 * Query parameters for health checks by archive ID, matched technique, strategy type and
 * completion date. Lombok generates the accessors, equality over these four fields and a string
 * form.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import java.time.LocalDate;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 健康检查查询参数
 */
@EqualsAndHashCode
@Data
@ToString
public class HealthCheckParam {
    private static final long serialVersionUID = 1L;

    /**
     * 档案ID (C)
     */
    private Long cid;
    /**
     * 符合技术
     */
    private String techName;
    /**
     * 策略类型
     */
    private Integer type;
    /**
     * 完成检查时间
     */
    private LocalDate checkDate;
}
