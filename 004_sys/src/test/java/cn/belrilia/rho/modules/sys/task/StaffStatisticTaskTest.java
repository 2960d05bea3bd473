package cn.belrilia.rho.modules.sys.task;

import cn.belrilia.rho.modules.sys.SysTest;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Per staff row the warnings of health check (expiry check date + 2 years), training (certificate validity)
 * and dose (check date + 90 days) — 11 first, 12 yellow, 13 red, 14 law enforcement, 23/24 without data counted
 * from the person's creation — the over-dose warnings of the year and the yearly counts.
 */
@SysTest
class StaffStatisticTaskTest {

    @Autowired
    StaffStatisticTask task;
    @Autowired
    JdbcTemplate jdbc;

    static long id() {
        return ThreadLocalRandom.current().nextLong(1L << 50, 1L << 60);
    }

    @Test
    void warningsAndCountsPerStaffRow() {
        LocalDate today = LocalDate.now();
        long cid = id();
        long withData = person(cid, LocalDateTime.now().minusDays(60));
        long without = person(cid, LocalDateTime.now().minusDays(10));
        long longAgo = person(cid, LocalDateTime.now().minusDays(45));
        // health check expiring in 10 days, with a suspected occupational disease
        jdbc.update("INSERT INTO c_health_check_data (id, cid, staff_base_info_id, check_date, result_code, is_valid)"
                + " VALUES (?,?,?,?,'3',1)", id(), cid, withData, today.minusYears(2).plusDays(10));
        // training certificate valid 60 more days, issued today
        jdbc.update("INSERT INTO c_training_cert (id, cid, staff_base_info_id, issuance_date, cert_valid_date, result,"
                + " audit_status, is_valid) VALUES (?,?,?,?,?,1,4,1)", id(), cid, withData, today, today.plusDays(60));
        // dose checked today, over the investigation level and not dealt with
        jdbc.update("INSERT INTO c_dose_data (id, cid, staff_base_info_id, check_date, is_big_dose, audit_status, is_valid)"
                + " VALUES (?,?,?,?,1,0,1)", id(), cid, withData, today);

        task.statisticsWarning();

        Map<String, Object> a = row(withData);
        assertEquals(12, a.get("health_warning"));
        assertEquals(11, a.get("training_warning"));
        assertEquals(0, a.get("dose_warning"));
        assertEquals(12, a.get("big_dose_warning"));
        assertEquals(0, a.get("big_year_dose_warning"));
        assertEquals(1, a.get("if_occ_disease_possible"));
        assertEquals(0, a.get("health_num"));
        assertEquals(1, a.get("dose_num"));
        assertEquals(1, a.get("training_num"));
        Map<String, Object> b = row(without);
        assertEquals(23, b.get("health_warning"));
        assertEquals(23, b.get("dose_warning"));
        assertEquals(23, b.get("training_warning"));
        assertEquals(24, row(longAgo).get("health_warning"));
    }

    private long person(long cid, LocalDateTime created) {
        long sbId = id();
        jdbc.update("INSERT INTO c_staff_base_info (id, name, create_date, is_valid) VALUES (?,?,?,1)", sbId, "P" + sbId, created);
        jdbc.update("INSERT INTO c_staff (id, base_id, cid, post_status, staff_type, create_date, is_valid) VALUES (?,?,?,1,1,?,1)",
                id(), sbId, cid, created);
        return sbId;
    }

    private Map<String, Object> row(long sbId) {
        return jdbc.queryForMap("SELECT * FROM c_statistic WHERE staff_base_info_id = ?", sbId);
    }
}
