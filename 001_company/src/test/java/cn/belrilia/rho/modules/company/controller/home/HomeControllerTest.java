/*
 * Checks the home dashboard cards and the real-time monitor readings of one company. The company
 * and its data are built once in signInWithStaffStatisticsAndRisks, partly with direct SQL
 * inserts. The data is two on-post workers, with a certificate and a training certificate for the
 * first one, a statistics row for the current year and two source-risk rows. The tests then read
 * each card and compare its figures with this data. The monitor test inserts a device with
 * readings under two factors and checks which readings come back, and in what order.
 */
package cn.belrilia.rho.modules.company.controller.home;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.modules.company.CompanyClient;
import cn.belrilia.rho.modules.company.CompanyTest;
import cn.belrilia.rho.modules.company.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import cn.hutool.core.util.RandomUtil;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.time.LocalDate;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

import static cn.belrilia.rho.modules.company.CompanyClient.DEFAULT_PASSWORD;
import static org.assertj.core.api.Assertions.assertThat;

/**
 * The home dashboard cards (58) and the real-time readings of a monitored device (59) of a hospital with two radiation
 * workers (one certified and trained), this year's statistics row and two source risks.
 */
@CompanyTest
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class HomeControllerTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    BCompanyMapper companyMapper;

    @Autowired
    ISysUserServiceProvider userProvider;

    @Autowired
    JdbcTemplate jdbc;

    CompanyClient client;

    BCompany company;

    Long cid;

    @BeforeAll
    void signInWithStaffStatisticsAndRisks() throws Exception {
        client = new CompanyClient(mvc);
        company = CompanyClient.newCompany(companyMapper, userProvider, "TEST" + RandomUtil.randomNumbers(14));
        cid = company.getId();
        client.signIn(String.valueOf(cid), DEFAULT_PASSWORD, CompanyClient.newTel());
        // Only the first worker gets a certificate and a training certificate, valid for one more
        // month.
        long trained = worker("赵一");
        worker("钱二");
        jdbc.update("INSERT INTO c_cert (base_id, cid, is_valid) VALUES (?, ?, 1)", trained, cid);
        jdbc.update("INSERT INTO c_training_cert (cid, staff_base_info_id, cert_valid_date, is_valid) VALUES (?, ?, ?, 1)",
                cid, trained, LocalDate.now().plusMonths(1));
        int year = LocalDate.now().getYear();
        // The statistics row id joins the company id and the year, and only harm_num_warning3 is
        // set, to 1.
        jdbc.update("INSERT INTO b_statistic (id, cid, years, harm_num_warning1, harm_num_warning2, harm_num_warning3, harm_num_warning4,"
                + " is_valid) VALUES (?, ?, ?, 0, 0, 1, 0, 1)", cid + "_" + year, cid, year);
        // Two source-risk rows for this year: type 102 is checked below as an unresolved warning,
        // and type 102001 as a resolved one.
        jdbc.update("INSERT INTO r_risk_basic_source (cid, type, category, status, warning_status, year, is_valid) VALUES"
                + " (?, 102, 1, 1, 3, ?, 1), (?, 102001, 2, 2, 2, ?, 1)", cid, year, cid, year);
    }

    long worker(String name) {
        // System.nanoTime gives a distinct id within this run for each worker; the same id links
        // the base-info row and the c_staff row.
        long id = System.nanoTime();
        jdbc.update("INSERT INTO c_staff_base_info (id, name, is_valid) VALUES (?, ?, 1)", id, SpringEncryptUtils.encrypt(name));
        jdbc.update("INSERT INTO c_staff (base_id, cid, staff_type, post_status, is_valid) VALUES (?, ?, 1, 1, 1)", id, cid);
        return id;
    }

    @Test
    void dashboardCardsShowTheCompanysFigures() throws Exception {
        assertThat(client.get("/home/getBaseInfo").getJSONObject("result")).containsEntry("name", company.getName());

        JSONObject risks = client.get("/home/getHomeData2").getJSONObject("result");
        assertThat(risks).containsEntry("harmNumWarning3", 1);
        // The type-102 row counts as one warning, still unresolved, and is portrayed as at risk;
        // the type-102001 row counts as resolved (1/1) and as without risk.
        assertThat(risks.getJSONObject("detail102")).containsEntry("warningTotalNum", 1).containsEntry("warningUnresolvedNum", 1)
                .containsEntry("riskPortrait", "有风险");
        assertThat(risks.getJSONObject("detail102001")).containsEntry("harmResolvedNum", 1).containsEntry("riskResolution", "1/1")
                .containsEntry("riskPortrait", "无风险");

        // These figures match the setup: two workers, of whom one holds a certificate and one
        // holds a training certificate.
        assertThat(client.get("/home/getHomeData31").getJSONObject("result")).containsEntry("num1", 2).containsEntry("num2", 1)
                .containsEntry("num3", 1);
        assertThat(client.get("/home/getHomeData32").getJSONObject("result")).containsEntry("num1", 1).containsEntry("num2", 1)
                .containsEntry("num3", 1);
        // The remaining cards are only checked for a successful answer.
        for (String card : new String[]{"33", "34", "41", "42"}) {
            assertThat(client.get("/home/getHomeData" + card).getInteger("state")).as(card).isEqualTo(200);
        }
    }

    @Test
    void realTimeReadingsOfAMonitorComeOldestFirst() throws Exception {
        long device = System.nanoTime();
        jdbc.update("INSERT INTO m_online_monitor_device (id, cid, name, factor_id, is_valid) VALUES (?, ?, 'X-γ剂量率仪', 704, 1)", device, cid);
        // Two readings share the device's factor 704 and are inserted newest first; a third
        // reading uses factor 705.
        jdbc.update("INSERT INTO m_online_monitor_device_data (device_id, factor_id, v_data, monitor_date) VALUES"
                + " (?, 704, '0.25', '2026-05-01 10:05:00'), (?, 704, '0.12', '2026-05-01 10:00:00'), (?, 705, '9', '2026-05-01 10:01:00')",
                device, device, device);
        JSONObject real = client.get("/home/getDeviceRealMonitoringData", "deviceId", String.valueOf(device)).getJSONObject("result");
        assertThat(real).containsEntry("deviceName", "X-γ剂量率仪").containsEntry("companyName", company.getName());
        JSONArray datas = real.getJSONArray("datas");
        // Only the two factor-704 readings come back, and the older one (0.12) comes first even
        // though it was inserted second.
        assertThat(datas).hasSize(2);
        assertThat(datas.getJSONObject(0).getFloat("monitorData")).isEqualTo(0.12f);
        // An unknown device id gives a null result rather than an error.
        assertThat(client.get("/home/getDeviceRealMonitoringData", "deviceId", "-1").getJSONObject("result")).isNull();
    }
}
