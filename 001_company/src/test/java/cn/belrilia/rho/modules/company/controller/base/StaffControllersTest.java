/*
 * Exercises the radiation-worker endpoints as one signed-in company. signInWithADepartmentAndAPost
 * prepares a campus address, a department and a post once, and stores their ids in fields.
 * addStaff uses these ids to create a worker for each test, with a unique, well-formed identity
 * number from idCard. The tests then read the worker back through the archive, detail, dose,
 * warning and certificate endpoints, and query the database directly to confirm writes and soft
 * deletes. The last test signs in a second company and checks that every read or write of the
 * first company's worker is refused with an error message.
 */
package cn.belrilia.rho.modules.company.controller.base;

import cn.belrilia.rho.modules.company.CompanyClient;
import cn.belrilia.rho.modules.company.CompanyTest;
import cn.belrilia.rho.modules.company.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import cn.hutool.core.util.RandomUtil;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Radiation workers: the archive and its figures, the record (add, edit, post status, delete), the detail pages,
 * warnings, work experience and the generated certificate; a worker of another hospital stays out of sight.
 */
@CompanyTest
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class StaffControllersTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    BCompanyMapper companyMapper;

    @Autowired
    ISysUserServiceProvider userProvider;

    @Autowired
    JdbcTemplate jdbcTemplate;

    CompanyClient client;

    /**
     * The signed-in company's id; addStaff, staffId and the raw SQL checks all filter on it.
     */
    Long cid;

    /**
     * The department created in setup; every worker added here is placed in it.
     */
    Long orgId;

    /**
     * The only post of the company, read back from b_post because the add call's answer is not
     * used.
     */
    Long postId;

    @BeforeAll
    void signInWithADepartmentAndAPost() throws Exception {
        BCompany[] made = new BCompany[1];
        client = Jobs.signIn(mvc, companyMapper, userProvider, made);
        cid = made[0].getId();
        Jobs.post(client, "/companyAddress/addCompanyAddress", JSONObject.of("cid", cid, "name", "本部", "areaId", 330102001000L, "address", "1号"));
        Long subCid = client.get("/companyAddress/getCompanyAddressList").getJSONArray("result").getJSONObject(0).getLong("id");
        orgId = Jobs.post(client, "/orgStructure/addInfo", JSONObject.of("subCid", subCid, "pid", 0, "name", "放射科")).getJSONObject("result").getLong("id");
        Jobs.post(client, "/post/add", JSONObject.of("name", "放射技师", "type", 1));
        // queryForObject requires exactly one row, so this only works while the company has a
        // single post.
        postId = jdbcTemplate.queryForObject("SELECT id FROM b_post WHERE cid = ?", Long.class, cid);
    }

    /** a valid mainland id card of someone born 1990-01-01; district and sequence are random */
    static String idCard() {
        // Seventeen digits: a fixed four-digit prefix, two random digits, the birth date as
        // yyyyMMdd and three random sequence digits.
        String code17 = "3301" + RandomUtil.randomNumbers(2) + "19900101" + RandomUtil.randomNumbers(3);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Weighted sum of the seventeen digits; the remainder mod 11 selects the check
            // character, so remainder 0 gives '1', 2 gives 'X' and 10 gives '2'.
            sum += (code17.charAt(i) - '0') * weights[i];
        }
        return code17 + "10X98765432".charAt(sum % 11);
    }

    /** a radiation worker on post at the company, added as the staff page does: the staff base info id */
    Long addStaff(String name, String idCard) throws Exception {
        // The worker is added on post (postStatus 1) as a type-1 staff member in the setup
        // department and post, with a random work number.
        assertThat(client.postEncrypted("/staff/add", JSONObject.of("name", name, "phone", "13812345678", "idcard", idCard,
                "raType", "2A", "rayStaffTime", "2020-01-01T00:00:00", "staffEditParam", JSONObject.of("postStatus", 1, "staffType", 1, "orgId", orgId, "post", postId,
                        "workNo", "W" + RandomUtil.randomNumbers(4), "postStartTime", "2020-01-01 00:00:00"))).getInteger("state")).isEqualTo(200);
        // The add call does not hand back the new id, so it is read as the base_id of the newest
        // valid c_staff row of the company; this is correct only while no other row is added in
        // between.
        return jdbcTemplate.queryForObject("SELECT base_id FROM c_staff WHERE cid = ? AND is_valid = 1 ORDER BY id DESC LIMIT 1", Long.class, cid);
    }

    /**
     * Maps a base-info id to the c_staff row id; queryForObject fails unless exactly one valid row
     * exists for the pair.
     */
    Long staffId(Long sbId) {
        return jdbcTemplate.queryForObject("SELECT id FROM c_staff WHERE cid = ? AND base_id = ? AND is_valid = 1", Long.class, cid, sbId);
    }

    @Test
    void archiveListsTheWorkersWithTheirFigures() throws Exception {
        Long sbId = addStaff("王五", idCard());
        JSONObject list = client.postEncrypted("/staff/getStaffArchiveList", JSONObject.of("page", 1, "limit", 50)).getJSONObject("result");
        // Archive rows are keyed by the base-info id, and the name is masked down to its first
        // character plus an asterisk.
        JSONObject row = list.getJSONArray("data").stream().map(JSONObject.class::cast).filter(r -> sbId.equals(r.getLong("id"))).findFirst().orElseThrow();
        assertThat(row).containsEntry("name", "王*").containsEntry("orgName", "放射科").containsEntry("postName", "放射技师").containsEntry("postStatus", 1);
        // Filtering on postStatus 0 finds nobody, because addStaff always puts workers on post.
        assertThat(client.postEncrypted("/staff/getStaffArchiveList", JSONObject.of("postStatus", 0)).getJSONObject("result").getInteger("count")).isZero();

        assertThat(client.get("/staff/getChooseList", "staffType", "1").getJSONObject("result").getInteger("count")).isPositive();
        // The statistics for a base-info id report the matching c_staff id, checked through the
        // staffId lookup.
        assertThat(client.get("/staff/getStaffArchiveStatistics", "id", String.valueOf(sbId)).getJSONObject("result").getLong("staffId"))
                .isEqualTo(staffId(sbId));
        assertThat(client.get("/staff/getCMStaffArchiveStatistics").getJSONObject("result").getLong("id")).isEqualTo(cid);
        // Without the post parameter the call still answers, but with the missing-parameter
        // message instead of a list.
        assertThat(client.get("/staff/getPostStaffArchiveList").getString("message")).isEqualTo("缺少参数");
        assertThat(client.get("/staff/getPostStaffArchiveList", "post", String.valueOf(postId)).getJSONObject("result").getInteger("count")).isPositive();
        assertThat(client.postEncrypted("/orgStructure/getStaffList", JSONObject.of("orgId", orgId)).getJSONObject("result").getInteger("count")).isPositive();
    }

    @Test
    void recordIsEditedMovedOffPostAndDeleted() throws Exception {
        String idCard = idCard();
        Long sbId = addStaff("赵六", idCard);
        Long staffId = staffId(sbId);
        // The edit carries both ids: the base-info id at the top level and the c_staff id inside
        // staffEditParam.
        assertThat(client.postEncrypted("/staff/edit", JSONObject.of("id", sbId, "name", "赵七", "idcard", idCard, "phone", "13812345679",
                "staffEditParam", JSONObject.of("id", staffId, "cid", cid, "orgId", orgId, "post", postId, "postStatus", 1, "staffType", 1))).getInteger("state")).isEqualTo(200);
        // The phone is shown masked, keeping the first three and last four digits, so 13812345679
        // becomes 138****5679.
        assertThat(client.get("/staff/getBaseInfo", "id", String.valueOf(sbId)).getJSONObject("result").getString("phone")).isEqualTo("138****5679");
        assertThat(client.postEncrypted("/staff/add/manager/check", JSONObject.of("name", "赵七")).getInteger("state")).isEqualTo(200);

        // The status change is written through to c_staff.post_status. A staff id of -1 belongs to
        // no company, so that call is refused with the no-permission message.
        assertThat(Jobs.post(client, "/staff/edit/rps", JSONObject.of("staffId", staffId, "postStatus", 2)).getInteger("state")).isEqualTo(200);
        assertThat(jdbcTemplate.queryForObject("SELECT post_status FROM c_staff WHERE id = ?", Integer.class, staffId)).isEqualTo(2);
        assertThat(Jobs.post(client, "/staff/edit/rps", JSONObject.of("staffId", -1, "postStatus", 1)).getString("message")).isEqualTo("无权编辑");

        // Deletion is soft: the row stays in c_staff, but no longer has is_valid = 1.
        assertThat(Jobs.post(client, "/staff/delete", JSONObject.of("staffBaseInfoId", sbId, "staffId", staffId)).getInteger("state")).isEqualTo(200);
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM c_staff WHERE id = ? AND is_valid = 1", Integer.class, staffId)).isZero();
    }

    @Test
    void detailPagesShowTheWorkerAndTheirHistory() throws Exception {
        Long sbId = addStaff("孙八", idCard());
        String id = String.valueOf(sbId);
        JSONObject base = client.get("/staff/getBaseInfo", "id", id).getJSONObject("result");
        // The age comes from the birth date inside the identity number, so the expected value is
        // computed from the same date against today.
        assertThat(base).containsEntry("name", "孙*").containsEntry("cid", cid).containsEntry("age", java.time.Period.between(
                java.time.LocalDate.of(1990, 1, 1), java.time.LocalDate.now()).getYears());
        assertThat(client.get("/staff/getBaseInfo/rayManager", "id", id).getJSONObject("result").getString("name")).isEqualTo("孙*");
        assertThat(client.get("/staff/getCertCondition", "staffBaseInfoId", id).getInteger("state")).isEqualTo(200);
        // Adding a worker creates one work-experience entry by itself.
        assertThat(client.get("/staff/getList/workExperience", "staffBaseInfoId", id).getJSONObject("result").getInteger("count")).isEqualTo(1);
        assertThat(client.get("/staff/getList/health", "staffBaseInfoId", id).getInteger("state")).isEqualTo(200);
        assertThat(Jobs.post(client, "/dose/sd/add", JSONObject.of("staffBaseInfoId", sbId, "techName", "剂量站", "beginDate", "2025-01-01",
                "endDate", "2025-03-31", "result", "0.12", "sdFileId", 1)).getInteger("state")).isEqualTo(200);
        jdbcTemplate.update("UPDATE c_dose_data SET audit_status = 2 WHERE staff_base_info_id = ?", sbId); // approved, as the audit leaves it
        // The dose listing then shows the entry added above, with the worker's full name.
        assertThat(client.get("/staff/getList/dose", "staffBaseInfoId", id).getJSONObject("result").getJSONArray("data").getJSONObject(0)
                .getString("name")).isEqualTo("孙八");
        assertThat(client.get("/staff/getList/getCertList", "staffBaseInfoId", id).getJSONObject("result").getInteger("count")).isZero();
        assertThat(client.get("/staff/staffChangeLoge", "dataIds", id).getInteger("state")).isEqualTo(200);
        // A freshly added worker has exactly one warning entry.
        assertThat(client.get("/err/staff/getStaffWarningInfo", "staffBaseInfoId", id).getJSONArray("result")).hasSize(1);
        assertThat(client.get("/rc/cert", "sbId", id).getInteger("state")).isEqualTo(200);
    }

    @Test
    void workExperienceIsAddedEditedAndTheLastOneKept() throws Exception {
        Long sbId = addStaff("周九", idCard());
        // The entry created by addStaff; queryForObject requires it to be the only valid one.
        Long first = jdbcTemplate.queryForObject("SELECT id FROM c_staff_work_experience WHERE staff_base_info_id = ? AND is_valid = 1", Long.class, sbId);
        assertThat(Jobs.post(client, "/staffWorkExperience/add", JSONObject.of("staffBaseInfoId", sbId, "orgId", orgId, "post", postId, "raType", "2A",
                "postStartTime", "2018-01-01 00:00:00", "postDepartureTime", "2019-12-31 00:00:00")).getInteger("state")).isEqualTo(200);
        JSONArray list = client.get("/staff/getList/workExperience", "staffBaseInfoId", String.valueOf(sbId)).getJSONObject("result").getJSONArray("data");
        assertThat(list).hasSize(2);
        // The new entry comes second in the list, after the one created with the worker.
        Long added = list.getJSONObject(1).getLong("id");
        assertThat(Jobs.post(client, "/staffWorkExperience/edit", JSONObject.of("id", added, "staffBaseInfoId", sbId, "orgId", orgId, "post", postId,
                "postStartTime", "2018-01-01 00:00:00", "postDepartureTime", "2019-12-31 00:00:00")).getInteger("state")).isEqualTo(200);
        assertThat(client.get("/staffWorkExperience/record", "experienceId", String.valueOf(added)).getJSONObject("result").getInteger("count")).isPositive();
        // The added entry can be removed, but removing the remaining one is refused, so a worker
        // is left with at least one experience.
        assertThat(Jobs.post(client, "/staffWorkExperience/remove", JSONObject.of("idList", JSONArray.of(added))).getInteger("state")).isEqualTo(200);
        assertThat(Jobs.post(client, "/staffWorkExperience/remove", JSONObject.of("idList", JSONArray.of(first))).getInteger("state")).isNotEqualTo(200);
    }

    @Test
    void workerOfAnotherHospitalIsNeitherShownNorEdited() throws Exception {
        Long sbId = addStaff("吴十", idCard());
        // A second, unrelated company; the array that receives its record is discarded.
        CompanyClient other = Jobs.signIn(mvc, companyMapper, userProvider, new BCompany[1]);
        String id = String.valueOf(sbId);
        assertThat(other.get("/staff/getBaseInfo", "id", id).getString("message")).isEqualTo("非本院区员工信息，操作失败");
        assertThat(other.get("/err/staff/getStaffWarningInfo", "staffBaseInfoId", id).getString("message")).isEqualTo("非本院区员工信息，操作失败");
        // The certificate endpoint refuses with its own wording, while the other calls share one
        // message about a worker outside the campus.
        assertThat(other.get("/rc/cert", "sbId", id).getString("message")).isEqualTo("无权查看!");
        assertThat(other.get("/staff/staffChangeLoge", "dataIds", id).getString("message")).isEqualTo("非本院区员工信息，操作失败");
        Long experience = jdbcTemplate.queryForObject("SELECT id FROM c_staff_work_experience WHERE staff_base_info_id = ? AND is_valid = 1", Long.class, sbId);
        assertThat(other.get("/staffWorkExperience/record", "experienceId", String.valueOf(experience)).getString("message"))
                .isEqualTo("非本院区员工信息，操作失败");
        assertThat(Jobs.post(other, "/staffWorkExperience/add", JSONObject.of("staffBaseInfoId", sbId)).getString("message"))
                .isEqualTo("非本院区员工信息，操作失败");
        assertThat(Jobs.post(other, "/staff/delete", JSONObject.of("staffBaseInfoId", sbId, "staffId", staffId(sbId))).getString("message"))
                .isEqualTo("非本院区员工信息，操作失败");
    }
}
