package cn.belrilia.rho.core.framework.utils;

import cn.hutool.crypto.SecureUtil;

import java.nio.charset.StandardCharsets;

/**
 * AES（AES/ECB/PKCS5Padding）。
 * The key is the UTF-8 bytes of the key text (16, 24 or 32 bytes). encrypt gives Base64;
 * decrypt reads Base64 or hex and gives null when the text cannot be decrypted.
 */
public class AesUtil {

    private AesUtil() {
    }

    public static String encrypt(String data, String key) {
        return SecureUtil.aes(key.getBytes(StandardCharsets.UTF_8)).encryptBase64(data, StandardCharsets.UTF_8);
    }

    public static String decrypt(String data, String key) {
        try {
            return SecureUtil.aes(key.getBytes(StandardCharsets.UTF_8)).decryptStr(data, StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
