/*
 * Downloads an image from a URL and returns its bytes as a plain Base64 string.
 */
package cn.belrilia.core.framework.utils;

import cn.hutool.core.codec.Base64;
import cn.hutool.http.HttpUtil;

/**
 * 图片工具
 */
public class ImageUtil {

    private ImageUtil() {
    }

    /**
     * 下载网络图片并转为 Base64 字符串（不带 data: 前缀）
     */
    public static String netImg2Base64(String url) {
        // The whole body is held in memory before it is encoded.
        return Base64.encode(HttpUtil.downloadBytes(url));
    }
}
