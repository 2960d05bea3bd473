/*
 * Runs three scheduled-job beans by calling their handler methods directly and checks the rows
 * they leave behind. It then logs in through MockMvc to check the login log, the asynchronous
 * operation log and the area filtering of the company list. Each test first seeds its own rows
 * with JdbcTemplate, keyed by the random id field so that runs against a database that already
 * holds data do not collide. It then asserts on counts or values read back with SQL or JsonPath.
 */
package cn.belrilia.rho.modules.supervise.task;

import cn.belrilia.rho.modules.supervise.SuperviseTest;
import cn.belrilia.rho.modules.supervise.Supervisors;

import com.jayway.jsonpath.JsonPath;
import com.xxl.job.core.biz.model.ReturnT;

import java.time.LocalDate;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

import static cn.belrilia.rho.modules.supervise.Supervisors.body;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * The xxl-job handlers, called as the executor calls them, and the operation log, the big-data
 * behaviour log and the area scoping of the lists. The export log runs in SysJobsTest, CommonFilter on every
 * request.
 */
@SuperviseTest
class TaskJobsTest {

    /**
     * Used both to obtain a login token and to call endpoints with it in a header.
     */
    @Autowired
    private MockMvc mvc;
    /**
     * Seeds input rows and reads job results straight from the tables, bypassing the services
     * under test.
     */
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * The job beans are injected and called directly, so no scheduler or executor has to be
     * running.
     */
    @Autowired
    private RadiationTrainingSyncTask trainingSyncTask;
    @Autowired
    private StatisticCompanyTask statisticCompanyTask;
    @Autowired
    private StatisticLoginTask statisticLoginTask;

