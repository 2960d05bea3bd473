/*
 * Tests the signed-in user's own settings. Before each test a new company is created and signed in
 * with a phone number chosen when the test instance is made, and flows that need an SMS code get
 * it for that number through CompanyClient.code. Password changes end the session, which is
 * checked by getPrinciple answering 401 and by logging in afresh with the new password. The unbind
 * test calls the 004_sys provider over Dubbo while a second application listens on port 8090, the
 * same port the training sign-in URL points to.
 */
package cn.belrilia.rho.modules.company.controller;

import cn.belrilia.rho.core.framework.utils.AesUtil;
import cn.belrilia.rho.modules.company.CompanyClient;
import cn.belrilia.rho.modules.company.CompanyTest;
import cn.belrilia.rho.modules.company.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.bind.param.ContactUnbindParam;
import cn.belrilia.rho.modules.sys.provider.bind.ISysUserBindProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;
import cn.belrilia.stubs.hosts.HostsStandInStart;

import cn.hutool.core.util.RandomUtil;
import cn.hutool.crypto.SecureUtil;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static cn.belrilia.rho.modules.company.CompanyClient.DEFAULT_PASSWORD;
import static cn.belrilia.rho.modules.company.CompanyClient.code;
import static cn.belrilia.rho.modules.company.CompanyClient.masked;
import static cn.belrilia.rho.modules.company.CompanyClient.newTel;
import static org.assertj.core.api.Assertions.assertThat;

/**
 * The logged-in user's own jobs: switch campus, change password (old password or SMS), rebind the phone,
 * sign-in out to the training platform; 004_sys unbinding the phone signs the user out.
 */
