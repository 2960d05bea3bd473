/*
 * Exercises the risk-resolution endpoints for one fresh company. Setup signs in, inserts two
 * devices and has IRiskProvider raise a type-102 risk for each in a single call. It then joins
 * each device's source row to its acceptance record, keeping the ids in red and quiet, and keeps
 * the red row's risk_id, under which the tests expect both sources to be grouped. The tests read
 * dashboards and lists, draft and submit a rectification on the quiet record, try a batch submit,
 * round-trip the exported workbook through the import, and seed a type-105 source to check the
 * dose export. All tests share this per-class instance and the rows setup made.
 */
package cn.belrilia.rho.modules.company.controller.risk;

import cn.belrilia.rho.modules.company.CompanyClient;
import cn.belrilia.rho.modules.company.CompanyTest;
import cn.belrilia.rho.modules.company.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.easyexcel.RiskBatchChooseExportDto1;
import cn.belrilia.rho.modules.sys.model.easyexcel.RiskBatchChooseImportDto;
import cn.belrilia.rho.modules.sys.model.r.param.AddRiskForCommonParam;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import cn.hutool.core.util.RandomUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static cn.belrilia.rho.modules.company.CompanyClient.DEFAULT_PASSWORD;
import static org.assertj.core.api.Assertions.assertThat;

/**
 * Risk resolution of a hospital: the dashboards and lists (53), rectification (54), the list export (55) and the
 * batch choice by Excel import (56), over performance-test risks that 004_sys raises for two devices: one found by
 * hand (red warning at once), one from data (no warning yet).
 */
