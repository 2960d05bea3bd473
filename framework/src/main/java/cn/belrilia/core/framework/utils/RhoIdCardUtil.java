/*
 * Masks an identity card number with the shared ID_CARD desensitization rule, for display or logs.
 */
package cn.belrilia.core.framework.utils;

import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;

/**
 * Id card helpers.
 */
public class RhoIdCardUtil {

    private RhoIdCardUtil() {
    }

    public static String desensitizeIdCard(String idCard) {
        return DesensitizationUtils.desensitized(idCard, DesensitizationType.ID_CARD);
    }
}
