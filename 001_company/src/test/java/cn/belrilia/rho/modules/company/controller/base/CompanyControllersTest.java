/*
 * Integration tests that create one new hospital, sign it in once, and drive its profile, address,
 * bulletin, warning, department, job-post and protection-group endpoints through MockMvc with a
 * CompanyClient. All tests share that hospital, so the names, counts and change-log entries they
 * check are chosen not to clash with other tests' data. Several checks send cid + 1 or seed rows
 * for it with JdbcTemplate, and expect that hospital's records to be refused and left untouched.
 * Rows that no endpoint here creates, such as machine rooms or another hospital's departments, are
 * written straight into the tables.
 */
package cn.belrilia.rho.modules.company.controller.base;

import cn.belrilia.rho.modules.company.CompanyClient;
import cn.belrilia.rho.modules.company.CompanyTest;
import cn.belrilia.rho.modules.company.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The hospital's own profile and organisation: base info and its change log, activity figures, campus addresses,
 * bulletin board, warning badge, departments, job posts and the radiation-protection group.
 */
@CompanyTest
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class CompanyControllersTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    BCompanyMapper companyMapper;

    @Autowired
    ISysUserServiceProvider userProvider;

    /**
     * Used to seed or inspect rows directly where no endpoint in these tests makes them, such as a
     * machine room or a department of another hospital.
     */
    @Autowired
    JdbcTemplate jdbcTemplate;

    /**
     * Signed-in client shared by all tests; set once in signIn, which the PER_CLASS lifecycle
     * allows to be an instance method that fills fields.
     */
    CompanyClient client;

    BCompany company;

    /**
     * Id of the signed-in hospital; cid + 1 is used as the id of some other hospital in the
     * refusal checks.
     */
    Long cid;

    @BeforeAll
    void signIn() throws Exception {
        // One-element array used as an out slot: Jobs.signIn returns the client and writes the new
        // company into element 0.
        BCompany[] made = new BCompany[1];
        client = Jobs.signIn(mvc, companyMapper, userProvider, made);
        company = made[0];
        cid = company.getId();
    }

    /** a practice address of the company (one per area) */
    JSONObject addAddress(String name, Long areaId) throws Exception {
        // The add answer is not used, so the address is found again in the full list by name;
        // names must be unique across the tests sharing this hospital, or findFirst may return
        // another test's row.
        Jobs.post(client, "/companyAddress/addCompanyAddress", JSONObject.of("cid", cid, "name", name, "areaId", areaId, "address", name + "路1号"));
        return client.get("/companyAddress/getCompanyAddressList").getJSONArray("result").stream().map(JSONObject.class::cast)
                .filter(a -> name.equals(a.getString("name"))).findFirst().orElseThrow();
    }

    @Test
    void profileIsReadAndEditedOnlyForTheOwnCompanyAndTheEditIsLogged() throws Exception {
        // The base info must echo the name the company got when signIn created it.
        assertThat(client.get("/companyInfo/getBaseInfo").getJSONObject("result").getString("name")).isEqualTo(company.getName());
        JSONObject address = addAddress("南院区", 330100000000L);
        JSONArray addresses = JSONArray.of(address);
        // The edit goes through the encrypted channel and has to carry the address list with it,
        // here the one just added.
        assertThat(client.postEncrypted("/companyInfo/edit", JSONObject.of("id", cid, "floorNum", 7, "addressEditParamList", addresses))
                .getInteger("state")).isEqualTo(200);
        // The same edit aimed at cid + 1 must fail, and the next read shows floorNum still at 7
        // rather than 8.
        assertThat(client.postEncrypted("/companyInfo/edit", JSONObject.of("id", cid + 1, "floorNum", 8, "addressEditParamList", addresses))
                .getInteger("state")).isNotEqualTo(200);
        assertThat(client.get("/companyInfo/getBaseInfo").getJSONObject("result").getInteger("floorNum")).isEqualTo(7);

        JSONObject full = client.get("/companyInfo/getFullInfo").getJSONObject("result");
        // The hospital itself is expected as the first entry of branchList, matched on the raw
        // JSON text so its id must follow the opening brace directly.
        assertThat(full.toJSONString()).contains("\"branchList\":[{\"id\":" + cid);
        assertThat(client.get("/companyInfo/type").getJSONArray("result")).isNotEmpty();

        // The log is filtered by the column name floor_num; its first entry holds the new value as
        // the string 7.
        JSONObject log = client.get("/companyInfo/infoChangeLog", "fieldValues", "floor_num").getJSONObject("result");
        assertThat(log.getJSONArray("data").getJSONObject(0).getString("afterValue")).isEqualTo("7");
        // A new hospital has no certificate changes and no licences yet.
        assertThat(client.get("/companyInfo/certChangeLog").getJSONObject("result").getInteger("count")).isZero();
        assertThat(client.get("/licence/getManageList").getJSONObject("result").getInteger("count")).isZero();
    }

    @Test
    void activityFiguresAreAddedEditedAndTheirChangeLogged() throws Exception {
        // A type 1 figure with data1 5 and data2 8 is accepted; the same add for cid + 1 must be
        // refused.
        assertThat(Jobs.post(client, "/companyInfo/addLivenessInfo", JSONObject.of("cid", cid, "type", 1, "data1", "5", "data2", "8"))
                .getInteger("state")).isEqualTo(200);
        assertThat(Jobs.post(client, "/companyInfo/addLivenessInfo", JSONObject.of("cid", cid + 1, "type", 1)).getInteger("state")).isNotEqualTo(200);
        // The daily figure's id is read from the statistics block of the full info, since the add
        // answer is not used for it.
        Long id = client.get("/companyInfo/getFullInfo").getJSONObject("result").getJSONObject("cmESourceNonSealedStatisticsVo").getLong("livenessDayId");
        // Only data1 is sent, changing 5 to 6.
        Jobs.post(client, "/companyInfo/editLivenessInfo", JSONObject.of("id", id, "cid", cid, "data1", "6"));

        JSONObject log = client.get("/companyInfo/livenessChangeLog", "livenessId", String.valueOf(id)).getJSONObject("result");
        // The log joins both data fields with a comma: before 5,8 and after 6,8, so data2 kept its
        // 8 although the edit did not send it.
        assertThat(log.getJSONArray("data").getJSONObject(0)).containsEntry("beforeValue", "5,8").containsEntry("afterValue", "6,8");
    }

    @Test
    void aSecondYearlyActivityFigureIsRefusedWhateverNameIsSent() throws Exception {
        // The first type 2 figure is accepted; a second one for the same hospital, even with an
        // explicit name, must come back with the duplicate-name message.
        assertThat(Jobs.post(client, "/companyInfo/addLivenessInfo", JSONObject.of("cid", cid, "type", 2, "data1", "1", "data2", "2"))
                .getInteger("state")).isEqualTo(200);
        assertThat(Jobs.post(client, "/companyInfo/addLivenessInfo", JSONObject.of("cid", cid, "type", 2, "name", "年操作量", "data1", "3"))
                .getString("message")).isEqualTo("名字重复");
    }

    @Test
    void campusAddressWithAMachineRoomIsNotRemoved() throws Exception {
        // A different area and name from the profile test, so addAddress finds this row and not
        // that one.
        JSONObject address = addAddress("东院区", 330102000000L);
        Long id = address.getLong("id");
        // The listed row itself is posted back with only the address text changed.
        assertThat(Jobs.post(client, "/companyAddress/editCompanyAddressById", address.fluentPut("address", "东路2号")).getInteger("state")).isEqualTo(200);
        assertThat(client.get("/companyAddress/getCompanyAddressOrgList").getJSONArray("result")).isNotEmpty();

        // A valid machine room is inserted directly on this address, which must block removal with
        // the message saying the address has a machine room.
        jdbcTemplate.update("INSERT INTO e_machine_room (cid, addr_id, name, is_valid) VALUES (?, ?, '机房X', 1)", cid, id);
        assertThat(Jobs.post(client, "/companyAddress/removeCompanyAddress", JSONObject.of("id", id)).getString("message")).isEqualTo("该地址下有机房，不能直接删除");
        // With is_valid set to 0 the same removal is expected to pass, so only valid rooms block
        // it.
        jdbcTemplate.update("UPDATE e_machine_room SET is_valid = 0 WHERE addr_id = ?", id);
        assertThat(Jobs.post(client, "/companyAddress/removeCompanyAddress", JSONObject.of("id", id)).getInteger("state")).isEqualTo(200);
    }

    @Test
    void bulletinIsAddedListedAndRemoved() throws Exception {
        // A PNG from AuthControllerTest is uploaded first; its file id is what the bulletin entry
        // refers to.
        String fileId = client.call(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart("/common/file/upload")
                .file(cn.belrilia.rho.modules.company.controller.AuthControllerTest.png())).getJSONObject("result").getString("id");
        Jobs.post(client, "/companyBulletin/addOrEdit", JSONObject.of("type", 2, "name", "辐射安全制度", "fileId", fileId));
        JSONArray list = client.get("/companyBulletin/getList", "type", "2").getJSONObject("result").getJSONArray("data");
        // Exactly one type 2 entry is expected, so no other test may add bulletins of that type to
        // this hospital.
        assertThat(list).hasSize(1);
        // Removal sends the entry id together with its type and file id.
        Jobs.post(client, "/companyBulletin/remove", JSONObject.of("id", list.getJSONObject(0).getLong("id"), "type", 2, "fileId", fileId));
        assertThat(client.get("/companyBulletin/getList", "type", "2").getJSONObject("result").getInteger("count")).isZero();
    }

    @Test
    void warningBadgeIsAnswered() throws Exception {
        // Only that both warning endpoints answer is checked: a 200 state, and a non-null integer
        // result.
        assertThat(client.get("/error/company/getWarning").getInteger("state")).isEqualTo(200);
        assertThat(client.get("/error/company/warning").getInteger("result")).isNotNull();
    }

    @Test
    void departmentsFormATreeAndAreCountedAndRemoved() throws Exception {
        // The address id serves as subCid, the site the departments are filed under.
        Long subCid = addAddress("本部", 330102001000L).getLong("id");
        // A top department under pid 0, then a child whose pid is the top one's id.
        JSONObject top = Jobs.post(client, "/orgStructure/addInfo", JSONObject.of("subCid", subCid, "pid", 0, "name", "放射科")).getJSONObject("result");
        Jobs.post(client, "/orgStructure/addInfo", JSONObject.of("subCid", subCid, "pid", top.getLong("id"), "name", "CT室"));
        // A null subCid is refused with the message that the address id must not be empty.
        assertThat(Jobs.post(client, "/orgStructure/addInfo", JSONObject.of("subCid", null, "pid", 0, "name", "x")).getString("message")).isEqualTo("地址id不能为空");

        JSONArray tree = client.get("/orgStructure/getTree", "subCid", String.valueOf(subCid)).getJSONArray("result");
        assertThat(tree.getJSONObject(0).getString("name")).isEqualTo("放射科");
        assertThat(tree.getJSONObject(0).getJSONArray("children").getJSONObject(0).getString("name")).isEqualTo("CT室");
        assertThat(client.get("/orgStructure/getAddress", "cid", String.valueOf(cid)).getJSONArray("result")).isNotEmpty();
        // Two departments are counted, the parent and its child; this relies on no other test
        // adding departments to this hospital.
        assertThat(client.get("/orgStructure/getDepartmentNum").getJSONObject("result").getInteger("departmentNum")).isEqualTo(2);
        // The staff list is read over the encrypted channel; nobody has been placed in the
        // department.
        assertThat(client.postEncrypted("/orgStructure/getStaffList", JSONObject.of("orgId", top.getLong("id"))).getJSONObject("result")
                .getInteger("count")).isZero();

        Jobs.post(client, "/orgStructure/editInfo", JSONObject.of("id", top.getLong("id"), "pid", 0, "name", "影像科"));
        // Only the parent is removed, yet the count then drops to zero, so its child is expected
        // to go with it.
        Jobs.post(client, "/orgStructure/removeInfo", JSONObject.of("id", top.getLong("id")));
        assertThat(client.get("/orgStructure/getDepartmentNum").getJSONObject("result").getInteger("departmentNum")).isZero();
    }

    @Test
    void anotherHospitalsDepartmentIsNeitherRenamedNorRemoved() throws Exception {
        // A department row owned by cid + 1 is inserted directly, using its own id as cascade_id,
        // as a record of another hospital.
        long other = IdWorker.getId();
        jdbcTemplate.update("INSERT INTO b_org (id, cid, sub_cid, pid, name, cascade_id, cascade_name, is_valid) VALUES (?, ?, 0, 0, '外院科室', ?, '外院科室', 1)",
                other, cid + 1, String.valueOf(other));
        assertThat(Jobs.post(client, "/orgStructure/editInfo", JSONObject.of("id", other, "pid", 0, "name", "改名")).getInteger("state")).isNotEqualTo(200);
        assertThat(Jobs.post(client, "/orgStructure/removeInfo", JSONObject.of("id", other)).getInteger("state")).isNotEqualTo(200);
        // The row must be unchanged afterwards: owner, name and is_valid 1 as inserted, so the
        // refused calls left no side effect.
        assertThat(jdbcTemplate.queryForMap("SELECT cid, name, is_valid FROM b_org WHERE id = ?", other))
                .containsEntry("cid", cid + 1).containsEntry("name", "外院科室").containsEntry("is_valid", 1);
    }

    @Test
    void jobPostsAreAddedEditedAndRemoved() throws Exception {
        // The add answer is not read for an id, so the post is found again by keyword and exact
        // name.
        Jobs.post(client, "/post/add", JSONObject.of("name", "介入医师", "type", 1));
        JSONObject post = client.get("/post/getPage", "keyword", "介入医师").getJSONObject("result").getJSONArray("data").stream()
                .map(JSONObject.class::cast).filter(p -> "介入医师".equals(p.getString("name"))).findFirst().orElseThrow();
        // Edit and remove both send the hospital's cid with the post id.
        Jobs.post(client, "/post/edit", JSONObject.of("id", post.getLong("id"), "name", "介入技师", "cid", cid, "type", 1));
        assertThat(client.get("/post/getInfo", "id", post.getString("id")).getJSONObject("result").getString("name")).isEqualTo("介入技师");
        assertThat(Jobs.post(client, "/post/remove", JSONObject.of("id", post.getLong("id"), "cid", cid)).getInteger("state")).isEqualTo(200);
    }

    @Test
    void radiationProtectionGroupIsSetOnceAndEdited() throws Exception {
        JSONObject group = Jobs.post(client, "/rayGroup/addInfo", JSONObject.of("cid", cid, "name", "辐射防护领导小组", "tel", "13900000000"))
                .getJSONObject("result");
        // An add for cid + 1 must come back with the generic error message.
        assertThat(Jobs.post(client, "/rayGroup/addInfo", JSONObject.of("cid", cid + 1, "name", "x")).getString("message")).isEqualTo("异常");
        Jobs.post(client, "/rayGroup/editInfo", JSONObject.of("id", group.getLong("id"), "cid", cid, "name", "放射防护管理小组"));
        assertThat(client.get("/rayGroup/getInfo").getJSONObject("result").getString("name")).isEqualTo("放射防护管理小组");
        // No staff have been put into the group yet.
        assertThat(client.get("/rayGroup/staffList").getJSONObject("result").getInteger("count")).isZero();
        // Setting a manager type for staff id -1 must be refused with the no-right-to-edit
        // message.
        assertThat(Jobs.post(client, "/manager/mt", JSONObject.of("staffId", -1, "managerMainType", 1)).getString("message")).isEqualTo("无权编辑");
    }
}
