/*
 * Lists the two health check types, initial and review, each with a String code.
 */
package cn.belrilia.rho.modules.sys.enums.health;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * <p>
 * 描述 ：体检类型枚举 <br/>
 * </p>
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum HealthCheckTypeEnum {

    /**
     * 体检类型
     */
    fisrt("初检", "11"),
    review("复查", "21");

    private String name;
    private String value;

    /**
     * 根据value , 获取名字
     *
     * @param value
     * @return
     */
    public static String getName(Integer value) {
        for (HealthCheckTypeEnum c : HealthCheckTypeEnum.values()) {
            // The Integer argument is turned into text first, so 21 matches "21" and yields the
            // review label. A null argument becomes "null", matches nothing, and the method
            // returns an empty string.
            if (c.getValue().equals(String.valueOf(value))) {
                return c.getName();
            }
        }
        return "";
    }
}
