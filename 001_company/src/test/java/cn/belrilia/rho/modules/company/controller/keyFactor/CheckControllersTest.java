/*
 * Exercises the check-based key-factor endpoints as one signed-in company, with a second company's
 * client used to show that records are refused to others. Dose and health-check records are seeded
 * straight into the tables with JdbcTemplate and then read through the list, detail and result
 * endpoints. Device and workplace checks are instead added by hand through the API, by one helper
 * that builds each endpoint name from its prefix and header key. Both clients are made once for
 * the class and shared by all tests.
 */
package cn.belrilia.rho.modules.company.controller.keyFactor;

import cn.belrilia.rho.modules.company.CompanyClient;
import cn.belrilia.rho.modules.company.CompanyTest;
import cn.belrilia.rho.modules.company.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import cn.hutool.core.util.RandomUtil;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;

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
 * Key-factor portraits fed by checks: personal dose monitoring, health checks (both through 004_sys), and the device
 * performance and workplace checks this program keeps.
 */
@CompanyTest
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class CheckControllersTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    BCompanyMapper companyMapper;

    @Autowired
    ISysUserServiceProvider userProvider;

    @Autowired
    JdbcTemplate jdbcTemplate;

    CompanyClient client;

    /** signed in at another hospital */
    CompanyClient other;

    /**
     * Id of the main company; the seeded rows and the hand-added checks all use it.
     */
    long cid;

    @BeforeAll
    void signIn() throws Exception {
        client = new CompanyClient(mvc);
        cid = CompanyClient.newCompany(companyMapper, userProvider, "TEST" + RandomUtil.randomNumbers(14)).getId();
        client.signIn(String.valueOf(cid), DEFAULT_PASSWORD, CompanyClient.newTel());
        other = new CompanyClient(mvc);
        // The second company gets its own fresh name and phone; its client is only ever used to be
        // refused.
        other.signIn(String.valueOf(CompanyClient.newCompany(companyMapper, userProvider, "TEST" + RandomUtil.randomNumbers(14)).getId()),
                DEFAULT_PASSWORD, CompanyClient.newTel());
    }

    /**
     * Posts as the main client only; calls as the other company go through other.get and
     * other.post.
     */
    JSONObject post(String url, Object body) throws Exception {
        return client.call(MockMvcRequestBuilders.post(url).contentType("application/json").content(JSON.toJSONString(body)));
    }

    @Test
    void doseMonitoringIsListedAndEdited() throws Exception {
        long report = IdWorker.getId();
        long data = IdWorker.getId();
        jdbcTemplate.update("INSERT INTO c_dose (id, cid, report_no, begin_date, end_date, is_valid) VALUES (?, ?, 'JL-1', '2025-01-01', '2025-03-31', 1)",
                report, cid);
        // One result row flagged is_big_dose, linked to the report by base_id; its
        // staff_base_info_id is a fresh id that matches no staff row.
        jdbcTemplate.update("INSERT INTO c_dose_data (id, base_id, cid, staff_base_info_id, name, result, is_big_dose, check_date, begin_date, end_date,"
                + " is_valid) VALUES (?, ?, ?, ?, '王五', '6.2', 1, '2025-04-10', '2025-01-01', '2025-03-31', 1)", data, report, cid, IdWorker.getId());
        String baseId = String.valueOf(report);

        JSONObject row = client.get("/dose/getList").getJSONObject("result").getJSONArray("data").getJSONObject(0);
        // doseNum and bigDoseNum count the report's result rows: one row, and it is flagged, so
        // both are 1.
        assertThat(row).containsEntry("id", report).containsEntry("doseNum", 1).containsEntry("bigDoseNum", 1);
        assertThat(client.get("/dose/getCheckDetail", "baseId", baseId).getJSONObject("result").getString("reportNo")).isEqualTo("JL-1");
        assertThat(client.get("/dose/getResultList", "baseId", baseId).getJSONObject("result").getJSONArray("data").getJSONObject(0)
                .getString("result")).isEqualTo("6.2");
        assertThat(client.get("/dose/getBigDoseStatisticsData").getJSONObject("result").getInteger("bigDoseNum")).isEqualTo(1);
        // isBigDose=true keeps only flagged rows, and the one seeded row qualifies.
        assertThat(client.get("/dose/getOverDoseList", "baseId", baseId, "isBigDose", "true").getJSONObject("result").getInteger("count")).isEqualTo(1);

        // edit takes form parameters rather than a JSON body.
        assertThat(client.post("/dose/edit", "id", String.valueOf(data), "investigateStatus", "1").getInteger("state")).isEqualTo(200);
        // The other company's edit must fail, and the read back confirms investigate_status kept
        // the value the owner set.
        assertThat(other.post("/dose/edit", "id", String.valueOf(data), "investigateStatus", "2").getInteger("state")).isNotEqualTo(200);
        assertThat(jdbcTemplate.queryForObject("SELECT investigate_status FROM c_dose_data WHERE id = ?", Integer.class, data)).isEqualTo(1);
        assertThat(other.get("/dose/getCheckDetail", "baseId", baseId).getString("message")).isEqualTo("无权查看!");
    }

    @Test
    void healthChecksAreListed() throws Exception {
        long batch = IdWorker.getId();
        jdbcTemplate.update("INSERT INTO c_health_check (id, cid, tech_name, type, check_date, is_valid) VALUES (?, ?, '职防院', 2, '2025-05-01', 1)",
                batch, cid);
        // Two result rows of one batch with different result codes; exactly one of them counts as
        // suspected in the list below.
        jdbcTemplate.update("INSERT INTO c_health_check_data (base_id, cid, name, check_type, result_code, check_date, is_valid)"
                + " VALUES (?, ?, '赵六', 2, '3', '2025-05-01', 1), (?, ?, '钱七', 2, '1', '2025-05-01', 1)", batch, cid, batch, cid);
        String baseId = String.valueOf(batch);

        JSONObject row = client.get("/healCheck/getList").getJSONObject("result").getJSONArray("data").getJSONObject(0);
        // checkNum counts both rows while suspectedDiseaseNum counts one.
        assertThat(row).containsEntry("id", batch).containsEntry("checkNum", 2).containsEntry("suspectedDiseaseNum", 1);
        assertThat(client.get("/healCheck/getCheckDetail", "baseId", baseId).getJSONObject("result").getString("techName")).isEqualTo("职防院");
        assertThat(client.get("/healCheck/getResultList", "baseId", baseId).getJSONObject("result").getInteger("count")).isEqualTo(2);
        assertThat(other.get("/healCheck/getCheckDetail", "baseId", baseId).getString("message")).isEqualTo("无权查看!");
    }

    /** adds a check of two points (the second failed) by hand, and reads it back as the list, the detail and the results */
    void checkIsAddedAndRead(String prefix, String header, String rows, String point, String num, String unqualifiedNum) throws Exception {
        // Both points get fresh ids under the caller's key; checkResult 1 and 0 give one passed
        // and one failed point.
        JSONArray points = JSONArray.of(JSONObject.of(point, IdWorker.getId(), "checkResult", 1), JSONObject.of(point, IdWorker.getId(), "checkResult", 0));
        // The endpoint is built from the header key with its first letter raised, so deviceCheck
        // gives /deviceCheck/addDeviceCheckByManual. The body nests the header under that key and
        // the points under the rows key.
        assertThat(post(prefix + "/add" + header.substring(0, 1).toUpperCase() + header.substring(1) + "ByManual",
                JSONObject.of(header, JSONObject.of("cid", cid, "hospitalCode", "HC-" + cid, "checkTime", "2025-06-01", "reportNo", "BG-" + prefix),
                        rows, points)).getInteger("state")).isEqualTo(200);

        // The first list row is the check just added, since each prefix lists only its own kind
        // and the company has none other.
        JSONObject row = client.get(prefix + "/getList").getJSONObject("result").getJSONArray("data").getJSONObject(0);
        // The failed point is what makes the unqualified count 1 out of 2.
        assertThat(row).containsEntry(num, 2).containsEntry(unqualifiedNum, 1);
        String checkId = row.getString("id");
        assertThat(client.get(prefix + "/getCheckDetail", "checkId", checkId).getJSONObject("result").getString("reportNo")).isEqualTo("BG-" + prefix);
        assertThat(other.get(prefix + "/getCheckDetail", "checkId", checkId).getString("message")).isEqualTo("无权查看!");
        // Both results come back, in either order.
        assertThat(client.get(prefix + "/getResultList", "checkId", checkId).getJSONObject("result").getJSONArray("data"))
                .extracting(d -> ((JSONObject) d).getInteger("checkResult")).containsExactlyInAnyOrder(1, 0);
    }

    @Test
    void devicePerformanceAndWorkplaceChecksAreAddedByHandAndListed() throws Exception {
        // Both kinds share the company, which works because each lists only its own checks.
        checkIsAddedAndRead("/deviceCheck", "deviceCheck", "deviceCheckDataList", "deviceId", "deviceNum", "unqualifiedDeviceNum");
        checkIsAddedAndRead("/locationCheck", "locationCheck", "locationCheckDataList", "locationId", "locationNum", "unqualifiedLocationNum");
    }

    @Test
    void aCheckWithAPointWithoutDeviceIsNotKept() throws Exception {
        // The only point has no deviceId.
        JSONObject answer = post("/deviceCheck/addDeviceCheckByManual", JSONObject.of(
                "deviceCheck", JSONObject.of("cid", cid, "hospitalCode", "HC-X", "checkTime", "2025-06-02", "reportNo", "BG-NONE"),
                "deviceCheckDataList", JSONArray.of(JSONObject.of("checkResult", 1))));
        assertThat(answer.getInteger("state")).isNotEqualTo(200);
        // No header row with this report number exists afterwards, so the refused request leaves
        // nothing saved, not even the header.
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM d_device_check WHERE report_no = 'BG-NONE' AND cid = ?", Integer.class, cid)).isZero();
    }
}
