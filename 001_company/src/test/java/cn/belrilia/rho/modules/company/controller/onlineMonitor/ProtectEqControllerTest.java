/*
 * Runs the protective-equipment monitoring endpoints end to end through MockMvc for a freshly
 * created company. Because the instance is per class, the @BeforeAll method runs once: it signs
 * the client in, then uses JdbcTemplate to seed a room, a device and a gateway, plus hourly status
 * rows, two daily summary rows and three positions of one tag, with every id derived from a single
 * nanoTime value. Both tests read that shared seed. The first also rewrites the company's working
 * hours, and the second uploads a support report on the first daily row, sends it back and reads
 * the edit log. The post helper sends JSON bodies through the same signed-in client.
 */
package cn.belrilia.rho.modules.company.controller.onlineMonitor;

import cn.belrilia.rho.modules.company.CompanyClient;
import cn.belrilia.rho.modules.company.CompanyTest;
import cn.belrilia.rho.modules.company.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import cn.hutool.core.util.RandomUtil;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.nio.charset.StandardCharsets;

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
 * Protective-equipment monitoring (60) of a hospital whose positioning gateway watches its DSA room: the room and
 * device card, the hours and the track of a day, the abnormal days of a month with their support reports (uploaded,
 * sent back, logged), and the working hours.
 */
