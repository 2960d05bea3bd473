package cn.belrilia.rho.modules.supervise.controller.login;

import cn.belrilia.common.redis.utils.RedisUtils;
import cn.belrilia.core.framework.RedisKey;
import cn.belrilia.rho.modules.supervise.SuperviseTest;
import cn.belrilia.rho.modules.supervise.Supervisors;
import cn.belrilia.stubs.hosts.HostsStandInStart;

import com.jayway.jsonpath.JsonPath;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

import static cn.belrilia.rho.modules.supervise.Supervisors.body;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * The SMS second step (the SMS goes out through 004_sys to the MAS stand-in) and the Zhezhengding QR login
 * (the gateway stand-in): both stand-ins are the hosts stand-in, started here on port 8090 where the settings point
 * (unless it already runs there).
 */
@SuperviseTest
class TwoStepAndZwddLoginTest {

    static ConfigurableApplicationContext standIn;

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeAll
    static void startStandIn() {
        try (ServerSocket free = new ServerSocket(8090)) {
            free.close();
        } catch (IOException taken) {
            return; // the hosts stand-in already runs there
        }
        standIn = HostsStandInStart.start("--server.port=8090");
    }

    @AfterAll
    static void stopStandIn() {
        if (standIn != null) {
            standIn.close();
        }
    }

    @Test
    void cityUserLogsInWithTheSmsCode() throws Exception {
        // 139 followed by eight random digits gives an 11-digit number, for example 13912345678;
        // the upper bound is exclusive.
        String tel = "139" + ThreadLocalRandom.current().nextInt(10_000_000, 99_999_999);
        // The number serves as both account id and phone, so an account exists for the phone the
        // user is created with.
        jdbc.update("INSERT INTO pf_zwdd_account (account_id, tel, name) VALUES (?, ?, '测试')", Long.parseLong(tel), tel);
        long id = Supervisors.create(jdbc, 2, "Pass@1234", false, "9", 1, tel);
        String username = "t" + id;
        String first = Supervisors.login(mvc, username, "Pass@1234");
        // A checkVcode of 0 with a null token means the second step is still pending.
        assertEquals(0, (int) JsonPath.read(first, "$.result.checkVcode"));
        assertNull(JsonPath.read(first, "$.result.token"));
        // The pending token is already in Redis, yet the filter refuses it until the SMS step is
        // done.
        String pending = RedisUtils.getCacheObject(RedisKey.getSuperviseLoginTokenKey(id));
        assertEquals("请进行双因子校验！", JsonPath.read(body(mvc, get("/uc/getPrinciple").header("token", pending)), "$.message"));

        assertEquals(200, (int) JsonPath.read(body(mvc, post("/login/vSmsCodeByUsername").param("username", username)), "$.state"));
        // The code is read from Redis under a key built from the username rather than taken from
        // the SMS.
        String code = RedisUtils.getCacheObject("rho_login:supervise:sms:" + username);
        // Prefixing "x" guarantees a wrong code without guessing one.
        String wrong = body(mvc, post("/login/password").contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"" + username + "\",\"type\":\"username\",\"code\":\"x" + code + "\"}"));
        assertEquals("验证码错误！", JsonPath.read(wrong, "$.message"));
        String answer = body(mvc, post("/login/password").contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"" + username + "\",\"type\":\"username\",\"code\":\"" + code + "\"}"));
        String token = JsonPath.read(answer, "$.result.token");
        assertEquals(username, JsonPath.read(body(mvc, get("/uc/getPrinciple").header("token", token)), "$.result.user.username"));
    }

    @Test
    void zwddQrLoginOfTheSeededSupervisor() throws Exception {
        assertNotNull(JsonPath.read(body(mvc, get("/dingDing/qrCode")), "$.message"));
        String answer = body(mvc, post("/dingDing/callback").param("code", "zwdd-code-admin"));
        String token = JsonPath.read(answer, "$.result.token");
        assertEquals("admin", JsonPath.read(body(mvc, get("/uc/getPrinciple").header("token", token)), "$.result.user.username"));
        // An unknown code fails the account lookup and gets the refusal message instead of a
        // token.
        assertEquals("校验失败！获取浙政钉账号信息失败！", JsonPath.read(body(mvc, post("/dingDing/callback").param("code", "nope")), "$.message"));
    }
}
