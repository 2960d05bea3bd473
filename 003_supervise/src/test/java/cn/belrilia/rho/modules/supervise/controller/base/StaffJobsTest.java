/*
 * Runs the staff archive and certificate endpoints through MockMvc as a logged-in supervisor.
 * Before each test a new supervisor logs in, and a fresh company and one fully documented worker
 * are written straight into the tables under random ids, so tests do not depend on each other's
 * rows. Name, phone and ID number go in through SpringEncryptUtils.encrypt, the form the
 * application keeps them in. Tests read through HTTP endpoints; the import tests feed a generated
 * Excel sheet through the upload endpoint or call the import manager directly.
 */
package cn.belrilia.rho.modules.supervise.controller.base;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.modules.supervise.SuperviseTest;
import cn.belrilia.rho.modules.supervise.Supervisors;
import cn.belrilia.rho.modules.supervise.manage.staff.StaffCompanyAssociationInfoImportManager;
import cn.belrilia.rho.modules.sys.model.easyexcel.StaffImportAdminDto;

import com.alibaba.excel.EasyExcel;
import com.jayway.jsonpath.JsonPath;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import javax.imageio.ImageIO;
import javax.smarthse.framework.exception.ServiceException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;

import static cn.belrilia.rho.modules.supervise.Supervisors.body;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * The radiation staff archive, a person's detail, sub-lists and work experience, the imports of persons and of
 * their companies, and the radiation-worker certificate (PDF, preview, public QR page), for a radiation worker on post
 * at a campus in 清波街道 with a health check allowing radiation work, a dose monitoring and a training certificate.
 */
@SuperviseTest
class StaffJobsTest {

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private StaffCompanyAssociationInfoImportManager companyImportManager;

    /**
     * Token, company id and staff base id are reset by workerAndLogin before every test.
     */
    private String token;
    private long cid;
    private long sb;

