package cn.belrilia.common.util;

import cn.hutool.crypto.SecureUtil;

import java.nio.charset.StandardCharsets;

/**
 * AES 加密，结果为十六进制字符串（无特殊字符，可直接放入 URL）。
 * Same cipher as AesUtil (AES/ECB/PKCS5Padding, key = UTF-8 bytes of the key text), so
 * AesUtil.decrypt reads its output.
 */
public class NoSpecalCrypUtil {

    private NoSpecalCrypUtil() {
    }

    public static String encrypt(String data, String key) {
        return SecureUtil.aes(key.getBytes(StandardCharsets.UTF_8)).encryptHex(data, StandardCharsets.UTF_8);
    }
}
