/*
 * Drives the common endpoints through MockMvc as a new supervisor, reading each JSON answer with
 * JsonPath. The @BeforeEach method makes an account and logs it in, and every request then carries
 * the resulting token header. The upload test chains one upload into its later look-ups: by the
 * returned id, by the MD5 of the bytes and by the served path, so those calls rely on the upload's
 * answer. The settings test writes and reads back within one test, and the help-file test seeds
 * its own row through JdbcTemplate before asking for it.
 */
package cn.belrilia.rho.modules.supervise.controller.common;

import cn.belrilia.rho.modules.supervise.SuperviseTest;
import cn.belrilia.rho.modules.supervise.Supervisors;

import com.jayway.jsonpath.JsonPath;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;

import static cn.belrilia.rho.modules.supervise.Supervisors.body;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Areas, parameters, column settings, upload, OSS signature and file look-ups, serving local uploads, help files.
 */
@SuperviseTest
class CommonJobsTest {

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Token of the supervisor logged in by login(); it is replaced before every test and sent as
     * the token header on each request.
     */
    private String token;

    @BeforeEach
    void login() throws Exception {
        // The id returned by Supervisors.create forms the login name "t" + id, which
        // Supervisors.token signs in with the same password.
        long id = Supervisors.create(jdbc, "Pass@1234");
        token = Supervisors.token(mvc, "t" + id, "Pass@1234");
    }

    @Test
    void areas() throws Exception {
        // The whole list of child names is asserted, not just membership, so any second child of
        // parent 330000000000 fails the test.
        String children = body(mvc, get("/common/area/getAreaList").param("parentId", "330000000000").header("token", token));
        assertEquals(List.of("杭州市"), JsonPath.read(children, "$.result[*].name"));
        String city = body(mvc, get("/common/area/getAreaV2").param("id", "330100000000").header("token", token));
        // The id is read as Number and widened because 330000000000 exceeds the int range, so
        // json-smart hands it back as a Long rather than an Integer.
        assertEquals(330000000000L, JsonPath.<Number>read(city, "$.result.provinceId").longValue());
    }

    @Test
    void parameters() throws Exception {
        // Only the state field is checked, not the contents of either list.
        assertEquals(200, (int) JsonPath.read(body(mvc, get("/common/param/getParamTypeList").header("token", token)), "$.state"));
        assertEquals(200, (int) JsonPath.read(body(mvc, get("/common/param/getParamList").param("type", "1").header("token", token)), "$.state"));
    }

    @Test
    void columnSettingsAreKeptPerUser() throws Exception {
        // The setting is saved under the table code "/company/getListData", and the read below
        // fetches it back by that same tableCode.
        body(mvc, post("/common/settingTable/saveSettingTable").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("{\"tableCode\":\"/company/getListData\",\"tableName\":\"医院\",\"data\":\"name,areaName\"}"));
        String setting = body(mvc, get("/common/settingTable/getSettingTable").param("tableCode", "/company/getListData").header("token", token));
        assertEquals("name,areaName", JsonPath.read(setting, "$.result.data"));
    }

    @Test
    void uploadLookUpAndServe() throws Exception {
        // System.nanoTime makes the bytes, and so their MD5, new on each run; the %PDF header and
        // %%EOF trailer give the body a PDF shape to match the declared application/pdf type.
        byte[] pdf = ("%PDF-1.4\n% " + System.nanoTime() + "\n%%EOF\n").getBytes(StandardCharsets.US_ASCII);
        String answer = body(mvc, multipart("/common/file/upload").file(new MockMultipartFile("file", "a.pdf", "application/pdf", pdf))
                .header("token", token));
        String id = JsonPath.read(answer, "$.result.id").toString();
        String url = JsonPath.read(answer, "$.result.fullOssUrl");
        // Looking the file up by the returned id must give exactly the fullOssUrl the upload
        // answered with.
        assertEquals(url, JsonPath.read(body(mvc, post("/common/file/getFileUrl").param("fileId", id).header("token", token)), "$.result"));
        // The check endpoint finds a stored file by the hex MD5 of its bytes, the same digest
        // computed here with DigestUtils.
        assertEquals("a.pdf", JsonPath.read(body(mvc, post("/common/file/check/" + DigestUtils.md5Hex(pdf)).header("token", token)), "$.result.fileName"));
        // fileIds carries the single uploaded id, so the result array has length 1.
        assertEquals(1, (int) JsonPath.read(body(mvc, post("/common/file/getFileList").param("fileIds", id).header("token", token)), "$.result.length()"));
        // The signature answer is only checked for a host field.
        assertNotNull(JsonPath.read(body(mvc, get("/common/file/postSignature").header("token", token)), "$.host"));
        // the file is served from the local store without a token
        byte[] served = mvc.perform(get(url.substring(url.indexOf("/upload/")))).andReturn().getResponse().getContentAsByteArray();
        // Cutting the full URL at "/upload/" keeps only the local path, and the served bytes must
        // equal the uploaded ones exactly.
        assertArrayEquals(pdf, served);
    }

    @Test
    void uploadRefusesOtherTypes() throws Exception {
        String answer = body(mvc, multipart("/common/file/upload").file(new MockMultipartFile("file", "a.txt", "text/plain", "hello".getBytes()))
                .header("token", token));
        // A .txt file declared as text/plain is refused, and the answer's message carries the
        // refusal text.
        assertEquals("不支持的文件类型！", JsonPath.read(answer, "$.message"));
    }

    @Test
    void helpFilesOfThePage() throws Exception {
        // INSERT ... SELECT ... FROM DUAL WHERE NOT EXISTS adds the help row only when no row with
        // remarks 'localhost' and type 9 exists, so repeated runs keep a single match.
        jdbc.update("INSERT INTO pf_operation_file (remarks, url, type, file_url) SELECT 'localhost', '/home', 9, 'http://127.0.0.1/help.mp4'"
                + " FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM pf_operation_file WHERE remarks = 'localhost' AND type = 9)");
        // The look-up is keyed by the page url /home and type 9, the two values seeded above.
        String answer = body(mvc, get("/sys/operation/file/getFilesByUrlAndType").param("url", "/home").param("type", "9").header("token", token));
        assertEquals("http://127.0.0.1/help.mp4", JsonPath.read(answer, "$.result.fileUrl"));
    }
}
