/*
 * Drives the login endpoints through MockMvc and checks their JSON answers with JsonPath, reading
 * $.state, $.message and $.result. Most tests first make their own supervisor with
 * Supervisors.create and log in as "t" plus the returned id, so no two tests share a session.
 * Redis is read directly through RedisUtils to check what the endpoints leave behind (the RSA key,
 * the captcha text, the session token), and it is written once to plant a session token close to
 * expiry. Refusals are asserted on the message in the body, and a missing token on the state in
 * the body.
 */
package cn.belrilia.rho.modules.supervise.controller.login;

import cn.belrilia.common.redis.utils.RedisUtils;
import cn.belrilia.core.framework.RedisKey;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.core.framework.utils.login.JwtUtil;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.utils.AesUtil;
import cn.belrilia.rho.modules.supervise.SuperviseTest;
import cn.belrilia.rho.modules.supervise.Supervisors;

import com.auth0.jwt.JWT;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.jayway.jsonpath.JsonPath;

import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;

import static cn.belrilia.rho.modules.supervise.Supervisors.body;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Key, heartbeat, captcha, password login, sign-in handed over, sign-in out, log out, current
 * user and routes, change of password; and the login rules (wrong password or captcha, disabled account, system,
 * single session).
 */
@SuperviseTest
class LoginJobsTest {

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * Supplies the shared AES key, the training URL and the JWT secret, so the tests can build and
     * open signs and tokens the same way the server does.
     */
    @Autowired
    private SysProperties sysProperties;

    /**
     * The endpoints put both refusal texts and some payloads, such as the outgoing sign, in
     * $.message, so this one reader serves both.
     */
    private static String message(String answer) {
        return JsonPath.read(answer, "$.message");
    }

    @Test
    void publicKeyHeartbeatAndCaptchaAreOpen() throws Exception {
        // The public key answer carries a uuid, and the matching RSA entry must then exist in
        // Redis under RedisKey.RSA of that uuid.
        String key = body(mvc, post("/api/getPublicKey"));
        assertNotNull(RedisUtils.getCacheObject(RedisKey.RSA(JsonPath.read(key, "$.result.uuid"))));
        // The heartbeat body is the JSON string OK, quotes included.
        assertEquals("\"OK\"", body(mvc, post("/api/health/beat")));
        String captcha = body(mvc, get("/login/vCode"));
        assertTrue(JsonPath.<String>read(captcha, "$.result.img").startsWith("data:image/png;base64,"));
        // The captcha text is kept in Redis under the captcha uuid, and the test expects four
        // characters.
        String code = RedisUtils.getCacheObject(RedisKey.getVCodeKey(JsonPath.read(captcha, "$.result.uuid")));
        assertEquals(4, code.length());
    }

    @Test
    void passwordLoginGivesTheUserAndRoutes() throws Exception {
        long id = Supervisors.create(jdbc, "Pass@1234");
        String token = Supervisors.token(mvc, "t" + id, "Pass@1234");
        String principal = body(mvc, get("/uc/getPrinciple").header("token", token));
        assertEquals("t" + id, JsonPath.read(principal, "$.result.user.username"));
        // Read as Number and widened, since JsonPath may hand back an Integer or a Long for
        // 330000000000.
        assertEquals(330000000000L, JsonPath.<Number>read(principal, "$.result.user.areaId").longValue());
        assertTrue(JsonPath.<Integer>read(body(mvc, get("/uc/getRouters").header("token", token)), "$.result.length()") > 0);
        // Without a token the refusal still comes back as a body, with 401 in its state field.
        assertEquals(401, (int) JsonPath.read(body(mvc, get("/uc/getPrinciple")), "$.state"));
    }