    /**
     * Random key in [1,000,000,000, 9,000,000,000). Tests also use id + 1, which stays in range,
     * and build names and credit codes from id so each run's rows are distinct.
     */
    private final long id = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L);

    @Test
    void trainingSyncBuildsTheTrainingAndItsRecords() {
        // Two certificates share source_training_id = id but differ in row id, staff id and
        // audit_status (1 and 2), so the sync must fold two rows into one training.
        jdbc.update("INSERT INTO c_training_cert (id, source_training_id, cid, comp_name, cert_type, training_name, training_type, audit_status,"
                + " staff_base_info_id, is_valid, create_date) VALUES (?, ?, 1001, '示例人民医院（本院）', 2, ?, '初训', 1, ?, 1, NOW()), (?, ?, 1001, '示例人民医院（本院）', 2, ?, '初训', 2, ?, 1, NOW())",
                id, id, "同步培训" + id, id, id + 1, id, "同步培训" + id, id + 1);
        // Called the way the executor calls it; anything other than ReturnT.SUCCESS fails here.
        assertEquals(ReturnT.SUCCESS, trainingSyncTask.trainingDataSync());
        // get_cert_num must be 2, so both seeded certificates count toward the one training
        // whatever their audit status.
        assertEquals(2, jdbc.queryForObject("SELECT get_cert_num FROM c_training WHERE source_training_id = ?", Integer.class, id));
        // a second run updates the training instead of adding another
        assertEquals(ReturnT.SUCCESS, trainingSyncTask.trainingDataSync());
        // COUNT(*) would be 2 if the second run had inserted a new training instead of updating.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM c_training WHERE source_training_id = ?", Integer.class, id));

        // Runs after the training sync so that its log rows can be found under business_id = id.
        assertEquals(ReturnT.SUCCESS, trainingSyncTask.trainingChangeRecordDataSync());
        // DISTINCT and ORDER BY make the result independent of how many rows of each type were
        // written, so only the set of types is compared.
        assertEquals("2,3", jdbc.queryForObject("SELECT GROUP_CONCAT(DISTINCT type ORDER BY type) FROM sys_business_operate_log WHERE business_id = ? AND module = 201",
                String.class, id));
    }

    @Test
    void statisticsRebuilds() throws Exception {
        // Rebuilds the company statistics; the row read next is the current calendar year's for
        // one area.
        statisticCompanyTask.updateData();
        Integer companies = jdbc.queryForObject("SELECT company_num FROM a_statistic_company WHERE area_id = 330102001000 AND years = ?",
                Integer.class, LocalDate.now().getYear());
        // Uses >= 1 because the shared database may hold other companies in that area. If no row
        // exists, queryForObject throws and the test fails.
        assertTrue(companies >= 1);
        // a hospital account's login record of today, then the dashboard lists the day's counts that the statistics job wrote
        jdbc.update("INSERT INTO sys_log (user_id, resource, type, is_valid, create_date) VALUES (?, 1, 1, 1, NOW())", id);
        // Run after the sys_log insert so the seeded login of today is there to be counted.
        assertEquals(ReturnT.SUCCESS, statisticLoginTask.countActiveUser());
        // Equality, not >=: a second valid row dated today, for example from an earlier run on the
        // same day, fails this check.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM a_statistic_login WHERE is_valid = 1 AND DATE(create_date) = CURDATE()", Integer.class));
        // Creates a fresh account; its login name is "t" followed by the id that create returns,
        // and the same password is used to log in.
        String token = Supervisors.token(mvc, "t" + Supervisors.create(jdbc, "Pass@1234"), "Pass@1234");
        // The token is sent in a header named token.
        String day = body(mvc, get("/statistics/user/countActiveUser").header("token", token));
        // The first entry must count at least the seeded login. Passing day as the message prints
        // the whole response on failure.
        assertTrue(JsonPath.<Integer>read(day, "$.result.data[0].activeUserNum") >= 1, day);
        // The response must report no more active users than users in the same entry.
        assertTrue(JsonPath.<Integer>read(day, "$.result.data[0].userNum") >= JsonPath.<Integer>read(day, "$.result.data[0].activeUserNum"));
    }

    @Test
    void logsAndAreaScoping() throws Exception {
        // The arguments are used as they stand; only the returned user id is used below.
        long supervisor = Supervisors.create(jdbc, 2, "Pass@1234", false, "9", 0, null);
        // Baseline taken before login, so the check below measures only what the login adds.
        long logins = jdbc.queryForObject("SELECT COUNT(*) FROM pf_big_data_log WHERE user_id = ?", Long.class, supervisor);
        String token = Supervisors.token(mvc, "t" + supervisor, "Pass@1234");
        // One login adds exactly one pf_big_data_log row for this user.
        assertEquals(logins + 1, jdbc.queryForObject("SELECT COUNT(*) FROM pf_big_data_log WHERE user_id = ?", Long.class, supervisor));

        // @Log of the key fields of a person goes to the operation log of 004_sys (asynchronously)
        body(mvc, get("/staff/getAcInfo").param("id", "1").header("token", token));
        long logged = 0;
        // The log is written asynchronously, so the count is polled up to 50 times, 200 ms apart
        // (about 10 seconds), stopping at the first non-zero count.
        for (int i = 0; i < 50 && logged == 0; i++) {
            Thread.sleep(200);
            logged = jdbc.queryForObject("SELECT COUNT(*) FROM sys_log WHERE user_id = ? AND title = '监管端-获取人员重要信息'", Long.class, supervisor);
        }
        // Exactly one: a duplicate entry for the single request also fails.
        assertEquals(1, logged);

        // the city supervisor (杭州市) sees the campuses of Hangzhou, and not one outside even when asking for the province
        jdbc.update("INSERT INTO b_company (id, name, credit_code, area_id, business_status, is_test, is_valid) VALUES (?, ?, ?, 330102001000, 1, 0, 1),"
                + " (?, ?, ?, 330000000000, 1, 0, 1)", id, "范围医院" + id, "A" + id, id + 1, "范围医院" + id, "B" + id);
        // Two companies share the keyword name, one in area 330102001000 and one in 330000000000.
        // The list must return the first one, identified by credit code "A" + id.
        assertEquals("A" + id, JsonPath.read(body(mvc, get("/company/getListData").param("keyword", "范围医院" + id).header("token", token)),
                "$.result.data[0].creditCode"));
        // Asking explicitly for area 330000000000 still yields a count of 1, so the area parameter
        // cannot widen the account's own scope.
        assertEquals(1, (int) JsonPath.read(body(mvc, get("/company/getListData").param("keyword", "范围医院" + id)
                .param("areaId", "330000000000").header("token", token)), "$.result.count"));
    }
}
