/*
 * Exchanges a ticket for user details over two signed HTTP calls. getZlbUserInfo first calls
 * getClientTicketCode, which POSTs ticketId and appId to the access-token path and returns
 * data.accessToken. If a token comes back, it then calls getClientInfoByToken, which POSTs the
 * token to the user-info path and maps data onto ZlbUserInfo. Both requests use the configured
 * host, JSON content and headers from HmacAuthUtil.generateHeader built for that URL and "POST".
 * Both calls use the app key and secret from SysProperties. A response without success=true yields
 * null at either step.
 */
package cn.belrilia.rho.modules.sys.provider.zlb;

import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.core.framework.utils.zlb.HmacAuthUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

/**
 * zlb 登录服务提供者
 */
@Slf4j
@DubboService
@AllArgsConstructor
public class ZlbClientServiceService implements IZlbClientServiceService {

    private final RestTemplate restTemplate;
    private final SysProperties sysProperties;

    /**
     * 获取临时登录凭证访问令牌
     */
    private final static String access_token = "/restapi/prod/IC33000020220329000007/uc/sso/access_token";

    /**
     * 根据访问令牌获取用户详细信息
     */
    private final static String getUserInfo = "/restapi/prod/IC33000020220329000008/uc/sso/getUserInfo";



    public String getClientTicketCode(String ticketId, String appKey, String appSecret, String appId) {
        // The full URL is used both for the request and as input to the HMAC header, so both must
        // use the same string.
        String url = sysProperties.getZlb().getHost() + access_token;
        // 生成签名
        final Map<String, String> header = HmacAuthUtil.generateHeader(url, "POST", appKey, appSecret);

        // 组织请求参数
        final Map<String, String> params = new HashMap<>(2);
        params.put("ticketId", ticketId);
        params.put("appId", appId);

        log.debug("浙里办登录: 票据认证请求start：{}", ticketId);
        // 发送请求
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The HMAC headers are added after the JSON content type, so both travel with the request.
        headers.setAll(header);
        ResponseEntity<String> forEntity = restTemplate.postForEntity(url, new HttpEntity<Map<String, String>>(params, headers), String.class);

        log.debug("浙里办登录: 票据认证请求end：{}", forEntity.getStatusCode());
        final JSONObject resultJson = JSONObject.parseObject(forEntity.getBody());

        // If "success" is missing or not true, null is returned.
        if (Boolean.TRUE.equals(resultJson.get("success"))) {
            // Expects "data" to be a JSON object holding "accessToken".
            return ((JSONObject) resultJson.get("data")).getString("accessToken");
        }

        return null;
    }

    public ZlbUserInfo getClientInfoByToken(String token, String appKey, String appSecret) {
        String url = sysProperties.getZlb().getHost() + getUserInfo;
        // 生成签名
        final Map<String, String> header = HmacAuthUtil.generateHeader(url, "POST", appKey, appSecret);

        // 组织请求参数
        final Map<String, String> params = new HashMap<>(1);
        params.put("token", token);

        log.debug("浙里办登录: 根据令牌获取用户详细信息start");
        // 发送请求
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.setAll(header);
        ResponseEntity<String> forEntity = restTemplate.postForEntity(url, new HttpEntity<Map<String, String>>(params, headers), String.class);

        log.debug("浙里办登录: 根据令牌获取用户详细信息end：{}", forEntity.getBody());
        // 响应结果
        JSONObject resultJson = JSONObject.parseObject(forEntity.getBody());
        // If "success" is missing or not true, null is returned. "data" is mapped straight onto
        // ZlbUserInfo.
        if (Boolean.TRUE.equals(resultJson.getBoolean("success"))) {
            return JSONObject.parseObject(resultJson.getString("data"), ZlbUserInfo.class);
        }

        return null;
    }

    /**
     * 请求 zlb 服务，获取用户信息
     *
     * @param ticket
     * @param appId
     * @return
     */
    @Override
    public ZlbUserInfo getZlbUserInfo(String ticket, String appId) {
        long start = System.currentTimeMillis();
        // The ticket step uses the configured app key and secret, while appId comes from the
        // caller.
        String token = getClientTicketCode(ticket, sysProperties.getZlb().getAppKey(), sysProperties.getZlb().getAppSecret(), appId);
        log.debug("浙里办登录: 票据认证请求：{}ms", (System.currentTimeMillis() - start));

        // A missing token ends the flow before the user-info request is made.
        if (token == null) {
            return null;
        }

        // start is reset so the second log reports only the user-info call's duration.
        start = System.currentTimeMillis();
        ZlbUserInfo clientInfoByToken = getClientInfoByToken(token, sysProperties.getZlb().getAppKey(), sysProperties.getZlb().getAppSecret());
        log.debug("浙里办登录: 根据令牌获取用户详细信息：{}ms", (System.currentTimeMillis() - start));

        return clientInfoByToken;
    }
}
