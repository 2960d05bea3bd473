/*
 * Issues access tokens to third-party callers. The posted appId is looked up through IApiService,
 * and the posted appSecret must equal the stored one. Only then is a JWT carrying the appId signed
 * with the configured secret. Each failure comes back as a ResponseData failure with a message,
 * not as an exception.
 */
package cn.belrilia.rho.modules.third.controller;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.modules.sys.entity.api.ApiSecret;
import cn.belrilia.rho.modules.sys.model.third.param.AppKeyParam;
import cn.belrilia.rho.modules.third.bootstrap.properties.JwtProperties;
import cn.belrilia.rho.modules.third.service.api.IApiService;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;

import java.util.Date;
import java.util.Objects;

import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/third/api")
@RequiredArgsConstructor
@Validated
public class ApiController extends ControllerSupport {
    private final IApiService apiService;
    private final JwtProperties jwtProperties;

    @PostMapping("getToken")
    public ResponseData<String> getToken(@Validated @RequestBody AppKeyParam param) {
        // A null result means the appId is unknown. This check has to come before the secret
        // comparison, which reads from the looked-up record.
        ApiSecret secret = apiService.getSecret(param.getAppId());
        if (secret == null) {
            return ResponseData.fail("appId不存在！");
        }
        if (!Objects.equals(secret.getAppSecret(), param.getAppSecret())) {
            return ResponseData.fail("appSecret错误！");
        }
        // 生成token
        String token = JWT.create()
                .withIssuer(jwtProperties.getIssuer())
                //过期时间设置为1天
                .withExpiresAt(DateUtils.addDays(new Date(), 1))
                .withClaim("appId", param.getAppId())
                .sign(Algorithm.HMAC256(jwtProperties.getTokenSecret()));
        // The token is signed with HMAC-SHA256 and expires one day after it is made: a token made
        // at 10:00 stays valid until 10:00 the next day. It is returned together with the success
        // state's name.
        return ResponseData.success(ResponseStateEnum.success.getName(), token);
    }
}
