/*
 * Checks the sys endpoints against the seed data: hospital 1001 and area 330102001000, and
 * organisations 1 and 2. Before each test, login() makes a fresh supervisor and stores its id and
 * token in fields. answer() turns a URL and name/value pairs into a GET carrying that token. Write
 * calls build their requests inline with the same token. Imports go in two calls: upload the file,
 * then import by the returned file id.
 */
package cn.belrilia.rho.modules.supervise.controller.sys;

import cn.belrilia.rho.modules.supervise.SuperviseTest;
import cn.belrilia.rho.modules.supervise.Supervisors;

import com.alibaba.excel.EasyExcel;
import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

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
 * Hospital campuses and their accounts (the hospital 1001 of db/data.sql), supervising unit, regulator
 * users with their Excel export and import, organisation tree, operation, change and export logs.
 */
@SuperviseTest
class SysJobsTest {

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Reset before each test by login(); other usernames are built from it so tests don't collide.
     */
    private long id;
    private String token;

    @BeforeEach
    void login() throws Exception {
        id = Supervisors.create(jdbc, "Pass@1234");
        token = Supervisors.token(mvc, "t" + id, "Pass@1234");
    }

    /**
     * Parameters come in name, value pairs, so ("areaId", "330102001000") adds one parameter; an
     * odd count would index past the end of the array.
     */
    private String answer(String url, String... params) throws Exception {
        var request = get(url).header("token", token);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return body(mvc, request);
    }

    @Test
    void hospitalCampusesAndTheirAccounts() throws Exception {
        assertEquals("示例人民医院", JsonPath.read(answer("/sys/company/getOne/1001"), "$.result.hospitalName"));
        // Ids are read as a List of Integer so that contains(1001) compares like with like.
        assertTrue(JsonPath.<List<Integer>>read(answer("/sys/company/getChooseList", "areaId", "330102001000"), "$.result.data[*].id").contains(1001));
        assertEquals(1001, (int) JsonPath.read(answer("/sys/companyUser/getOne/1001"), "$.result.cid"));
        // At least one, since other tests may add accounts in the same area.
        assertTrue(JsonPath.<Integer>read(answer("/sys/companyUser/getList", "areaId", "330102001000"), "$.result.count") >= 1);
    }

    @Test
    void supervisingUnitOfAnArea() throws Exception {
        // The unit name comes back in $.message, not in $.result.
        assertEquals("上城区卫生健康局", JsonPath.read(answer("/sys/companyUser/getSupervisionUnitName", "areaId", "330102001000"), "$.message"));
    }

    @Test
    void regulatorUsersAreListedDisabledAndReset() throws Exception {
        long other = Supervisors.create(jdbc, "Pass@1234");
        // At least the logged-in user and the one just made.
        assertTrue(JsonPath.<Integer>read(answer("/sys/orgUser/getList"), "$.result.records") >= 2);
        // Disabling is checked through the login refusal, then undone so the password reset can be
        // proved by a login.
        body(mvc, put("/sys/orgUser/enableOrDisable").header("token", token).param("idList", String.valueOf(other)).param("isForbidden", "true"));
        assertEquals("账号被禁用！", JsonPath.read(Supervisors.login(mvc, "t" + other, "Pass@1234"), "$.message"));
        body(mvc, put("/sys/orgUser/enableOrDisable").header("token", token).param("idList", String.valueOf(other)).param("isForbidden", "false"));
        // The reset answer's message is the new password, and Supervisors.token with it is the
        // check that it works.
        String reset = body(mvc, put("/sys/orgUser/resetPassword").header("token", token).contentType(MediaType.APPLICATION_JSON).content("{\"id\":" + other + "}"));
        Supervisors.token(mvc, "t" + other, JsonPath.read(reset, "$.message"));
    }

    @Test
    void regulatorUserIsAddedEditedAndLogsIn() throws Exception {
        String username = "add" + id;
        body(mvc, post("/sys/orgUser/save").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("{\"oid\":2,\"role\":4,\"username\":\"" + username + "\",\"fullName\":\"新增用户\"}"));
        // The new user's id is looked up by username because the save answer is not read.
        long user = jdbc.queryForObject("SELECT id FROM pf_organization_user WHERE username = ?", Long.class, username);
        String edit = body(mvc, put("/sys/orgUser/updateResource").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("{\"id\":" + user + ",\"oid\":1,\"role\":2,\"username\":\"" + username + "\",\"fullName\":\"编辑用户\"}"));
        assertEquals(200, (int) JsonPath.read(edit, "$.state"));
        // The test expects a saved user to log in with "Zjs@2022", and the organisation name to
        // follow the edited oid.
        assertEquals("浙江省卫生健康委员会", JsonPath.read(Supervisors.login(mvc, username, "Zjs@2022"), "$.result.organizationName"));
        assertTrue(JsonPath.<List<String>>read(answer("/sys/orgUser/getSelectList"), "$.result.roleList[*].name").contains("省级普通用户"));
    }

