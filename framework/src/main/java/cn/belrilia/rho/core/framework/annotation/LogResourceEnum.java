/*
 * Sides a log can come from, each with the numeric value that LogModuleTypeEnum stores as its
 * resource.
 */
package cn.belrilia.rho.core.framework.annotation;

/**
 * 日志来源（与用户类型的值一致）
 */
public enum LogResourceEnum {
    company(1),
    supervise(2);

    public final Integer value;

    LogResourceEnum(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
