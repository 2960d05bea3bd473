/*
 * Labels each health check source with an Integer code. There are no lookup helpers, so callers
 * read name or value through the getters, and Jackson writes each constant as an object.
 */
package cn.belrilia.rho.modules.sys.enums.health;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * <p>
 * 描述 ：体检来源枚举 <br/>
 * </p>
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum HealthCheckSourceEnum {
    /**
     * 体检来源
     */
    WANDA("万达",100010000),
    COMPANY("机构端", 100020000),
    COMPANY_SD_FILE_RISK_OTHER_PROVINCES("机构端_佐证材料_省外数据", 100020002),
    SUPERVISE("监管端", 100030000);

    private String name;
    private Integer value;
}
