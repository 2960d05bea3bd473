/*
 * Drives the company-side key-factor endpoints through MockMvc as one signed-in company and checks
 * both the JSON answers and the rows they leave in the database. One company and one client are
 * made before the tests and shared by both, so every list read here holds only what this class put
 * there. The training-certificate test seeds a staff member and an open risk with JdbcTemplate,
 * submits a certificate, then revokes and deletes it. The project test saves a draft, is refused
 * once, then submits it. Each flow ends by reading the key-factor audit row and its operation log
 * by audit id.
 */
package cn.belrilia.rho.modules.company.controller.keyFactor;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.modules.company.CompanyClient;
import cn.belrilia.rho.modules.company.CompanyTest;
import cn.belrilia.rho.modules.company.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import cn.hutool.core.util.RandomUtil;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.time.LocalDate;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static cn.belrilia.rho.modules.company.CompanyClient.DEFAULT_PASSWORD;
import static org.assertj.core.api.Assertions.assertThat;

/**
 * Key-factor portraits the company submits for audit: training certificates and three-simultaneity projects.
 */
@CompanyTest
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class AuditedKeyFactorControllersTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    BCompanyMapper companyMapper;

    @Autowired
    ISysUserServiceProvider userProvider;

    @Autowired
    JdbcTemplate jdbcTemplate;

    /**
     * Holds the session token set in signIn; again() copies that token into a second client.
     */
    CompanyClient client;

    /**
     * Id of the company made in signIn; it is also the account name the client signs in with, and
     * every seeded row uses it as its cid.
     */
    long cid;

    /**
     * Runs once for the class because of the per-class lifecycle, which is also what lets it be
     * non-static. The random fourteen-digit suffix gives each run a new company name, so reruns
     * against the same database do not collide.
     */
    @BeforeAll
    void signIn() throws Exception {
        client = new CompanyClient(mvc);
        cid = CompanyClient.newCompany(companyMapper, userProvider, "TEST" + RandomUtil.randomNumbers(14)).getId();
        client.signIn(String.valueOf(cid), DEFAULT_PASSWORD, CompanyClient.newTel());
    }

    /** the same signed-in user from another address (the submissions take one call in five seconds an address) */
    CompanyClient again() {
        CompanyClient other = new CompanyClient(mvc);
        // Only the token is carried over, so the new client acts as the same signed-in user.
        other.token = client.token;
        return other;
    }

    static JSONObject post(CompanyClient client, String url, Object body) throws Exception {
        // Serialises the body with fastjson and posts it as plain JSON, unlike postEncrypted, and
        // returns the JSON object that client.call gives back.
        return client.call(MockMvcRequestBuilders.post(url).contentType("application/json").content(JSON.toJSONString(body)));
    }

    @Test
    void trainingCertificateIsSubmittedListedRevokedAndDeleted() throws Exception {
        // a radiation worker of the company with an open training risk waiting for rectification
        long person = IdWorker.getId();
        long risk = IdWorker.getId();
        long source = IdWorker.getId();
        // Name and id card are stored encrypted with the application's own utility, and the same
        // plain values are sent again on the certificate form below.
        jdbcTemplate.update("INSERT INTO c_staff_base_info (id, name, idcard, is_valid) VALUES (?, ?, ?, 1)", person,
                SpringEncryptUtils.encrypt("李四"), SpringEncryptUtils.encrypt("330102199001011234"));
        // added with no radiation-manager flag
        jdbcTemplate.update("INSERT INTO c_staff (base_id, cid, staff_type, post_status, is_valid) VALUES (?, ?, 1, 1, 1)", person, cid);
        // The source's sub_business_id points at the person, which is what ties this risk to the
        // staff member the certificate is for.
        jdbcTemplate.update("INSERT INTO r_risk_basic (id, cid, type, status, unresolved_type, is_valid) VALUES (?, ?, 106, 1, 11, 1)", risk, cid);
        jdbcTemplate.update("INSERT INTO r_risk_basic_source (id, cid, risk_id, sub_business_id, type, status, unresolved_type, is_valid)"
                + " VALUES (?, ?, ?, ?, 106, 1, 11, 1)", source, cid, risk, person);
        // The acceptance record starts at status 0; the submission below must move it to 1.
        jdbcTemplate.update("INSERT INTO r_risk_acceptance_record (risk_id, source_id, cid, status, is_valid) VALUES (?, ?, ?, 0, 1)", risk, source, cid);
        // The person must be the first choice offered, which holds because the new company has
        // only this staff member.
        assertThat(client.get("/trainingCert/getChooseList").getJSONObject("result").getJSONArray("data").getJSONObject(0))
                .containsEntry("id", person);

        // Issued a year ago, so the two-year validity checked below ends a year from today: for an
        // issue day D the expected certValidDate is D plus two years.
        LocalDate issued = LocalDate.now().minusYears(1);
        // ifDraft false sends the certificate straight to audit instead of saving a draft, and
        // that submission is what moves the risk source from 11 to 12 and the acceptance record to
        // status 1.
        assertThat(client.postEncrypted("/trainingCert/edit", JSONObject.of("ifDraft", false, "staffBaseInfoId", person, "staffName", "李四",
                "idcard", "330102199001011234", "certType", 2, "certNo", "PX-" + cid, "issuanceDate", issued.toString(),
                "trainingName", "放射防护培训")).getInteger("state")).isEqualTo(200);
        // submitting the certificate puts the person's open training risk and its acceptance record up for audit
        assertThat(jdbcTemplate.queryForObject("SELECT unresolved_type FROM r_risk_basic_source WHERE id = ?", Integer.class, source)).isEqualTo(12);
        // The reform measure text ends with a phrase that contains the trainingName sent above, so
        // changing that name changes the expected suffix.
        assertThat(jdbcTemplate.queryForMap("SELECT status, reform_measure FROM r_risk_acceptance_record WHERE source_id = ?", source))
                .containsEntry("status", 1).hasEntrySatisfying("reform_measure", m -> assertThat((String) m).endsWith("提交了放射防护培训证明"));

        // The row comes back with the name masked to its first character followed by an asterisk.
        JSONObject row = client.postEncrypted("/trainingCert/getList", JSONObject.of("keyword", "李四", "staffName", "李四")).getJSONObject("result")
                .getJSONArray("data").getJSONObject(0);
        assertThat(row).containsEntry("auditStatus", 3).containsEntry("certNo", "PX-" + cid).containsEntry("staffName", "李*");
        Long id = row.getLong("id");
        // keyFactorAuditId links the certificate to its audit row, checked next by business_id
        // equal to the certificate id and the same status 3 the list shows.
        Long auditId = row.getLong("keyFactorAuditId");
        assertThat(jdbcTemplate.queryForObject("SELECT status FROM r_key_factor_audit WHERE id = ? AND business_id = ?", Integer.class, auditId, id))
                .isEqualTo(3);
        assertThat(client.get("/trainingCert/getCheckDetail", "id", String.valueOf(id)).getJSONObject("result").getString("certValidDate"))
                .isEqualTo(issued.plusYears(2).toString());
        // The log is keyed by the audit id, not by the certificate id.
        assertThat(client.get("/trainingCert/getOperateLogListData", "businessId", String.valueOf(auditId)).getJSONObject("result")
                .getInteger("count")).isEqualTo(1);

        // revoked: back to draft (the only log is the submission), then deleted
        assertThat(post(client, "/trainingCert/revoke", Map.of("id", id)).getInteger("state")).isEqualTo(200);
        // Revoking resets both the certificate's own audit_status and the audit row's status to 0,
        // so the two stay in step.
        assertThat(jdbcTemplate.queryForObject("SELECT audit_status FROM c_training_cert WHERE id = ?", Integer.class, id)).isZero();
        assertThat(jdbcTemplate.queryForObject("SELECT status FROM r_key_factor_audit WHERE id = ?", Integer.class, auditId)).isZero();
        // A second revoke is refused with a message, because the record is no longer pending.
        assertThat(post(client, "/trainingCert/revoke", Map.of("id", id)).getString("message")).isEqualTo("非待审核状态，不能撤回申请");
        // The delete answer is not checked; the null detail result afterwards is what shows the
        // record is gone.
        post(client, "/trainingCert/del", Map.of("id", id));
        assertThat(client.get("/trainingCert/getCheckDetail", "id", String.valueOf(id)).getJSONObject("result")).isNull();
    }

    @Test
    void threeSimultaneityProjectIsDraftedAndSubmitted() throws Exception {
        // No finishDate yet, so this body can be saved as a draft but not submitted, as the
        // refused submit below shows.
        JSONObject base = JSONObject.of("name", "新建DSA机房", "raType", 1, "occType", 1, "beginDate", "2025-01-01");
        JSONObject detail1 = JSONObject.of("fillType", 1, "preTechName", "甲检测", "preReportNo", "YP-1", "preReportDate", "2025-02-01");
        JSONObject detail2 = JSONObject.of("fillType", 2, "reason", "无工作场所改建");
        // An edit with no ids creates the project and both details in draft status, as the list
        // row then shows.
        assertThat(post(client, "/threeProject/edit", JSONObject.of("baseInfo", base, "projectDetail1", detail1, "projectDetail2", detail2))
                .getInteger("state")).isEqualTo(200);

        JSONObject row = client.get("/threeProject/getList", "keyword", "DSA").getJSONObject("result").getJSONArray("data").getJSONObject(0);
        assertThat(row).containsEntry("statusStr", "草稿").containsEntry("tech1Name", "甲检测").containsEntry("detail1Status", 0);
        // getDetail needs the project id and both detail ids, all taken from the list row.
        JSONObject detail = client.get("/threeProject/getDetail", "projectId", row.getString("id"), "detail1Id", row.getString("detail1Id"),
                "detail2Id", row.getString("detail2Id")).getJSONObject("result");
        assertThat(detail.getJSONObject("baseInfo").getString("cbranch")).startsWith("测试医院");
        assertThat(detail.getJSONObject("projectDetail2").getString("reason")).isEqualTo("无工作场所改建");
        // The draft already has an audit row; its id goes back in the submit body and is checked
        // by that id afterwards.
        Long auditId = detail.getLong("keyFactorAuditId");
        // getComBaseInfo answers for the signed-in company, whose id is cid.
        assertThat(client.get("/threeProject/getComBaseInfo").getJSONObject("result").getLong("id")).isEqualTo(cid);

        // fluentPut adds the ids to the same base and detail objects, so submit holds references
        // to them rather than copies; the finishDate put on base below therefore also reaches
        // submit.
        JSONObject submit = JSONObject.of("baseInfo", base.fluentPut("id", row.getLong("id")),
                "projectDetail1", detail1.fluentPut("id", row.getLong("detail1Id")),
                "projectDetail2", detail2.fluentPut("id", row.getLong("detail2Id")), "keyFactorAuditId", auditId);
        assertThat(post(client, "/threeProject/submit", submit).getString("message")).isEqualTo("竣工时间不能为空");
        base.put("finishDate", "2025-06-30");
        // Sent through again() because the refused submit just before already used this client's
        // call within the limit.
        assertThat(post(again(), "/threeProject/submit", submit).getInteger("state")).isEqualTo(200);
        assertThat(client.get("/threeProject/getList", "keyword", "DSA").getJSONObject("result").getJSONArray("data").getJSONObject(0))
                .containsEntry("statusStr", "待审核");
        // Status 3 is the same pending status the training certificate showed after its
        // submission.
        assertThat(jdbcTemplate.queryForObject("SELECT status FROM r_key_factor_audit WHERE id = ?", Integer.class, auditId)).isEqualTo(3);
        // Two log entries stand against the audit id once the draft and the accepted submit are
        // done.
        assertThat(client.get("/threeProject/getOperateLogListData", "businessId", String.valueOf(auditId)).getJSONObject("result")
                .getInteger("count")).isEqualTo(2);
    }
}
