package cn.belrilia.rho.core.framework.utils;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

/**
 * HTTP 工具
 */
@Slf4j
public class HttpUtil {

    private HttpUtil() {
    }

    /**
     * GET，参数拼在地址后。
     * Gives the body for status 200, otherwise the status code as text (e.g. "504"); null when
     * the request fails.
     */
    public static String doGet2(String url, Map<String, String> params) {
        try (HttpResponse response = HttpRequest.get(url)
                .form(params == null ? null : new HashMap<String, Object>(params))
                .timeout(60000)
                .execute()) {
            if (response.getStatus() == 200) {
                return response.body();
            }
            return String.valueOf(response.getStatus());
        } catch (Exception e) {
            log.error("GET 请求失败：{}", url, e);
            return null;
        }
    }
}
