/*
 * Checks the monitoring, dashboard, report and training endpoints against a campus seeded before
 * each test in area 330102001000, after logging in a new supervisor. Each test inserts the rows it
 * reads with JdbcTemplate, keyed by the random campus id. The campus, device, gateway,
 * enforcement, inspection, training and certificate rows all share that id, so the list and detail
 * calls can find them by it. The answer helper builds a GET with the token header from name/value
 * pairs. Where other data may also match, the checks use lower bounds. reports first calls
 * StatisticCompanyTask.updateData directly, so the report endpoints read statistics that already
 * include this campus.
 */
package cn.belrilia.rho.modules.supervise.controller.home;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.modules.supervise.SuperviseTest;
import cn.belrilia.rho.modules.supervise.Supervisors;
import cn.belrilia.rho.modules.supervise.task.StatisticCompanyTask;

import com.alibaba.excel.EasyExcel;
import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;


import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

import static cn.belrilia.rho.modules.supervise.Supervisors.body;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Online monitors and the protective-equipment gateways, the risk and visualisation dashboards,
 * the progress, account, enforcement and inspection reports, and the training archive with its export, for a campus
 * made in 清波街道 (the area statistics of this year are made for 浙江省 and 杭州市).
 */
@SuperviseTest
class DashboardJobsTest {

    /**
     * The current year, computed once when the class loads; the a_statistic and r_risk_basic rows
     * seeded below are keyed by it.
     */
    private static final int YEAR = LocalDate.now().getYear();

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * Called directly in reports so the statistics the risk report reads are computed before the
     * report is requested.
     */
    @Autowired
    private StatisticCompanyTask statisticCompanyTask;

    private String token;
    private long cid;
    private String name;

