/*
 * Tests the licence-change endpoints for one company that owns a single device placed in a single
 * room, all seeded once before the tests with JdbcTemplate. One test makes a device application
 * and a company-level one and reads them back. The other lists the device, downloads the device
 * sheet and reads it with EasyExcel, uploads it to get the device back, then rewrites it with an
 * id that matches no device and expects the import to fail. The sheet is read and written with the
 * same row class and Long converter, so the id column survives the round trip.
 */
package cn.belrilia.rho.modules.company.controller.license;

import cn.belrilia.rho.modules.company.CompanyClient;
import cn.belrilia.rho.modules.company.CompanyTest;
import cn.belrilia.rho.modules.company.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.e.vo.EDeviceForLicenseVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import cn.hutool.core.util.RandomUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.converters.longconverter.LongStringConverter;
import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static cn.belrilia.rho.modules.company.CompanyClient.DEFAULT_PASSWORD;
import static org.assertj.core.api.Assertions.assertThat;

/**
 * Licence change: the applications, and the devices under the licence exported to Excel and read back from the
 * edited sheet.
 */
@CompanyTest
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class ChangeLicenseControllerTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    BCompanyMapper companyMapper;

    @Autowired
    ISysUserServiceProvider userProvider;

    @Autowired
    JdbcTemplate jdbcTemplate;

    CompanyClient client;

    long cid;

    /**
     * The seeded device; both tests expect it to be the company's only one.
     */
    long device;

    /**
     * The seeded room the device is related to.
     */
    long room;

    /**
     * Shared by both tests through the per-class lifecycle, so neither may add another device or
     * room.
     */
    @BeforeAll
    void signInWithADeviceInARoom() throws Exception {
        client = new CompanyClient(mvc);
        BCompany company = CompanyClient.newCompany(companyMapper, userProvider, "TEST" + RandomUtil.randomNumbers(14));
        cid = company.getId();
        client.signIn(String.valueOf(cid), DEFAULT_PASSWORD, CompanyClient.newTel());
        device = IdWorker.getId();
        room = IdWorker.getId();
        // type 1 and license_status 0 are the values the device list turns into its type and
        // licence-status texts.
        jdbcTemplate.update("INSERT INTO e_device (id, cid, name, factory_no, type, status, license_status, create_date, is_valid)"
                + " VALUES (?, ?, '直线加速器', 'LA-1', 1, 1, 0, NOW(), 1)", device, cid);
        // The ray row carries mobility_type 1, which the device list returns as mobilityType.
        jdbcTemplate.update("INSERT INTO e_device_ray (cid, did, mobility_type, is_bedside, is_valid) VALUES (?, ?, 1, 0, 1)", cid, device);
        jdbcTemplate.update("INSERT INTO e_machine_room (id, cid, name, is_valid) VALUES (?, ?, '加速器机房', 1)", room, cid);
        // The relation row links room and device; the room lookup for the device finds the room
        // through it.
        jdbcTemplate.update("INSERT INTO e_relation (room_id, device_id, is_cur, is_valid) VALUES (?, ?, 1, 1)", room, device);
    }

    /**
     * devices is null for an application that names no device.
     */
    JSONObject apply(String subType, List<Long> devices) throws Exception {
        return client.call(MockMvcRequestBuilders.post("/change/license/apply").contentType("application/json")
                .content(JSON.toJSONString(JSONObject.of("subType", subType, "deviceIdList", devices))));
    }

    @Test
    void applicationsAreMadeAndListed() throws Exception {
        // A device application for the seeded device and a company-level one without devices, each
        // chosen by its subType code; repeating the second is refused.
        assertThat(apply("100200010000", List.of(device)).getInteger("state")).isEqualTo(200);
        assertThat(apply("100100010000", null).getInteger("state")).isEqualTo(200);
        assertThat(apply("100100010000", null).getString("message")).isEqualTo("不可重复申请");

        JSONObject list = client.get("/change/license/changeLicenseList").getJSONObject("result");
        // Two, so the refused repeat was not stored.
        assertThat(list.getInteger("count")).isEqualTo(2);
        // Picked by subType because the test does not rely on list order.
        JSONObject deviceApplication = list.getJSONArray("data").stream().map(JSONObject.class::cast)
                .filter(a -> "100200010000".equals(a.getString("subType"))).findFirst().orElseThrow();
        // The title wraps the device name in brackets ahead of a fixed suffix.
        assertThat(deviceApplication.getString("title")).isEqualTo("【直线加速器】设备许可");
        // The application detail points back at the device through targetId.
        assertThat(client.get("/change/license/info", "licenseId", deviceApplication.getString("id")).getJSONObject("result")
                .getLong("targetId")).isEqualTo(device);
        assertThat(client.get("/change/license/cert").getInteger("state")).isEqualTo(200);
        assertThat(client.get("/change/license/company").getJSONObject("result").getString("name")).startsWith("测试医院");
    }

    @Test
    void devicesAreListedExportedAndReadBackFromTheSheet() throws Exception {
        JSONObject row = client.get("/change/license/listDeviceForLicense", "keyword", "加速器").getJSONObject("result")
                .getJSONArray("data").getJSONObject(0);
        assertThat(row).containsEntry("id", device).containsEntry("typeStr", "射线装置").containsEntry("licenseStatusStr", "未授权")
                .containsEntry("mobilityType", 1);
        assertThat(client.get("/change/license/listRoomForLicenseDevice", "deviceId", String.valueOf(device)).getJSONArray("result")
                .getJSONObject(0)).containsEntry("roomId", room).containsEntry("roomName", "加速器机房");

        // Sent through MockMvc directly, with the token in the Authorization header, because the
        // answer is a workbook rather than JSON; the raw bytes are kept for reading and for
        // re-upload.
        byte[] sheet = mvc.perform(MockMvcRequestBuilders.post("/change/license/exportDeviceForLicense").header("Authorization", client.token)
                .contentType("application/json").content("{}")).andReturn().getResponse().getContentAsByteArray();
        // LongStringConverter maps the id between Long and a text cell; the same converter is
        // registered when writing below, so both directions agree.
        List<EDeviceForLicenseVo> exported = EasyExcel.read(new ByteArrayInputStream(sheet)).head(EDeviceForLicenseVo.class)
                .registerConverter(new LongStringConverter()).sheet("Sheet1").doReadSync();
        // Exactly one row, since the company owns one device.
        assertThat(exported).singleElement().satisfies(d -> {
            assertThat(d.getId()).isEqualTo(device);
            assertThat(d.getName()).isEqualTo("直线加速器");
            assertThat(d.getFactoryNo()).isEqualTo("LA-1");
        });

        // Uploading the untouched sheet and asking for feedback by its file id returns the device
        // it names.
        JSONObject back = client.get("/change/license/feedbackDeviceIdForLicense", "fileId", upload(sheet));
        assertThat(back.getJSONArray("result").getJSONObject(0)).containsEntry("id", device).containsEntry("factoryNo", "LA-1");

        // A fresh id matches no device, so the rewritten sheet must fail to import.
        exported.get(0).setId(IdWorker.getId());
        ByteArrayOutputStream foreign = new ByteArrayOutputStream();
        EasyExcel.write(foreign, EDeviceForLicenseVo.class).registerConverter(new LongStringConverter()).sheet("Sheet1").doWrite(exported);
        assertThat(client.get("/change/license/feedbackDeviceIdForLicense", "fileId", upload(foreign.toByteArray())).getString("message"))
                .isEqualTo("设备许可批量导入失败");
    }

    String upload(byte[] workbook) throws Exception {
        // The file is named and typed as an xlsx workbook.
        MockMultipartFile file = new MockMultipartFile("file", "devices.xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", workbook);
        return client.call(MockMvcRequestBuilders.multipart("/common/file/upload").file(file)).getJSONObject("result").getString("id");
    }
}
