package cn.belrilia.rho.modules.rw;

import cn.belrilia.rho.modules.rw.service.impl.ConvertDeviceDataServiceImpl;
import cn.belrilia.rho.modules.rw.task.ConvertDeviceDataTask;
import cn.belrilia.rho.modules.rw.task.ConvertDeviceDataToDayTask;
import cn.belrilia.rho.modules.rw.task.RwLinkIf3SyncDataTask;
import cn.belrilia.rho.modules.sys.entity.x.XPositionDeviceData;
import cn.belrilia.stubs.hosts.HostsStandInStart;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The four jobs through their handler beans, against the RW Link IF3 stand-in (in-process, free port) and the
 * gateway row of db/data.sql (fixed id of ConvertDeviceDataServiceImpl, cid 1, working hours 8-18).
 */
@SpringBootTest(classes = RhoRwLinkServiceStart.class, properties = "dubbo.protocol.port=-1")
class RwLinkJobsTest {

    static final long GATEWAY = 1846390680218247169L;
    static ConfigurableApplicationContext standIn;

    @Autowired RwLinkIf3SyncDataTask syncTask;
    @Autowired ConvertDeviceDataTask convertTask;
    @Autowired ConvertDeviceDataToDayTask dayTask;
    @Autowired ConvertDeviceDataServiceImpl convertService;
    @Autowired JdbcTemplate jdbc;

    @BeforeAll
    static void startStandIn() {
        standIn = HostsStandInStart.start("--server.port=0");
    }

    @AfterAll
    static void stopStandIn() {
        standIn.close();
    }

    @DynamicPropertySource
    static void rwLinkUrls(DynamicPropertyRegistry registry) {
        registry.add("sys.rwLinkIf3.syncPositionDataUrl", () -> standInUrl("positions"));
        registry.add("sys.rwLinkIf3.syncGatewayDataUrl", () -> standInUrl("gateways"));
    }

    static String standInUrl(String path) {
        return "http://127.0.0.1:" + standIn.getEnvironment().getProperty("local.server.port") + "/rwlink/" + path;
    }