    @BeforeEach
    void campusAndLogin() throws Exception {
        long id = Supervisors.create(jdbc, "Pass@1234");
        token = Supervisors.token(mvc, "t" + id, "Pass@1234");
        // nextLong excludes its upper bound, so the campus id always has ten digits.
        cid = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L);
        name = "看板医院" + cid;
        // Credit code is "DC" + cid; the campus is a valid main entry in business status 1 and not
        // a test entry.
        jdbc.update("INSERT INTO b_company (id, hospital_name, name, credit_code, is_main, area_id, business_status, is_test, is_valid)"
                + " VALUES (?, ?, ?, ?, 1, 330102001000, 1, 0, 1)", cid, name, name, "DC" + cid);
    }

    /**
     * params are consumed in name/value pairs; an odd count throws ArrayIndexOutOfBoundsException
     * on the unpaired name.
     */
    private String answer(String url, String... params) throws Exception {
        var request = get(url).header("token", token);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return body(mvc, request);
    }

    @Test
    void monitorsAndProtectiveEquipment() throws Exception {
        // The device id equals cid, and its factor 704 and data type 1 match the two readings
        // inserted next, which name the device by that same id.
        jdbc.update("INSERT INTO m_online_monitor_device (id, cid, name, factor_id, data_type, is_valid) VALUES (?, ?, ?, 704, '1', 1)", cid, cid, "剂量率仪" + cid);
        // Two readings an hour apart: 0.5 earlier, 0.7 now, so the latest value is 0.7 and the
        // time order is 0.5 then 0.7.
        jdbc.update("INSERT INTO m_online_monitor_device_data (device_id, factor_id, data_type, v_data, monitor_date) VALUES (?, 704, 1, '0.5', NOW() - INTERVAL 1 HOUR), (?, 704, 1, '0.7', NOW())", cid, cid);
        // The list reports the latest reading, 0.7, as earlyWarning.
        assertEquals("0.7", JsonPath.read(answer("/onlineMonitor/device/listData", "keyword", "剂量率仪" + cid), "$.result.data[0].earlyWarning"));
        String real = answer("/onlineMonitor/device/getDeviceRealMonitoringData", "deviceId", String.valueOf(cid));
        // The values are stored as the strings '0.5' and '0.7' but come back as JSON numbers,
        // hence Doubles in time order.
        assertEquals(List.of(0.5, 0.7), JsonPath.read(real, "$.result.datas[*].monitorData"));
        real = answer("/home/risk/getDeviceRealMonitoringData", "deviceId", String.valueOf(cid));
        // The risk dashboard's device endpoint must give the same two-point series as the monitor
        // endpoint.
        assertEquals(List.of(0.5, 0.7), JsonPath.read(real, "$.result.datas[*].monitorData"));

        // The gateway uses cid as its own id, and this id is sent as "id" when setting the rate.
        jdbc.update("INSERT INTO x_position_gateway_info (id, cid, n, abnormal_rate) VALUES (?, ?, 'DR-T', 50)", cid, cid);
        assertEquals(50, (int) JsonPath.read(answer("/protect/device/listData", "keyword", name), "$.result.data[0].abnormalRate"));
        body(mvc, post("/protect/device/setAbnormalRate").header("token", token).contentType(MediaType.APPLICATION_JSON).content("{\"id\":" + cid + ",\"rateNum\":30}"));
        // rateNum 30 is written to abnormal_rate, read back from the table rather than from the
        // answer.
        assertEquals(30, jdbc.queryForObject("SELECT abnormal_rate FROM x_position_gateway_info WHERE id = ?", Integer.class, cid));
        String refused = body(mvc, post("/protect/device/setAbnormalRate").header("token", token).contentType(MediaType.APPLICATION_JSON).content("{\"id\":" + cid + ",\"rateNum\":120}"));
        // 120 lies outside the 0 to 100 range, so the answer carries the range message.
        assertEquals("异常占比不能小于0%且不能超过100%", JsonPath.read(refused, "$.message"));
    }

    @Test
    void riskDashboard() throws Exception {
        // This year's rows for both areas are cleared first, so the two inserts below are the only
        // ones and the exact figures hold on repeated runs.
        jdbc.update("DELETE FROM a_statistic WHERE years = ? AND area_id IN (330000000000, 330100000000)", YEAR);
        // Level 1 row for 330000000000: 10 needing portraits, 4 risky, 1 fixed, 3 unfixed, 8 harms
        // with 2 fixed, and harm_num_unfix1 of 5.
        jdbc.update("INSERT INTO a_statistic (years, area_id, area_id1, level, need_portrait_company_num, risky_company_num, fixed_company_num,"
                + " unfix_company_num, harm_num_total, harm_num_fix_total, harm_num_unfix1, is_valid) VALUES"
                + " (?, 330000000000, 330000000000, 1, 10, 4, 1, 3, 8, 2, 5, 1)", YEAR);
        // Level 2 row for 330100000000 under 330000000000 (area_id1), with the same figures as the
        // level 1 row.
        jdbc.update("INSERT INTO a_statistic (years, area_id, area_id1, area_id2, level, need_portrait_company_num, risky_company_num, fixed_company_num,"
                + " unfix_company_num, harm_num_total, harm_num_fix_total, harm_num_unfix1, is_valid) VALUES"
                + " (?, 330100000000, 330000000000, 330100000000, 2, 10, 4, 1, 3, 8, 2, 5, 1)", YEAR);
        assertEquals(10, (int) JsonPath.read(answer("/home/risk/data1"), "$.result.needPortraitCompanyNum"));
        assertEquals(List.of("杭州市"), JsonPath.read(answer("/home/risk/data2"), "$.result[*].areaName"));
        // Both 1 fixed of 4 risky companies and 2 fixed of 8 harms give 0.25, written as "25.00%"
        // with two decimals, so the check holds for either ratio.
        assertEquals("25.00%", JsonPath.read(answer("/home/risk/data4"), "$.result.resolutionRate"));
        assertEquals(8, (int) JsonPath.read(answer("/home/risk/data5"), "$.result.harmNumTotal"));
        assertEquals("25.00%", JsonPath.read(answer("/home/risk/data7"), "$.result[0].resolutionRate"));
        // The warning list reports harm_num_unfix1 of the first area row, 5 in both rows inserted
        // above.
        assertEquals(5, (int) JsonPath.read(answer("/risk/warning/getListData"), "$.result.areaStatisticList[0].harmNumUnfix1"));

        // A valid unresolved risk (status 1, unresolved_type 12) of type 101 for the campus this
        // year, which is what lets data3, data6 and the visualisation risk count reach at least
        // one.
        jdbc.update("INSERT INTO r_risk_basic (cid, name, type, year, status, unresolved_type, is_valid, create_date) VALUES (?, '许可', 101, ?, 1, 12, 1, NOW())", cid, YEAR);
        assertTrue(JsonPath.<Integer>read(answer("/home/risk/data3"), "$.result.data1") >= 1);
        assertTrue(JsonPath.<Integer>read(answer("/home/risk/data6"), "$.result.unfixedNum") >= 1);
        assertEquals(200, (int) JsonPath.read(answer("/home/risk/dataCenter"), "$.state"));
        for (String part : List.of("company", "main", "staff", "device", "risk", "risk/rank")) {
            // Each visualisation part only has to answer state 200; the part name is the failure
            // message, so a failing part is named.
            assertEquals(200, (int) JsonPath.read(answer("/home/visualization/" + part), "$.state"), part);
        }
        assertTrue(JsonPath.<Integer>read(answer("/home/visualization/company"), "$.result.companyNum") >= 1);
        assertTrue(JsonPath.<Integer>read(answer("/home/visualization/risk"), "$.result.unresolvedRiskNum") >= 1);
        // The staff warning endpoint echoes the requested type 3 in its result.
        assertEquals(3, (int) JsonPath.read(answer("/home/visualization/staff/warning", "type", "3"), "$.result.type"));
    }

    @Test
    void reports() throws Exception {
        // Runs the company statistic task in-line so the risk report calls below read statistics
        // that include the seeded campus.
        statisticCompanyTask.updateData();
        assertTrue(JsonPath.<Integer>read(answer("/statistics/risk/getCountData", "areaId", "330000000000"), "$.result.companyNum") >= 1);
        // The report rows under area 330000000000 are listed by area name and must include the
        // city.
        assertTrue(JsonPath.<List<String>>read(answer("/statistics/risk/getListData", "areaId", "330000000000"), "$.result.data[*].areaName").contains("杭州市"));
        byte[] xlsx = mvc.perform(get("/statistics/risk/export").param("areaId", "330000000000").header("token", token)).andReturn().getResponse().getContentAsByteArray();
        // The exported sheet is read whole and searched as text for the city name.
        assertTrue(EasyExcel.read(new ByteArrayInputStream(xlsx)).sheet().doReadSync().toString().contains("杭州市"));
        assertEquals(200, (int) JsonPath.read(answer("/statistics/user/countActiveUser"), "$.state"));

        // The enforcement row uses cid as its own id, so getDetail by that id finds it.
        jdbc.update("INSERT INTO supervision_exe_law_info (id, cid, comp_name, ay, deside) VALUES (?, ?, ?, '未按规定体检', '警告')", cid, cid, name);
        // The inspection row also uses cid as its id, with task_type '双随机' and today's date.
        jdbc.update("INSERT INTO supervision_sup_info (id, cid, comp_name, task_type, supervision_date) VALUES (?, ?, ?, '双随机', NOW())", cid, cid, name);
        // The list exposes the deside column as penaltyDecision, while the detail below keeps the
        // name deside.
        assertEquals("警告", JsonPath.read(answer("/supervisionExeLawInfo/getListData", "keyword", name), "$.result.data[0].penaltyDecision"));
        assertEquals("警告", JsonPath.read(answer("/supervisionExeLawInfo/getDetail", "id", String.valueOf(cid)), "$.result.deside"));
        // task_type is reported as type in the inspection list.
        assertEquals("双随机", JsonPath.read(answer("/supervisionSupInfo/getListData", "keyword", name), "$.result.data[0].type"));
        assertEquals(name, JsonPath.read(answer("/supervisionSupInfo/getDetail", "id", String.valueOf(cid)), "$.result.compName"));
    }

    @Test
    void trainingArchiveAndExport() throws Exception {
        // The training has id and source_training_id both equal to cid; the certificate below is
        // linked to it through source_training_id.
        jdbc.update("INSERT INTO c_training (id, source_training_id, train_name, cert_type, train_status, is_valid) VALUES (?, ?, ?, '2', 2, 1)", cid, cid, "培训班" + cid);
        // The staff name is stored encrypted with SpringEncryptUtils, while the search below uses
        // the plain name and expects the plain name back.
        jdbc.update("INSERT INTO c_training_cert (id, source_training_id, cid, comp_name, staff_name, cert_type, cert_no, issuance_date, is_valid) VALUES (?, ?, ?, ?, ?, 2, ?, CURDATE(), 1)",
                cid, cid, cid, name, SpringEncryptUtils.encrypt("李" + cid), "ZS" + cid);
        assertEquals("李" + cid, JsonPath.read(answer("/radiationTrainingManage/getTrainingCertList", "staffName", "李" + cid), "$.result.data[0].staffName"));
        // issuedCertNum counts the single certificate linked to this training.
        assertEquals(1, (int) JsonPath.read(answer("/radiationTrainingManage/getListData", "keyword", "培训班" + cid), "$.result.data[0].issuedCertNum"));
        // Filtering by sourceTrainingId finds exactly the one certificate seeded with that id.
        assertEquals(1, (int) JsonPath.read(answer("/radiationTrainingManage/getTrainingCertList", "sourceTrainingId", String.valueOf(cid)), "$.result.count"));
        assertEquals("ZS" + cid, JsonPath.read(answer("/radiationTrainingManage/getTrainingCertDetail", "id", String.valueOf(cid)), "$.result.certNo"));
        assertEquals(200, (int) JsonPath.read(answer("/radiationTrainingManage/getOperateLogListData"), "$.state"));
        // The export is filtered by sourceTrainingId, and its text must contain the certificate
        // number "ZS" + cid.
        byte[] xlsx = mvc.perform(get("/radiationTrainingManage/export").param("sourceTrainingId", String.valueOf(cid)).header("token", token))
                .andReturn().getResponse().getContentAsByteArray();
        assertTrue(EasyExcel.read(new ByteArrayInputStream(xlsx)).sheet().doReadSync().toString().contains("ZS" + cid));
    }
}
