package cn.belrilia.framework.sensitive.utils;

import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import cn.hutool.core.util.DesensitizedUtil;
import cn.hutool.core.util.StrUtil;

/**
 * Masking of names, mobile phones and id cards.
 */
public class DesensitizationUtils {

    /**
     * the character masked values are made of
     */
    private static final String MASK = "*";

    private DesensitizationUtils() {
    }

    public static String desensitized(String value, DesensitizationType type) {
        return desensitized(value, type, -1, -1);
    }

    /**
     * @param start characters kept at the start; below 0: the default of the type
     * @param end   characters kept at the end; below 0: the default of the type
     */
    public static String desensitized(String value, DesensitizationType type, int start, int end) {
        if (StrUtil.isBlank(value) || type == null) {
            return value;
        }
        if (start >= 0 && end >= 0) {
            if (start + end >= value.length()) {
                return value;
            }
            return StrUtil.hide(value, start, value.length() - end);
        }
        switch (type) {
            case NAME:
                return DesensitizedUtil.chineseName(value);
            case MOBILE_PHONE:
                return DesensitizedUtil.mobilePhone(value);
            case ID_CARD:
                return DesensitizedUtil.idCardNum(value, 3, 4);
            default:
                return value;
        }
    }

    /**
     * A masked value sent back by the client (it holds the mask character) must not overwrite the
     * stored value: it becomes null, which an update by id skips.
     *
     * @return null for a masked value, else the value itself
     */
    public static String ignoreSetDesensitizationField(String value) {
        return StrUtil.contains(value, MASK) ? null : value;
    }
}
