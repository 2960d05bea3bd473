/*
 * Integration tests for the device archive, run against one new signed-in hospital that owns a
 * single machine room made before any test. Devices are created through add, which wraps a shared
 * base record and a type-specific detail object and posts them encrypted from a fresh client
 * carrying the same token; other writes use Jobs.again the same way. Histories with no endpoint
 * here, such as performance checks, are seeded with JdbcTemplate. The import tests build workbooks
 * with Jobs.upload, post them to /edevice/import by type, and query the e_device table directly to
 * see which rows were saved.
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
 * The device archive (ray devices, non-sealed and sealed sources, devices holding sealed sources): records, the links
 * between sources, devices and rooms, the histories, and the Excel import of the four sheets.
 */
@CompanyTest
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class DeviceControllersTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    BCompanyMapper companyMapper;

    @Autowired
    ISysUserServiceProvider userProvider;

    @Autowired
    JdbcTemplate jdbcTemplate;

    CompanyClient client;

    Long cid;

    /**
     * Id of the machine room made in setup; every device given a location here points at it, and
     * tests expect its name back as locationName.
     */
    Long roomId;

    /**
     * Runs once for the class: signs a new hospital in and creates the room the devices are placed
     * in.
     */
    @BeforeAll
    void signInWithAMachineRoom() throws Exception {
        BCompany[] made = new BCompany[1];
        client = Jobs.signIn(mvc, companyMapper, userProvider, made);
        cid = made[0].getId();
        // The room id is taken straight from the result of the add call.
        roomId = Jobs.post(client, "/machineRoom/addMachineRoomDetail", JSONObject.of("cid", cid, "name", "DR机房", "isOnboard", 0, "level", 1))
                .getLong("result");
    }

    /**
     * Asserts the 200 state itself, so a caller either gets the new device id or the test fails at
     * the add.
     */
    Long add(JSONObject base, String detailKey, JSONObject detail) throws Exception {
        // detailKey names the detail part for the type: deviceRayDto for type 1, deviceSourceDto
        // for type 4 and sourceSealedDto for type 3 in these tests.
        JSONObject answer = Jobs.again(mvc, client).postEncrypted("/edevice/addEDevice", JSONObject.of("deviceBaseDto", base, detailKey, detail));
        assertThat(answer.getInteger("state")).isEqualTo(200);
        return answer.getLong("result");
    }

    Long addRayDevice(String name) throws Exception {
        // A type 1 device in the setup room; its factory number is built from the name, so each
        // call makes a distinct number, and its category is the one the detail read must name back
        // as categoryName.
        return add(JSONObject.of("name", name, "type", 1, "factory", "联影", "factoryNo", "SN-" + name, "status", 1, "locationId", roomId),
                "deviceRayDto", JSONObject.of("model", "uDR 770i", "parameters", "150kV/1000mA", "mobilityType", 1, "category", 9003,
                        "diagnosisType", "12", "checkType", 21, "productionDate", "2020-05-01", "personInCharge", "张三"));
    }

    @Test
    void deviceIsRecordedEditedListedAndRemoved() throws Exception {
        Long id = addRayDevice("DR一号");
        // Other tests add ray devices to the same hospital, so only a positive count is checked.
        assertThat(client.get("/edevice/getStatisticData").getJSONObject("result").getInteger("deviceRayNum")).isPositive();
        JSONObject row = client.get("/edevice/listDevice", "type", "1", "keyword", "DR一号").getJSONObject("result").getJSONArray("data").getJSONObject(0);
        // The listed row carries the id returned by add and the room name resolved from
        // locationId.
        assertThat(row).containsEntry("id", id).containsEntry("locationName", "DR机房");

        JSONObject detail = client.get("/edevice/getDeviceDetailById", "id", String.valueOf(id)).getJSONObject("result");
        assertThat(detail.getJSONObject("deviceBaseVo").getString("locationName")).isEqualTo("DR机房");
        assertThat(detail.getJSONObject("deviceRayVo").getString("categoryName")).isEqualTo("数字化X射线摄影系统");
        // No clinical department was set, so the device's error list must include that warning.
        assertThat(client.get("/edevice/listErrorInfoForDevice", "id", String.valueOf(id)).getJSONArray("result"))
                .extracting(e -> ((JSONObject) e).getString("content")).contains("临床使用科室为空");

        // The read view is posted back as the edit's base, with the factory changed and
        // useDepartmentId sent as null.
        JSONObject base = detail.getJSONObject("deviceBaseVo").fluentPut("factory", "西门子").fluentPut("useDepartmentId", null);
        Jobs.again(mvc, client).postEncrypted("/edevice/editEDevice", JSONObject.of("deviceBaseDto", base, "deviceRayDto", detail.getJSONObject("deviceRayVo").fluentPut("personInCharge", "李四")));
        // One base field and one detail field changed, so both new values appear among the change
        // records.
        assertThat(client.get("/edevice/listFieldChangeRecord", "id", String.valueOf(id)).getJSONObject("result").getJSONArray("data"))
                .extracting(c -> ((JSONObject) c).getString("afterValue")).contains("西门子", "李四");
        // Parameter and factory lookups match by keyword over the devices recorded so far.
        assertThat(client.get("/edevice/listParametersForRay", "keyword", "150kV").getJSONArray("result")).contains("150kV/1000mA");
        assertThat(client.get("/edevice/listDeviceFactory", "keyword", "西门子").getJSONObject("result").getInteger("count")).isPositive();

        // After deletion a keyword search for the name finds nothing.
        Jobs.post(Jobs.again(mvc, client), "/edevice/delEDevice", JSONObject.of("id", id));
        assertThat(client.get("/edevice/listDevice", "keyword", "DR一号").getJSONObject("result").getInteger("count")).isZero();
    }

    @Test
    void sealedSourceIsLinkedToADeviceAndUnlinked() throws Exception {
        // A type 4 device, which can hold sealed sources, placed in the setup room.
        Long device = add(JSONObject.of("name", "伽马刀", "type", 4, "factory", "玛西普", "factoryNo", "GK-1", "status", 1, "locationId", roomId),
                "deviceSourceDto", JSONObject.of("model", "SRRS", "diagnosisType", "4", "personInCharge", "张三"));
        // A type 3 sealed source with no locationId; it is tied to a room and device only by the
        // link made next.
        Long source = add(JSONObject.of("name", "Co-60", "type", 3, "factory", "中核", "factoryNo", "CO-1", "status", 1, "useTo", "治疗"),
                "sourceSealedDto", JSONObject.of("data1", 2.5, "data2", 14, "measurementDate", "2024-01-01", "personInCharge", "张三"));

        // Links are posted as an array, each naming source, room and device.
        Jobs.post(Jobs.again(mvc, client), "/edevice/addRelationForSource", JSONArray.of(JSONObject.of("sourceId", source, "roomId", roomId, "deviceId", device)));
        // Seen from the source, the link shows the room by name with one device in it.
        assertThat(client.get("/edevice/listRoomDeviceForSource", "id", String.valueOf(source)).getJSONArray("result").getJSONObject(0))
                .containsEntry("roomName", "DR机房").containsEntry("deviceNum", 1);
        assertThat(client.get("/edevice/listSourceByDevice", "id", String.valueOf(device)).getJSONObject("result").getJSONArray("data")
                .getJSONObject(0)).containsEntry("name", "Co-60");
        assertThat(client.get("/edevice/listDeviceForSealSource").getJSONObject("result").getJSONArray("data").stream()
                .map(JSONObject.class::cast).anyMatch(d -> device.equals(d.getLong("id")))).isTrue();
        // The single link leaves one relation change record on the device.
        assertThat(client.get("/edevice/listRelationChangeRecord", "id", String.valueOf(device)).getJSONObject("result").getInteger("count")).isEqualTo(1);
        // The room detail lists the device together with the linked source's name.
        assertThat(client.get("/machineRoom/getMachineRoomDetail", "id", String.valueOf(roomId)).getJSONObject("result").getJSONArray("deviceList")
                .stream().map(JSONObject.class::cast).filter(d -> device.equals(d.getLong("id"))).findFirst().orElseThrow()).containsEntry("sealName", "Co-60");

        // Unlinking sends the same triple as one object, not an array.
        Jobs.post(Jobs.again(mvc, client), "/edevice/delRelationForSource", JSONObject.of("sourceId", source, "roomId", roomId, "deviceId", device));
        assertThat(client.get("/edevice/listSourceByDevice", "id", String.valueOf(device)).getJSONObject("result").getInteger("count")).isZero();
        // After one link and one unlink the device's source history holds two entries.
        assertThat(client.get("/edevice/listSourceHistoryByDevice", "id", String.valueOf(device)).getJSONObject("result").getInteger("count")).isEqualTo(2);
    }

    @Test
    void deviceHistoriesAreListed() throws Exception {
        Long id = addRayDevice("DR二号");
        // No endpoint here adds check results, so a check row is inserted directly; its result 1
        // must then show in the list and as lastCheckResult.
        jdbcTemplate.update("INSERT INTO d_device_check_data (cid, device_id, device_name, check_result, check_time, is_valid) VALUES (?, ?, 'DR二号', 1, '2024-06-01', 1)", cid, id);
        Jobs.post(Jobs.again(mvc, client), "/edevice/addMaintenanceRecord", JSONObject.of("deviceId", id, "deviceName", "DR二号", "maintenanceTime", "2024-07-01",
                "maintenanceContent", "更换球管"));
        String deviceId = String.valueOf(id);
        assertThat(client.get("/edevice/listPerformanceCheckRecord", "id", deviceId).getJSONObject("result").getJSONArray("data").getJSONObject(0)
                .getInteger("checkResult")).isEqualTo(1);
        assertThat(client.get("/edevice/listMaintenanceRecord", "id", deviceId).getJSONObject("result").getJSONArray("data").getJSONObject(0)
                .getString("maintenanceContent")).isEqualTo("更换球管");
        // A new device has no project or licence log entries.
        assertThat(client.get("/edevice/listThreeProject", "id", deviceId).getJSONObject("result").getInteger("count")).isZero();
        assertThat(client.get("/edevice/listLicenseOptLog", "id", deviceId).getJSONObject("result").getInteger("count")).isZero();
        assertThat(client.get("/edevice/getDeviceDetailById", "id", deviceId).getJSONObject("result").getInteger("lastCheckResult")).isEqualTo(1);
    }

    /**
     * Head line of the ray sheet; each data row below supplies its sixteen cells in this order.
     */
    static final String[] RAY_HEAD = {"装置名称", "设备编号", "装置生产厂家", "设备状态", "型号", "主要参数", "设备类型", "装置类型", "一级", "二级", "三级",
            "放射检查类型", "球管个数", "出厂日期", "安装单位", "负责人"};

    @Test
    void theFourSheetsAreImportedAndARowWithAnErrorIsReportedNotSaved() throws Exception {
        // With headRows 3 each sheet gets two title lines and then its head, so the first data row
        // is sheet row 4; arguments come in triples of sheet name, head and rows, giving four
        // sheets in one file.
        String fileId = Jobs.upload(client, 3,
                "射线装置", RAY_HEAD, List.of(List.of("导入DR", "IMP-DR-" + cid, "联影", "正常", "uDR", "150kV", "固定设备", "", "X射线影像诊断",
                        "DR影像诊断", "数字化X射线摄影系统", "放射诊断学用X射线设备隔室透视、摄影", "1", "2020/5/1", "联影", "张三")),
                "含密封源装置", new String[]{"装置名称", "设备编号", "生产厂家", "设备状态", "型号", "放射诊疗类别", "负责人"},
                List.of(List.of("导入伽马刀", "IMP-GK-" + cid, "玛西普", "正常", "SRRS", "放射治疗", "张三")),
                "非密封放射核素", new String[]{"核素名称", "核素生产厂家", "物理状态", "出厂活度", "最大等效日操作量", "最大等效年操作量", "负责人"},
                List.of(List.of("F-18", "原子高科", "液态", "3.7×10^9", "1.1×10^8", "2.2×10^10", "张三")),
                "密封放射源", new String[]{"核素名称", "核素生产厂家", "放射源状态", "用途", "编号", "国家编码", "出厂活度", "活度测量日期", "出厂日期", "负责人"},
                List.of(List.of("Co-60", "中核", "正常", "治疗", "IMP-CO-" + cid, "0124CO000001", "2.5×10^14", "2024-01-01", "2023-12-01", "张三")));
        // The same file is imported once for each type 1 to 4, and each import must succeed.
        for (int type = 1; type <= 4; type++) {
            assertThat(client.post("/edevice/import", "type", String.valueOf(type), "fileId", fileId).getInteger("state")).as("type %s", type).isEqualTo(200);
        }
        // Imported rows are told apart by the IMP- prefix of their factory number; the non-sealed
        // sheet has no number column, so type 2 is matched by type alone, which holds because no
        // other test adds type 2. Exactly one row of each type is expected.
        assertThat(jdbcTemplate.queryForList("SELECT type FROM e_device WHERE cid = ? AND is_valid = 1 AND (factory_no LIKE 'IMP-%' OR type = 2)",
                Integer.class, cid)).containsExactlyInAnyOrder(1, 2, 3, 4);

        // Two rows: a valid one at sheet row 4 and a faulty one at row 5, with an unknown status,
        // an unknown second-level class, a tube count of 1.5 and a date giving only a year.
        String bad = Jobs.upload(client, 3, "射线装置", RAY_HEAD, List.of(
                List.of("好DR", "IMP-OK-" + cid, "联影", "正常", "uDR", "150kV", "固定设备", "", "X射线影像诊断", "DR影像诊断", "数字化X射线摄影系统",
                        "放射诊断学用X射线设备隔室透视、摄影", "1", "2020/5/1", "联影", "张三"),
                List.of("坏DR", "IMP-BAD-" + cid, "联影", "报废了", "uDR", "150kV", "固定设备", "", "X射线影像诊断", "无此分类", "数字化X射线摄影系统",
                        "放射诊断学用X射线设备隔室透视、摄影", "1.5", "2020年", "联影", "张三")));
        // The answer message must start with the import-failed text.
        JSONObject answer = client.post("/edevice/import", "type", "1", "fileId", bad);
        assertThat(answer.getString("message")).startsWith("导入失败");
        // The result arrives as a JSON string that must be parsed; its first entry lists all four
        // problems of row 5 at once.
        assertThat(JSONArray.parse(answer.getString("result")).getJSONObject(0).getString("errorReason"))
                .contains("第5行，设备状态只能为", "第5行，装置类型二级分类不存在", "第5行，球管个数格式不正确", "第5行，出厂日期格式不正确");
        // Neither row was saved, not even the valid one, so one faulty row keeps the whole sheet
        // out.
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM e_device WHERE factory_no IN (?, ?)", Integer.class,
                "IMP-OK-" + cid, "IMP-BAD-" + cid)).isZero();
        // Type 9 is not an import type and is refused with the unsupported-device-type message.
        assertThat(client.post("/edevice/import", "type", "9", "fileId", fileId).getString("message")).isEqualTo("不支持的设备类型");
    }

    @Test
    void aRayDeviceWithAProductionDateThatDoesNotExistIsReportedNotSaved() throws Exception {
        // The production date names a day February does not have; as the only data row it sits at
        // sheet row 4, so the error cites row 4.
        String file = Jobs.upload(client, 3, "射线装置", RAY_HEAD, List.of(List.of("二月DR", "IMP-FEB-" + cid, "联影", "正常", "uDR", "150kV", "固定设备", "",
                "X射线影像诊断", "DR影像诊断", "数字化X射线摄影系统", "放射诊断学用X射线设备隔室透视、摄影", "1", "2023-02-30", "联影", "张三")));
        JSONObject answer = client.post("/edevice/import", "type", "1", "fileId", file);
        assertThat(answer.getString("message")).startsWith("导入失败");
        assertThat(JSONArray.parse(answer.getString("result")).getJSONObject(0).getString("errorReason")).contains("第4行，出厂日期格式不正确");
        // Nothing was saved under that factory number.
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM e_device WHERE factory_no = ?", Integer.class, "IMP-FEB-" + cid)).isZero();
    }
}