    @Test
    void regulatorUsersExportAndTheExportLog() throws Exception {
        byte[] xls = mvc.perform(post("/sys/orgUser/export").header("token", token)).andReturn().getResponse().getContentAsByteArray();
        // headRowNumber(2) skips the two header rows, and each row maps a column index to its
        // text: 0 is the unit, 1 the role and 2 the username.
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(xls)).sheet().headRowNumber(2).doReadSync();
        assertTrue(rows.stream().anyMatch(row -> ("t" + id).equals(row.get(2)) && "浙江省卫生健康委员会".equals(row.get(0))
                && "省级管理员".equals(row.get(1))));
        String log = answer("/sys/exportLog/getPage", "businessType", "1");
        // The newest export log entry of business type 1 must belong to this test's user.
        assertEquals("t" + id, JsonPath.read(log, "$.result.data[0].username"));
    }

    @Test
    void regulatorUsersImport() throws Exception {
        String username = "imp" + id;
        // 137 plus id mod 100000000, zero-padded to eight digits, for example id 42 gives
        // 13700000042; it stays 11 digits for any id.
        String tel = String.format("137%08d", id % 100_000_000);
        jdbc.update("INSERT INTO pf_zwdd_account (account_id, tel, name) VALUES (?, ?, '导入用户')", Long.parseLong(tel), tel);
        ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
        // A two-level header with one shared top cell over five columns, and one data row giving
        // unit, role, username, name and phone.
        EasyExcel.write(xlsx).head(List.of(List.of("监管用户", "所在单位"), List.of("监管用户", "角色"), List.of("监管用户", "用户名"),
                        List.of("监管用户", "姓名"), List.of("监管用户", "手机号")))
                .sheet().doWrite(List.of(List.of("杭州市卫生健康委员会", "普通用户", username, "导入用户", tel)));
        String file = body(mvc, multipart("/common/file/upload").file(new MockMultipartFile("file", "users.xlsx", null, xlsx.toByteArray()))
                .header("token", token));
        // The import reads the file uploaded just before by its id, so upload must come first.
        String answer = body(mvc, post("/sys/orgUser/import").param("fileId", JsonPath.read(file, "$.result.id").toString()).header("token", token));
        assertEquals("导入成功", JsonPath.read(answer, "$.message"));
        // The unit named in the sheet must land as oid 2.
        assertEquals(2L, jdbc.queryForObject("SELECT oid FROM pf_organization_user WHERE username = ?", Long.class, username));
    }

    @Test
    void organisationTree() throws Exception {
        assertEquals("浙江省卫生健康委员会", JsonPath.read(answer("/sys/org/getAllCurrentAreaIdOrgTreeByOrgTypeAndAreaId"), "$.result.children[0].name"));
        // Organisation 1 has exactly one next-level delegate organisation.
        assertEquals(List.of("杭州市卫生健康委员会"), JsonPath.read(answer("/sys/org/getNextLevelDelegateOrgListByParentId", "parentId", "1"), "$.result[*].name"));
        assertEquals("浙江省卫生健康委员会", JsonPath.read(answer("/sys/org/getUserDelegateOrgData"), "$.result.name"));
    }

    @Test
    void operationAndChangeLogs() throws Exception {
        assertEquals(200, (int) JsonPath.read(answer("/sys/log/getLogList"), "$.state"));
        assertTrue(JsonPath.<Integer>read(answer("/sys/log/getLogTypeList"), "$.result.length()") > 0);
        assertTrue(JsonPath.<Integer>read(answer("/sys/changeLog/getColumnList", "tableName", "b_company"), "$.result.length()") > 0);
        assertEquals(200, (int) JsonPath.read(answer("/sys/changeLog/getLogList", "tableName", "b_company", "dataId", "1001"), "$.state"));
        // Without dataId the change log query is refused with a message, not an empty page.
        assertEquals("dataId不能为空", JsonPath.read(answer("/sys/changeLog/getLogList", "tableName", "b_company"), "$.message"));
    }
}
