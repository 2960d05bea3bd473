/*
 * Exercises the hospital archive endpoints against a campus row seeded before each test, together
 * with its b_statistic row for the current year, then logs in a new supervisor. The campus id is
 * random, and the name and credit code are built from it. The keyword filters therefore match only
 * this campus, so exact counts such as 1 hold whatever else the database holds. The answer helper
 * turns flat name/value pairs into query parameters on a GET that carries the token. addAndImport
 * links three flows: it adds a hospital, edits it through the campus edit, then imports a second
 * hospital from an uploaded sheet and opens that one too.
 */
package cn.belrilia.rho.modules.supervise.controller.company;

import cn.belrilia.rho.modules.supervise.SuperviseTest;
import cn.belrilia.rho.modules.supervise.Supervisors;
import cn.belrilia.rho.modules.sys.model.easyexcel.CompanyImportDto;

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
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

/**
 * The hospital archive with its header counts, detail, Excel export, adding a hospital, the name picker and the
 * Excel import (the hospitals added and imported then open in the campus edit), for a campus made in the street 清波街道 with its
 * statistic row of this year.
 */
@SuperviseTest
class HospitalJobsTest {

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;

    private String token;
    /**
     * Random campus id, reused as the b_company id, inside the name, after the "CC" credit-code
     * prefix and in the statistic key.
     */
    private long cid;
    private String name;

