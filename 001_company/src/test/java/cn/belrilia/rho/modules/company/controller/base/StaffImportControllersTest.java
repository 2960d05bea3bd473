/*
 * Covers bulk intake and relocation of radiation workers for one signed-in company. The shared
 * setup creates a campus address, a department named 放射科 and a post named 放射技师, and the import
 * rows built by row() refer to these by name. The import tests check that a clean sheet yields a
 * masked archive entry, and that a sheet with one bad row fails whole, leaving the staff count
 * unchanged. The relocation test inserts a branch company, previews a relocation sheet, commits
 * the move and lists it. It then checks that an identity number with no matching worker makes the
 * preview fail. The last test checks that the relocation export answers with its disabled message.
 */
package cn.belrilia.rho.modules.company.controller.base;

import cn.belrilia.rho.modules.company.CompanyClient;
import cn.belrilia.rho.modules.company.CompanyTest;
import cn.belrilia.rho.modules.company.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Radiation workers from the Excel template (sheet 放射工作人员信息), relocation to another branch (by hand and from
 * Excel), and the relocation export that stays switched off.
 */
@CompanyTest
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class StaffImportControllersTest {

    /**
     * Column titles of the staff sheet, in the same order as the cells produced by row().
     */
    static final String[] STAFF_HEAD = {"所在院区", "姓名", "手机号码", "身份证号", "性别", "年龄", "职业照射种类及代码", "部门/科室",
            "岗位/工种", "本岗位上岗时间", "成为放射工作人员时间", "工号"};

    @Autowired
    MockMvc mvc;

    @Autowired
    BCompanyMapper companyMapper;

    @Autowired
    ISysUserServiceProvider userProvider;

    @Autowired
    JdbcTemplate jdbcTemplate;

    CompanyClient client;

    BCompany company;

    @BeforeAll
    void signInWithADepartmentAndAPost() throws Exception {
        BCompany[] made = new BCompany[1];
        client = Jobs.signIn(mvc, companyMapper, userProvider, made);
        company = made[0];
        // The department and post names must match the values written in row(), because the import
        // resolves them by name.
        Jobs.post(client, "/companyAddress/addCompanyAddress", JSONObject.of("cid", company.getId(), "name", "本部", "areaId", 330102001000L, "address", "1号"));
        Long subCid = client.get("/companyAddress/getCompanyAddressList").getJSONArray("result").getJSONObject(0).getLong("id");
        Jobs.post(client, "/orgStructure/addInfo", JSONObject.of("subCid", subCid, "pid", 0, "name", "放射科"));
        Jobs.post(client, "/post/add", JSONObject.of("name", "放射技师", "type", 1));
    }

    List<String> row(String name, String idCard, String raType) {
        // The campus cell is the company's own name, and both dates are in slash form.
        return List.of(company.getName(), name, "13812345678", idCard, "男", "30", raType, "放射科", "放射技师", "2021/3/5", "2021/3/5", "G01");
    }

    @Test
    void workersAreImportedFromTheTemplate() throws Exception {
        String idCard = StaffControllersTest.idCard();
        String fileId = Jobs.upload(client, 3, "放射工作人员信息", STAFF_HEAD, List.of(row("李雷", idCard, "诊断放射学2A")));
        // The imported worker appears in the archive with the name masked to its first character.
        assertThat(client.post("/staffImport/v2/import/cm", "fileId", fileId).getString("message")).isEqualTo("导入成功");
        assertThat(client.postEncrypted("/staff/getStaffArchiveList", JSONObject.of("page", 1, "limit", 10)).getJSONObject("result")
                .getJSONArray("data").stream().map(JSONObject.class::cast).anyMatch(r -> "李*".equals(r.getString("name")))).isTrue();
    }

    @Test
    void rowWithAnErrorIsReportedAndNothingSaved() throws Exception {
        String staffRows = "SELECT COUNT(*) FROM c_staff WHERE cid = ? AND is_valid = 1";
        // Count taken before the import, so that the failed import can be shown to have added
        // nothing.
        Integer before = jdbcTemplate.queryForObject(staffRows, Integer.class, company.getId());
        String fileId = Jobs.upload(client, 3, "放射工作人员信息", STAFF_HEAD,
                List.of(row("韩梅梅", StaffControllersTest.idCard(), "诊断放射学2A"), row("", "123", "无此种类")));
        JSONObject answer = client.post("/staffImport/v2/import/cm", "fileId", fileId);
        assertThat(answer.getString("message")).startsWith("导入失败");
        JSONObject bad = JSONArray.parse(answer.getString("result")).getJSONObject(0);
        assertThat(bad.getString("errorReason")).contains("姓名不能为空", "身份证格式错误", "职业照射种类及代码错误");
        // The valid first row is not saved either.
        assertThat(jdbcTemplate.queryForObject(staffRows, Integer.class, company.getId())).isEqualTo(before);
        // A file id that matches no upload returns the missing-file message.
        assertThat(client.post("/staffImport/v2/import/cm", "fileId", "-1").getString("message")).isEqualTo("文件缺失");
    }

    @Test
    void workerIsRelocatedToAnotherBranchByHandAndFromExcel() throws Exception {
        // The branch gets the same hospital name and credit code as the signed-in company, but is
        // not the main site (isMain 0); it is inserted directly through the mapper.
        BCompany branch = new BCompany();
        branch.setHospitalName(company.getHospitalName());
        branch.setName(company.getName() + "分院");
        branch.setCreditCode(company.getCreditCode());
        branch.setIsMain(0);
        branch.setAreaId(330102001000L);
        companyMapper.insert(branch);
        String idCard = StaffControllersTest.idCard();
        // This worker is added without a department or post.
        assertThat(client.postEncrypted("/staff/add", JSONObject.of("name", "陈十一", "phone", "13812345678", "idcard", idCard,
                "staffEditParam", JSONObject.of("postStatus", 1, "staffType", 1, "postStartTime", "2020-01-01 00:00:00"))).getInteger("state")).isEqualTo(200);
        Long sbId = jdbcTemplate.queryForObject("SELECT base_id FROM c_staff WHERE cid = ? ORDER BY id DESC LIMIT 1", Long.class, company.getId());

        String fileId = Jobs.upload(client, 1, "Sheet1", new String[]{"姓名", "身份证号码", "当前院区", "目标院区名称", "是否迁移"},
                List.of(List.of("陈十一", idCard, company.getName(), branch.getName(), "是")));
        JSONArray preview = client.post("/move/import", "fileId", fileId).getJSONArray("result");
        // The preview matches the row to the worker by name and identity number, and resolves the
        // target branch name to its company id.
        assertThat(preview.getJSONObject(0)).containsEntry("staffBaseInfoId", sbId).containsEntry("toCid", branch.getId());

        // Committing the move is a separate call, and afterwards the relocation list holds exactly
        // this one record.
        assertThat(Jobs.post(client, "/move/rl", JSONObject.of("list", JSONArray.of(JSONObject.of("staffBaseInfoId", sbId, "toCid", branch.getId()))))
                .getInteger("state")).isEqualTo(200);
        assertThat(client.postEncrypted("/move/l", JSONObject.of("page", 1, "limit", 10)).getJSONObject("result").getInteger("count")).isEqualTo(1);

        // Same name and branches, but a fresh identity number that no worker carries, so the
        // preview fails.
        String wrong = Jobs.upload(client, 1, "Sheet1", new String[]{"姓名", "身份证号码", "当前院区", "目标院区名称", "是否迁移"},
                List.of(List.of("陈十一", StaffControllersTest.idCard(), company.getName(), branch.getName(), "是")));
        assertThat(client.post("/move/import", "fileId", wrong).getInteger("state")).isNotEqualTo(200);
    }

    @Test
    void relocationExportStaysSwitchedOff() throws Exception {
        // A plain, unencrypted JSON post.
        JSONObject answer = client.call(MockMvcRequestBuilders.post("/staff/export/rl").contentType("application/json").content("{}"));
        assertThat(answer.getString("message")).isEqualTo("模板下载功能停用");
    }
}
