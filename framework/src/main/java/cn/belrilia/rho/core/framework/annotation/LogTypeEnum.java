/*
 * Operation types of the log, each with a stored numeric value and a display name, written to JSON
 * as objects.
 */
package cn.belrilia.rho.core.framework.annotation;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 日志操作类型
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum LogTypeEnum {
    /**
     * Values 1 to 3 are kinds of login, and 10 to 19 are operations.
     */
    anon(0, "其他"),
    type_login(1, "登录"),
    type_cas_login(2, "单点登录"),
    type_scan_login(3, "扫码登录"),
    type_opt(10, "操作"),
    type_opt_add(11, "新增"),
    type_opt_edit(12, "修改"),
    type_opt_del(13, "删除"),
    type_opt_reset(14, "重置密码"),
    type_opt_changePass(15, "修改密码"),
    type_opt_upload(16, "上传"),
    type_opt_import(17, "导入"),
    type_opt_export(18, "导出"),
    type_opt_ac_info(19, "账号信息");

    public final Integer value;

    public final String name;

    LogTypeEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }
}
