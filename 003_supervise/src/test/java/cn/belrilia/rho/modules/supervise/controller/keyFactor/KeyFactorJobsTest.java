/*
 * Covers the key-factor review, risk resolution, completion, push setting, project and licence
 * endpoints for a campus seeded before each test, after logging in a new supervisor whose id is
 * kept. Every row a test inserts is keyed by the random campus id plus a small fixed offset (+10
 * to +52), so ids stay distinct within a test and the list filters find only these rows. risk()
 * seeds a risk together with one source and returns the source id. reviewApproveAndHistory relies
 * on the source's sub_business_id matching the staff base id of the reviewed certificate, which is
 * how approving the review reaches the risk. The answer and postJson helpers add the token header
 * to GET and JSON POST requests.
 */
package cn.belrilia.rho.modules.supervise.controller.keyFactor;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.modules.supervise.SuperviseTest;
import cn.belrilia.rho.modules.supervise.Supervisors;
import cn.belrilia.rho.modules.sys.model.easyexcel.CycleLicenseImportDto;

import com.alibaba.excel.EasyExcel;
import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;

import static cn.belrilia.rho.modules.supervise.Supervisors.body;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * The key-factor review (a training certificate submitted by a campus of 清波街道), its approval that
 * resolves the risk it answers, the review history, the risk-resolution list with detail, acceptance and export, the
 * per-hospital completion list and export, the licence push setting, the warning list, other risks, three-simultaneity
 * projects, and the licence changes, verification and its import.
 */
@SuperviseTest
class KeyFactorJobsTest {

    /**
     * The current year, computed once when the class loads; the seeded risks, statistics and
     * licences use it.
     */
    private static final int YEAR = LocalDate.now().getYear();

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Id of the logged-in supervisor; the licence import test expects it stored as
     * admin_license_id on the rows it updates.
     */
    private long supervisor;
    private String token;
    private long cid;
    private String name;

