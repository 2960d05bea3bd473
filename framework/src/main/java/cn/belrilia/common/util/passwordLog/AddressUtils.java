/*
 * Resolves an IP address to a "province city" text by calling a lookup service over HTTP. Blank
 * input, IPv6 loopback and inner IPv4 addresses are answered without a call.
 */
package cn.belrilia.common.util.passwordLog;

import cn.belrilia.framework.core.utils.SpringUtils;

import cn.hutool.core.lang.Validator;
import cn.hutool.core.net.NetUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

/**
 * 根据 IP 获取地址。
 * The lookup URL comes from the setting {@code sys.ip-address-url}; it is called as
 * {@code GET <url>?ip=<ip>&json=true} and answers JSON with {@code pro} and {@code city}.
 */
@Slf4j
public class AddressUtils {

    public static final String INTERNAL_IP = "内网IP";

    public static final String UNKNOWN = "XX XX";

    private AddressUtils() {
    }

    public static String getRealAddressByIP(String ip) {
        if (StrUtil.isBlank(ip)) {
            return UNKNOWN;
        }
        // These addresses have no public location, so they are labelled internal without a lookup.
        if ("0:0:0:0:0:0:0:1".equals(ip) || "::1".equals(ip)
                || (Validator.isIpv4(ip) && NetUtil.isInnerIP(ip))) {
            return INTERNAL_IP;
        }
        try {
            String url = SpringUtils.context().getEnvironment().getProperty("sys.ip-address-url");
            // Without the setting no request is made.
            if (StrUtil.isBlank(url)) {
                return UNKNOWN;
            }
            Map<String, Object> params = new HashMap<>(2);
            params.put("ip", ip);
            params.put("json", "true");
            // Waits at most 3000 ms; a timeout, HTTP error or non-JSON reply goes to the catch and
            // yields UNKNOWN.
            JSONObject obj = JSONUtil.parseObj(HttpUtil.get(url, params, 3000));
            // Missing fields become empty, so an answer with neither pro nor city returns a single
            // space.
            return obj.getStr("pro", "") + " " + obj.getStr("city", "");
        } catch (Exception e) {
            log.error("获取地理位置异常 {}", ip, e);
            return UNKNOWN;
        }
    }
}
