/*
 * Builds the headers for a request to a gateway that checks HMAC-SHA256 signatures. generateHeader
 * joins the method, the URL path, the sorted query, the access key and a GMT date into the string
 * to sign. It signs that string with the app secret and returns the signature together with the
 * key, the algorithm name and the date as four headers.
 */
package cn.belrilia.core.framework.utils.zlb;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.util.URLUtil;
import cn.hutool.crypto.digest.HMac;
import cn.hutool.crypto.digest.HmacAlgorithm;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;

/**
 * 网关 HMAC 签名（hmac-sha256）。
 * String to sign: METHOD\npath\nsorted query\naccessKey\nGMT date\n; the signature is its
 * Base64-encoded HmacSHA256 with the app secret.
 */
public class HmacAuthUtil {

    private HmacAuthUtil() {
    }

    /**
     * 生成签名请求头
     *
     * @param url       完整请求地址
     * @param method    请求方法
     * @param appKey    应用 key
     * @param appSecret 应用密钥
     * @return 请求头
     */
    public static Map<String, String> generateHeader(String url, String method, String appKey, String appSecret) {
        // The date is formatted with English day and month names in GMT. The same string is signed
        // and sent in X-BG-DATE-TIME, so the two always agree.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = dateFormat.format(new Date());

        URL parsed = URLUtil.url(url);
        String path = parsed.getPath();
        // Query pairs are sorted as whole "key=value" strings, so "b=2&a=1" is signed as
        // "a=1&b=2". Empty pieces from "&&" are dropped, and values stay exactly as they appear in
        // the URL, still percent-encoded.
        String query = parsed.getQuery() == null ? "" : Arrays.stream(parsed.getQuery().split("&"))
                .filter(s -> !s.isEmpty())
                .sorted()
                .collect(Collectors.joining("&"));

        // Each of the five parts ends with a newline, including the last one. An empty query still
        // leaves its own empty line.
        String stringToSign = method.toUpperCase() + "\n" + path + "\n" + query + "\n" + appKey + "\n" + date + "\n";
        byte[] signature = new HMac(HmacAlgorithm.HmacSHA256, appSecret.getBytes(StandardCharsets.UTF_8))
                .digest(stringToSign);

        Map<String, String> header = new HashMap<>(4);
        header.put("X-BG-HMAC-SIGNATURE", Base64.encode(signature));
        header.put("X-BG-HMAC-ALGORITHM", "hmac-sha256");
        header.put("X-BG-HMAC-ACCESS-KEY", appKey);
        header.put("X-BG-DATE-TIME", date);
        return header;
    }
}