@CompanyTest
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class RiskResolutionControllerTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    BCompanyMapper companyMapper;

    @Autowired
    ISysUserServiceProvider userProvider;

    @Autowired
    IRiskProvider riskProvider;

    @Autowired
    JdbcTemplate jdbc;

    CompanyClient client;

    /**
     * Set in setup before device() and risk() are called, because both read it.
     */
    Long cid;

    /**
     * Taken from the red source. The list test expects a single risk listing both sources, so the
     * quiet source must share this id.
     */
    Long riskId;

    /** source and acceptance record of the red risk, and of the one without warning */
    Map<String, Object> red;

    Map<String, Object> quiet;

    @BeforeAll
    void signInWithTwoDeviceRisks() throws Exception {
        client = new CompanyClient(mvc);
        BCompany company = CompanyClient.newCompany(companyMapper, userProvider, "TEST" + RandomUtil.randomNumbers(14));
        cid = company.getId();
        client.signIn(String.valueOf(cid), DEFAULT_PASSWORD, CompanyClient.newTel());
        // Factory numbers carry the company id, so the list and export assertions can match "DR-"
        // + cid.
        long redDevice = device("DR-" + cid);
        long quietDevice = device("CT-" + cid);
        // byData 0 marks the red device and 1 the quiet one, and both params are raised in one
        // call.
        riskProvider.genRiskOfCommon(List.of(risk(redDevice, "DR", 0), risk(quietDevice, "CT", 1)));
        // queryForMap needs exactly one row per device and throws on zero or several. Each source
        // must therefore have a single acceptance record at this point.
        String sql = "SELECT s.id AS source_id, s.risk_id, s.warning_status, a.id AS acc_id FROM r_risk_basic_source s"
                + " JOIN r_risk_acceptance_record a ON a.source_id = s.id WHERE s.cid = ? AND s.sub_business_id = ?";
        red = jdbc.queryForMap(sql, cid, redDevice);
        quiet = jdbc.queryForMap(sql, cid, quietDevice);
        riskId = (Long) red.get("risk_id");
    }

    /**
     * Inserts a valid device for cid with a nanoTime id and returns that id. Two calls in a row
     * depend on nanoTime advancing to get distinct ids.
     */
    long device(String factoryNo) {
        long id = System.nanoTime();
        jdbc.update("INSERT INTO e_device (id, cid, name, factory_no, type, status, is_valid) VALUES (?, ?, ?, ?, 1, 1, 1)",
                id, cid, "数字X射线摄影系统", factoryNo);
        return id;
    }

    /**
     * Builds one provider parameter per device: type 102 (the riskType the tests query), source
     * 10, the device id and name as sub-business, and today as start time. byData is passed
     * through as isGenerateByData.
     */
    AddRiskForCommonParam risk(long deviceId, String name, int byData) {
        AddRiskForCommonParam param = new AddRiskForCommonParam();
        param.setCid(cid);
        param.setType(102);
        param.setSource(10);
        param.setSubBusinessId(deviceId);
        param.setSubBusinessName(name);
        param.setIsGenerateByData(byData);
        param.setStartTime(LocalDate.now());
        return param;
    }

    @Test
    void dashboardsAndListsCountTheCompanysRisks() throws Exception {
        JSONObject menu = client.get("/riskResolution/getRiskMenuStatisticsVo").getJSONObject("result");
        // The expected counts come from the two seeded sources: warningNum1 is 2, while
        // warningNum2 and riskNum1 are 0.
        assertThat(menu).containsEntry("warningNum1", 2).containsEntry("warningNum2", 0).containsEntry("riskNum1", 0);

        JSONObject top = client.get("/riskResolution/getRiskResolutionStatisticsData", "riskType", "102").getJSONObject("result");
        // warningNum3 is expected to be 1, matching the warningStatus 3 query below, which returns
        // only the red source.
        assertThat(top).containsEntry("riskTotalNum", 1).containsEntry("unresolvedSourceNum", 2)
                .containsEntry("warningNum3", 1);
        // Each unresolved source is expected to be pending either rectification or acceptance, so
        // the two counts must sum to 2 however they split.
        assertThat(top.getInteger("pendingRectificationNum") + top.getInteger("pendingAcceptanceNum")).isEqualTo(2);

        JSONObject list = client.get("/riskResolution/getRiskListData").getJSONObject("result");
        assertThat(list.getLong("count")).isEqualTo(1);
        assertThat(list.getJSONArray("data").getJSONObject(0)).containsEntry("riskId", riskId).containsEntry("riskTypeStr", "性能检测");
        assertThat(client.get("/riskResolution/getRiskListData", "category", "2").getJSONObject("result").getLong("count")).isZero();

        assertThat(client.get("/riskResolution/getRiskDetailListData", "riskType", "102").getJSONArray("result")).hasSize(2);

        // Filtering by warningStatus 3 returns the red source only. The row carries its acceptance
        // record id, the device number and a risk name built from the sub-business name.
        JSONObject sources = client.get("/riskResolution/listSourceByRiskId", "riskId", String.valueOf(riskId), "riskType", "102",
                "warningStatus", "3").getJSONObject("result");
        assertThat(sources.getLong("count")).isEqualTo(1);
        assertThat(sources.getJSONArray("data").getJSONObject(0)).containsEntry("sourceId", red.get("source_id"))
                .containsEntry("acceptanceRecordId", red.get("acc_id")).containsEntry("deviceNo", "DR-" + cid)
                .containsEntry("riskName", "DR-未及时开展性能检测");

        assertThat(client.get("/riskResolution/getRiskDetailAcceptRecordListData", "sourceId", String.valueOf(red.get("source_id")))
                .getJSONArray("result")).hasSize(1);
    }

    @Test
    void rectificationIsDraftedThenSubmittedForAcceptanceOnlyOnTheCompanysOwnRecord() throws Exception {
        // Targets the quiet source's acceptance record with materialsType 18. status 0 saves it as
        // a draft, and the stored reform_measure is checked afterwards.
        JSONObject submit = JSONObject.of("id", quiet.get("acc_id"), "riskId", riskId, "riskSourceIds", List.of(quiet.get("source_id")),
                "reformDirectorName", "李四", "reformMeasure", "已复检", "materialsType", 18, "status", 0);
        assertThat(client.postEncrypted("/riskResolution/rectificationDraftSave", submit).getInteger("state")).isEqualTo(200);
        assertThat(jdbc.queryForObject("SELECT reform_measure FROM r_risk_acceptance_record WHERE id = ?", String.class,
                quiet.get("acc_id"))).isEqualTo("已复检");

        // The same body with status 1 submits it. Both the source and its risk are expected to
        // move to unresolved_type 12, leaving one source pending acceptance and one pending
        // rectification.
        submit.put("status", 1);
        assertThat(client.postEncrypted("/riskResolution/rectificationSubmit", submit).getInteger("state")).isEqualTo(200);
        assertThat(jdbc.queryForObject("SELECT unresolved_type FROM r_risk_basic_source WHERE id = ?", Integer.class,
                quiet.get("source_id"))).isEqualTo(12);
        assertThat(jdbc.queryForObject("SELECT unresolved_type FROM r_risk_basic WHERE id = ?", Integer.class, riskId)).isEqualTo(12);
        assertThat(client.get("/riskResolution/getRiskStatisticData", "riskId", String.valueOf(riskId)).getJSONObject("result"))
                .containsEntry("sourceNum", 2).containsEntry("pendingAcceptanceNum", 1).containsEntry("pendingRectificationNum", 1);

        // An acceptance-record id that matches no row is refused with a non-200 state and the
        // record-not-found message.
        submit.put("id", -1L);
        JSONObject foreign = client.postEncrypted("/riskResolution/rectificationSubmit", submit);
        assertThat(foreign.getInteger("state")).isNotEqualTo(200);
        assertThat(foreign.getString("message")).isEqualTo("验收记录不存在");
    }

    @Test
    void batchRectificationWithCheckedMaterialsNeedsARedWarning() throws Exception {
        // A batch submit on the quiet record with materialsType 16 is expected to fail. The first
        // row's errorReason mentions a red warning, which the quiet source does not have.
        JSONObject batch = JSONObject.of("ids", List.of(quiet.get("acc_id")), "riskId", riskId, "riskSourceIds",
                List.of(quiet.get("source_id")), "reformDirectorName", "李四", "materialsType", 16, "status", 1);
        JSONObject answer = client.postEncrypted("/riskResolution/rectificationSubmitBatch", batch);
        assertThat(answer.getInteger("state")).isNotEqualTo(200);
        assertThat(answer.getJSONArray("result").getJSONObject(0).getString("errorReason")).contains("红色预警");
    }

    @Test
    void exportListsTheRisksToRectifyAndItsRowsComeBackChosenByImport() throws Exception {
        // The export is read as raw bytes from MockMvc because the response is a workbook, not the
        // JSON the client parses, so the token header is set by hand.
        byte[] workbook = mvc.perform(MockMvcRequestBuilders.post("/riskResolution/exportRiskList").header("Authorization", client.token)
                        .contentType("application/json").content(JSON.toJSONString(Map.of("riskId", riskId, "riskType", 102))))
                .andReturn().getResponse().getContentAsByteArray();
        // Parsed with the export DTO as header; the rows must include the red source's id and
        // device number.
        List<RiskBatchChooseExportDto1> rows = EasyExcel.read(new ByteArrayInputStream(workbook)).head(RiskBatchChooseExportDto1.class)
                .sheet().doReadSync();
        assertThat(rows).extracting(RiskBatchChooseExportDto1::getSourceId).contains((Long) red.get("source_id"));
        assertThat(rows).extracting(RiskBatchChooseExportDto1::getDeviceNo).contains("DR-" + cid);

        // Re-uploaded unchanged, the exported file is accepted by the import, and its first row
        // comes back as the red source with riskType 102.
        JSONArray chosen = client.post("/riskResolution/batchChooseImport", "fileId", upload(workbook), "riskType", "102")
                .getJSONArray("result");
        assertThat(chosen.getJSONObject(0)).containsEntry("sourceId", red.get("source_id")).containsEntry("riskType", 102);

        // A second workbook lists a known source id and then -1. Results come back in row order,
        // so index 1 is the unknown row, flagged with haveError and the not-found reason.
        RiskBatchChooseImportDto unknown = new RiskBatchChooseImportDto();
        unknown.setSourceId(-1L);
        RiskBatchChooseImportDto known = new RiskBatchChooseImportDto();
        known.setSourceId((Long) red.get("source_id"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        EasyExcel.write(out, RiskBatchChooseImportDto.class).sheet("Sheet1").doWrite(List.of(known, unknown));
        JSONArray checked = client.post("/riskResolution/batchChooseImport", "fileId", upload(out.toByteArray()), "riskType", "102")
                .getJSONArray("result");
        assertThat(checked.getJSONObject(1)).containsEntry("haveError", true);
        assertThat(checked.getJSONObject(1).getString("errorReason")).contains("未找到该编号的风险数据");
    }

    @Test
    void doseExportCarriesTheLastDoseMonitoringDate() throws Exception {
        // The staff id is reused as risk_id and sub_business_id of a type-105 source inserted
        // directly, so exporting by that riskId finds it and reaches the staff's dose row.
        long staff = System.nanoTime();
        jdbc.update("INSERT INTO c_staff_base_info (id) VALUES (?)", staff);
        jdbc.update("INSERT INTO c_dose_data (staff_base_info_id, check_date) VALUES (?, '2026-01-05')", staff);
        jdbc.update("INSERT INTO r_risk_basic_source (cid, risk_id, sub_business_id, type, status, unresolved_type) VALUES (?, ?, ?, 105, 1, 11)",
                cid, staff, staff);
        byte[] workbook = mvc.perform(MockMvcRequestBuilders.post("/riskResolution/exportRiskList").header("Authorization", client.token)
                        .contentType("application/json").content(JSON.toJSONString(Map.of("riskId", staff, "riskType", 105))))
                .andReturn().getResponse().getContentAsByteArray();
        // headRowNumber(0) reads the header row as data, so both the column title and the stored
        // check date appear in the row dump.
        assertThat(EasyExcel.read(new ByteArrayInputStream(workbook)).headRowNumber(0).sheet().doReadSync().toString())
                .contains("最近一次个人剂量监测时间", "2026-01-05");
    }

    /**
     * Uploads the bytes as an xlsx multipart file through the common file endpoint and returns the
     * stored file id that batchChooseImport takes.
     */
    String upload(byte[] workbook) throws Exception {
        MockMultipartFile file = new MockMultipartFile("file", "risks.xlsx",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", workbook);
        return client.call(MockMvcRequestBuilders.multipart("/common/file/upload").file(file)).getJSONObject("result").getString("id");
    }
}
