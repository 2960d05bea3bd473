/*
 * Checks the test-data generation endpoints for a new company. Setup signs in and inserts one
 * staff row whose name and id card are stored encrypted with SpringEncryptUtils, while requests
 * pass the plain id card, so the lookup must match the encrypted column. The first test expects a
 * posted health check to be stored under the signed-in cid, even though the body names another
 * cid, and linked to the staff row and to a check batch of the same cid. The second checks the
 * validation order of the health-check and dose endpoints.
 */
package cn.belrilia.rho.modules.company.controller.testDataGen;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.modules.company.CompanyClient;
import cn.belrilia.rho.modules.company.CompanyTest;
import cn.belrilia.rho.modules.company.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import cn.hutool.core.util.RandomUtil;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static cn.belrilia.rho.modules.company.CompanyClient.DEFAULT_PASSWORD;
import static org.assertj.core.api.Assertions.assertThat;

/**
 * Test-data generation (69): a health check of a person known by id card is stored for the logged-in hospital and put
 * into its check batch; the dose endpoints only check their input.
 */
@CompanyTest
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class TestDataGenControllerTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    BCompanyMapper companyMapper;

    @Autowired
    ISysUserServiceProvider userProvider;

    @Autowired
    JdbcTemplate jdbc;

    CompanyClient client;

    Long cid;

    /**
     * A 6-digit prefix plus 12 random digits gives an 18-character id card, so each run uses a new
     * one.
     */
    String idCard = "330102" + RandomUtil.randomNumbers(12);

    /**
     * Id of the staff row, later expected as staff_base_info_id of the generated check.
     */
    long person = System.nanoTime();

    @BeforeAll
    void signInWithAPerson() throws Exception {
        client = new CompanyClient(mvc);
        cid = CompanyClient.newCompany(companyMapper, userProvider, "TEST" + RandomUtil.randomNumbers(14)).getId();
        client.signIn(String.valueOf(cid), DEFAULT_PASSWORD, CompanyClient.newTel());
        jdbc.update("INSERT INTO c_staff_base_info (id, name, idcard, is_valid) VALUES (?, ?, ?, 1)", person,
                SpringEncryptUtils.encrypt("孙三"), SpringEncryptUtils.encrypt(idCard));
    }

    JSONObject post(String url, Map<String, Object> body) throws Exception {
        return client.call(MockMvcRequestBuilders.post(url).contentType("application/json").content(JSON.toJSONString(body)));
    }

    @Test
    void healthCheckIsStoredForTheLoggedInHospitalAndBatched() throws Exception {
        // The tech name embeds the person id, so the query below finds exactly this run's row.
        String tech = "体检中心" + person;
        // The body's cid is one above the signed-in company's, and the stored row must still carry
        // the signed-in cid.
        assertThat(post("/test/gen/staff/healthCheck", Map.of("idcard", idCard, "techName", tech, "checkDate", "2026-03-01",
                "checkType", 2, "cid", cid + 1)).getInteger("state")).isEqualTo(200);
        // base_id links the check data row to its batch in c_health_check, which must belong to
        // the same cid.
        Map<String, Object> row = jdbc.queryForMap("SELECT cid, staff_base_info_id, base_id FROM c_health_check_data WHERE tech_name = ?", tech);
        assertThat(row).containsEntry("cid", cid).containsEntry("staff_base_info_id", person);
        assertThat(jdbc.queryForObject("SELECT cid FROM c_health_check WHERE id = ?", Long.class, row.get("base_id"))).isEqualTo(cid);
    }

    @Test
    void inputIsCheckedInOrder() throws Exception {
        // The missing id card is reported before any other field is looked at.
        assertThat(post("/test/gen/staff/healthCheck", Map.of("techName", "x")).getString("message")).isEqualTo("身份证不能为空");
        // A well-formed id card that matches no staff row gets the person-not-found message.
        assertThat(post("/test/gen/staff/healthCheck", Map.of("idcard", "330102000000000000", "techName", "x", "checkDate", "2026-03-01",
                "checkType", 2)).getString("message")).isEqualTo("人员不存在");
        // dose/staff first requires baseId; once baseId is given, the same id card passes.
        // dose/company accepts an empty body.
        assertThat(post("/test/gen/staff/dose/staff", Map.of("idcard", idCard)).getString("message")).isEqualTo("主表ID不能为空");
        assertThat(post("/test/gen/staff/dose/staff", Map.of("baseId", 1, "idcard", idCard)).getInteger("state")).isEqualTo(200);
        assertThat(post("/test/gen/staff/dose/company", Map.of()).getInteger("state")).isEqualTo(200);
    }
}
