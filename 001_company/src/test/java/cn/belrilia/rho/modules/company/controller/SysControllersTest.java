/*
 * Covers the logged-in company-side pages through MockMvc. Before each test a new company is
 * created and signed in with a new phone, so each test starts with one account and its own session
 * token in client. Requests with a JSON body go through the local json helper, file uploads
 * through multipart builders, and plain lookups through the get and post of CompanyClient. Where
 * the server writes rows after the request returns, such as operation log entries, the test polls
 * with Awaitility, and JdbcTemplate both seeds tables the controllers read and checks what they
 * wrote.
 */
package cn.belrilia.rho.modules.company.controller;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.modules.company.CompanyClient;
import cn.belrilia.rho.modules.company.CompanyTest;
import cn.belrilia.rho.modules.company.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.RandomUtil;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.net.URI;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static cn.belrilia.rho.modules.company.CompanyClient.DEFAULT_PASSWORD;
import static org.assertj.core.api.Assertions.assertThat;
import static org.awaitility.Awaitility.await;

/**
 * Files, column settings, sub-accounts, roles, the operation log, revealing a masked field, help files.
 */
@CompanyTest
class SysControllersTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    BCompanyMapper companyMapper;

    @Autowired
    ISysUserServiceProvider userProvider;

    @Autowired
    JdbcTemplate jdbcTemplate;

    CompanyClient client;

    BCompany company;

    @BeforeEach
    void signIn() throws Exception {
        client = new CompanyClient(mvc);
        company = CompanyClient.newCompany(companyMapper, userProvider, "TEST" + RandomUtil.randomNumbers(14));
        client.signIn(String.valueOf(company.getId()), DEFAULT_PASSWORD, CompanyClient.newTel());
    }

    @Test
    void uploadedFileIsStoredOnceAndFoundByIdAndIds() throws Exception {
        // Sixteen random bytes appended to the image give it a new hash on each run, so the first
        // upload really stores the file and only the second upload hits the existing hash.
        byte[] png = ArrayUtil.addAll(AuthControllerTest.png().getBytes(), RandomUtil.randomBytes(16));
        MockMultipartFile upload = new MockMultipartFile("file", "proof.png", "image/png", png);
        String id = client.call(MockMvcRequestBuilders.multipart("/common/file/upload").file(upload)).getJSONObject("result").getString("id");
        // Uploading the same bytes again stores nothing new and returns the id of the first
        // upload.
        JSONObject again = client.call(MockMvcRequestBuilders.multipart("/common/file/upload").file(upload));
        assertThat(again.getString("message")).isEqualTo("文件上传成功(hash值存在)！");
        assertThat(again.getJSONObject("result").getString("id")).isEqualTo(id);
        assertThat(client.post("/common/file/getFile", "fileId", id).getJSONObject("result").getString("fileName")).isEqualTo("proof.png");
        // fileIds takes the id list as one parameter; one id gives one entry.
        assertThat(client.post("/common/file/getFileList", "fileIds", id).getJSONArray("result")).hasSize(1);
        assertThat(client.post("/common/file/getFileUrl", "fileId", id).getString("result")).endsWith("proof.png");
    }

    @Test
    void lookUpsAnswerSuccessAndTheUrlOpensTheFile() throws Exception {
        byte[] png = ArrayUtil.addAll(AuthControllerTest.png().getBytes(), RandomUtil.randomBytes(16));
        // The file name holds a space, a # and non-ASCII characters, which the URL returned below
        // has to carry.
        String id = client.call(MockMvcRequestBuilders.multipart("/common/file/upload").file(new MockMultipartFile("file", "证明 #1.png", "image/png", png))).getJSONObject("result").getString("id");
        assertThat(client.post("/common/file/getFile", "fileId", id).getInteger("state")).isEqualTo(200);
        assertThat(client.post("/common/file/getFileList", "fileIds", id).getInteger("state")).isEqualTo(200);
        JSONObject url = client.post("/common/file/getFileUrl", "fileId", id);
        assertThat(url.getInteger("state")).isEqualTo(200);
        // URI.create rejects a raw space and would read # as the start of a fragment, so this
        // fetch works only if getFileUrl returns an encoded URL; the bytes served must be exactly
        // those uploaded.
        assertThat(mvc.perform(MockMvcRequestBuilders.get(URI.create(url.getString("result")))).andReturn().getResponse().getContentAsByteArray()).isEqualTo(png);
    }

    @Test
    void columnSettingsAreSavedPerUser() throws Exception {
        // data is stored as given, a JSON array written as a string, and is read back for this
        // user by tableCode.
        client.call(json(MockMvcRequestBuilders.post("/common/settingTable/saveSettingTable"),
                JSONObject.of("tableCode", "staffList", "tableName", "人员列表", "data", "[\"name\"]")));
        assertThat(client.get("/common/settingTable/getSettingTable", "tableCode", "staffList").getJSONObject("result").getString("data")).isEqualTo("[\"name\"]");
    }

    @Test
    void subAccountIsAddedListedDisabledResetAndDeleted() throws Exception {
        String username = "sub" + RandomUtil.randomNumbers(8);
        // The username is random so that repeated runs do not collide; the role is given by its
        // id, 5001.
        client.call(json(MockMvcRequestBuilders.put("/sys/companyUser/save"), JSONObject.of("username", username, "nickname", "李四",
                "roleList", JSONArray.of(JSONObject.of("roleId", 5001)))));
        JSONObject list = client.get("/sys/companyUser/getList", "page", "1", "limit", "10").getJSONObject("result");
        // There are two users: the company's own account from signIn plus the new sub-account;
        // after the delete below only one is left.
        assertThat(list.getInteger("count")).isEqualTo(2);
        Long userId = list.getJSONArray("data").stream().map(JSONObject.class::cast)
                .filter(u -> username.equals(u.getString("username"))).findFirst().orElseThrow().getLong("id");
        assertThat(client.get("/sys/companyUser/getOne/" + userId).getJSONObject("result").getString("username")).isEqualTo(username);

        assertThat(client.call(json(MockMvcRequestBuilders.put("/sys/companyUser/updateSysCompanyStatue"),
                JSONObject.of("userId", userId, "isForbidden", 1))).getInteger("state")).isEqualTo(200);
        // The new random password comes back in message, not in result.
        String password = client.call(json(MockMvcRequestBuilders.put("/sys/companyUser/resetPassword"), JSONObject.of("id", userId)))
                .getString("message");
        assertThat(password).isNotEqualTo(DEFAULT_PASSWORD); // a random one, which the user logs in with
        // The account is enabled again before the login, so the login tests the reset password
        // rather than the disabled state.
        client.call(json(MockMvcRequestBuilders.put("/sys/companyUser/updateSysCompanyStatue"), JSONObject.of("userId", userId, "isForbidden", 0)));
        assertThat(new CompanyClient(mvc).login(username, password).getInteger("state")).isEqualTo(200);
        // The log row is written after the response, so the test waits until this company's
        // account has a recorded reset, then checks that no logged result contains the new
        // password.
        await().until(() -> jdbcTemplate.queryForObject("SELECT COUNT(*) FROM pf_oper_log WHERE oper_url = '/sys/companyUser/resetPassword'"
                + " AND oper_name = ?", Integer.class, String.valueOf(company.getId())) > 0);
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM pf_oper_log WHERE json_result LIKE ?", Integer.class, "%" + password + "%")).isZero();
        client.call(json(MockMvcRequestBuilders.delete("/sys/companyUser/deleteResource"), JSONObject.of("id", userId)));
        assertThat(client.get("/sys/companyUser/getList", "page", "1", "limit", "10").getJSONObject("result").getInteger("count")).isEqualTo(1);
    }

    @Test
    void rolesOfTheCompanySideAreListed() throws Exception {
        JSONArray roles = client.get("/sys/role/getList", "page", "1", "limit", "10").getJSONObject("result").getJSONArray("data");
        // The list must include the three company-side roles by name; other roles may appear too.
        assertThat(roles.stream().map(role -> ((JSONObject) role).getString("name"))).contains("超级管理员", "普通用户", "医院管理员");
    }

    @Test
    void loggedActionsShowInTheOperationLog() throws Exception {
        client.get("/sys/companyUser/getList", "page", "1", "limit", "10");
        // Listing users is itself a logged action; the count is polled because the entry shows up
        // after the request returns.
        await().until(() -> client.get("/sys/log/getLogList", "page", "1", "limit", "10").getJSONObject("result").getInteger("count") > 0);
        assertThat(client.get("/sys/log/getLogTypeList").getJSONArray("result")).isNotEmpty();
        assertThat(client.get("/sys/log/getLogModuleTypeList").getJSONArray("result")).isNotEmpty();
    }

    @Test
    void maskedFieldIsRevealedAndTheRevealRecorded() throws Exception {
        // INSERT IGNORE lets reruns keep the existing mapping row, which ties a code to a table
        // and column.
        jdbcTemplate.update("INSERT IGNORE INTO pf_desensitization_field (code, system_wide, table_name, column_name) VALUES ('companyName', 10, 'b_company', 'name')");
        JSONObject shown = client.post("/sys/dsi/show", "code", "companyName", "id", String.valueOf(company.getId()));
        assertThat(shown.getString("result")).isEqualTo(company.getName());
        jdbcTemplate.update("INSERT IGNORE INTO pf_desensitization_field (code, system_wide, table_name, column_name) VALUES ('legalTel', 10, 'b_company', 'legal_tel')");
        // legal_tel holds the ciphertext, so getting the plain number back shows that the reveal
        // decrypts the value.
        jdbcTemplate.update("UPDATE b_company SET legal_tel = ? WHERE id = ?", SpringEncryptUtils.encrypt("13900000000"), company.getId());
        assertThat(client.post("/sys/dsi/show", "code", "legalTel", "id", String.valueOf(company.getId())).getString("result")).isEqualTo("13900000000");
        JSONObject records = client.call(json(MockMvcRequestBuilders.post("/sys/dsi/list"), JSONObject.of("page", 1, "limit", 10)));
        // Each reveal above was recorded, so the list of reveals is not empty.
        assertThat(records.getJSONObject("result").getInteger("count")).isPositive();
    }

    @Test
    void helpFilesAreThoseOfThePageHost() throws Exception {
        // remarks holds the host name, and localhost is the host that MockMvc requests carry by
        // default, so the file is found for url /home and type 1.
        jdbcTemplate.update("INSERT INTO pf_operation_file (remarks, url, type, file_url) VALUES ('localhost', '/home', 1, 'http://127.0.0.1:8081/upload/help.pdf')");
        assertThat(client.get("/sys/operation/file/getFilesByUrlAndType", "url", "/home", "type", "1").getJSONObject("result")
                .getString("fileUrl")).isEqualTo("http://127.0.0.1:8081/upload/help.pdf");
    }

    /**
     * Sets the JSON content type and serializes body with fastjson2; the caller picks the HTTP
     * method.
     */
    private static MockHttpServletRequestBuilder json(MockHttpServletRequestBuilder request, Object body) {
        return request.contentType("application/json").content(JSON.toJSONString(body));
    }
}
