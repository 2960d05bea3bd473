/*
 * Creates RSA key pairs and encrypts and decrypts text with them, with keys and ciphertext all as
 * Base64 strings. The publicKey from genKeyPair feeds encrypt, and its privateKey feeds decrypt.
 */
package cn.belrilia.core.framework.utils;

import cn.hutool.core.codec.Base64;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.util.HashMap;
import java.util.Map;

/**
 * RSA（RSA/ECB/PKCS1Padding，密钥与密文均为 Base64）
 */
public class RsaUtil {

    private RsaUtil() {
    }

    /**
     * 生成密钥对
     *
     * @return publicKey / privateKey
     */
    public static Map<String, String> genKeyPair() {
        // 2048-bit keys. getEncoded gives the public key in X.509 form and the private key in
        // PKCS#8 form, and both are Base64 encoded.
        KeyPair pair = SecureUtil.generateKeyPair("RSA", 2048);
        Map<String, String> keyMap = new HashMap<>(2);
        keyMap.put("publicKey", Base64.encode(pair.getPublic().getEncoded()));
        keyMap.put("privateKey", Base64.encode(pair.getPrivate().getEncoded()));
        return keyMap;
    }

    /**
     * 公钥加密
     */
    public static String encrypt(String content, String publicKey) {
        // Text is UTF-8 encoded before encryption. The private key slot is null because only the
        // public key is used.
        return new RSA(null, publicKey).encryptBase64(content, StandardCharsets.UTF_8, KeyType.PublicKey);
    }

    /**
     * 私钥解密
     */
    public static String decrypt(String cipherText, String privateKey) {
        // Takes the Base64 text produced by encrypt and decodes the recovered bytes as UTF-8.
        return new RSA(privateKey, null).decryptStr(cipherText, KeyType.PrivateKey, StandardCharsets.UTF_8);
    }
}
