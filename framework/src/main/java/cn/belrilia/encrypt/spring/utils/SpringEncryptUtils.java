package cn.belrilia.encrypt.spring.utils;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.symmetric.AES;
import cn.hutool.extra.spring.SpringUtil;

import java.nio.charset.StandardCharsets;

/**
 * The column cipher of the @EncryptField fields: AES/ECB/PKCS5Padding, Base64 text. It is
 * deterministic, so a value encrypted here equals the stored column and can be used in equality
 * queries. The key (16, 24 or 32 characters) is the setting {@value #KEY_PROPERTY}.
 */
public class SpringEncryptUtils {

    public static final String KEY_PROPERTY = "rho.encrypt.key";

    private static volatile AES aes;

    private SpringEncryptUtils() {
    }

    private static AES aes() {
        if (aes == null) {
            synchronized (SpringEncryptUtils.class) {
                if (aes == null) {
                    String key = SpringUtil.getApplicationContext() == null ? null : SpringUtil.getProperty(KEY_PROPERTY);
                    if (StrUtil.isBlank(key)) {
                        throw new IllegalStateException("未配置加密密钥 " + KEY_PROPERTY);
                    }
                    byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
                    if (keyBytes.length != 16 && keyBytes.length != 24 && keyBytes.length != 32) {
                        throw new IllegalStateException("加密密钥 " + KEY_PROPERTY + " 须为 16、24 或 32 字节");
                    }
                    aes = new AES(keyBytes);
                }
            }
        }
        return aes;
    }

    public static String encrypt(String data) {
        if (StrUtil.isEmpty(data)) {
            return data;
        }
        return aes().encryptBase64(data, StandardCharsets.UTF_8);
    }

    public static String decrypt(String data) {
        if (StrUtil.isEmpty(data)) {
            return data;
        }
        return aes().decryptStr(Base64.decode(data), StandardCharsets.UTF_8);
    }
}
