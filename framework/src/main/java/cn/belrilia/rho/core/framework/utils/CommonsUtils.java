package cn.belrilia.rho.core.framework.utils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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

    private static final SecureRandom RANDOM = new SecureRandom();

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

    /**
     * 重置密码：一个大写字母、一个小写字母、一个数字与 '@'，再加八个字母或数字（不含易混的 I、O、l、o、0、1），随机排列
     */
    public static String randomPassword() {
        String upper = "ABCDEFGHJKLMNPQRSTUVWXYZ";
        String lower = "abcdefghijkmnpqrstuvwxyz";
        String digits = "23456789";
        String all = upper + lower + digits;
        List<Character> chars = new ArrayList<>();
        chars.add(upper.charAt(RANDOM.nextInt(upper.length())));
        chars.add(lower.charAt(RANDOM.nextInt(lower.length())));
        chars.add(digits.charAt(RANDOM.nextInt(digits.length())));
        chars.add('@');
        for (int i = 0; i < 8; i++) {
            chars.add(all.charAt(RANDOM.nextInt(all.length())));
        }
        Collections.shuffle(chars, RANDOM);
        StringBuilder sb = new StringBuilder();
        chars.forEach(sb::append);
        return sb.toString();
    }
}
