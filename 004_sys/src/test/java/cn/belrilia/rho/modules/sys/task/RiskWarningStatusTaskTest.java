/*
 * Checks the two-step warning update: source rows first get a status from their required finish
 * time, then each basic risk takes the highest status of its unresolved sources. The test builds
 * two basic risks for a random company and four sources spread over the windows in the class
 * comment. It runs changeSourceRiskWarningStatus before changeBasicRiskWarningStatus, because the
 * second reads what the first wrote.
 */
package cn.belrilia.rho.modules.sys.task;

import cn.belrilia.rho.modules.sys.SysTest;

import java.time.LocalDate;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The warning status of a source follows its business expiry (required finish time less 30 days): 90..30 days
 * before it first warning, 30..0 days yellow, then red, and from 30 days overdue law enforcement (stored as red);
 * a basic risk takes the highest warning of its unresolved sources.
 */
@SysTest
class RiskWarningStatusTaskTest {

    @Autowired
    RiskWarningStatusTask task;
    @Autowired
    JdbcTemplate jdbc;

    @Test
    void warningStatusesFollowTheExpiryWindows() {
        // The company id is drawn from the range just below 1 << 50, so it cannot equal a row id,
        // which is drawn from 1 << 50 up to 1 << 60.
        long cid = ThreadLocalRandom.current().nextLong(1L << 40, 1L << 50);
        int year = LocalDate.now().getYear();
        LocalDate today = LocalDate.now();
        long devices = basic(cid, 102, year);
        long health = basic(cid, 104, year);
        // Offsets are written as 30 + n, so n is the number of days left to business expiry: 60
        // falls in the first-warning window (1), 10 in yellow (2), 200 outside 90 days (0).
        long first = source(cid, devices, 102, year, 0, today.plusDays(30 + 60));
        // This source already holds status 1 and is expected to be raised to 2.
        long yellow = source(cid, devices, 102, year, 1, today.plusDays(30 + 10));
        // Finish time 40 days ago puts business expiry 70 days back, beyond 30 days overdue, so
        // law enforcement is stored as 3.
        long law = source(cid, health, 104, year, 0, today.minusDays(40));
        long far = source(cid, health, 104, year, 0, today.plusDays(30 + 200));

        task.changeSourceRiskWarningStatus();
        assertEquals(1, warning("r_risk_basic_source", first));
        assertEquals(2, warning("r_risk_basic_source", yellow));
        assertEquals(3, warning("r_risk_basic_source", law));
        assertEquals(0, warning("r_risk_basic_source", far));

        task.changeBasicRiskWarningStatus();
        // The device risk takes 2, the higher of its sources' 1 and 2; the health risk takes 3
        // even though one of its sources has 0.
        assertEquals(2, warning("r_risk_basic", devices));
        assertEquals(3, warning("r_risk_basic", health));
    }

    private long basic(long cid, int type, int year) {
        long id = ThreadLocalRandom.current().nextLong(1L << 50, 1L << 60);
        jdbc.update("INSERT INTO r_risk_basic (id, cid, type, year, status, warning_status, is_valid) VALUES (?,?,?,?,1,0,1)",
                id, cid, type, year);
        return id;
    }

    private long source(long cid, long basic, int type, int year, int warning, LocalDate requireFinish) {
        long id = ThreadLocalRandom.current().nextLong(1L << 50, 1L << 60);
        // Sources are inserted unresolved (status 1) and marked as generated from data.
        jdbc.update("INSERT INTO r_risk_basic_source (id, cid, risk_id, type, year, status, warning_status,"
                + " require_finish_time, is_generate_by_data, is_valid) VALUES (?,?,?,?,?,1,?,?,1,1)",
                id, cid, basic, type, year, warning, requireFinish);
        return id;
    }

    private int warning(String table, long id) {
        return jdbc.queryForObject("SELECT warning_status FROM " + table + " WHERE id = ?", Integer.class, id);
    }
}