@CompanyTest
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class ProtectEqControllerTest {

    /**
     * The hourly rows and the first daily row carry this day, and the day and track requests ask
     * for it. The position timestamps are written as literals on the same day, so they must be
     * changed together with this constant.
     */
    static final String DAY = "2026-05-04";

    @Autowired
    MockMvc mvc;

    @Autowired
    BCompanyMapper companyMapper;

    @Autowired
    ISysUserServiceProvider userProvider;

    @Autowired
    JdbcTemplate jdbc;

    CompanyClient client;

    BCompany company;

    /**
     * Base id of the seed and the gateway's own id. The room, device and expected abnormal daily
     * row are offsets 1, 2 and 3 from it, and the second daily row is offset 4, so each run gets
     * fresh ids from one nanoTime read.
     */
    long gateway = System.nanoTime();

    /**
     * Id of the daily row that the month view is expected to list as abnormal; setup assigns it
     * gateway + 3.
     */
    long abnormalDay;

    @BeforeAll
    void signInWithAWatchedRoom() throws Exception {
        client = new CompanyClient(mvc);
        company = CompanyClient.newCompany(companyMapper, userProvider, "TEST" + RandomUtil.randomNumbers(14));
        Long cid = company.getId();
        client.signIn(String.valueOf(cid), DEFAULT_PASSWORD, CompanyClient.newTel());
        long room = gateway + 1;
        long device = gateway + 2;
        jdbc.update("INSERT INTO e_machine_room (id, cid, name, license_status, warning_status, is_valid) VALUES (?, ?, 'DSA机房', 1, 0, 1)", room, cid);
        jdbc.update("INSERT INTO e_device (id, cid, name, type, status, location_id, is_valid) VALUES (?, ?, 'DSA', 1, 1, ?, 1)", device, cid, room);
        // The gateway stores abnormal_rate 20, is_self_work_time 0 and hours 8 to 18. Its mac
        // starts with "GW", so it cannot equal the tag mac, which starts with "TAG".
        jdbc.update("INSERT INTO x_position_gateway_info (id, cid, room_id, device_id, n, mac, abnormal_rate, is_self_work_time, work_begin,"
                + " work_end) VALUES (?, ?, ?, ?, 'DSA-1', ?, 20, 0, 8, 18)", gateway, cid, room, device, "GW" + gateway);
        // Hour 10 gets one status-0 row and one status-1 row, and hour 11 gets one status-0 row.
        // The day test expects hour 10 to report monitorNum "2" and abnormalNum "1", so only the
        // status-1 row counts as abnormal.
        jdbc.update("INSERT INTO x_position_device_data_statistics (cid, gateway_id, detection_date, hour_slot_number, status, is_valid)"
                + " VALUES (?, ?, ?, 10, 0, 1), (?, ?, ?, 10, 1, 1), (?, ?, ?, 11, 0, 1)", cid, gateway, DAY, cid, gateway, DAY, cid, gateway, DAY);
        abnormalDay = gateway + 3;
        // The first row has 5 exceptions in 10 checks (50%) and the second, on the next day, 1 in
        // 10 (10%). Against the gateway's abnormal_rate of 20, the month test expects only the
        // first to be listed.
        jdbc.update("INSERT INTO x_position_device_data_statistics_day (id, cid, gateway_id, detection_date, check_num, exception_num,"
                + " is_upload_file, is_valid) VALUES (?, ?, ?, ?, 10, 5, 0, 1), (?, ?, ?, '2026-05-05', 10, 1, 0, 1)",
                abnormalDay, cid, gateway, DAY, abnormalDay + 1, cid, gateway);
        String mac = "TAG" + gateway;
        // The tag name is what the track test expects as the name of its series.
        jdbc.update("INSERT INTO x_tag_info (mac, tag_name) VALUES (?, '铅衣-1')", mac);
        // The first two points have status 0 and the third has status 1. The track test expects
        // one series with two coordinates, so only the status-0 points are expected to be drawn.
        jdbc.update("INSERT INTO x_position_device_data (cid, gateway_id, mac, x, y, status, updated_atime) VALUES"
                + " (?, ?, ?, '1.0', '1.0', 0, '2026-05-04 09:10:00'), (?, ?, ?, '1.1', '1.0', 0, '2026-05-04 09:11:00'),"
                + " (?, ?, ?, '3.0', '2.0', 1, '2026-05-04 09:12:00')", cid, gateway, mac, cid, gateway, mac, cid, gateway, mac);
    }

    /**
     * Serialises the body to JSON, posts it with the client's sign-in and returns the parsed
     * response.
     */
    JSONObject post(String url, Object body) throws Exception {
        return client.call(MockMvcRequestBuilders.post(url).contentType("application/json").content(JSON.toJSONString(body)));
    }

    @Test
    void roomDayHoursTrackAndWorkingHoursOfTheWatchedRoom() throws Exception {
        // The room and device card is resolved from the signed-in company alone, without a gateway
        // id, so it must find the single gateway seeded for this cid.
        JSONObject info = client.get("/onlineMonitor/protectEq/getRoomDeviceInfo").getJSONObject("result");
        assertThat(info).containsEntry("gateWayId", gateway).containsEntry("roomName", "DSA机房").containsEntry("deviceName", "DSA")
                .containsEntry("companyName", company.getName());

        // isAbnormal is expected to be 1 because this day's daily row is the one over the rate.
        JSONObject day = client.get("/onlineMonitor/protectEq/getDayList", "gateWayId", String.valueOf(gateway), "date", DAY)
                .getJSONObject("result");
        assertThat(day).containsEntry("isAbnormal", 1).containsEntry("startDate", DAY);
        assertThat(day.getJSONArray("hourDataList").getJSONObject(0)).containsEntry("hourNumber", 10).containsEntry("abnormalNum", "1")
                .containsEntry("monitorNum", "2");

        JSONArray track = client.get("/onlineMonitor/protectEq/getTrackDiagram", "gateWayId", String.valueOf(gateway), "date", DAY)
                .getJSONArray("result");
        assertThat(track).hasSize(1);
        assertThat(track.getJSONObject(0)).containsEntry("name", "铅衣-1");
        assertThat(track.getJSONObject(0).getJSONArray("coordinateList")).hasSize(2);

        // own working hours must end after they begin; then only the hours within them are shown
        JSONObject wrong = post("/onlineMonitor/protectEq/setWorkTime", JSONObject.of("isSelfWorkTime", 1, "workBegin", 18, "workEnd", 8));
        assertThat(wrong.getString("message")).isEqualTo("自定义条件下，结束时间要大于开始时间");
        assertThat(post("/onlineMonitor/protectEq/setWorkTime", JSONObject.of("isSelfWorkTime", 1, "workBegin", 10, "workEnd", 18))
                .getString("message")).isEqualTo("设置成功");
        assertThat(client.get("/onlineMonitor/protectEq/getWorkTime").getJSONObject("result")).containsEntry("isSelfWorkTime", 1)
                .containsEntry("workBegin", 10).containsEntry("workEnd", 18);
        // With begin 10 and end 18, the expected list keeps hour slot 11 and drops slot 10. The
        // slot equal to workBegin is therefore not counted.
        JSONArray hours = client.get("/onlineMonitor/protectEq/getDayList", "gateWayId", String.valueOf(gateway), "date", DAY)
                .getJSONObject("result").getJSONArray("hourDataList");
        assertThat(hours).hasSize(1);
        assertThat(hours.getJSONObject(0)).containsEntry("hourNumber", 11);
    }

    @Test
    void abnormalDayGetsASupportReportThatCanBeSentBackAndIsLogged() throws Exception {
        // Asks for the month of the seeded days. total counts the abnormal days, and the listed
        // row must be the first daily row with status 1.
        JSONObject month = client.get("/onlineMonitor/protectEq/getExceptionDateList", "gateWayId", String.valueOf(gateway),
                "year", "2026", "month", "5", "range", "1").getJSONObject("result");
        assertThat(month).containsEntry("total", 1);
        assertThat(month.getJSONArray("dataList").getJSONObject(0)).containsEntry("id", abnormalDay).containsEntry("status", 1);

        // The PDF body embeds the gateway number, so each run uploads distinct content.
        MockMultipartFile report = new MockMultipartFile("file", "report.pdf", "application/pdf",
                ("%PDF-1.4\n%" + gateway + "\n%%EOF\n").getBytes(StandardCharsets.UTF_8));
        // The file goes through the common upload endpoint first, and the id it returns is what
        // the support-report call links to the daily row.
        String fileId = client.call(MockMvcRequestBuilders.multipart("/common/file/upload").file(report)).getJSONObject("result").getString("id");
        assertThat(post("/onlineMonitor/protectEq/uploadSupportFile", JSONObject.of("id", String.valueOf(abnormalDay), "fileId", fileId))
                .getString("message")).isEqualTo("上传成功");
        assertThat(jdbc.queryForObject("SELECT file_id FROM x_position_device_data_statistics_day WHERE id = ?", Long.class, abnormalDay))
                .isEqualTo(Long.valueOf(fileId));

        // Sending the report back with a reason is expected to reset is_upload_file to 0.
        assertThat(post("/onlineMonitor/protectEq/returnSupportFile", JSONObject.of("id", String.valueOf(abnormalDay), "reason", "报告不清晰"))
                .getString("message")).isEqualTo("退回成功");
        assertThat(jdbc.queryForObject("SELECT is_upload_file FROM x_position_device_data_statistics_day WHERE id = ?", Integer.class,
                abnormalDay)).isZero();

        // The log is expected to hold exactly two entries, the upload and the return, naming both
        // the reason and the uploaded file name.
        JSONObject log = client.get("/onlineMonitor/protectEq/getExceptionDateEditLog", "id", String.valueOf(abnormalDay)).getJSONObject("result");
        assertThat(log.getLong("count")).isEqualTo(2);
        assertThat(log.getJSONArray("data").toJSONString()).contains("报告不清晰", "report.pdf");
    }
}
