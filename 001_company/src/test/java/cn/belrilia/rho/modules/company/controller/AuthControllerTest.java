/*
 * Exercises the company-side login flows through MockMvc, with one CompanyClient for each
 * simulated browser. Before each test a new company with its own account is created, and the
 * company id serves as the username, so lockouts and bound phones never carry over between tests.
 * Most flows run in two steps: a first call hands out a captcha or a temporary token, and a second
 * call presents it with the code obtained through CompanyClient.code. Tests that need a bound
 * phone first go through signIn, and a second client stands for a browser without the session when
 * a flow must start logged out.
 */
package cn.belrilia.rho.modules.company.controller;

import cn.belrilia.rho.core.framework.utils.AesUtil;
import cn.belrilia.rho.modules.company.CompanyClient;
import cn.belrilia.rho.modules.company.CompanyTest;
import cn.belrilia.rho.modules.company.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.crypto.SecureUtil;

import com.alibaba.fastjson2.JSONObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static cn.belrilia.rho.modules.company.CompanyClient.DEFAULT_PASSWORD;
import static cn.belrilia.rho.modules.company.CompanyClient.code;
import static cn.belrilia.rho.modules.company.CompanyClient.masked;
import static cn.belrilia.rho.modules.company.CompanyClient.newTel;
import static org.assertj.core.api.Assertions.assertThat;

/**
 * Log in (password, credit code + password, sign-in from 003_supervise), the SMS second step, the image captcha,
 * forgotten password and the phone-rebind application, with the login rules (captcha, wrong password, lockout,
 * expired temporary token).
 */