    @BeforeEach
    void workerAndLogin() throws Exception {
        // Login must come first, because upload below sends the token and the head picture's file
        // id is needed for the base info row.
        long id = Supervisors.create(jdbc, "Pass@1234");
        token = Supervisors.token(mvc, "t" + id, "Pass@1234");
        // A random id in a ten-digit range keeps the company apart from other runs; sb = cid + 1
        // reuses it for the person, and credit code SC + cid makes the archive filter match only
        // this company.
        cid = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L);
        sb = cid + 1;
        jdbc.update("INSERT INTO b_company (id, hospital_name, name, credit_code, is_main, area_id, business_status, is_test, is_valid)"
                + " VALUES (?, ?, ?, ?, 1, 330102001000, 1, 0, 1)", cid, "人员医院" + cid, "人员医院" + cid, "SC" + cid);
        jdbc.update("INSERT INTO c_staff_base_info (id, name, phone, idcard, sex, ra_type, head_id, edit_time, is_valid) VALUES (?, ?, ?, ?, 0, '2A', ?, NOW(), 1)",
                sb, SpringEncryptUtils.encrypt("张丽"), SpringEncryptUtils.encrypt("13700000000"),
                SpringEncryptUtils.encrypt("11010519491231002X"), upload("head.png", png()));
        // The link row puts the person on this company with post_status 1. The records below are
        // dated relative to today, so they stay current whenever the test runs: checks 30 and 10
        // days back, and a certificate valid another 700 days.
        jdbc.update("INSERT INTO c_staff (base_id, cid, post_status, staff_type, edit_time, is_valid) VALUES (?, ?, 1, 1, NOW(), 1)", sb, cid);
        jdbc.update("INSERT INTO c_health_check_data (staff_base_info_id, cid, name, idcard, check_date, assessment, is_valid) VALUES (?, ?, ?, ?, CURDATE() - INTERVAL 30 DAY, '可从事放射工作', 1)",
                sb, cid, SpringEncryptUtils.encrypt("张丽"), SpringEncryptUtils.encrypt("11010519491231002X"));
        jdbc.update("INSERT INTO c_dose_data (staff_base_info_id, cid, name, idcard, check_date, begin_date, end_date, audit_status, is_valid)"
                + " VALUES (?, ?, ?, ?, CURDATE() - INTERVAL 10 DAY, CURDATE() - INTERVAL 100 DAY, CURDATE() - INTERVAL 10 DAY, 0, 1)",
                sb, cid, SpringEncryptUtils.encrypt("张丽"), SpringEncryptUtils.encrypt("11010519491231002X"));
        jdbc.update("INSERT INTO c_training_cert (staff_base_info_id, cid, staff_name, cert_type, result, issuance_date, cert_valid_date, audit_status, is_valid)"
                + " VALUES (?, ?, ?, 2, 1, CURDATE() - INTERVAL 20 DAY, CURDATE() + INTERVAL 700 DAY, 1, 1)", sb, cid, SpringEncryptUtils.encrypt("张丽"));
        jdbc.update("INSERT INTO c_staff_work_experience (staff_base_info_id, cid, post_start_time, is_valid) VALUES (?, ?, NOW() - INTERVAL 1 YEAR, 1)", sb, cid);
    }

    /**
     * A blank 60 by 80 RGB image, encoded as PNG in memory, is enough content for the upload.
     */
    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private long upload(String name, byte[] content) throws Exception {
        // The multipart part must be named file; result.id is read as Number because JsonPath may
        // yield Integer or Long.
        String file = body(mvc, multipart("/common/file/upload").file(new MockMultipartFile("file", name, null, content)).header("token", token));
        return ((Number) JsonPath.read(file, "$.result.id")).longValue();
    }

    private String answer(String url, String... params) throws Exception {
        var request = get(url).header("token", token);
        // params alternate name and value; an odd count makes params[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return body(mvc, request);
    }

    @Test
    void archiveDetailAndSubLists() throws Exception {
        String list = answer("/staff/getStaffArchiveList", "creditCode", "SC" + cid);
        assertEquals(1, (int) JsonPath.read(list, "$.result.count"));
        assertEquals(1, (int) JsonPath.read(list, "$.result.data[0].certConditionVo.isComplete"));
        // The statistics, base info and ac info endpoints each take the person's id; includeName 1
        // asks getAcInfo for the name, which must come back in plain text.
        assertEquals(sb, JsonPath.<Number>read(answer("/staff/getStaffArchiveStatistics", "id", String.valueOf(sb)), "$.result.id").longValue());
        assertEquals(1, (int) JsonPath.read(answer("/staff/getBaseInfo", "id", String.valueOf(sb)), "$.result.staffWarningVoList.length()"));
        assertEquals("张丽", JsonPath.read(answer("/staff/getAcInfo", "id", String.valueOf(sb), "includeName", "1"), "$.result.name"));
        // Each sub-list must tie its first row to this company, and each list except work
        // experience must show the name in plain text, so the encrypted column came back
        // decrypted.
        for (String sub : List.of("/staff/getList/health", "/staff/getList/dose", "/staff/getList/workExperience", "/staff/getList/getCertList")) {
            String rows = answer(sub, "staffBaseInfoId", String.valueOf(sb));
            assertEquals(cid, JsonPath.<Number>read(rows, "$.result.data[0].staffCompanyVo.cid").longValue(), sub + rows);
            assertTrue(sub.endsWith("workExperience") || rows.contains("\"张丽\""), rows);
        }
    }

    @Test
    void certConditionsAreChecked() throws Exception {
        assertEquals(1, (int) JsonPath.read(answer("/staff/getCertCondition", "staffBaseInfoId", String.valueOf(sb)), "$.result.isComplete"));
        // Changing only the health assessment sets healthCheckInfo and isComplete to 0, and
        // genCert then refuses with the incomplete-data message instead of issuing a certificate.
        jdbc.update("UPDATE c_health_check_data SET assessment = '不宜从事放射工作' WHERE staff_base_info_id = ?", sb);
        String condition = answer("/staff/getCertCondition", "staffBaseInfoId", String.valueOf(sb));
        assertEquals(0, (int) JsonPath.read(condition, "$.result.healthCheckInfo"));
        assertEquals(0, (int) JsonPath.read(condition, "$.result.isComplete"));
        String refused = body(mvc, post("/cert/genCert").header("token", token).contentType(MediaType.APPLICATION_JSON).content("{\"staffBaseInfoId\":" + sb + "}"));
        assertEquals("资料不完整，无法生成证书", JsonPath.read(refused, "$.message"));
    }

    @Test
    void certificatePdfPreviewAndQrPage() throws Exception {
        String preview = answer("/cert/previewCertificateData", "staffBaseInfoId", String.valueOf(sb));
        assertEquals("HZS", JsonPath.read(preview, "$.result.cityShortNamePy"));
        // The certificate number must start with the preview's HZS code, then SCQ and the current
        // year.
        String cert = body(mvc, post("/cert/genCert").header("token", token).contentType(MediaType.APPLICATION_JSON).content("{\"staffBaseInfoId\":" + sb + "}"));
        String raCert = JsonPath.read(cert, "$.result.raCert");
        assertTrue(raCert.startsWith("HZSSCQ" + LocalDate.now().getYear()), cert);
        // the stored file of the certificate (oss.oss_local: the local store)
        String key = jdbc.queryForObject("SELECT oss_url FROM sys_file WHERE id = ?", String.class, ((Number) JsonPath.read(cert, "$.result.raCertFileId")).longValue());
        // With the local store the key resolves under rho-files in the user's home directory, and
        // the PDF text must contain both the number and the name.
        try (PDDocument document = PDDocument.load(new File(System.getProperty("user.home") + "/rho-files/" + key))) {
            String text = new PDFTextStripper().getText(document);
            assertTrue(text.contains(raCert) && text.contains("张丽"), text);
        }
        String certId = JsonPath.read(cert, "$.result.id").toString();
        // The public QR endpoint is called without the token and must redirect to the raCertUrl
        // that generation returned.
        String qr = mvc.perform(get("/api/cert/re").param("certId", certId)).andReturn().getResponse().getRedirectedUrl();
        assertEquals(JsonPath.read(cert, "$.result.raCertUrl"), qr);
        // the QR link is a plain URL (the file name holds the person's name) to the PDF's key under the file domain
        assertEquals(qr, URI.create(qr).toASCIIString());
        // toASCIIString equal to the URL means any non-ASCII character in it is already
        // percent-encoded; getPath decodes, so it must equal the raw key.
        assertEquals("/" + key, URI.create(qr).getPath());
    }

    @Test
    void importsOfPersonsAndTheirCompanies() throws Exception {
        StaffImportAdminDto row = new StaffImportAdminDto();
        row.setName("导入人员");
        row.setIdcard("ID" + cid);
        row.setPhone("13900000000");
        row.setRaType("铀矿开采1A");
        row.setCompanyName("人员医院" + cid);
        ByteArrayOutputStream sheet = new ByteArrayOutputStream();
        // relativeHeadRowIndex(2) leaves two rows above the header; the same uploaded file then
        // serves both imports.
        EasyExcel.write(sheet, StaffImportAdminDto.class).relativeHeadRowIndex(2).sheet().doWrite(List.of(row));
        long file = upload("staff.xlsx", sheet.toByteArray());
        assertEquals("导入成功", JsonPath.read(body(mvc, post("/staffImport/base").param("fileId", String.valueOf(file)).header("token", token)), "$.message"));
        // The new person is found by the encrypted ID number, the form in which the import stored
        // it.
        Long person = jdbc.queryForObject("SELECT id FROM c_staff_base_info WHERE idcard = ?", Long.class, SpringEncryptUtils.encrypt("ID" + cid));
        // The company import reads companyName from the same sheet and must link the person to
        // this company exactly once.
        String linked = body(mvc, post("/staffImport/cm").param("fileId", String.valueOf(file)).header("token", token));
        assertEquals(200, (int) JsonPath.read(linked, "$.state"), linked);
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM c_staff WHERE base_id = ? AND cid = ? AND is_valid = 1", Integer.class, person, cid));
    }

    @Test
    void companyImportNamesTheRowOfAnUnknownPerson() {
        StaffImportAdminDto row = new StaffImportAdminDto();
        row.setIdcard("NO" + cid);
        row.setCompanyName("人员医院" + cid);
        // Calling the manager directly exposes the ServiceException, whose data must name the
        // unknown ID number and the not-found reason.
        ServiceException e = assertThrows(ServiceException.class, () -> companyImportManager.importStaffLock(List.of(row)));
        assertEquals("导入失败·，请根据错误信息修改后重新导入", e.getMessage());
        assertTrue(String.valueOf(e.getData()).contains("NO" + cid) && String.valueOf(e.getData()).contains("人员不存在"), String.valueOf(e.getData()));
    }
}
