/*
 * Holds one static helper that turns a comma-separated change value into a list of its trimmed,
 * non-empty items, so "a, ,b" gives [a, b].
 */
package cn.belrilia.rho.core.framework.utils;

import cn.hutool.core.util.StrUtil;

import java.util.List;

/**
 * 许可证变更工具
 */
public class ChangeLicenseUtil {

    private ChangeLicenseUtil() {
    }

    /**
     * 拆分多项变更值：各项以英文逗号分隔，去掉首尾空白与空项。
     * For example "330106000000,文三路1号" gives [330106000000, 文三路1号].
     */
    public static List<String> genValueList(String value) {
        return StrUtil.split(value, ',', true, true);
    }
}