    @BeforeEach
    void campusAndLogin() throws Exception {
        supervisor = Supervisors.create(jdbc, "Pass@1234");
        token = Supervisors.token(mvc, "t" + supervisor, "Pass@1234");
        // nextLong excludes its upper bound, so every campus id has ten digits and the offsets
        // added below stay within the long range.
        cid = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L);
        name = "风险医院" + cid;
        // Credit code "KC" + cid is what the completion list and its export filter by.
        jdbc.update("INSERT INTO b_company (id, hospital_name, name, credit_code, is_main, area_id, business_status, is_test, is_valid)"
                + " VALUES (?, ?, ?, ?, 1, 330102001000, 1, 0, 1)", cid, name, name, "KC" + cid);
    }

    /**
     * params are taken as name/value pairs; an odd count throws ArrayIndexOutOfBoundsException on
     * the last name.
     */
    private String answer(String url, String... params) throws Exception {
        var request = get(url).header("token", token);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return body(mvc, request);
    }

    private String postJson(String url, String json) throws Exception {
        // The answer body is returned unread, so callers decide whether to check its state.
        return body(mvc, post(url).header("token", token).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    /** a risk of the campus with one source, both unresolved and waiting for acceptance */
    private long risk(long id, int type, Long subBusinessId) {
        // The risk row is status 1, unresolved_type 12 and warning_status 1 for the current year.
        jdbc.update("INSERT INTO r_risk_basic (id, cid, name, type, year, status, unresolved_type, warning_status, is_valid, create_date)"
                + " VALUES (?, ?, '风险', ?, ?, 1, 12, 1, 1, NOW())", id, cid, type, YEAR);
        // The source takes id + 1 and points back through risk_id; subBusinessId may be null, and
        // in reviewApproveAndHistory it is the staff base id carried by the reviewed certificate.
        jdbc.update("INSERT INTO r_risk_basic_source (id, cid, risk_id, name, type, year, status, unresolved_type, warning_status,"
                + " sub_business_id, find_time, is_valid) VALUES (?, ?, ?, '风险源', ?, ?, 1, 12, 1, ?, CURDATE(), 1)", id + 1, cid, id, type, YEAR, subBusinessId);
        return id + 1;
    }

    @Test
    void reviewApproveAndHistory() throws Exception {
        // Offsets used here: sb = cid + 10 is the staff base id, cid + 11 the certificate, cid +
        // 12 the review, and cid + 20 and cid + 21 the risk and its source.
        long sb = cid + 10;
        // The certificate starts with audit_status 3, and the review row of type 106 points to it
        // through business_id.
        jdbc.update("INSERT INTO c_training_cert (id, staff_base_info_id, cid, cert_type, result, audit_status, is_valid) VALUES (?, ?, ?, 2, 1, 3, 1)", cid + 11, sb, cid);
        jdbc.update("INSERT INTO r_key_factor_audit (id, cid, company_name, type, status, business_id, is_valid, create_date) VALUES (?, ?, ?, 106, 3, ?, 1, NOW())",
                cid + 12, cid, name, cid + 11);
        risk(cid + 20, 106, sb);
        // The status filter 3 matches the pending review seeded above.
        assertEquals(1, (int) JsonPath.read(answer("/keyFactorAudit/getListData", "keyword", name, "status", "3"), "$.result.count"));
        String detail = answer("/keyFactorAudit/getDetail", "id", String.valueOf(cid + 12));
        assertEquals(sb, JsonPath.<Number>read(detail, "$.result.businessData.staffBaseInfoId").longValue());
        // One pending review of this campus gives unAuditNum 1.
        assertEquals(1, (int) JsonPath.read(detail, "$.result.auditStatisticsVos[0].unAuditNum"));
        // The source is linked to its pending review through the shared staff base id, which the
        // answer exposes as keyFactoryAuditId.
        assertEquals(cid + 12, JsonPath.<Number>read(answer("/risk/reformItem/listSourceByRiskId", "basicId", String.valueOf(cid + 20)),
                "$.result.data[0].keyFactoryAuditId").longValue());

        // Approving with status 1 moves the certificate's audit_status from 3 to 1, and the source
        // and its risk from status 1 to 2.
        postJson("/keyFactorAudit/audit", "{\"id\":" + (cid + 12) + ",\"status\":1,\"reason\":\"材料齐全\"}");
        assertEquals(1, jdbc.queryForObject("SELECT audit_status FROM c_training_cert WHERE id = ?", Integer.class, cid + 11));
        assertEquals(2, jdbc.queryForObject("SELECT status FROM r_risk_basic_source WHERE id = ?", Integer.class, cid + 21));
        assertEquals(2, jdbc.queryForObject("SELECT status FROM r_risk_basic WHERE id = ?", Integer.class, cid + 20));
        // The history is looked up by the review id and module 106, and holds the reason given at
        // approval.
        String log = answer("/keyFactorAudit/getOperateLogListData", "businessId", String.valueOf(cid + 12), "module", "106");
        assertEquals("材料齐全", JsonPath.read(log, "$.result.data[0].reason"));
    }

    @Test
    void riskListDetailAcceptanceAndExport() throws Exception {
        // The basic risk is cid + 30, its source cid + 31, and the acceptance record cid + 32.
        long basic = cid + 30;
        long source = risk(basic, 101, null);
        // The acceptance record is pending (status 1) and stores the director name encrypted;
        // getCompanyInfoAndRiskStatistic must return it in plain text.
        jdbc.update("INSERT INTO r_risk_acceptance_record (id, risk_id, source_id, cid, risk_type, reform_director_name, status, is_valid) VALUES (?, ?, ?, ?, 101, ?, 1, 1)",
                cid + 32, basic, source, cid, SpringEncryptUtils.encrypt("李明"));
        // the campus's radiation manager, stored encrypted as the staff add stores it
        jdbc.update("INSERT INTO c_staff_base_info (id, name, phone, is_valid) VALUES (?, ?, ?, 1)", cid + 33, SpringEncryptUtils.encrypt("赵刚"),
                SpringEncryptUtils.encrypt("13700000033"));
        // if_ra_manager 1 ties the staff member cid + 33 to the campus, and the export is expected
        // to show this person's name and phone in plain text.
        jdbc.update("INSERT INTO c_staff (base_id, cid, post_status, staff_type, if_ra_manager, is_valid) VALUES (?, ?, 1, 1, 1, 1)", cid + 33, cid);
        // One history row with change reason '生成' gives listSourceHistory its single entry.
        jdbc.update("INSERT INTO r_risk_basic_source_history (risk_id, source_id, name, status, change_reason, change_date, is_valid) VALUES (?, ?, '风险源', 1, '生成', NOW(), 1)", basic, source);
        String list = answer("/risk/reformItem/listRiskData", "keyword", name, "riskType", "101");
        // The one source with a pending acceptance record gives unAcceptSourceNum 1.
        assertEquals(1, (int) JsonPath.read(list, "$.result.data[0].unAcceptSourceNum"));
        assertEquals(1, (int) JsonPath.read(answer("/risk/reformItem/getRiskDetail", "cid", String.valueOf(cid)), "$.result.length()"));
        assertEquals(1, (int) JsonPath.read(answer("/risk/reformItem/getRiskDetailForPermitCert", "cid", String.valueOf(cid)), "$.result.length()"));
        assertEquals(List.of("李明"), JsonPath.read(answer("/risk/reformItem/getCompanyInfoAndRiskStatistic", "basicId", String.valueOf(basic)),
                "$.result.acceptRecordList[*].reformDirectorName"));
        assertEquals(1, (int) JsonPath.read(answer("/risk/reformItem/getRiskStatisticData", "basicId", String.valueOf(basic)), "$.result.unAcceptSourceNum"));
        assertEquals("生成", JsonPath.read(answer("/risk/reformItem/listSourceHistory", "sourceId", String.valueOf(source)), "$.result.data[0].changeReason"));

        // a failed acceptance returns the licence risk and opens a new record
        postJson("/risk/reformItem/saveAcceptanceCheckForSup", "{\"accId\":" + (cid + 32) + ",\"acceptanceResult\":0,\"acceptanceDirectorName\":\"王\"}");
        // After the failed acceptance, unresolved_type changes from 12 to 13 and the risk has two
        // acceptance records instead of one.
        assertEquals(13, jdbc.queryForObject("SELECT unresolved_type FROM r_risk_basic WHERE id = ?", Integer.class, basic));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM r_risk_acceptance_record WHERE risk_id = ?", Integer.class, basic));

        byte[] xlsx = mvc.perform(post("/risk/reformItem/exportRiskList").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("{\"keyword\":\"" + name + "\"}")).andReturn().getResponse().getContentAsByteArray();
        // Each row is a map from column index to text; column 1 of the first data row must hold
        // the campus name.
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(xlsx)).sheet().doReadSync();
        assertEquals(name, rows.get(0).get(1));
        // The manager's name and phone must appear in plain text in the row, and the whole sheet
        // is the failure message.
        assertTrue(rows.get(0).values().containsAll(List.of("赵刚", "13700000033")), rows.toString());
    }

    @Test
    void completionListPushSettingWarningsOtherRisksAndProjects() throws Exception {
        // One harm that is still unfixed and one certificate with none done give the campus an
        // open type 101 row, which resolvedSituation 0 matches.
        jdbc.update("INSERT INTO b_statistic (id, cid, years, harm_num, harm_num_unfix, harm_cert_total, harm_cert_done, is_valid) VALUES (?, ?, ?, 1, 1, 1, 0, 1)",
                cid + "_" + YEAR, cid, YEAR);
        assertEquals(1, (int) JsonPath.read(answer("/risk/company/getListData", "creditCode", "KC" + cid, "riskType", "101", "resolvedSituation", "0"), "$.result.count"));
        // The export is filtered by credit code only and must still yield one row.
        byte[] xlsx = mvc.perform(get("/risk/company/export").param("creditCode", "KC" + cid).header("token", token)).andReturn().getResponse().getContentAsByteArray();
        assertEquals(1, EasyExcel.read(new ByteArrayInputStream(xlsx)).sheet().doReadSync().size());

        // the push setting belongs to a city or county: the province may not change it, the city may
        assertEquals("当前行政区划无法修改许可管理风险推送规则。", JsonPath.read(postJson("/risk/company/changePushTypeForSup", "{\"pushType\":2}"), "$.message"));
        // A second account made with the longer create overload gets its own token, and the push
        // setting is changed and read back as that account.
        long city = Supervisors.create(jdbc, 2, "Pass@1234", false, "9", 0, null);
        String cityToken = Supervisors.token(mvc, "t" + city, "Pass@1234");
        body(mvc, post("/risk/company/changePushTypeForSup").header("token", cityToken).contentType(MediaType.APPLICATION_JSON).content("{\"pushType\":2}"));
        // Reading the setting back as the same account returns the pushType 2 just saved.
        assertEquals(2, (int) JsonPath.read(body(mvc, post("/risk/company/getPushTypeForSup").header("token", cityToken)), "$.result"));

        String warnings = answer("/risk/warning/getListData");
        assertEquals(200, (int) JsonPath.read(warnings, "$.state"));
        // The other-risk list answers with a null result.
        assertNull(JsonPath.read(answer("/risk/other/getListData"), "$.result"));

        // Project cid + 40 is status 3 and gets two detail rows, of types 1 and 2.
        jdbc.update("INSERT INTO f_project (id, cid, cname, name, status, begin_date, is_valid) VALUES (?, ?, ?, '新建DSA机房', 3, NOW(), 1)", cid + 40, cid, name);
        jdbc.update("INSERT INTO f_project_detail (project_id, type, pre_status, is_valid) VALUES (?, 1, 1, 1), (?, 2, 1, 1)", cid + 40, cid + 40);
        String projects = answer("/risk/threeTimes/getList", "keyword", name);
        assertEquals(1, (int) JsonPath.read(projects, "$.result.count"));
        assertEquals(name, JsonPath.read(answer("/risk/threeTimes/getComBaseInfo", "id", String.valueOf(cid)), "$.result.name"));
        // The detail ids are not known in advance, so they are taken from the list answer and
        // passed back to getDetail.
        String detail = answer("/risk/threeTimes/getDetail", "projectId", String.valueOf(cid + 40),
                "detail1Id", JsonPath.read(projects, "$.result.data[0].detail1Id").toString(), "detail2Id", JsonPath.read(projects, "$.result.data[0].detail2Id").toString());
        // projectDetail2 is the row of type 2.
        assertEquals(2, (int) JsonPath.read(detail, "$.result.projectDetail2.type"));
    }

    @Test
    void licenceChangesVerificationAndImport() throws Exception {
        // Both licence lists are only checked for state 200.
        assertEquals(200, (int) JsonPath.read(answer("/change/license/changeLicenseList"), "$.state"));
        assertEquals(200, (int) JsonPath.read(answer("/cycleImport/cycleLicenseList"), "$.state"));
        // Licence cid + 50 is identified by device_no "DN" + cid, with admin_license_status 0.
        jdbc.update("INSERT INTO b_cycle_license (id, cid, device_no, year, data_state, admin_license_status, is_valid) VALUES (?, ?, ?, ?, 1, 0, 1)",
                cid + 50, cid, "DN" + cid, YEAR);
        // Verification takes a list of licence ids and a licenseResult of 1; the answer is the
        // failure message.
        String verified = postJson("/cycleImport/license", "{\"idList\":[" + (cid + 50) + "],\"licenseResult\":1}");
        assertEquals(200, (int) JsonPath.read(verified, "$.state"), verified);

        // Device cid + 51 carries factory_no "DN" + cid, and licence cid + 52 refers to it through
        // device_id rather than by device number.
        jdbc.update("INSERT INTO e_device (id, cid, factory_no, is_valid) VALUES (?, ?, ?, 1)", cid + 51, cid, "DN" + cid);
        jdbc.update("INSERT INTO b_cycle_license (id, cid, device_id, year, data_state, is_valid) VALUES (?, ?, ?, ?, 1, 1)", cid + 52, cid, cid + 51, YEAR);
        CycleLicenseImportDto row = new CycleLicenseImportDto();
        row.setDeviceNo("DN" + cid);
        ByteArrayOutputStream sheet = new ByteArrayOutputStream();
        // relativeHeadRowIndex(3) puts three rows above the header, and the sheet is named Sheet1.
        EasyExcel.write(sheet, CycleLicenseImportDto.class).relativeHeadRowIndex(3).sheet("Sheet1").doWrite(List.of(row));
        String file = body(mvc, multipart("/common/file/upload").file(new MockMultipartFile("file", "license.xlsx", null, sheet.toByteArray())).header("token", token));
        String imported = postJson("/cycleImport/import/license", "{\"id\":" + JsonPath.read(file, "$.result.id") + "}");
        // The answer is the failure message, and its state is unboxed before being compared with
        // 200.
        assertTrue(JsonPath.<Integer>read(imported, "$.state") == 200, imported);
        // Both licences, cid + 50 verified by id and cid + 52 linked through its device's factory
        // number, must end with the supervisor's id as admin_license_id.
        assertEquals(List.of(supervisor, supervisor), jdbc.queryForList("SELECT admin_license_id FROM b_cycle_license WHERE id IN (?, ?)",
                Long.class, cid + 50, cid + 52));
    }
}