@CompanyTest
class UcControllerTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    BCompanyMapper companyMapper;

    @Autowired
    ISysUserServiceProvider userProvider;

    @Autowired
    ISysUserBindProvider bindProvider;

    /**
     * The sign inside the training URL is decrypted with this key to check whom it names.
     */
    @Value("${sys.healthOnlineTrainingAesKey}")
    String trainingKey;

    CompanyClient client;

    BCompany company;

    /**
     * JUnit makes a new instance for each test method by default, so each test binds its own
     * number.
     */
    String tel = newTel();

    @BeforeEach
    void signIn() throws Exception {
        client = new CompanyClient(mvc);
        company = CompanyClient.newCompany(companyMapper, userProvider, "TEST" + RandomUtil.randomNumbers(14));
        client.signIn(String.valueOf(company.getId()), DEFAULT_PASSWORD, tel);
    }

    @Test
    void switchesToAnotherCampusOfTheSameHospitalOnly() throws Exception {
        // The branch shares the credit code of the signed-in company, so the batch list shows both
        // companies.
        BCompany branch = CompanyClient.newCompany(companyMapper, userProvider, company.getCreditCode());
        assertThat(client.get("/uc/getCompanyBatchList").getJSONArray("result")).hasSize(2);

        // reflush answers with the cid it switched to and records that cid as
        // afterSelectCompanyCid in the principal's extra data.
        assertThat(client.call(json("/uc/reflush", JSONObject.of("id", branch.getId()))).getLong("result")).isEqualTo(branch.getId());
        JSONObject extra = client.get("/uc/getPrinciple").getJSONObject("result").getJSONObject("extraData");
        assertThat(extra.getLong("afterSelectCompanyCid")).isEqualTo(branch.getId());

        BCompany stranger = CompanyClient.newCompany(companyMapper, userProvider, "TEST" + RandomUtil.randomNumbers(14));
        // A company with another credit code is refused with the illegal-operation message.
        assertThat(client.call(json("/uc/reflush", JSONObject.of("id", stranger.getId()))).getString("message")).isEqualTo("非法操作！");
    }

    @Test
    void changesThePasswordWithTheOldOneAndLogsOut() throws Exception {
        JSONObject wrong = JSONObject.of("oldPassword", SecureUtil.md5("bad"), "password", SecureUtil.md5("New@2026"));
        assertThat(client.postEncrypted("/uc/changePassword", wrong).getString("message")).isEqualTo("原密码错误！");

        // Continues in a new client that carries only the current session token.
        client = relogin();
        JSONObject right = JSONObject.of("oldPassword", SecureUtil.md5(DEFAULT_PASSWORD), "password", SecureUtil.md5("New@2026"));
        assertThat(client.postEncrypted("/uc/changePassword", right).getInteger("state")).isEqualTo(200);
        assertThat(client.get("/uc/getPrinciple").getInteger("state")).isEqualTo(401);
        assertThat(new CompanyClient(mvc).login(String.valueOf(company.getId()), "New@2026").getInteger("state")).isEqualTo(200);
    }

    @Test
    void changesThePasswordWithTheCodeSentToTheBoundPhone() throws Exception {
        client.get("/uc/getPrinciple"); // the page shows the (masked) user first
        // vSmsCode sends a code to the session user's bound phone and returns the token the code
        // belongs to; checkSmsCode only checks the pair, and changePasswordByTel presents the same
        // pair again.
        String tempAuthToken = client.post("/uc/vSmsCode").getString("result");
        String code = code(tel, tempAuthToken);
        assertThat(client.post("/uc/checkSmsCode", "code", code, "tempAuthToken", tempAuthToken).getInteger("state")).isEqualTo(200);
        assertThat(client.postEncrypted("/uc/changePasswordByTel", JSONObject.of("tempAuthToken", tempAuthToken, "code", code,
                "password", SecureUtil.md5("New@2026"))).getInteger("state")).isEqualTo(200);
        assertThat(new CompanyClient(mvc).login(String.valueOf(company.getId()), "New@2026").getInteger("state")).isEqualTo(200);
    }

    @Test
    void rebindsThePhoneAndKeepsTheHistory() throws Exception {
        String newTel = newTel();
        // The code goes to the new number, and rebind then needs that number, the code and the
        // token together.
        String tempAuthToken = client.postEncrypted("/uc/vSmsCodeByTel", JSONObject.of("tel", newTel)).getString("result");
        JSONObject rebound = client.postEncrypted("/uc/rebind", JSONObject.of("tempAuthToken", tempAuthToken,
                "code", code(newTel, tempAuthToken), "bindTel", newTel, "bindName", "王五"));
        assertThat(rebound.getInteger("state")).isEqualTo(200);
        assertThat(client.get("/uc/getPrinciple").getJSONObject("result").getString("bindTel")).isEqualTo(masked(newTel));
        // There are two history entries: the binding made by signIn before the test, and this
        // rebind.
        assertThat(client.get("/uc/getRebindHistory", "page", "1", "limit", "10").getJSONObject("result").getInteger("count")).isEqualTo(2);
    }

    @Test
    void signsOutToTheTrainingPlatformWithTheCompany() throws Exception {
        client.get("/uc/getPrinciple");
        String url = client.call(json("/uc/casToOnlineTrain", new JSONObject())).getString("result");
        assertThat(url).startsWith("http://127.0.0.1:8090/train/cas?sign=").endsWith("&type=4&loginUserType=0");
        // The sign lies between sign= and &type; adding 5 skips the five characters of sign=.
        String sign = url.substring(url.indexOf("sign=") + 5, url.indexOf("&type"));
        JSONObject signed = JSON.parseObject(AesUtil.decrypt(sign, trainingKey));
        // Both token and username in the decrypted sign are the company id of this account.
        assertThat(signed.getLong("token")).isEqualTo(company.getId());
        assertThat(signed.getString("username")).isEqualTo(String.valueOf(company.getId()));
    }

    @Test
    void isSignedOutWhen004UnbindsThePhone() throws Exception {
        ContactUnbindParam unbind = new ContactUnbindParam();
        unbind.setUserId(client.get("/uc/getPrinciple").getJSONObject("result").getLong("id"));
        // The application on port 8090 runs only during the unbind call and is closed by the try
        // block.
        try (ConfigurableApplicationContext mas = HostsStandInStart.start("--server.port=8090")) {
            bindProvider.unbindUser(unbind);
        }
        assertThat(client.get("/uc/getPrinciple").getInteger("state")).isEqualTo(401);
    }

    private CompanyClient relogin() throws Exception {
        CompanyClient again = new CompanyClient(mvc);
        again.token = client.token;
        return again;
    }

    private static org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder json(String url, Object body) {
        return MockMvcRequestBuilders.post(url).contentType("application/json").content(JSON.toJSONString(body));
    }
}
