package cn.belrilia.rho.modules.sys.task;

import cn.belrilia.rho.modules.sys.SysTest;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Staff risks raised and defused by the v3 health-check, training and dose v2 handlers.
 */
@SysTest
class RiskStaffTaskTest {

    @Autowired
    RiskGenStaffTask genTask;
    @Autowired
    RiskDefuseStaffTask defuseTask;
    @Autowired
    JdbcTemplate jdbc;

    /** v3: an examination near its two-year expiry raises an on-post risk from the data; a new one defuses it */
    @Test
    void healthCheckRiskV3() {
        RiskTestData data = new RiskTestData(jdbc).staff(LocalDateTime.now().minusYears(5), LocalDateTime.now().minusYears(5));
        long hcId = data.healthCheck(LocalDate.now().minusYears(2).plusDays(60), "1");
        jdbc.update("UPDATE c_health_check_data SET check_type = 2, body_check_type = '2' WHERE id = ?", hcId);
        data.jobParam(String.valueOf(data.cid));

        genTask.genHealthCheckRiskCidList();
        List<Map<String, Object>> risks = data.risks(104);
        assertEquals(1, risks.size());
        assertEquals(hcId, risks.get(0).get("business_id"));
        assertEquals(2, risks.get(0).get("post_type"));

        long newHcId = data.healthCheck(LocalDate.now(), "1");
        jdbc.update("UPDATE c_health_check_data SET check_type = 2, body_check_type = '2' WHERE id = ?", newHcId);
        defuseTask.defuseHealthCheckRiskCidList();
        assertEquals(2, data.risks(104).get(0).get("status"));
    }

    /** no training certificate: a risk to be rectified in 30 days (red); a valid certificate defuses it */
    @Test
    void trainingRisk() {
        RiskTestData data = new RiskTestData(jdbc).staff(LocalDateTime.now().minusYears(5), LocalDateTime.now().minusYears(5));
        data.jobParam(String.valueOf(data.cid));

        genTask.genTrainingRiskCidList();
        List<Map<String, Object>> risks = data.risks(106);
        assertEquals(1, risks.size());
        assertEquals(0, risks.get(0).get("is_generate_by_data"));
        assertEquals(3, risks.get(0).get("warning_status"));
        assertEquals(LocalDate.now().plusDays(30), ((java.sql.Date) risks.get(0).get("require_finish_time")).toLocalDate());

        jdbc.update("INSERT INTO c_training_cert (id, cid, staff_base_info_id, result, audit_status, issuance_date,"
                + " cert_valid_date, is_valid) VALUES (?, ?, ?, 1, 1, ?, ?, 1)", RiskTestData.id(), data.cid, data.sbId,
                LocalDate.now().minusDays(1), LocalDate.now().plusYears(4));
        defuseTask.defuseTrainingRiskCidList();
        assertEquals(2, data.risks(106).get(0).get("status"));
    }

    /** no dose monitoring: a risk; a monitoring period ended within 90 days defuses it */
    @Test
    void doseRisk() {
        RiskTestData data = new RiskTestData(jdbc).staff(LocalDateTime.now().minusYears(5), LocalDateTime.now().minusYears(5));
        // the job sends the risks of all companies in one batch, and the engine names a risk after its company:
        // staff rows left by other tests without their company would fail the whole batch
        jdbc.update("INSERT IGNORE INTO b_company (id, name, is_valid) SELECT DISTINCT s.cid, 'company', 1 FROM c_staff s"
                + " WHERE s.cid IS NOT NULL AND NOT EXISTS (SELECT 1 FROM b_company c WHERE c.id = s.cid)");

        genTask.genDoseRisk();
        List<Map<String, Object>> risks = data.risks(105);
        assertEquals(1, risks.size());
        assertEquals(0, risks.get(0).get("is_generate_by_data"));
        genTask.genDoseRisk();
        assertEquals(1, data.risks(105).size(), "an unresolved dose risk is not raised twice");

        jdbc.update("INSERT INTO c_dose_data (id, cid, staff_base_info_id, check_date, begin_date, end_date, is_big_dose,"
                + " is_valid) VALUES (?, ?, ?, ?, ?, ?, 0, 1)", RiskTestData.id(), data.cid, data.sbId,
                LocalDate.now().minusDays(5), LocalDate.now().minusDays(100), LocalDate.now().minusDays(10));
        defuseTask.defuseDoseRisk();
        assertEquals(2, data.risks(105).get(0).get("status"));
    }
}