@CompanyTest
public class AuthControllerTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    BCompanyMapper companyMapper;

    @Autowired
    ISysUserServiceProvider userProvider;

    @Autowired
    JdbcTemplate jdbcTemplate;

    /**
     * The sign sent to /auth/cas is encrypted with this key; the test builds the sign itself, so
     * key and payload must match what the controller decrypts.
     */
    @Value("${sys.healthOnlineTrainingAesKey}")
    String casKey;

    CompanyClient client;

    BCompany company;

    String username;

    @BeforeEach
    void newCompany() {
        client = new CompanyClient(mvc);
        // The random credit code keeps this test's company apart from every other company, since
        // companies can share a credit code.
        company = CompanyClient.newCompany(companyMapper, userProvider, "TEST" + RandomUtil.randomNumbers(14));
        username = String.valueOf(company.getId());
    }

    @Test
    void passwordLoginBindsThePhoneInTheSmsStepAndOpensTheSession() throws Exception {
        JSONObject first = client.login(username, DEFAULT_PASSWORD).getJSONObject("result");
        // The first step does not open a session: for a fresh account with no bound phone it
        // answers verifySituation code 2, and signIn then completes the SMS step with a new
        // number.
        assertThat(first.getJSONObject("verifySituation").getInteger("code")).isEqualTo(2);

        String tel = newTel();
        client.signIn(username, DEFAULT_PASSWORD, tel);
        JSONObject principal = client.get("/uc/getPrinciple").getJSONObject("result");
        assertThat(principal.getLong("cid")).isEqualTo(company.getId());
        // getPrinciple shows the bound phone masked, in the same form that masked builds.
        assertThat(principal.getString("bindTel")).isEqualTo(masked(tel));
        assertThat(principal.getJSONArray("roleSet")).contains("company_super_admin");
        assertThat(client.get("/uc/getRouters").getJSONArray("result")).isNotEmpty();

        assertThat(client.post("/uc/logout").getInteger("state")).isEqualTo(200);
        // After logout the same token is refused with 401.
        assertThat(client.get("/uc/getPrinciple").getInteger("state")).isEqualTo(401);
    }

    @Test
    void accountOfTheWandaSyncRoleLogsIn() throws Exception {
        // Plain SQL sets the account's role_ids to 1234563, after which the principal must list
        // company_hospital_admin.
        jdbcTemplate.update("UPDATE sys_user SET role_ids = '1234563' WHERE username = ?", username);
        client.signIn(username, DEFAULT_PASSWORD, newTel());
        assertThat(client.get("/uc/getPrinciple").getJSONObject("result").getJSONArray("roleSet")).contains("company_hospital_admin");
    }

    @Test
    void creditCodeLeadsToTheCidLogin() throws Exception {
        // A credit code can match several companies; this one is new, so the first entry is the
        // company just created.
        JSONObject picked = client.post("/auth/getByCreditCode", "creditCode", company.getCreditCode());
        assertThat(picked.getJSONArray("result").getJSONObject(0).getLong("cid")).isEqualTo(company.getId());

        String uuid = client.captcha();
        // The cid grant logs in by company id instead of username, with the md5 of the password
        // and a live captcha.
        JSONObject login = client.postEncrypted("/auth/login", JSONObject.of("grantType", "cid", "cid", company.getId(),
                "password", SecureUtil.md5(DEFAULT_PASSWORD), "code", code(uuid), "uuid", uuid));
        assertThat(login.getJSONObject("result").getString("username")).isEqualTo(username);
    }

    @Test
    void signInFromSuperviseRegistersTheSupervisorAndRefusesAnOldSign() throws Exception {
        // time is the epoch milliseconds at which the sign is made; a fresh sign logs in as
        // supervise:cid:superuserId, here supervise:<cid>:1.
        JSONObject sign = JSONObject.of("cid", company.getId(), "superuserId", 1, "userResource", 1, "time", System.currentTimeMillis());
        JSONObject login = client.post("/auth/cas", "sign", AesUtil.encrypt(sign.toJSONString(), casKey));
        assertThat(login.getJSONObject("result").getString("username")).isEqualTo("supervise:" + company.getId() + ":1");
        client.token = login.getJSONObject("result").getString("token");
        assertThat(client.get("/uc/getPrinciple").getJSONObject("result").getJSONObject("extraData").getString("superviseUsername")).isEqualTo("admin");

        // Backdating the same sign by 6 minutes, 360000 ms, makes it too old, and the answer has
        // state 414.
        sign.put("time", System.currentTimeMillis() - 6 * 60 * 1000);
        assertThat(client.post("/auth/cas", "sign", AesUtil.encrypt(sign.toJSONString(), casKey)).getInteger("state")).isEqualTo(414);
    }

    @Test
    void forgottenPasswordIsResetWithTheCodeSentToTheBoundPhone() throws Exception {
        String tel = newTel();
        client.signIn(username, DEFAULT_PASSWORD, tel);
        CompanyClient browser = new CompanyClient(mvc);
        // The flow starts from a client with no session: the username alone sends the SMS and
        // returns the temporary token that the code is tied to.
        String tempAuthToken = browser.post("/captcha/vSmsCodeByUsernameForForgetPwd", "username", username).getString("result");
        // forgetPwd takes plain JSON, not the encrypted form, and answers with a second token that
        // authorizes setting the new password.
        String resetToken = browser.call(MockMvcRequestBuilders.post("/auth/forgetPwd").contentType("application/json")
                .content(JSONObject.of("username", username, "tempAuthToken", tempAuthToken,
                        "code", code(tel, tempAuthToken)).toJSONString())).getString("result");
        assertThat(browser.postEncrypted("/auth/forgetPwdCodeNext", JSONObject.of("tempAuthToken", resetToken,
                "password", SecureUtil.md5("New@2026"))).getInteger("state")).isEqualTo(200);

        // login is given the plain new password, the same text whose md5 was sent above.
        assertThat(browser.login(username, "New@2026").getInteger("state")).isEqualTo(200);
    }

    @Test
    void phoneRebindApplicationIsFiledBeforeLogin() throws Exception {
        client.signIn(username, DEFAULT_PASSWORD, newTel());
        String tel = newTel();
        CompanyClient browser = new CompanyClient(mvc);
        String uuid = browser.captcha();
        // The captcha uuid serves as the first temporary token; the answer replaces it with the
        // token that the upload, the SMS to the new phone and the final step all use.
        String tempAuthToken = browser.call(MockMvcRequestBuilders.post("/auth/rebindApplication").contentType("application/json")
                .content(JSONObject.of("username", username, "tempAuthToken", uuid, "code", code(uuid)).toJSONString()))
                .getJSONObject("result").getString("token");
        Long fileId = browser.call(MockMvcRequestBuilders.multipart("/auth/upload").file(png()).param("tempAuthToken", tempAuthToken))
                .getJSONObject("result").getLong("id");
        browser.post("/captcha/vSmsCodeByTelForBindApplication", "tel", tel, "tempAuthToken", tempAuthToken);

        JSONObject filed = browser.postEncrypted("/auth/rebindApplicationNext", JSONObject.of("tempAuthToken", tempAuthToken,
                "code", code(tel, tempAuthToken), "fileId", fileId, "bindTel", tel, "bindName", "李四"));
        assertThat(filed.getString("message")).isEqualTo("重新绑定申请提交成功");
    }

    @Test
    void captchaMustMatchAndBeAlive() throws Exception {
        String uuid = client.captcha();
        JSONObject body = JSONObject.of("grantType", "password", "username", username, "password", SecureUtil.md5(DEFAULT_PASSWORD));
        // fluentPut changes body in place, so the second request still carries code x but now with
        // a uuid that was never issued, which is reported as expired rather than wrong.
        assertThat(client.postEncrypted("/auth/login", body.fluentPut("uuid", uuid).fluentPut("code", "x")).getString("message")).isEqualTo("验证码错误");
        assertThat(client.postEncrypted("/auth/login", body.fluentPut("uuid", IdUtil.simpleUUID())).getString("message")).isEqualTo("验证码已失效");
    }

    @Test
    void oneAddressGetsThreeCaptchasAMinute() throws Exception {
        // One address gets three captchas; the fourth within the minute is refused with the
        // too-frequent message.
        client.captcha();
        client.captcha();
        client.captcha();
        assertThat(client.get("/captcha/code").getString("message")).isEqualTo("操作过于频繁，请稍后再试");
    }

    @Test
    void wrongPasswordsAreCountedAndTheFifthLocksTheAccount() throws Exception {
        // Each attempt uses a new client, so only the account's failure count links them: failure
        // 1 gives the plain error, failure 3 names the count, failure 5 locks the account, and
        // then even the right password is refused.
        assertThat(new CompanyClient(mvc).login(username, "wrong").getString("message")).isEqualTo("用户名或密码错误");
        new CompanyClient(mvc).login(username, "wrong");
        assertThat(new CompanyClient(mvc).login(username, "wrong").getString("message")).contains("连续错误3次");
        new CompanyClient(mvc).login(username, "wrong");
        assertThat(new CompanyClient(mvc).login(username, "wrong").getString("message")).contains("账号已被锁定");
        assertThat(new CompanyClient(mvc).login(username, DEFAULT_PASSWORD).getString("message")).contains("账号已被锁定");
    }

    @Test
    void secondStepNeedsALiveTemporaryToken() throws Exception {
        // The token is a random uuid that was never issued, so the second step answers 412
        // whatever the code.
        JSONObject next = client.postEncrypted("/auth/loginNext", JSONObject.of("grantType", "password",
                "tempAuthToken", IdUtil.simpleUUID(), "code", "123456"));
        assertThat(next.getInteger("state")).isEqualTo(412);
    }

    /**
     * Also used by SysControllersTest: a multipart part named file, with file name proof.png and
     * type image/png, built from a fixed Base64 constant.
     */
    public static MockMultipartFile png() {
        byte[] png = cn.hutool.core.codec.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");
        return new MockMultipartFile("file", "proof.png", "image/png", png);
    }
}