    @BeforeEach
    void hospitalAndLogin() throws Exception {
        // nextLong excludes its upper bound, so every id has ten digits, between 1000000000 and
        // 8999999999.
        cid = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L);
        name = "档案医院" + cid;
        // Seeded as a valid main campus (is_main 1, is_valid 1, is_test 0, business_status 1) in
        // area 330102001000, with credit code "CC" + cid, which the name picker is checked against
        // below.
        jdbc.update("INSERT INTO b_company (id, hospital_name, name, credit_code, is_main, area_id, business_status, is_test, is_valid,"
                + " create_date) VALUES (?, ?, ?, ?, 1, 330102001000, 1, 0, 1, NOW())", cid, name, name, "CC" + cid);
        // The statistic id is cid + "_" + current year, e.g. cid 1234567890 gives "1234567890_"
        // followed by the year; staff_num 3 and check_device_result 1 are the values the list must
        // report as raEmployeeNum and checkDeviceResult.
        jdbc.update("INSERT INTO b_statistic (id, cid, years, staff_num, check_device_result, is_valid) VALUES (?, ?, ?, 3, 1, 1)",
                cid + "_" + LocalDate.now().getYear(), cid, LocalDate.now().getYear());
        long id = Supervisors.create(jdbc, "Pass@1234");
        token = Supervisors.token(mvc, "t" + id, "Pass@1234");
    }

    /**
     * params are read in pairs, name then value; an odd count makes params[i + 1] throw
     * ArrayIndexOutOfBoundsException on the last name.
     */
    private String answer(String url, String... params) throws Exception {
        var request = get(url).header("token", token);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return body(mvc, request);
    }

    @Test
    void archiveCountsAndDetail() throws Exception {
        // Only a lower bound is asserted, because other campuses in the database may also count as
        // normal.
        assertTrue(JsonPath.<Integer>read(answer("/company/getCount"), "$.result.normalCompanyNum") >= 1);
        String list = answer("/company/getListData", "keyword", name);
        // The keyword is the campus's unique name, so exactly one row matches and data[0] is this
        // campus.
        assertEquals(1, (int) JsonPath.read(list, "$.result.count"));
        assertEquals(3, (int) JsonPath.read(list, "$.result.data[0].raEmployeeNum"));
        assertEquals(1, (int) JsonPath.read(list, "$.result.data[0].checkDeviceResult"));
        // the statistic filters: the campus's latest device test failed (1), so "no failure" (3) finds nothing
        assertEquals(0, (int) JsonPath.read(answer("/company/getListData", "keyword", name, "checkDeviceResult", "3"), "$.result.count"));
        assertEquals(name, JsonPath.read(answer("/company/getCompany", "cid", String.valueOf(cid)), "$.result.name"));
        // The name picker must return the credit code seeded as "CC" + cid.
        assertEquals("CC" + cid, JsonPath.read(answer("/cme/hospital", "keyword", name), "$.result.data[0].creditCode"));
    }

    @Test
    void archiveExport() throws Exception {
        // The export answers with a workbook, not JSON, so the raw bytes are taken; it is filtered
        // by the same unique name.
        byte[] xlsx = mvc.perform(post("/company/exportCompanyList").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("{\"keyword\":\"" + name + "\"}")).andReturn().getResponse().getContentAsByteArray();
        // Read without a head class, each row comes back as a map from column index to cell text,
        // and EasyExcel skips its default single head row, leaving one data row for the single
        // matching hospital.
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(xlsx)).sheet().doReadSync();
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).containsValue(name));
    }

    @Test
    void addAndImport() throws Exception {
        String added = "新增医院" + cid;
        // The main address is given twice: as the top-level areaId and address, and as the isMain
        // 1 entry of addressEditParamList.
        String add = body(mvc, post("/cmed/add").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("{\"hospitalName\":\"" + added + "\",\"name\":\"" + added + "\",\"creditCode\":\"AD" + cid
                        + "\",\"medicalNucode\":\"MN" + cid + "\",\"areaId\":330102001000,\"address\":\"清波街1号\","
                        + "\"addressEditParamList\":[{\"areaId\":330102001000,\"address\":\"清波街1号\",\"isMain\":1}]}"));
        // The answer is passed as the failure message, so a refusal shows its own text.
        assertEquals(200, (int) JsonPath.read(add, "$.state"), add);
        // The new hospital's id is looked up by its unique credit code "AD" + cid, because the add
        // answer is not read for it.
        long addedId = jdbc.queryForObject("SELECT id FROM b_company WHERE credit_code = ? AND is_valid = 1", Long.class, "AD" + cid);
        // The campus edit opens it and changes its resources: its main address is edited, not added again
        assertEquals(0, (int) JsonPath.read(answer("/sys/companyUser/getOne/" + addedId), "$.result.supervisoryJurisdictionType"));
        // The update repeats supervisoryJurisdictionType 0, as getOne just returned it, and the
        // same area 330102001000 as the main address.
        String edit = body(mvc, put("/sys/companyUser/updateResource").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("{\"cid\":" + addedId + ",\"branchName\":\"" + added + "\",\"belongType\":0,\"addressType\":0,"
                        + "\"supervisoryJurisdictionType\":0,\"areaId\":330102001000}"));
        assertEquals(200, (int) JsonPath.read(edit, "$.state"), edit);
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM b_company_address WHERE cid = ? AND is_valid = 1", Integer.class, addedId));

        CompanyImportDto row = new CompanyImportDto();
        row.setHospitalName("导入医院" + cid);
        row.setName("导入医院" + cid);
        row.setCreditCode("IM" + cid);
        row.setMedicalNucode("IMN" + cid);
        // The area is written as a '>'-separated path of names running from city to street.
        row.setArea("杭州市>上城区>清波街道");
        ByteArrayOutputStream sheet = new ByteArrayOutputStream();
        // relativeHeadRowIndex(2) leaves two rows above the header, so the header sits on the
        // third row of the sheet.
        EasyExcel.write(sheet, CompanyImportDto.class).relativeHeadRowIndex(2).sheet().doWrite(List.of(row));
        // The sheet goes through the ordinary upload first; the import then refers to it only by
        // the returned file id.
        String file = body(mvc, multipart("/common/file/upload").file(new MockMultipartFile("file", "companies.xlsx", null, sheet.toByteArray()))
                .header("token", token));
        String answer = body(mvc, post("/companyImport/import/cm").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("{\"id\":" + JsonPath.read(file, "$.result.id") + "}"));
        assertEquals(200, (int) JsonPath.read(answer, "$.state"), answer);
        long imported = jdbc.queryForObject("SELECT id FROM b_company WHERE credit_code = ? AND is_valid = 1", Long.class, "IM" + cid);
        // The imported hospital, found by its credit code "IM" + cid, must open in the campus edit
        // just as the added one does.
        assertEquals(200, (int) JsonPath.read(answer("/sys/companyUser/getOne/" + imported), "$.state"));
    }
}
