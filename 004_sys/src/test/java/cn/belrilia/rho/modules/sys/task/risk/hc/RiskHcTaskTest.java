/*
 * Exercises the three health-check risk tasks against the database. Each test seeds a staff
 * member, examinations and a job parameter through RiskTestData, then runs a generate method and
 * reads the risk rows back. Where a test covers defusing, it then adds a newer examination and
 * runs the matching defuse method. Names, statuses, dates and flags are asserted on the raw column
 * maps.
 */
package cn.belrilia.rho.modules.sys.task.risk.hc;

import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.task.RiskTestData;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Health-check risks v4 (handlers of the started program; the managers reach IRiskProvider over Dubbo).
 */
@SysTest
class RiskHcTaskTest {

    @Autowired
    RiskHcOnTask onTask;
    @Autowired
    RiskHcPreTask preTask;
    @Autowired
    RiskHcFcTask fcTask;
    @Autowired
    JdbcTemplate jdbc;

    /** an examination 60 days from its two-year expiry raises an on-post risk; a new examination defuses it */
    @Test
    void onPostRiskIsRaisedNearExpiryAndDefusedByANewExamination() {
        RiskTestData data = new RiskTestData(jdbc).staff(LocalDateTime.now().minusYears(5), LocalDateTime.now().minusYears(5));
        // The date is two years back plus 60 days, so the examination's two-year term ends 60 days
        // from today.
        LocalDate checkDate = LocalDate.now().minusYears(2).plusDays(60);
        long hcId = data.healthCheck(checkDate, "1");
        // The company id is passed in as the job parameter string before any task runs.
        data.jobParam(String.valueOf(data.cid));

        onTask.genHealthCheckRiskCidList();
        List<Map<String, Object>> risks = data.risks(104);
        assertEquals(1, risks.size());
        Map<String, Object> risk = risks.get(0);
        assertEquals(2, risk.get("post_type"));
        assertEquals(1, risk.get("status"));
        assertEquals(hcId, risk.get("business_id"));
        assertEquals(1, risk.get("is_generate_by_data"));
        // The expected deadline is expiry plus 30 days: checkDate + 2 years + 30 days, which with
        // checkDate = today − 2 years + 60 days comes to today + 90 days.
        assertEquals(checkDate.plusYears(2).plusDays(30), ((java.sql.Date) risk.get("require_finish_time")).toLocalDate());
        assertEquals("张三-在岗职业健康体检即将失效", risk.get("name"));

        onTask.genHealthCheckRiskCidList();
        // A second generate run for the same examination must not add another row.
        assertEquals(1, data.risks(104).size(), "an unresolved risk is not raised twice");

        data.healthCheck(LocalDate.now(), "1");
        // The new examination dated today is what lets the defuse run close the risk.
        onTask.defuseHealthCheckRiskCidList();
        risk = data.risks(104).get(0);
        assertEquals(2, risk.get("status"));
        assertEquals(1, risk.get("acceptance_way"));
        // Defusing also sets the linked r_risk_basic row, found through risk_id, to 2, and the
        // r_risk_acceptance_record row whose source_id is this risk's id to 3.
        assertEquals(2, jdbc.queryForObject("SELECT status FROM r_risk_basic WHERE id = ?", Integer.class, risk.get("risk_id")));
        assertEquals(3, jdbc.queryForObject("SELECT status FROM r_risk_acceptance_record WHERE source_id = ?", Integer.class,
                risk.get("id")));
    }

    /** an on-post risk raised 60 days before expiry is defused by a later examination, even one still in the warning band */
    @Test
    void onPostRiskIsDefusedByALaterExaminationInTheWarningBand() {
        RiskTestData data = new RiskTestData(jdbc).staff(LocalDateTime.now().minusYears(5), LocalDateTime.now().minusYears(5));
        data.healthCheck(LocalDate.now().minusYears(2).plusDays(60), "1");
        data.jobParam(String.valueOf(data.cid));
        onTask.genHealthCheckRiskCidList();
        assertEquals(1, data.risks(104).size());

        // Dated today − 2 years + 80 days, this examination itself expires in 80 days, yet because
        // it is newer than the first it is still expected to defuse the risk.
        data.healthCheck(LocalDate.now().minusYears(2).plusDays(80), "1");
        onTask.defuseHealthCheckRiskCidList();
        assertEquals(2, data.risks(104).get(0).get("status"));
    }

    /** a fresh examination raises nothing; a worker without radiation work time gets the "cannot assess" pre-post risk */
    @Test
    void freshExaminationRaisesNothingAndMissingTimesRaiseATimeRisk() {
        // The first staff time is null, while the second is two months back.
        RiskTestData data = new RiskTestData(jdbc).staff(null, LocalDateTime.now().minusMonths(2));
        data.healthCheck(LocalDate.now().minusMonths(1), "1");
        data.jobParam(String.valueOf(data.cid));

        onTask.genHealthCheckRiskCidList();
        // A one-month-old examination raises no on-post risk.
        assertTrue(data.risks(104).isEmpty());

        // On the same data, it is the pre-post task that raises the risk with time_special_type 1.
        preTask.genHealthCheckRiskCidList();
        List<Map<String, Object>> risks = data.risks(104);
        assertEquals(1, risks.size());
        assertEquals(1, risks.get(0).get("post_type"));
        assertEquals(1, risks.get(0).get("time_special_type"));
        assertEquals("张三-基础信息缺失导致风险不可评估", risks.get(0).get("name"));
    }

    /** a re-check result raises a re-check risk (red at once); a later normal examination within 240 days defuses it */
    @Test
    void recheckRiskIsRaisedAndDefusedByTheRecheck() {
        RiskTestData data = new RiskTestData(jdbc).staff(LocalDateTime.now().minusYears(1), LocalDateTime.now().minusYears(1));
        // Result "2" on an examination twenty days ago is what the re-check task reacts to.
        data.healthCheck(LocalDate.now().minusDays(20), "2");
        data.jobParam(String.valueOf(data.cid));

        fcTask.genHealthCheckRiskCidList();
        List<Map<String, Object>> risks = data.risks(104006);
        assertEquals(1, risks.size());
        // Warning status 3 is set straight away, which is the "red at once" case.
        assertEquals(3, risks.get(0).get("warning_status"));
        // The deadline is today + 30 days, counted from the run rather than from the examination
        // date 20 days back.
        assertEquals(LocalDate.now().plusDays(30), ((java.sql.Date) risks.get(0).get("require_finish_time")).toLocalDate());

        // A result-"1" examination from yesterday, 19 days after the one that needed a re-check,
        // defuses it.
        data.healthCheck(LocalDate.now().minusDays(1), "1");
        fcTask.defuseHealthCheckRiskCidList();
        assertEquals(2, data.risks(104006).get(0).get("status"));
    }
}