    @Test
    void signInHandedOverWithAFreshSign() throws Exception {
        long id = Supervisors.create(jdbc, "Pass@1234");
        String key = sysProperties.getHealthOnlineTrainingAesKey();
        // The sign is JSON with the username, the current time in milliseconds and a redirect
        // target, encrypted with the shared AES key; the answer echoes the redirect and adds a
        // token.
        String fresh = AesUtil.encrypt("{\"username\":\"t" + id + "\",\"time\":" + System.currentTimeMillis() + ",\"redirectUrl\":\"/home\"}", key);
        String answer = body(mvc, get("/login/cas").param("sign", fresh));
        assertEquals("/home", JsonPath.read(answer, "$.result.redirectUrl"));
        assertNotNull(JsonPath.read(answer, "$.result.token"));
        // The same kind of sign stamped 600000 ms (ten minutes) in the past is refused as no
        // longer valid.
        String old = AesUtil.encrypt("{\"username\":\"t" + id + "\",\"time\":" + (System.currentTimeMillis() - 600_000) + "}", key);
        assertEquals("sign失效，验签不通过！", message(body(mvc, get("/login/cas").param("sign", old))));
    }

    @Test
    void signInOutToTheHospitalAndTrainingSides() throws Exception {
        long id = Supervisors.create(jdbc, "Pass@1234");
        String token = Supervisors.token(mvc, "t" + id, "Pass@1234");
        // The outgoing sign is returned in $.message; decrypting it with the same key must give
        // back the requested cid 1001 and the logged-in user's id as superuserId.
        String sign = message(body(mvc, post("/login/casToCompany").header("token", token)
                .contentType(MediaType.APPLICATION_JSON).content("{\"cid\":1001,\"redirectUrl\":\"/home\"}")));
        String decrypted = AesUtil.decrypt(sign, sysProperties.getHealthOnlineTrainingAesKey());
        assertEquals(1001, (int) JsonPath.read(decrypted, "$.cid"));
        assertEquals(id, JsonPath.<Number>read(decrypted, "$.superuserId").longValue());
        // The answer is the training URL with the sign appended as a query parameter.
        assertTrue(message(body(mvc, get("/login/toThird").header("token", token))).startsWith(sysProperties.getHealthOnlineTrainingUrl() + "?sign="));
    }

    @Test
    void logoutEndsTheToken() throws Exception {
        long id = Supervisors.create(jdbc, "Pass@1234");
        String token = Supervisors.token(mvc, "t" + id, "Pass@1234");
        assertEquals("退出成功！", message(body(mvc, post("/login/logout").header("token", token))));
        // After logout the very same token is refused with the expired-login message.
        assertEquals("登录失效，请刷新页面重新登录！", message(body(mvc, get("/uc/getPrinciple").header("token", token))));
    }

    @Test
    void aTokenInTheQueryIsTakenAndARefusalIsOneAnswer() throws Exception {
        long id = Supervisors.create(jdbc, "Pass@1234");
        String token = Supervisors.token(mvc, "t" + id, "Pass@1234");
        // The token is also accepted as a query parameter instead of the header.
        assertEquals("t" + id, JsonPath.read(body(mvc, get("/uc/getPrinciple").param("token", token)), "$.result.user.username"));
        // Appending one character breaks the JWT signature.
        String refused = body(mvc, get("/uc/getPrinciple").header("token", token + "x"));
        assertEquals("非法签名，请刷新页面重新登录！", message(refused));
        // Equal first and last positions mean the body holds no second state key, so a single
        // answer object was written.
        assertEquals(refused.indexOf("\"state\""), refused.lastIndexOf("\"state\""));
    }

    @Test
    void changePasswordWithTheOldOne() throws Exception {
        long id = Supervisors.create(jdbc, "Pass@1234");
        String token = Supervisors.token(mvc, "t" + id, "Pass@1234");
        // A fresh key pair for this change: both passwords are RSA-encrypted with its public key,
        // and its uuid is sent so the server can find the private key.
        String key = body(mvc, post("/api/getPublicKey"));
        String answer = body(mvc, post("/uc/changePasswordByOld").header("token", token)
                .param("oldPassword", Supervisors.rsa(key, "Pass@1234")).param("password", Supervisors.rsa(key, "Next@5678"))
                .param("uuid", JsonPath.<String>read(key, "$.result.uuid")));
        assertEquals("密码修改成功，请重新登录", message(answer));
        // The old password now fails with the ordinary wrong-credentials message, and the new one
        // yields a token.
        assertEquals("用户或密码错误, 请重试！", message(Supervisors.login(mvc, "t" + id, "Pass@1234")));
        assertNotNull(Supervisors.token(mvc, "t" + id, "Next@5678"));
    }

