/*
 * Checks self-declared dose records through their endpoints. A company is created and signed in,
 * and a person row is inserted directly with encrypted name and identity number. A record is
 * added, a duplicate add is rejected, and the stored row is checked for the signer's company and
 * its audit and file flags. After an edit, the record is read back through the detail and list
 * endpoints. A second company's edit of the same record is refused and leaves the stored value
 * unchanged.
 */
package cn.belrilia.rho.modules.company.controller.dose;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.modules.company.CompanyClient;
import cn.belrilia.rho.modules.company.CompanyTest;
import cn.belrilia.rho.modules.company.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import cn.hutool.core.util.RandomUtil;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static cn.belrilia.rho.modules.company.CompanyClient.DEFAULT_PASSWORD;
import static org.assertj.core.api.Assertions.assertThat;

/**
 * Self-declared dose data: a supporting file with the dose of a person, submitted for audit and edited by its company only.
 */
@CompanyTest
class DoseSdDataControllerTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    BCompanyMapper companyMapper;

    @Autowired
    ISysUserServiceProvider userProvider;

    @Autowired
    JdbcTemplate jdbcTemplate;

    @Test
    void declaredDoseIsAddedEditedAndShown() throws Exception {
        CompanyClient client = new CompanyClient(mvc);
        long cid = CompanyClient.newCompany(companyMapper, userProvider, "TEST" + RandomUtil.randomNumbers(14)).getId();
        client.signIn(String.valueOf(cid), DEFAULT_PASSWORD, CompanyClient.newTel());
        // The person's id comes from IdWorker, and the encrypted values are stored the way the
        // application expects to read them.
        long person = IdWorker.getId();
        jdbcTemplate.update("INSERT INTO c_staff_base_info (id, name, idcard, is_valid) VALUES (?, ?, ?, 1)", person,
                SpringEncryptUtils.encrypt("吴十"), SpringEncryptUtils.encrypt("330102199202021234"));

        JSONObject dose = JSONObject.of("staffBaseInfoId", person, "techName", "剂量站", "beginDate", "2025-01-01", "endDate", "2025-03-31",
                "result", "0.12", "sdFileId", 1);
        assertThat(post(client, "/dose/sd/add", dose).getInteger("state")).isEqualTo(200);
        // A second add with the same body is refused as a duplicate of the supporting material.
        assertThat(post(client, "/dose/sd/add", dose).getString("message")).isEqualTo("佐证材料已经存在，不可重复添加");
        Map<String, Object> row = jdbcTemplate.queryForMap("SELECT id, cid, audit_status, is_sd_file FROM c_dose_data WHERE staff_base_info_id = ?", person);
        // The new row belongs to the signer's company, starts with audit_status 1 and is flagged
        // as a supporting-file record.
        assertThat(row).containsEntry("cid", cid).containsEntry("audit_status", 1).containsEntry("is_sd_file", 1);
        String id = String.valueOf(row.get("id"));

        // fluentPut changes the dose object in place, so from here on it carries the record id and
        // result 0.2; the other company's edit below relies on that id.
        assertThat(post(client, "/dose/sd/edit", dose.fluentPut("id", id).fluentPut("result", "0.2").fluentPut("auditStatus", 1))
                .getInteger("state")).isEqualTo(200);
        assertThat(client.get("/dose/sd/getSdInfo", "doseDataId", id).getJSONObject("result").getString("result")).isEqualTo("0.2");
        assertThat(client.get("/dose/sd/ar/list", "staffBaseInfoId", String.valueOf(person)).getJSONObject("result").getInteger("count"))
                .isEqualTo(1);

        // another company cannot edit it
        CompanyClient other = new CompanyClient(mvc);
        other.signIn(String.valueOf(CompanyClient.newCompany(companyMapper, userProvider, "TEST" + RandomUtil.randomNumbers(14)).getId()),
                DEFAULT_PASSWORD, CompanyClient.newTel());
        // The second company sends the same id with result 9.9; the call is refused, and the
        // stored value stays 0.2.
        assertThat(post(other, "/dose/sd/edit", dose.fluentPut("result", "9.9")).getString("message")).isEqualTo("无权编辑");
        assertThat(jdbcTemplate.queryForObject("SELECT result FROM c_dose_data WHERE id = ?", String.class, Long.valueOf(id))).isEqualTo("0.2");
    }

    /**
     * Sends the body as plain JSON through CompanyClient.call, without the encrypted path used
     * elsewhere.
     */
    static JSONObject post(CompanyClient client, String url, Object body) throws Exception {
        return client.call(MockMvcRequestBuilders.post(url).contentType("application/json").content(JSON.toJSONString(body)));
    }
}
