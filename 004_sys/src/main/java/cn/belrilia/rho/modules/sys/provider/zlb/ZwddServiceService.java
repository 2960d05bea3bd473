/*
 * Resolves a login code to a ZwddUserInfo through a gateway client that the constructor builds
 * from SysProperties.getZwdd(). getUserInfo gets an access token, cached in Redis under
 * "login:accessToken" for 50 minutes or fetched from "/gettoken.json". It then POSTs the token and
 * code to the app-user path and unwraps the reply. A reply counts as good only when both the outer
 * "success" and "content.success" are true. Otherwise the token step caches nothing and the user
 * step returns null.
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
 * 钉钉服务
 */

@Slf4j
@DubboService
public class ZwddServiceService implements IZwddServiceService {

    private static final String gettoken = "/gettoken.json";
    private static final String get_by_mobile = "/mozi/employee/get_by_mobile";
    private static final String dingtalk_app_user = "/rpc/oauth2/dingtalk_app_user.json";
    /**
     * Redis key for this service's token, kept apart from the QR service's
     * "login:zwddQr:accessToken".
     */
    private static final String accessToken = "login:accessToken";



    private ExecutableClient executableClient;

    public ZwddServiceService(SysProperties sysProperties) {
        executableClient(sysProperties.getZwdd());
    }

    private void executableClient(SysProperties.Zwdd zwdd) {
        log.info("配置 executableClient： {}", zwdd.getDomainName());
        // A new client instance built and configured only for this service.
        ExecutableClient executableClient = new ExecutableClient();
        executableClient.setAccessKey(zwdd.getAccessKey());
        executableClient.setSecretKey(zwdd.getSecretKey());
        executableClient.setDomainName(zwdd.getDomainName());
        executableClient.setProtocal(zwdd.getProtocal());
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
     * A cache hit returns at once. On a miss the token is fetched and stored for 50 minutes, and a
     * failed fetch stores nothing, so the next call asks the gateway again.
     */
    private String getAccessToken() {
        // 1. 从缓存获取（缓存时长50分钟）
        String cache = (String) RedisUtils.getCacheObject(accessToken);
        if(cache != null){
            return cache;
        }
        // 2. 从 zwdd 网关获取
        GetClient getClient = executableClient.newGetClient(gettoken);
        String apiResult = getClient.get();
        log.debug("dingDingLogin::获取accessToken完成");
        JSONObject jsonObject = JSON.parseObject(apiResult);
        Boolean success = jsonObject.getBoolean("success");
        // The outer "success" must be true before "content" is opened.
        if(Boolean.TRUE.equals(success)){
            // 1. 解析data中的accessToken
            JSONObject content = jsonObject.getJSONObject("content");
            success = content.getBoolean("success");
            if(Boolean.TRUE.equals(success)){
                String result = content.getJSONObject("data").getString("accessToken");
                // 2. 保存到缓存（缓存时长50分钟）
                RedisUtils.setCacheObject(accessToken, result, Duration.ofMinutes(50));
                return result;
            }
        }
        return null;
    }

    private String getUserInfo(String accessToken, String code) {
        // Posts to the app-user path, not the by-code path that the QR service uses.
        PostClient postClient = executableClient.newPostClient(dingtalk_app_user);
        postClient.addParameter("access_token", accessToken);
        postClient.addParameter("code", code);
        String apiResult = postClient.post();
        log.info("dingDingLogin::钉钉获取用户信息结果:{}", apiResult);
        return apiResult;
    }

    private ZwddUserInfo getZwddUserInfo(String userInfoJson) {
        JSONObject jsonObject = JSON.parseObject(userInfoJson);
        Boolean success = jsonObject.getBoolean("success");
        // The same two-level check as getAccessToken: outer "success", then "content.success",
        // before "data" is mapped onto ZwddUserInfo.
        if(Boolean.TRUE.equals(success)){
            // 1. 解析data中的用户信息
            JSONObject content = jsonObject.getJSONObject("content");
            success = content.getBoolean("success");
            if(Boolean.TRUE.equals(success)){
                return content.getJSONObject("data").toJavaObject(ZwddUserInfo.class);
            }else{
                log.error("浙政钉接口:getZwddUserInfo:失败:{}", content.getString("responseMessage"));
            }
        }
        return null;
    }
}