    @Test
    void syncGatewayDataUpsertsGatewaysByMac() {
        // Running the sync twice must still leave two rows for the two MACs, showing an update by
        // MAC rather than a second insert.
        syncTask.syncGatewayData();
        syncTask.syncGatewayData();
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM x_position_gateway_info"
                + " WHERE mac IN ('AC233FC0A001', 'AC233FC0A002')", Integer.class));
        assertEquals("DR-1", jdbc.queryForObject("SELECT n FROM x_position_gateway_info WHERE id = ?", String.class, GATEWAY));
    }

    @Test
    void syncPositionDataStoresTagsWithTheirGateway() {
        // updated_at is compared with this millisecond instant, so only rows written by this run
        // are counted.
        long start = System.currentTimeMillis();
        syncTask.syncPositionData();
        List<Map<String, Object>> rows = jdbc.queryForList("SELECT mac, cid, gateway_id FROM x_position_device_data"
                + " WHERE updated_at >= ? AND gateway_id = ? ORDER BY mac", start, GATEWAY);
        assertEquals(2, rows.size());
        assertEquals("C3000001A001", rows.get(0).get("mac"));
        assertEquals(1L, ((Number) rows.get(0).get("cid")).longValue());
    }

    @Test
    void convertDataMarksWindowWithoutMovementAbnormal() {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        // Clearing the gateway's last hour first keeps rows from earlier runs out of the window
        // the job takes.
        jdbc.update("DELETE FROM x_position_device_data WHERE gateway_id = ? AND updated_atime >= ?", GATEWAY, now.minusHours(1));
        for (int minute = 1; minute <= 60; minute++) {
            // a tag lying still (within 0.5) over the last hour, so also over the window the job takes
            jdbc.update("INSERT INTO x_position_device_data (cid, gateway_id, mac, x, y, updated_at, updated_atime)"
                    + " VALUES (1, ?, 'TEST-STILL', ?, '1.0', 0, ?)", GATEWAY, minute % 2 == 0 ? "1.0" : "1.4", now.minusMinutes(minute));
        }
        // The newest statistics row for the gateway is taken as the slot this run produced; status
        // 1 there and on the device rows from its start show the window judged abnormal.
        convertTask.convertData();
        Map<String, Object> slot = jdbc.queryForMap("SELECT status, slot_start_time FROM x_position_device_data_statistics"
                + " WHERE gateway_id = ? ORDER BY id DESC LIMIT 1", GATEWAY);
        assertEquals(1, ((Number) slot.get("status")).intValue());
        assertTrue(jdbc.queryForObject("SELECT COUNT(*) FROM x_position_device_data WHERE mac = 'TEST-STILL'"
                + " AND status = 1 AND updated_atime >= ?", Integer.class, slot.get("slot_start_time")) > 0);
    }

    @Test
    void convertDataDayLyCountsAbnormalSlotsWithinWorkingHours() {
        // slots 9..18 are the working hours 8-18; slots 8 and 19 lie outside
        Map<String, Object> day = runDay(Map.of(8, 1, 9, 1, 12, 0, 18, 1, 19, 1));
        // Only slots 9 and 18 are both abnormal and inside the hours, giving exception_num 2;
        // slots 8 and 19 are abnormal but not counted.
        assertEquals(2, ((Number) day.get("exception_num")).intValue());
        assertEquals(30, ((Number) day.get("check_num")).intValue());
        assertEquals(1, ((Number) day.get("status")).intValue());
    }

    @Test
    void convertDataDayLyIsNormalWithoutAbnormalSlot() {
        Map<String, Object> day = runDay(Map.of(8, 1, 10, 0, 19, 1));
        // Here the only abnormal slots, 8 and 19, lie outside the hours, so nothing is counted and
        // the day stays normal.
        assertEquals(0, ((Number) day.get("exception_num")).intValue());
        assertEquals(0, ((Number) day.get("status")).intValue());
    }

    @Test
    void movementAboveHalfUnitChangesTheBasePoint() {
        // One map is passed to both calls; (0.3, 0.4) lies at sqrt(0.09 + 0.16) = 0.5 from (0, 0),
        // exactly the limit, so a distance equal to the limit does not count as movement.
        Map<String, XPositionDeviceData> bases = new HashMap<>();
        // 0.5 away: still the same base, so the window counts as without movement
        assertTrue(convertService.checkAbnormal(null, null, -1L, GATEWAY,
                Map.of("T", List.of(point(0, 0), point(0.3, 0.4))), bases, 0.5));
        // 0.6 away from that base: moved, and the moved point becomes the base
        assertFalse(convertService.checkAbnormal(null, null, -1L, GATEWAY,
                Map.of("T", List.of(point(0, 0), point(0.6, 0))), bases, 0.5));
        // The new base's x is the text String.valueOf(0.6), that is "0.6", so the moved point
        // itself replaced the cached base.
        assertEquals("0.6", bases.get("T").getX());
    }

    @Test
    void firstPointOfALaterWindowIsComparedWithTheCachedBase() {
        Map<String, XPositionDeviceData> bases = new HashMap<>();
        // Seeding the map stands for a base left by an earlier window, because the new window
        // holds only one point to compare.
        bases.put("T", point(0, 0));
        // the window's only point lies 0.6 from the base a former window left: moved
        assertFalse(convertService.checkAbnormal(null, null, -1L, GATEWAY,
                Map.of("T", List.of(point(0.6, 0))), bases, 0.5));
        assertEquals("0.6", bases.get("T").getX());
    }

    /**
     * Replaces yesterday's hourly statistics for the gateway with the given slot-to-status map,
     * runs the daily job and returns the newest day row for yesterday, the date the daily job is
     * expected to summarise.
     */
    private Map<String, Object> runDay(Map<Integer, Integer> statusBySlot) {
        LocalDate yesterday = LocalDate.now().minusDays(1);
        jdbc.update("DELETE FROM x_position_device_data_statistics WHERE gateway_id = ? AND detection_date = ?", GATEWAY, yesterday);
        statusBySlot.forEach((slot, status) -> jdbc.update("INSERT INTO x_position_device_data_statistics"
                + " (cid, gateway_id, detection_date, hour_slot_number, status) VALUES (1, ?, ?, ?, ?)", GATEWAY, yesterday, slot, status));
        dayTask.convertDataDayLy();
        return jdbc.queryForMap("SELECT exception_num, check_num, status FROM x_position_device_data_statistics_day"
                + " WHERE gateway_id = ? AND detection_date = ? ORDER BY id DESC LIMIT 1", GATEWAY, yesterday);
    }

    /**
     * Coordinates are stored as text, so the doubles go through String.valueOf.
     */
    private static XPositionDeviceData point(double x, double y) {
        XPositionDeviceData point = new XPositionDeviceData();
        point.setX(String.valueOf(x));
        point.setY(String.valueOf(y));
        return point;
    }
}
