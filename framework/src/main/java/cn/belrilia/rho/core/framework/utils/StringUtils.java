package cn.belrilia.rho.core.framework.utils;

import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.PhoneUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.core.util.StrUtil;

import java.util.List;

/**
 * commons-lang3 StringUtils plus a few helpers.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

    /**
     * the value, or the default when it is blank
     */
    public static String blankToDefault(String str, String defaultStr) {
        return StrUtil.blankToDefault(str, defaultStr);
    }

    /**
     * splits by the separator, trimming the parts and dropping the empty ones
     */
    public static List<String> splitList(String str, String separator) {
        return StrUtil.split(str, separator, true, true);
    }

    /**
     * a random string of the given number of digits (verification codes)
     */
    public static String getRandomNum(int length) {
        return RandomUtil.randomNumbers(length);
    }

    /**
     * whether the value is a mainland mobile phone number
     */
    public static boolean checkMobile(String mobile) {
        return PhoneUtil.isMobile(mobile);
    }

    /**
     * whether the value is a number (integer or decimal, may be signed)
     */
    public static boolean isNumber(String str) {
        return NumberUtil.isNumber(str);
    }
}
