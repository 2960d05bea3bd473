/*
 * Runs company upkeep jobs on fresh companies and checks the rows they write: error flags for
 * company and staff, a main address copied onto the company, licences rebuilt from change logs
 * with their next verification date, the push queue, and the pilot flag. Companies and staff come
 * from RiskTestData, and jobs that read a job parameter get it through jobParam just before they
 * run. The steps inside each test run in order: address init before maintain, licence sync before
 * the time update, pilot set before clear.
 */
package cn.belrilia.rho.modules.sys.task.company;

import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.task.RiskTestData;
import cn.belrilia.rho.modules.sys.task.staff.StaffErrorInfoTask;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

/**
 * Company and staff error info, address upkeep, licence times and sync, push queue, pilot flag.
 */
@SysTest
class CompanyTaskTest {

    @Autowired
    CompanyErrorInfoTask errorInfoTask;
    @Autowired
    StaffErrorInfoTask staffErrorInfoTask;
    @Autowired
    CompanyAddressInitTask addressTask;
    @Autowired
    CompanyCertTimeUpdateTask certTimeTask;
    @Autowired
    CompanyCertSycnTask certSyncTask;
    @Autowired
    CompanyAddPushTask pushTask;
    @Autowired
    PilotUnitTask pilotUnitTask;
    @Autowired
    JdbcTemplate jdbc;

    /** T10: a company without credit code and beds, a worker with a bad id card, are flagged */
    @Test
    void errorInfo() {
        // A worker is added so the staff error job has a row to check; the id card '123' is
        // expected to be flagged with a non-zero idcard_err.
        RiskTestData data = new RiskTestData(jdbc).staff(LocalDateTime.now().minusYears(1), LocalDateTime.now().minusYears(1));
        jdbc.update("UPDATE c_staff_base_info SET idcard = '123' WHERE id = ?", data.sbId);
        errorInfoTask.maintenanceErrorInfo();
        // The company from RiskTestData has only an id, name, validity and creation date, so both
        // the credit-code and floor flags are expected to be 1.
        Map<String, Object> error = jdbc.queryForMap("SELECT * FROM b_company_error WHERE cid = ?", data.cid);
        assertEquals(1, error.get("credit_code_err"));
        assertEquals(1, error.get("floor_num_err"));

        staffErrorInfoTask.maintenanceErrorInfo();
        assertNotEquals(0, jdbc.queryForObject("SELECT idcard_err FROM c_staff_error WHERE cid = ? AND staff_base_info_id = ?",
                Integer.class, data.cid, data.sbId));
    }

    /** T11: a company without address gets its main practice address, and the company follows it */
    @Test
    void addressUpkeep() {
        RiskTestData data = new RiskTestData(jdbc);
        // With jurisdiction type 0, init is expected to create a main address with this area id,
        // and maintain then copies the area and address text onto b_company.
        jdbc.update("UPDATE b_company SET supervisory_jurisdiction_type = 0 WHERE id = ?", data.cid);
        addressTask.init();
        Map<String, Object> address = jdbc.queryForMap("SELECT * FROM b_company_address WHERE cid = ?", data.cid);
        assertEquals(1, address.get("is_main"));
        assertEquals(330000000000L, address.get("area_id"));

        addressTask.maintain();
        Map<String, Object> company = jdbc.queryForMap("SELECT area_id, address FROM b_company WHERE id = ?", data.cid);
        assertEquals(330000000000L, company.get("area_id"));
        assertEquals("浙江省", company.get("address"));
    }

    /** T12: the licences of both hospitals are rebuilt from their change logs, then each next verification falls one cycle after issue */
    @Test
    void licenceTimes() {
        RiskTestData data = new RiskTestData(jdbc);
        RiskTestData other = new RiskTestData(jdbc);
        // The issue time is cut to midnight so the stored datetime compares exactly with the
        // expected one.
        LocalDateTime issued = LocalDateTime.now().minusYears(2).withHour(0).withMinute(0).withSecond(0).withNano(0);
        // Two companies are prepared, so the id-list job below has to handle more than one id.
        for (long cid : new long[]{data.cid, other.cid}) {
            jdbc.update("UPDATE b_company SET type = 1030301 WHERE id = ?", cid);
            jdbc.update("INSERT INTO b_cert_change_log (id, cid, type, cert_no, verification_date, is_valid)"
                    + " VALUES (?, ?, '新发', 'PX-9', ?, 1)", RiskTestData.id(), cid, issued);
        }

        // The sync job is expected to create the licence from the change log, carrying its number
        // over.
        certSyncTask.updateNextVerificationDate();
        assertEquals("PX-9", jdbc.queryForObject("SELECT cert_no FROM b_cert WHERE cid = ?", String.class, data.cid));

        // Company ids are passed as a comma-separated list.
        data.jobParam(data.cid + "," + other.cid);
        certTimeTask.updateNextVerificationDateCidList();
        // The query has no ORDER BY, but both expected dates are equal (issue plus two years), so
        // the row order does not matter.
        assertEquals(List.of(issued.plusYears(2), issued.plusYears(2)), jdbc.queryForList(
                "SELECT next_verification_date FROM b_cert WHERE cid IN (?, ?)", LocalDateTime.class, data.cid, other.cid));
    }

    /** T13, T14: the company joins the push queue; the pilot flag is set and cleared */
    @Test
    void pushQueueAndPilotFlag() {
        RiskTestData data = new RiskTestData(jdbc);
        // The push row is keyed by company id and is expected to carry the company's out_id.
        jdbc.update("UPDATE b_company SET out_id = ? WHERE id = ?", "OUT-" + data.cid, data.cid);
        data.jobParam(String.valueOf(data.cid));
        pushTask.maintenanceErrorInfoCid();
        assertEquals("OUT-" + data.cid, jdbc.queryForObject("SELECT out_id FROM b_company_push WHERE id = ?", String.class, data.cid));

        // The flag is read after each call, so the set and the clear are each checked.
        pilotUnitTask.pilotUnitTrue();
        assertEquals(1, jdbc.queryForObject("SELECT is_pilot_unit FROM b_company WHERE id = ?", Integer.class, data.cid));
        pilotUnitTask.pilotUnitFalse();
        assertEquals(0, jdbc.queryForObject("SELECT is_pilot_unit FROM b_company WHERE id = ?", Integer.class, data.cid));
    }
}
