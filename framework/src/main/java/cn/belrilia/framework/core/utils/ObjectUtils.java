package cn.belrilia.framework.core.utils;

import cn.hutool.core.util.ObjectUtil;

/**
 * Object helpers (hutool ObjectUtil).
 */
public class ObjectUtils extends ObjectUtil {
}
