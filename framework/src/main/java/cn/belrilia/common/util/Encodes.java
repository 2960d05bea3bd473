/*
 * Converts hexadecimal text, two digits per byte, into a byte array through Hutool.
 */
package cn.belrilia.common.util;

import cn.hutool.core.util.HexUtil;

/**
 * 编码工具
 */
public class Encodes {

    private Encodes() {
    }

    /**
     * Hex 解码（例如数据库中保存的十六进制盐值）
     */
    public static byte[] hexDecode(String input) {
        return HexUtil.decodeHex(input);
    }
}
