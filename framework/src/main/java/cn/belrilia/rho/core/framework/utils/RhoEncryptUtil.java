package cn.belrilia.rho.core.framework.utils;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;

import java.util.regex.Pattern;

/**
 * Decryption of values that may or may not be encrypted with {@link SpringEncryptUtils}.
 */
public class RhoEncryptUtil {

    /**
     * a cipher text: Base64 of whole AES blocks
     */
    private static final Pattern CIPHER_TEXT = Pattern.compile("^(?:[A-Za-z0-9+/]{4})+(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$");

    private RhoEncryptUtil() {
    }

    /**
     * @return the decrypted value, or the value itself when it is not a cipher text of the key
     */
    public static String decryptOrReturnOriginalValue(String value) {
        if (value == null || value.length() < 24 || !CIPHER_TEXT.matcher(value).matches()) {
            return value;
        }
        try {
            return SpringEncryptUtils.decrypt(value);
        } catch (IllegalStateException e) {
            throw e;
        } catch (RuntimeException e) {
            return value;
        }
    }
}
