package cn.belrilia.framework.sensitive.utils;

import cn.hutool.core.util.StrUtil;

/**
 * Removes the spaces of a value (also inside it, also full-width and non-breaking ones).
 */
public class SpaceProcessingUtils {

    private SpaceProcessingUtils() {
    }

    public static String processSpaces(String value) {
        return value == null ? null : StrUtil.cleanBlank(value);
    }
}