    @Test
    void wrongPasswordOrCaptchaIsRefused() throws Exception {
        long id = Supervisors.create(jdbc, "Pass@1234");
        assertEquals("用户或密码错误, 请重试！", message(Supervisors.login(mvc, "t" + id, "Pass@9999")));
        // An unknown user gets the same message as a wrong password.
        assertEquals("用户或密码错误, 请重试！", message(Supervisors.login(mvc, "nobody" + id, "Pass@1234")));
        String captchaUuid = JsonPath.read(body(mvc, get("/login/vCode")), "$.result.uuid");
        // A real captcha uuid with a wrong code, then a uuid with no entry in Redis: the two give
        // different messages.
        assertEquals("验证码不正确", message(Supervisors.login(mvc, "t" + id, "Pass@1234", "x", captchaUuid)));
        assertEquals("验证码已过期", message(Supervisors.login(mvc, "t" + id, "Pass@1234", "1234", "no-such-uuid")));
    }

    @Test
    void disabledAccountAndOtherSystemAreRefused() throws Exception {
        // The first account passes true where the second passes false, and "9" where the second
        // passes "1"; the first is refused as disabled, the second as having no access.
        long disabled = Supervisors.create(jdbc, 1, "Pass@1234", true, "9", 0, null);
        assertEquals("账号被禁用！", message(Supervisors.login(mvc, "t" + disabled, "Pass@1234")));
        long otherSystem = Supervisors.create(jdbc, 1, "Pass@1234", false, "1", 0, null);
        assertEquals("无权限访问！", message(Supervisors.login(mvc, "t" + otherSystem, "Pass@1234")));
    }

    @Test
    void aTokenJustRefreshedStillServesTheRequestsSentWithIt() throws Exception {
        long id = Supervisors.create(jdbc, "Pass@1234");
        // The real login token is decoded only to copy its claims into a hand-made token of the
        // same user.
        DecodedJWT login = JWT.decode(Supervisors.token(mvc, "t" + id, "Pass@1234"));
        // the session's token in its last ten minutes, when the filter refreshes it
        String old = JwtUtil.createToken(id, "t" + id, login.getClaim("fullName").asString(), login.getClaim("oid").asLong(),
                login.getClaim("cid").asLong(), login.getClaim("areaId").asLong(), login.getClaim("isTest").asInt(),
                login.getClaim("loginType").asInt(), sysProperties.getLogin().getSecret(), 600_000L);
        // Stored as the user's session token, so the filter takes the hand-made token as the
        // current one.
        RedisUtils.setCacheObject(RedisKey.getSuperviseLoginTokenKey(id), old, Duration.ofMinutes(10));
        // The refreshed token comes back in a response header, not in the body.
        String fresh = mvc.perform(get("/uc/getPrinciple").header("token", old)).andReturn().getResponse().getHeader(Constant.REFRESH_TOKEN_HEADER_NAME);
        assertNotNull(fresh);
        // a request sent at the same time with the old token is served, and refreshes nothing again
        MockHttpServletResponse same = mvc.perform(get("/uc/getPrinciple").header("token", old)).andReturn().getResponse();
        assertEquals(200, (int) JsonPath.read(same.getContentAsString(), "$.state"));
        assertNull(same.getHeader(Constant.REFRESH_TOKEN_HEADER_NAME));
        // The refreshed token is served as well, so both tokens work side by side.
        assertEquals(200, (int) JsonPath.read(body(mvc, get("/uc/getPrinciple").header("token", fresh)), "$.state"));
    }

    @Test
    void aSecondLoginEndsTheFirstSession() throws Exception {
        long id = Supervisors.create(jdbc, "Pass@1234");
        String first = Supervisors.token(mvc, "t" + id, "Pass@1234");
        Thread.sleep(1100); // a token of the same second would be the same token
        String second = Supervisors.token(mvc, "t" + id, "Pass@1234");
        // Once the second login replaces the session token, the first token is refused with the
        // other-device message, while the second still gets state 200.
        assertEquals("账号在其他设备上登录！", message(body(mvc, get("/uc/getPrinciple").header("token", first))));
        assertEquals(200, (int) JsonPath.read(body(mvc, get("/uc/getPrinciple").header("token", second)), "$.state"));
    }
}
