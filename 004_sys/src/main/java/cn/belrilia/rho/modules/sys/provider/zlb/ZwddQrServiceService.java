/*
 * Resolves a QR-login code to a ZwddUserInfo through a gateway client configured once in the
 * constructor from SysProperties.getZwddQr(). getUserInfo first gets an access token, from Redis
 * or else from "/gettoken.json". It then POSTs the token and code to the user-info-by-code path
 * and unwraps the reply. Each reply is checked twice: the outer "success", then "content.success",
 * and only then is "content.data" read. A failure at either level yields null.
 */
package cn.belrilia.rho.modules.sys.provider.zlb;

import cn.belrilia.common.redis.utils.RedisUtils;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.xxpt.gateway.shared.client.http.ExecutableClient;
import com.alibaba.xxpt.gateway.shared.client.http.GetClient;
import com.alibaba.xxpt.gateway.shared.client.http.PostClient;

import java.time.Duration;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * 钉钉服务（自然人二维码登录方式）
 */
@Slf4j
@DubboService
public class ZwddQrServiceService implements IZwddQrServiceService {

    private static final String gettoken = "/gettoken.json";
    private static final String getuserinfo_bycode = "/rpc/oauth2/getuserinfo_bycode.json";
    /**
     * Redis key for this service's token. It differs from "login:accessToken" in
     * ZwddServiceService, so the two cached tokens stay separate.
     */
    private static final String accessToken = "login:zwddQr:accessToken";
    /**
     * Assigned in the constructor and then only read.
     */
    private ExecutableClient executableClient;

    public ZwddQrServiceService(SysProperties sysProperties) {
        executableClient(sysProperties.getZwddQr());
    }

    private void executableClient(SysProperties.ZwddQr zwddQr) {
        log.info("配置 qrexecutableClient： {}", zwddQr.getLoginDomain());
        // Obtained through getInstance() rather than constructed with new.
        ExecutableClient executableClient = ExecutableClient.getInstance();
        executableClient.setAccessKey(zwddQr.getAppKey());
        executableClient.setSecretKey(zwddQr.getAppSecret());
        executableClient.setDomainName(zwddQr.getApiDomain());
        executableClient.setProtocal(zwddQr.getProtocal());
        executableClient.init();
        this.executableClient = executableClient;
    }

    public ZwddUserInfo getUserInfo(String code) {
        // 1. 获取accessToken
        String accessToken = getAccessToken();
        // 2. 获取用户信息
        String userInfo = getUserInfo(accessToken, code);
        // 3. 返回用户信息
        return getZwddUserInfo(userInfo);
    }

    /**
     * The token is cached in Redis under "login:zwddQr:accessToken" for 50 minutes. On failure nothing is
     * cached, so the next call asks the gateway again.
     */
    private String getAccessToken() {
        // 1. 从缓存获取（缓存时长50分钟）
        String cache = (String) RedisUtils.getCacheObject(accessToken);
        if (cache != null) {
            return cache;
        }
        // 2. 从 zwdd 网关获取
        GetClient getClient = executableClient.newGetClient(gettoken);
        String apiResult = getClient.get();

        log.debug("dingDingLogin::获取accessToken完成");
        // The outer envelope's "success" is checked first, and "content" is read only when it is
        // true.
        JSONObject jsonObject = JSON.parseObject(apiResult);
        Boolean success = jsonObject.getBoolean("success");

        if (Boolean.TRUE.equals(success)) {
            // 1. 解析data中的accessToken
            JSONObject content = jsonObject.getJSONObject("content");
            // Inner flag: "content.success" must also be true before "data.accessToken" is read.
            success = content.getBoolean("success");
            if (Boolean.TRUE.equals(success)) {
                String result = content.getJSONObject("data").getString("accessToken");
                // 2. 保存到缓存（缓存时长50分钟）
                RedisUtils.setCacheObject(accessToken, result, Duration.ofMinutes(50));
                return result;
            }
        }
        return null;
    }

    private String getUserInfo(String accessToken, String code) {
        // The token and the caller's code are sent as form parameters to the user-info-by-code
        // path.
        PostClient postClient = executableClient.newPostClient(getuserinfo_bycode);
        postClient.addParameter("access_token", accessToken);
        postClient.addParameter("code", code);
        String apiResult = postClient.post();
        log.info("dingDingLogin::钉钉获取用户信息结果:{}", apiResult);
        return apiResult;
    }

    private ZwddUserInfo getZwddUserInfo(String userInfoJson) {
        JSONObject jsonObject = JSON.parseObject(userInfoJson);
        Boolean success = jsonObject.getBoolean("success");
        if (Boolean.TRUE.equals(success)) {
            // 1. 解析data中的用户信息
            JSONObject content = jsonObject.getJSONObject("content");
            success = content.getBoolean("success");
            if (Boolean.TRUE.equals(success)) {
                // "content.data" is mapped field by field onto ZwddUserInfo.
                return content.getJSONObject("data").toJavaObject(ZwddUserInfo.class);
            } else {
                // Only an inner failure is logged with its responseMessage. An outer failure
                // returns null without a log.
                log.error("浙政钉接口:getZwddUserInfo:失败:{}", content.getString("responseMessage"));
            }
        }
        return null;
    }
}
