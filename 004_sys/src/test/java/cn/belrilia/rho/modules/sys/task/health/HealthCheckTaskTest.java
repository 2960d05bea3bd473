/*
 * Checks that the health-check grouping task gives each unbatched data row a c_health_check batch,
 * shared only with rows of the same company, organisation, check type and date, and that running
 * it again creates nothing new. Rows are inserted straight through JdbcTemplate, the task runs,
 * and each row's base_id is read back to compare batches.
 */
package cn.belrilia.rho.modules.sys.task.health;

import cn.belrilia.rho.modules.sys.SysTest;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

/**
 * The health-check data rows not yet in a batch get one c_health_check batch per company, organisation,
 * check type and date, and point at it.
 */
@SysTest
class HealthCheckTaskTest {

    @Autowired
    HealthCheckTask task;
    @Autowired
    JdbcTemplate jdbc;

    @Test
    void dataRowsAreGroupedIntoBatches() {
        // The company id is drawn from [2^40, 2^50), so rows left by other runs rarely share it,
        // which keeps the cid-filtered counts below exact.
        long cid = ThreadLocalRandom.current().nextLong(1L << 40, 1L << 50);
        LocalDate day = LocalDate.of(2025, 3, 4);
        long a = data(cid, "Org A", 2, day);
        long b = data(cid, "Org A", 2, day);
        long c = data(cid, "Org A", 1, day);

        task.initHealthCheck();

        Long batchA = baseId(a);
        assertNotNull(batchA);
        assertEquals(batchA, baseId(b));
        // Row c differs from a only in check type, 1 against 2, so it must land in a batch of its
        // own.
        assertNotEquals(batchA, baseId(c));
        List<Integer> types = jdbc.queryForList("SELECT type FROM c_health_check WHERE cid = ? ORDER BY type", Integer.class, cid);
        assertEquals(List.of(1, 2), types);

        // a second run adds no batch
        task.initHealthCheck();
        // Still two, because rows that already hold a base_id are not batched again.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM c_health_check WHERE cid = ?", Integer.class, cid));
    }

    private long data(long cid, String org, int checkType, LocalDate day) {
        // Data ids come from [2^50, 2^60), above the whole company-id range.
        long id = ThreadLocalRandom.current().nextLong(1L << 50, 1L << 60);
        jdbc.update("INSERT INTO c_health_check_data (id, cid, tech_name, check_type, check_date, is_valid) VALUES (?,?,?,?,?,1)",
                id, cid, org, checkType, day);
        return id;
    }

    private Long baseId(long id) {
        return jdbc.queryForObject("SELECT base_id FROM c_health_check_data WHERE id = ?", Long.class, id);
    }
}
