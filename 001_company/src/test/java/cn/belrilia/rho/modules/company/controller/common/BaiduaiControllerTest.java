/*
 * Checks the streamed answers of the AI chat endpoint. A separate Spring application is started
 * in-process on a free port, and the appbuilder.base-url system property is pointed at it before
 * the company signs in. ask() sends a question with the client's token, waits for the asynchronous
 * response to finish and keeps the payload of each server-sent-event data line. The test checks
 * that each answer opens by echoing the question and contains only the topic asked about.
 * stopStandIn clears the property and closes the application.
 */
package cn.belrilia.rho.modules.company.controller.common;

import cn.belrilia.rho.modules.company.CompanyClient;
import cn.belrilia.rho.modules.company.CompanyTest;
import cn.belrilia.rho.modules.company.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;
import cn.belrilia.stubs.hosts.HostsStandInStart;

import cn.hutool.core.util.RandomUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static cn.belrilia.rho.modules.company.CompanyClient.DEFAULT_PASSWORD;
import static org.assertj.core.api.Assertions.assertThat;

/**
 * The AI assistant chat (68) against the Baidu AppBuilder stand-in (in-process, free port): the answer to a question
 * comes back as server-sent events, one a sentence, and speaks of what was asked.
 */
@CompanyTest
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class BaiduaiControllerTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    BCompanyMapper companyMapper;

    @Autowired
    ISysUserServiceProvider userProvider;

    ConfigurableApplicationContext standIn;

    CompanyClient client;

    @BeforeAll
    void startStandInAndSignIn() throws Exception {
        // Port 0 lets the server pick a free port; the port it actually bound is then read back
        // from local.server.port.
        standIn = HostsStandInStart.start("--server.port=0");
        System.setProperty("appbuilder.base-url",
                "http://127.0.0.1:" + standIn.getEnvironment().getProperty("local.server.port") + "/appbuilder");
        client = new CompanyClient(mvc);
        // A fresh company with a random fourteen-digit suffix, so separate runs do not share data.
        Long cid = CompanyClient.newCompany(companyMapper, userProvider, "TEST" + RandomUtil.randomNumbers(14)).getId();
        client.signIn(String.valueOf(cid), DEFAULT_PASSWORD, CompanyClient.newTel());
    }

    @AfterAll
    void stopStandIn() {
        // Cleared here, so that later test classes in the same JVM do not pick up the address of a
        // server that has already been closed.
        System.clearProperty("appbuilder.base-url");
        standIn.close();
    }

    /** the answer events of the chat */
    String[] ask(String question) throws Exception {
        // The request goes straight through MockMvc instead of the client, with the client's token
        // set as the Authorization header.
        MvcResult result = mvc.perform(MockMvcRequestBuilders.get("/ai/baidu/ssechat").param("msg", question)
                .header("Authorization", client.token)).andReturn();
        result.getAsyncResult(30_000); // the events are sent while the answer streams in; wait for its end
        // Keeps only the data lines and strips their prefix, so each array element is the payload
        // of one event.
        return Arrays.stream(result.getResponse().getContentAsString(StandardCharsets.UTF_8).split("\n"))
                .filter(line -> line.startsWith("data:")).map(line -> line.substring("data:".length())).toArray(String[]::new);
    }

    @Test
    void answerIsStreamedSentenceBySentenceAndSpeaksOfWhatWasAsked() throws Exception {
        String[] dose = ask("个人剂量多久监测一次？");
        assertThat(dose.length).isGreaterThan(2);
        // The first event restates the question; the rest must cover dose monitoring and must not
        // stray into licensing.
        assertThat(dose[0]).isEqualTo("关于“个人剂量多久监测一次？”：");
        assertThat(String.join("", dose)).contains("个人剂量计", "20 mSv").doesNotContain("许可证");

        String licence = String.join("", ask("放射诊疗许可证和职业健康检查有什么要求"));
        // A licensing and health-check question must get licensing content without the dose-meter
        // text.
        assertThat(licence).contains("每2年校验一次", "离岗检查").doesNotContain("个人剂量计");
    }
}
