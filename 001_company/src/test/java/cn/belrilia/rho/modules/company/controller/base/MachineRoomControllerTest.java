/*
 * Drives the machine-room endpoints through MockMvc as one company, which is created and signed in
 * once in signIn and shared by both tests under the per-class lifecycle. The first test takes a
 * room through creation, listing, edit, a decoration log entry, a check row written straight into
 * d_location_check_data, a linked device and the detail views. It then checks that a room with a
 * device linked to it cannot be deleted, while an unlinked room can. The second test uploads
 * sheets built from HEAD and checks two outcomes: a clean file is saved, and a file with one
 * faulty row saves none of its rows and reports the errors instead.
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

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Machine rooms (places of use): record, detail, decoration log, checks, the devices in them, the rule that a room in
 * use is not deleted, and the Excel import (sheet 机房信息).
 */
@CompanyTest
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class MachineRoomControllerTest {

    /**
     * Column titles of the import sheet; every row passed to Jobs.upload gives its cells in this
     * same order.
     */
    static final String[] HEAD = {"场所名称", "所在附属对象（院区）名称", "执业地址名称", "是否为车载机房", "操作场所等级"};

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
    void signIn() throws Exception {
        // One-element array used as an out parameter, so that Jobs.signIn can hand back the
        // company it created next to the client it returns.
        BCompany[] made = new BCompany[1];
        client = Jobs.signIn(mvc, companyMapper, userProvider, made);
        company = made[0];
    }

    @Test
    void roomIsRecordedShownDecoratedAndDeletedOnlyWhenEmpty() throws Exception {
        // Only the first room gets a level; the second is created without one, and both belong to
        // the signed-in company.
        Long id = Jobs.post(client, "/machineRoom/addMachineRoomDetail", JSONObject.of("cid", company.getId(), "name", "CT机房", "isOnboard", 0,
                "level", 2)).getLong("result");
        Long other = Jobs.post(client, "/machineRoom/addMachineRoomDetail", JSONObject.of("cid", company.getId(), "name", "DSA机房", "isOnboard", 0))
                .getLong("result");
        String roomId = String.valueOf(id);
        JSONObject rooms = client.get("/machineRoom/listMachineRoom").getJSONObject("result");
        // The listing puts the newer room first, and its roomCode is one above the earlier room's:
        // if the first room got code 7, the second must carry 8.
        assertThat(rooms.getJSONArray("data").getJSONObject(0)).containsEntry("id", other).containsEntry("name", "DSA机房");
        assertThat(rooms.getJSONArray("data").getJSONObject(0).getInteger("roomCode"))
                .isEqualTo(rooms.getJSONArray("data").getJSONObject(1).getInteger("roomCode") + 1);

        Jobs.post(client, "/machineRoom/editMachineRoomDetail", JSONObject.of("id", id, "cid", company.getId(), "name", "CT一室", "level", 2));
        client.postEncrypted("/machineRoom/addRoomDecorationLog", JSONObject.of("rid", id, "operator", "张三", "decorationDate", "2024-03-01", "content", "铅防护"));
        assertThat(client.get("/machineRoom/listRoomDecorationLog", "id", roomId).getJSONObject("result").getJSONArray("data").getJSONObject(0)
                .getString("content")).isEqualTo("铅防护");
        // The check row points at the first room through location_id, so the per-room check
        // listing must count exactly this one row.
        jdbcTemplate.update("INSERT INTO d_location_check_data (cid, location_id, check_result, check_time, is_valid) VALUES (?, ?, 1, '2024-05-01', 1)",
                company.getId(), id);
        assertThat(client.get("/machineRoom/listCheckDataByRoomId", "id", roomId).getJSONObject("result").getInteger("count")).isEqualTo(1);

        // The device's locationId ties it to the first room; the detail, the related-room flags
        // and the refused delete further down all depend on this link.
        Long device = Jobs.again(mvc, client).postEncrypted("/edevice/addEDevice", JSONObject.of("deviceBaseDto", JSONObject.of("name", "CT", "type", 1, "status", 1,
                "locationId", id), "deviceRayDto", JSONObject.of("mobilityType", 1, "diagnosisType", "11"))).getLong("result");
        JSONObject detail = client.get("/machineRoom/getMachineRoomDetail", "id", roomId).getJSONObject("result");
        // diagnosisType is not set on the room itself; the detail takes it from the linked
        // device's ray data ("11").
        assertThat(detail).containsEntry("name", "CT一室").containsEntry("diagnosisType", "11");
        assertThat(detail.getJSONArray("deviceList").getJSONObject(0).getLong("id")).isEqualTo(device);
        assertThat(client.get("/machineRoom/listDeviceByRoomId", "id", String.valueOf(other)).getJSONObject("result").getJSONArray("data")
                .getJSONObject(0).getLong("id")).isEqualTo(device);
        // Keeps only the rooms flagged isRelated == 1 for the device, which must be exactly the
        // first room.
        assertThat(client.get("/machineRoom/listMachineRoomForDevice", "id", String.valueOf(device)).getJSONObject("result").getJSONArray("data")
                .stream().map(JSONObject.class::cast).filter(r -> r.getInteger("isRelated") == 1).map(r -> r.getLong("id"))).containsExactly(id);

        // Deleting the linked room returns a refusal message; deleting the unlinked one succeeds,
        // and the total drops by one against the count read before any deletion.
        assertThat(Jobs.post(client, "/machineRoom/delMachineRoom", JSONObject.of("id", id)).getString("message")).isEqualTo("该机房已与设备关联，无法删除！");
        assertThat(Jobs.post(client, "/machineRoom/delMachineRoom", JSONObject.of("id", other)).getInteger("state")).isEqualTo(200);
        assertThat(client.get("/machineRoom/listMachineRoom").getJSONObject("result").getInteger("count")).isEqualTo(rooms.getInteger("count") - 1);
    }

    @Test
    void roomsAreImportedAndARowWithAnErrorIsReportedNotSaved() throws Exception {
        // A single valid row: an existing campus (the company's own name), an empty practice
        // address, vehicle-mounted set to no, and a level.
        String fileId = Jobs.upload(client, 3, "机房信息", HEAD, List.of(List.of("导入机房", company.getName(), "", "否", "甲级")));
        assertThat(client.post("/machineRoom/import", "fileId", fileId).getInteger("state")).isEqualTo(200);
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM e_machine_room WHERE cid = ? AND name = '导入机房' AND is_valid = 1",
                Integer.class, company.getId())).isEqualTo(1);

        // The first row is valid, but the second has no name, names an unknown campus and leaves
        // the vehicle flag empty; the errors name it as row 5 of the sheet.
        String bad = Jobs.upload(client, 3, "机房信息", HEAD, List.of(List.of("好机房", company.getName(), "", "否", "乙级"),
                List.of("", "无此院区", "", "", "")));
        JSONObject answer = client.post("/machineRoom/import", "fileId", bad);
        assertThat(answer.getString("message")).startsWith("导入失败");
        assertThat(JSONArray.parse(answer.getString("result")).getJSONObject(0).getString("errorReason"))
                .contains("第5行，场所名称不能为空", "第5行，所在附属对象不存在", "第5行，是否为车载机房不能为空");
        // The valid first row is not saved either, because one faulty row makes the whole import
        // fail.
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM e_machine_room WHERE cid = ? AND name = '好机房'", Integer.class,
                company.getId())).isZero();
    }
}
