/*
 * Marks how time was handled when a risk was created: normal (0), or generated because a time was
 * missing (1).
 */
package cn.belrilia.rho.modules.sys.enums.risk;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 风险产生时时间处理特殊类型
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum RiskTimeSpecialTypeEnum {

    COMMON("普通", 0),
    LACK_TIME("时间缺少生成的风险", 1);
    private final String name;
    private final Integer value;
}
