/*
 * Exercises the company-level risk jobs: the licence risk is raised and defused, device
 * performance-test risks are raised and defused, and the yearly protective-equipment self-check
 * risk is raised. Each test makes its own company through RiskTestData and finds its risks by that
 * company id and a risk type. Where there is a defuse job, it runs after its raise job and is
 * expected to set the same source row to status 2.
 */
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
 * Company risks: licence verification, device and place tests, protective-equipment self-check.
 */
@SysTest
class RiskCompanyTaskTest {

    @Autowired
    RiskGenCmCertTask genCertTask;
    @Autowired
    RiskDefuseCmCertTask defuseCertTask;
    @Autowired
    GenRiskAboutDeviceTask genDeviceTask;
    @Autowired
    DefuseRiskAboutDeviceTask defuseDeviceTask;
    @Autowired
    RiskGenProtectiveEquipmentTask protectiveEquipmentTask;
    @Autowired
    JdbcTemplate jdbc;

    /** a one-year verification cycle overdue raises a licence risk; a three-year cycle (specialised hospital) defuses it */
    @Test
    void licenceRisk() {
        RiskTestData data = new RiskTestData(jdbc);
        // The verification date lies one year and one day back, just past a one-year cycle.
        LocalDateTime begin = LocalDateTime.now().minusYears(1).minusDays(1);
        // This company type is the one the test comment places on a one-year cycle; the company is
        // also set in business and not a test unit.
        jdbc.update("UPDATE b_company SET type = 1030301, business_status = 1, is_test = 0 WHERE id = ?", data.cid);
        jdbc.update("INSERT INTO b_cert (id, cid, cert_no, begin_date, is_valid) VALUES (?, ?, 'PX-1', ?, 1)",
                RiskTestData.id(), data.cid, begin);
        // The change log carries the same verification date as the licence row.
        jdbc.update("INSERT INTO b_cert_change_log (id, cid, type, verification_date, is_valid) VALUES (?, ?, '新发', ?, 1)",
                RiskTestData.id(), data.cid, begin);

        genCertTask.genPermitCertRisk();
        List<Map<String, Object>> risks = data.risks(101);
        assertEquals(1, risks.size());
        assertEquals(1, risks.get(0).get("status"));

        // Under the type the test comment places on a three-year cycle, the same date is no longer
        // overdue, so the defuse job is expected to resolve the risk.
        jdbc.update("UPDATE b_company SET type = 1030105 WHERE id = ?", data.cid);
        defuseCertTask.defuseCompanyCertRisk();
        assertEquals(2, data.risks(101).get(0).get("status"));
    }

    /** a device never tested: a risk to be rectified in 30 days; its test defuses it; a failed latest test raises the
     *  exception risk (yellow, 60 days) */
    @Test
    void performanceTestRisks() {
        RiskTestData data = new RiskTestData(jdbc);
        long deviceId = RiskTestData.id();
        jdbc.update("INSERT INTO e_device (id, cid, name, type, is_valid) VALUES (?, ?, 'DR-X', 1, 1)", deviceId, data.cid);
        // This job reads its companies from a JSON object with a cidList array, not from the plain
        // id strings the other tests pass.
        data.jobParam("{\"cidList\":[" + data.cid + "]}");

        genDeviceTask.genPerformanceTestRisk();
        List<Map<String, Object>> risks = data.risks(102);
        assertEquals(1, risks.size());
        // The risk points at the untested device through sub_business_id.
        assertEquals(deviceId, risks.get(0).get("sub_business_id"));
        // The date column comes back as java.sql.Date and is converted for comparison with today
        // plus 30 days.
        assertEquals(LocalDate.now().plusDays(30), ((java.sql.Date) risks.get(0).get("require_finish_time")).toLocalDate());

        // The same data row counts as a test, which defuses the never-tested risk, and, with
        // check_result 0, as the failed latest test the exception job looks for.
        jdbc.update("INSERT INTO d_device_check_data (id, cid, device_id, check_result, check_time, is_valid)"
                + " VALUES (?, ?, ?, 0, ?, 1)", RiskTestData.id(), data.cid, deviceId, LocalDateTime.now().minusDays(1));
        defuseDeviceTask.defusePerformanceTestRisk();
        assertEquals(2, data.risks(102).get(0).get("status"));

        genDeviceTask.genPerformanceTestExceptionRisk();
        risks = data.risks(102001);
        assertEquals(1, risks.size());
        assertEquals(2, risks.get(0).get("warning_status"));
        assertEquals(LocalDate.now().plusDays(60), ((java.sql.Date) risks.get(0).get("require_finish_time")).toLocalDate());
    }

    /** a company that never checked its protective equipment gets one self-check risk (not raised twice) */
    @Test
    void protectiveEquipmentRisk() {
        RiskTestData data = new RiskTestData(jdbc);
        protectiveEquipmentTask.genProtectiveEquipmentRisk();
        // Running the job a second time must not add a second risk; the size check below proves
        // it.
        protectiveEquipmentTask.genProtectiveEquipmentRisk();
        List<Map<String, Object>> risks = data.risks(108);
        assertEquals(1, risks.size());
        // The risk name is the current year followed by fixed text.
        assertEquals(LocalDate.now().getYear() + "年份-未及时开展个人防护用品自检", risks.get(0).get("name"));
    }
}
