/*
 * Drives two scheduled handlers straight against the database. Each test inserts one row that
 * should change and one that should not, runs the handler once and reads both rows back, so a
 * handler that touched every row, or none, would fail.
 */
package cn.belrilia.rho.modules.company.task;

import cn.belrilia.rho.modules.company.CompanyTest;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The xxl-job handlers of 001_company, called as the executor calls them.
 */
@CompanyTest
class CompanyTasksTest {

    @Autowired
    StaffTask staffTask;

    @Autowired
    RemindUserChangePassTask remindTask;

    @Autowired
    JdbcTemplate jdbc;

    @Test
    void staffTemporarilyAwayGoOnPostOnceTheirStartTimeIsReached() {
        // nanoTime gives base ids unlikely to clash with rows from earlier runs; base and base + 1
        // are the two rows.
        long base = System.nanoTime();
        jdbc.update("INSERT INTO c_staff (base_id, cid, post_status, pre_post_start_time, is_valid) VALUES"
                + " (?, 1, 2, NOW() - INTERVAL 1 DAY, 1), (?, 1, 2, NOW() + INTERVAL 1 DAY, 1)", base, base + 1);
        staffTask.pre2On();
        assertThat(jdbc.queryForObject("SELECT post_status FROM c_staff WHERE base_id = ?", Integer.class, base)).isEqualTo(1);
        assertThat(jdbc.queryForObject("SELECT post_status FROM c_staff WHERE base_id = ?", Integer.class, base + 1)).isEqualTo(2);
    }

    @Test
    void passwordsOlderThanThreeMonthsAreFlaggedForChange() {
        long id = System.nanoTime();
        // Ages of four months and one month put the cut-off somewhere between them, and only the
        // older row must end with is_default_pwd 1.
        jdbc.update("INSERT INTO sys_user (id, username, is_valid, is_default_pwd, change_pw_date) VALUES"
                + " (?, ?, 1, 0, NOW() - INTERVAL 4 MONTH), (?, ?, 1, 0, NOW() - INTERVAL 1 MONTH)", id, "old" + id, id + 1, "new" + id);
        remindTask.doTask();
        assertThat(jdbc.queryForObject("SELECT is_default_pwd FROM sys_user WHERE id = ?", Integer.class, id)).isEqualTo(1);
        assertThat(jdbc.queryForObject("SELECT is_default_pwd FROM sys_user WHERE id = ?", Integer.class, id + 1)).isZero();
    }
}
