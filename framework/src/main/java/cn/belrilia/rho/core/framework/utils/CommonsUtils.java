package cn.belrilia.rho.core.framework.utils;

import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 通用工具
 */
public class CommonsUtils {

    /**
     * 中文或英文字母，不含数字、符号与空格
     */
    private static final Pattern BIND_NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z]+$");

    private CommonsUtils() {
    }

    /**
     * 联系人姓名格式：中文或英文，不允许数字、特殊符号、中间空格
     */
    public static boolean isValidBindName(String bindName) {
        return bindName != null && BIND_NAME.matcher(bindName).matches();
    }

    /**
     * 密码密文：SHA-256(盐 + 前端传来的 md5 密码)，小写十六进制。
     * The salt is the user's salt text as stored; this is the one scheme for stored passwords.
     *
     * @param md5Password 32 位小写 md5 密码
     * @param salt        盐
     * @return 密文
     */
    public static String encryptPassword(String md5Password, String salt) {
        return DigestUtils.sha256Hex((salt == null ? "" : salt) + md5Password);
    }
}
