/*
 * Checks that the yearly company statistics job builds one b_statistic row per company and year
 * from staff, health-check, device-test, dose and risk rows, and then keeps extra copies of it.
 * The test makes a fresh company with one worker through RiskTestData, adds one row of each kind,
 * runs updateAll and reads the row keyed by company id and year. It then runs addHistory before
 * initOld and counts the extra rows by their id patterns.
 */
package cn.belrilia.rho.modules.sys.task;

import cn.belrilia.rho.modules.sys.SysTest;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The company statistics of the year (b_statistic), their dated snapshot and the weekly backup.
 */
@SysTest
class CompanyStatisticTaskTest {

    @Autowired
    CompanyStatisticTask task;
    @Autowired
    JdbcTemplate jdbc;

    @Test
    void statisticsOfTheYear() {
        // The year is read once, so the dose end date, the risk rows and the expected row id all
        // use the same value.
        int year = LocalDate.now().getYear();
        RiskTestData data = new RiskTestData(jdbc).staff(LocalDateTime.now().minusYears(5), LocalDateTime.now().minusYears(5));
        // An examination three months old with result code "3" is expected to give health_result 3
        // and health_num3 1, while health_num stays 0 because the examination is still valid.
        data.healthCheck(LocalDate.now().minusMonths(3), "3");
        long deviceCheck = RiskTestData.id();
        // The data row points at its check row through check_id; its check_result 0 is what the
        // test expects to be reported as check_device_result 1.
        jdbc.update("INSERT INTO d_device_check (id, cid, org_name, check_time, is_valid) VALUES (?, ?, '检测所', ?, 1)",
                deviceCheck, data.cid, LocalDateTime.now().minusDays(3));
        jdbc.update("INSERT INTO d_device_check_data (id, cid, check_id, check_result, check_time, is_valid) VALUES (?, ?, ?, 0, ?, 1)",
                RiskTestData.id(), data.cid, deviceCheck, LocalDateTime.now().minusDays(3));
        jdbc.update("INSERT INTO c_dose_data (id, cid, staff_base_info_id, end_date, is_big_dose, is_valid) VALUES (?, ?, ?, ?, 1, 1)",
                RiskTestData.id(), data.cid, data.sbId, LocalDate.of(year, 1, 31));
        // Two risk sources of this year: type 104 unresolved (status 1) with warning 3, and type
        // 106 with status 2; both count into harm_num 2, and only the first counts into
        // harm_num_warning3.
        jdbc.update("INSERT INTO r_risk_basic_source (id, cid, type, year, status, warning_status, is_valid) VALUES"
                + " (?, ?, 104, ?, 1, 3, 1), (?, ?, 106, ?, 2, 0, 1)",
                RiskTestData.id(), data.cid, year, RiskTestData.id(), data.cid, year);

        task.updateAll();
        // The id joins company id and year with an underscore, so company 42 gives "42_" followed
        // by the year.
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM b_statistic WHERE id = ?", data.cid + "_" + year);
        assertEquals(1, row.get("staff_num"));
        assertEquals(0, row.get("health_num"), "the worker has a valid examination");
        assertEquals(3, row.get("health_result"), "suspected occupational disease");
        assertEquals(1, row.get("health_num3"));
        assertEquals(1, row.get("check_device_result"), "the latest device test failed");
        assertEquals("检测所", row.get("check_org"));
        assertEquals(1, row.get("dose_result"));
        assertEquals(1, row.get("big_dose_num"));
        assertEquals(2, row.get("harm_num"));
        assertEquals(1, row.get("harm_num_warning3"));
        assertEquals(1, row.get("harm_training_done"));
        assertEquals(1, row.get("harm_health_total"));

        task.addHistory();
        task.initOld();
        // In LIKE an underscore matches any single character, so the pattern also matches ids
        // where those positions hold other characters; exactly one invalid copy is expected.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM b_statistic WHERE cid = ? AND is_valid = 0 AND id LIKE ?",
                Integer.class, data.cid, data.cid + "_" + year + "_2%"));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM b_statistic WHERE id = ?", Integer.class,
                data.cid + "_" + year + "_old"));
    }
}
