/*
 * Status codes of a password change log entry: success is 0, failure 1.
 */
package cn.belrilia.common.annotation.password;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 密码变更日志：操作状态
 */
@Getter
@AllArgsConstructor
public enum BusinessStatusEnum {
    SUCCESS(0, "成功"),
    FAIL(1, "失败");

    private final Integer value;
    private final String name;
}
