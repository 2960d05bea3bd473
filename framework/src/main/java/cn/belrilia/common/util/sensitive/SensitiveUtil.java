/*
 * Masks a mobile number for display by passing it to the shared desensitization utility with the
 * mobile-phone type.
 */
package cn.belrilia.common.util.sensitive;

import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;

/**
 * Masking of phone numbers shown to the client.
 */
public class SensitiveUtil {

    private SensitiveUtil() {
    }

    public static String encryptPhone(String phone) {
        return DesensitizationUtils.desensitized(phone, DesensitizationType.MOBILE_PHONE);
    }
}
