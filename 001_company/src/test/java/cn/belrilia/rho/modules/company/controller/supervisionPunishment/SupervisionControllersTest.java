/*
 * Checks that the supervision and law-enforcement list and detail endpoints return only the
 * signed-in company's rows. Setup inserts one row per table for the company and one for the next
 * cid. The own rows take supId and the other rows supId + 1 in both tables, so the detail calls of
 * the two controllers can use the same id.
 */
package cn.belrilia.rho.modules.company.controller.supervisionPunishment;

import cn.belrilia.rho.modules.company.CompanyClient;
import cn.belrilia.rho.modules.company.CompanyTest;
import cn.belrilia.rho.modules.company.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import cn.hutool.core.util.RandomUtil;

import com.alibaba.fastjson2.JSONObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

import static cn.belrilia.rho.modules.company.CompanyClient.DEFAULT_PASSWORD;
import static org.assertj.core.api.Assertions.assertThat;

/**
 * The supervision and law-enforcement records about the hospital (57): only its own are listed, with its area.
 */
@CompanyTest
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class SupervisionControllersTest {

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

    /**
     * Id given to the company's own row in both tables; the rows of the next cid take supId + 1.
     */
    long supId = System.nanoTime();

    @BeforeAll
    void signInWithRecords() throws Exception {
        client = new CompanyClient(mvc);
        company = CompanyClient.newCompany(companyMapper, userProvider, "TEST" + RandomUtil.randomNumbers(14));
        client.signIn(String.valueOf(company.getId()), DEFAULT_PASSWORD, CompanyClient.newTel());
        // Rows stored under a cid one above the company's are expected to be left out of both
        // lists.
        long other = company.getId() + 1;
        // The own supervision row stores "1" in yrdw_jcjg and a JSON array in jcx, and the detail
        // is expected to return that array's first item under cqxwList. The other row leaves both
        // NULL.
        jdbc.update("INSERT INTO supervision_sup_info (id, cid, comp_name, supervision_date, task_type, supervision_person1, rorgname,"
                + " yrdw_jcjg, jcx) VALUES (?, ?, ?, '2026-03-02', '放射诊疗双随机抽查', '王监督', '上城区卫生监督所', ?, ?), (?, ?, '别家', NOW(), 'x', 'y', 'z', NULL, NULL)",
                supId, company.getId(), company.getName(), "1", "[{\"xmmc\":\"放射诊疗许可\",\"xmjg\":\"合格\"}]", supId + 1, other);
        jdbc.update("INSERT INTO supervision_exe_law_info (id, cid, comp_name, record_date, ay, punishimentprocedure, deside,"
                + " closed_status, r_orgname) VALUES (?, ?, ?, '2026-04-01', '未按规定开展个人剂量监测', '简易程序', '警告', '已结案', '上城区卫生监督所'),"
                + " (?, ?, '别家', '2026-04-02', 'x', 'y', 'z', 'w', 'v')", supId, company.getId(), company.getName(), supId + 1, other);
    }

    @Test
    void supervisionAndEnforcementRecordsOfTheOwnCompanyAreListedAndShown() throws Exception {
        JSONObject sup = client.get("/supervisionSupInfo/getListData").getJSONObject("result");
        // A count of 1 shows the other cid's row is filtered out. areaName is not written by
        // setup, so it is filled from outside the inserted row.
        assertThat(sup.getLong("count")).isEqualTo(1);
        assertThat(sup.getJSONArray("data").getJSONObject(0)).containsEntry("type", "放射诊疗双随机抽查")
                .containsEntry("supervisor1", "王监督").containsEntry("supervisionUnit", "上城区卫生监督所").containsEntry("areaName", "清波街道");
        JSONObject detail = client.get("/supervisionSupInfo/getDetail", "id", String.valueOf(supId)).getJSONObject("result");
        assertThat(detail.getJSONArray("cqxwList").getJSONObject(0)).containsEntry("xmmc", "放射诊疗许可");

        JSONObject law = client.get("/supervisionExeLawInfo/getListData").getJSONObject("result");
        assertThat(law.getLong("count")).isEqualTo(1);
        // record_date is expected back as exDate in date-only form, and the decision and closing
        // columns under other keys.
        assertThat(law.getJSONArray("data").getJSONObject(0)).containsEntry("exDate", "2026-04-01")
                .containsEntry("penaltyDecision", "警告").containsEntry("caseClose", "已结案");
        // supId also finds the enforcement detail, because both tables got that id for the own
        // row.
        assertThat(client.get("/supervisionExeLawInfo/getDetail", "id", String.valueOf(supId)).getJSONObject("result"))
                .containsEntry("ay", "未按规定开展个人剂量监测");
    }
}
