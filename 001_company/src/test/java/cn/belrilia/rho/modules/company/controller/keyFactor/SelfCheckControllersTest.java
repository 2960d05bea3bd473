/*
 * Runs one self-check flow for each of the two endpoint prefixes in the CSV source, each run with
 * its own new company so the risk counts it reads start from nothing. A run uploads two files,
 * adds a self-check that refers to them, reads it back, and sends it back to raise a risk. It then
 * marks the company a pilot unit and edits the check, which resolves that risk. The risk type
 * paired with each prefix is the type the audit row and the risk source rows are looked up by.
 */
package cn.belrilia.rho.modules.company.controller.keyFactor;

import cn.belrilia.rho.modules.company.CompanyClient;
import cn.belrilia.rho.modules.company.CompanyTest;
import cn.belrilia.rho.modules.company.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import cn.hutool.core.util.RandomUtil;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static cn.belrilia.rho.modules.company.CompanyClient.DEFAULT_PASSWORD;
import static org.assertj.core.api.Assertions.assertThat;

/**
 * The yearly self-checks of personal protective equipment and of safety devices and warning signs, and the self-check
 * risk they raise and resolve.
 */
@CompanyTest
class SelfCheckControllersTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    BCompanyMapper companyMapper;

    @Autowired
    ISysUserServiceProvider userProvider;

    @Autowired
    JdbcTemplate jdbcTemplate;

    String upload(CompanyClient client, String name, byte[] content) throws Exception {
        // The part must be named file; the content type is left null.
        MockMultipartFile file = new MockMultipartFile("file", name, null, content);
        return client.call(MockMvcRequestBuilders.multipart("/common/file/upload").file(file)).getJSONObject("result").getString("id");
    }

    @ParameterizedTest
    @CsvSource({"/protective/equipment, 108", "/safety/device, 109"})
    void selfCheckIsAddedEditedSentBackAndItsRiskRaisedAndResolved(String prefix, int riskType) throws Exception {
        CompanyClient client = new CompanyClient(mvc);
        long cid = CompanyClient.newCompany(companyMapper, userProvider, "TEST" + RandomUtil.randomNumbers(14)).getId();
        client.signIn(String.valueOf(cid), DEFAULT_PASSWORD, CompanyClient.newTel());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        String photo = upload(client, "photo.png", png.toByteArray());
        // A minimal PDF body; the company id inside makes its content differ between runs.
        String commitment = upload(client, "commitment.pdf", ("%PDF-1.4\n%" + cid + "\n%%EOF").getBytes(StandardCharsets.US_ASCII));

        // Check time is yesterday with nanoseconds cut off; it stays unchanged through the later
        // edit, which keeps the check inside the nine-month window.
        JSONObject check = JSONObject.of("checkTime", LocalDateTime.now().minusDays(1).withNano(0).toString(), "certificateFile", photo,
                "commitmentFile", commitment, "name", "孙八", "phone", "13912345678");
        // A copy with a time a day ahead must be refused; working on a copy leaves check itself
        // unchanged for the real add.
        assertThat(client.postEncrypted(prefix + "/addSelfCheck", new JSONObject(check).fluentPut("checkTime", LocalDateTime.now().plusDays(1).toString()))
                .getString("message")).isEqualTo("自检时间不能大于当前时间");
        assertThat(client.postEncrypted(prefix + "/addSelfCheck", check).getInteger("state")).isEqualTo(200);

        JSONObject row = client.get(prefix + "/getList").getJSONObject("result").getJSONArray("data").getJSONObject(0);
        assertThat(row.getJSONObject("commitmentFileVo").getString("fileExt")).isEqualTo("pdf");
        String id = row.getString("id");
        JSONObject one = client.get(prefix + "/getSelfCheckById/" + id).getJSONObject("result");
        // The returned name is masked to its first character followed by an asterisk.
        assertThat(one).containsEntry("cid", cid).containsEntry("name", "孙*");
        assertThat(one.getJSONObject("certificateFileVo").getString("fileExt")).isEqualTo("png");
        // The audit row's type equals the run's risk type, which is how this finds the audit row
        // of the new check.
        Long auditId = jdbcTemplate.queryForObject("SELECT id FROM r_key_factor_audit WHERE business_id = ? AND type = ?", Long.class, Long.valueOf(id), riskType);

        // sent back: the company has no valid self-check any more, so the self-check risk is raised
        assertThat(client.call(MockMvcRequestBuilders.post(prefix + "/returnSelfCheck").contentType("application/json")
                .content(JSON.toJSONString(Map.of("id", id)))).getInteger("state")).isEqualTo(200);
        // Sending back sets the check's status to 2.
        assertThat(client.get(prefix + "/getSelfCheckById/" + id).getJSONObject("result").getInteger("status")).isEqualTo(2);
        String openRisk = "SELECT COUNT(*) FROM r_risk_basic_source WHERE cid = ? AND type = ? AND status = 1 AND is_valid = 1";
        assertThat(jdbcTemplate.queryForObject(openRisk, Integer.class, cid, riskType)).isEqualTo(1);

        // a pilot unit edits it: a valid self-check within nine months resolves the risk; the audit row stays the one
        jdbcTemplate.update("UPDATE b_company SET is_pilot_unit = 1 WHERE id = ?", cid);
        // fluentPut changes check in place: the id makes this edit the existing record, and the
        // name is changed as well.
        assertThat(client.postEncrypted(prefix + "/editSelfCheck", check.fluentPut("id", id).fluentPut("name", "周九")).getInteger("state"))
                .isEqualTo(200);
        assertThat(jdbcTemplate.queryForObject(openRisk, Integer.class, cid, riskType)).isZero();
        // The risk source is kept but moved to status 2, so exactly one resolved row remains.
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM r_risk_basic_source WHERE cid = ? AND type = ? AND status = 2",
                Integer.class, cid, riskType)).isEqualTo(1);
        // The edit made no second audit row for this check.
        assertThat(jdbcTemplate.queryForList("SELECT id FROM r_key_factor_audit WHERE business_id = ?", Long.class, Long.valueOf(id)))
                .containsExactly(auditId);
        // Only that the log call succeeds is checked.
        assertThat(client.get(prefix + "/getSelfCheckLog", "id", id).getInteger("state")).isEqualTo(200);
    }
}
