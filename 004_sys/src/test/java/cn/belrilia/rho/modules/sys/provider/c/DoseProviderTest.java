/*
 * Tests the dose providers on rows inserted with SQL, using unique ids from
 * StaffProviderTest.id(). The first test builds one report with three dose rows for two people and
 * checks the report counts, the over-dose list, the home figures, the big-dose statistics and the
 * latest row. The second test adds a supporting dose file for one person, rejects a duplicate add,
 * audits the file and reads both steps back from its log. A current user is set for that test and
 * cleared after every test.
 */
package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.core.framework.filter.dubbo.RhoUserInfoHolder;
import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.entity.c.CDose;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.dose.DoseAuditLogQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.dose.DoseAuditParam;
import cn.belrilia.rho.modules.sys.model.c.param.dose.DoseEditParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CDoseBigStatisticsVo;
import cn.belrilia.rho.modules.sys.model.c.vo.dose.DoseDataAuditLogVo;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData34;

import java.time.LocalDate;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static cn.belrilia.rho.modules.sys.provider.c.StaffProviderTest.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * A company's dose reports count their data; the dose data list and its over-dose part; the home and
 * over-dose figures; a supporting file (dose data of a person) is added once, audited, and both steps are logged.
 */
@SysTest
class DoseProviderTest {

    @Autowired
    ICDoseProvider doseProvider;
    @Autowired
    ICDoseDataProvider doseDataProvider;
    @Autowired
    IDoseSdDataProvider doseSdDataProvider;
    @Autowired
    JdbcTemplate jdbc;

    /**
     * The custom user is held per thread; clearing it stops the auditor set in one test from being
     * seen by later tests.
     */
    @AfterEach
    void logout() {
        RhoUserInfoHolder.clearCustomUser();
    }

    @Test
    void reportsDataAndFigures() {
        // Every id comes from id(), so rows from earlier runs cannot clash with these inserts.
        long cid = id(), report = id(), p1 = id(), p2 = id();
        LocalDate today = LocalDate.now();
        jdbc.update("INSERT INTO c_dose (id, cid, report_no, end_date, is_valid) VALUES (?,?,'R1',?,1)", report, cid, today);
        // Three rows go into one report: a normal result for p1, a big dose for p2 today with deal
        // status 1, and a big dose for p2 yesterday with no deal status.
        dose(cid, report, p1, today, 0, null);
        long big = dose(cid, report, p2, today, 1, 1);
        dose(cid, report, p2, today.minusDays(1), 1, null);

        CDoseQueryParam query = new CDoseQueryParam();
        query.setCid(cid);
        List<CDose> reports = doseProvider.getMonitorList(query).getList();
        // The report counts all three rows, and the two rows flagged is_big_dose count as big
        // doses.
        assertEquals(3, reports.get(0).getDoseNum());
        assertEquals(2, reports.get(0).getBigDoseNum());
        List<CDoseData> over = doseDataProvider.getOverDoseDataList(query).getList();
        assertEquals(2, over.size());
        // The over-dose list holds both big-dose rows, with today's row first, ahead of
        // yesterday's.
        assertEquals(big, over.get(0).getId());

        HomeData34 home = doseDataProvider.getHomeData34(cid);
        // The home figures are asserted as stored totals for this company: 2, 1, 1 and 1.
        assertEquals(2, home.getNum1());
        assertEquals(1, home.getNum3());
        assertEquals(1, home.getNum5());
        assertEquals(1, home.getNum6());
        CDoseBigStatisticsVo bigStat = doseDataProvider.getBigDoseStatisticsData(cid);
        // Only one big dose and one without a deal are reported here, although two big-dose rows
        // were inserted.
        assertEquals(1, bigStat.getBigDoseNum());
        assertEquals(1, bigStat.getNoDealNum());
        // The latest row for p2 is today's, not yesterday's.
        assertEquals(big, doseDataProvider.getLastData(p2).getId());
    }

    /**
     * With a current user set, adding the same file twice fails the second time. The stored row
     * starts with audit status 1, the audit moves it to 2, and the log lists the audit first and
     * the add second.
     */
    @Test
    void supportingFileAddedOnceAndAudited() {
        long cid = id(), sbId = id();
        jdbc.update("INSERT INTO c_staff_base_info (id, name, is_valid) VALUES (?,'P',1)", sbId);
        RhoUserInfoHolder user = new RhoUserInfoHolder();
        user.setUserId(7L);
        user.setUserName("auditor");
        // The user must be set before the provider calls, because it is read from the thread
        // during the add and the audit.
        RhoUserInfoHolder.setCustomUser(user);
        DoseEditParam add = new DoseEditParam();
        add.setCid(cid);
        add.setStaffBaseInfoId(sbId);
        add.setTechName("Dose Lab");
        add.setBeginDate(LocalDate.now().minusMonths(3));
        add.setEndDate(LocalDate.now());
        add.setResult("0.1");
        doseSdDataProvider.addDose(add);
        assertThrows(ServiceException.class, () -> doseSdDataProvider.addDose(add));

        // The id is looked up with SQL because addDose returns nothing the test keeps; the
        // audit_status 1 filter picks the new row.
        Long doseId = jdbc.queryForObject("SELECT id FROM c_dose_data WHERE staff_base_info_id = ? AND audit_status = 1", Long.class, sbId);
        DoseAuditParam audit = new DoseAuditParam();
        audit.setId(doseId);
        audit.setAuditStatus(2);
        doseSdDataProvider.audit(audit);
        assertEquals(2, doseSdDataProvider.getById(doseId).getAuditStatus());

        DoseAuditLogQueryParam logs = new DoseAuditLogQueryParam();
        logs.setStaffBaseInfoId(sbId);
        assertEquals(List.of(2, 1), doseSdDataProvider.getListForCert(logs).getData().stream()
                .map(DoseDataAuditLogVo::getOptType).toList());
    }

    /**
     * Inserts one valid dose row with result 0.2 and audit status 0. A null dealt is stored as a
     * NULL deal_status.
     */
    private long dose(long cid, long report, long sbId, LocalDate day, int bigDose, Integer dealt) {
        long id = id();
        jdbc.update("INSERT INTO c_dose_data (id, cid, base_id, staff_base_info_id, check_date, result, is_big_dose, deal_status,"
                + " audit_status, is_valid) VALUES (?,?,?,?,?,'0.2',?,?,0,1)", id, cid, report, sbId, day, bigDose, dealt);
        return id;
    }
}
