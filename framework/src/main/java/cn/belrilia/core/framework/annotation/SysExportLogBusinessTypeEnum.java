/*
 * Export kinds recorded in the export log: code 1 for supervisory users, 2 for personnel.
 */
package cn.belrilia.core.framework.annotation;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 导出日志业务类型
 */
@Getter
@AllArgsConstructor
public enum SysExportLogBusinessTypeEnum {
    TYPE_1(1, "监管用户导出"),
    TYPE_2(2, "人员信息导出");

    private final Integer code;
    private final String name;
}
