/*
 * Seeds one company batch and four check rows straight into the database with JdbcTemplate, then
 * reads them back through the two providers: the batch list for its counts, the home figures, the
 * last check of a person and the factor-name map. Every id comes from StaffProviderTest.id, so
 * rows of earlier runs stay apart. The dictionary rows are added with INSERT IGNORE so that a
 * rerun does not fail on them.
 */
package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheck;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.c.param.hc.HCRiskSdFileModelAddParam;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData33;
import cn.belrilia.rho.modules.sys.model.r.vo.HcFactorVo;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static cn.belrilia.rho.modules.sys.provider.c.StaffProviderTest.id;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The health-check batches of a company carry their person counts by result; the home figures count the
 * persons by the result of their newest check this year; the last check of a person is the newest with a
 * result; hazard factor codes are named from the factor dictionary. An entry from other provinces is put in a
 * batch.
 */
@SysTest
class HealthCheckProviderTest {

    @Autowired
    ICHealthCheckProvider healthCheckProvider;
    @Autowired
    ICHealthCheckDataProvider healthCheckDataProvider;
    @Autowired
    JdbcTemplate jdbc;

    @Test
    void batchesHomeFiguresLastDataAndFactors() {
        // All four ids are fresh random values, so the assertions see only the rows made here.
        long cid = id(), batch = id(), p1 = id(), p2 = id();
        LocalDate today = LocalDate.now();
        jdbc.update("INSERT INTO c_health_check (id, cid, tech_name, type, check_date, is_valid) VALUES (?,?,'Org',2,?,1)", batch, cid, today);
        // Person 1 has two rows this year. Today's row has result "3" and two factor codes, and it
        // is the row getLastData must pick; yesterday's row has result "1".
        long newest = data(cid, batch, p1, today, "3", "14001,14003");
        data(cid, batch, p1, today.minusDays(1), "1", null);
        // Person 2 has today's row with result "4" and a row three years back with no result. That
        // older row lies outside this year, so it cannot feed the home figures.
        data(cid, batch, p2, today, "4", null);
        data(cid, batch, p2, today.minusYears(3), null, null);

        CHealthCheckQueryParam query = new CHealthCheckQueryParam();
        query.setCid(cid);
        List<CHealthCheck> batches = healthCheckProvider.getList(query).getData();
        assertEquals(1, batches.size());
        // All four rows count as checks. Only the "3" and "4" rows give the single
        // suspected-disease case and the single contraindication case.
        assertEquals(4, batches.get(0).getCheckNum());
        assertEquals(1, batches.get(0).getSuspectedDiseaseNum());
        assertEquals(1, batches.get(0).getContraindicationNum());

        HomeData33 home = healthCheckDataProvider.getHomeData33(cid);
        // Two persons have a check this year. Their newest are person 1's "3" and person 2's "4",
        // giving 1 in each of num4 and num5 and 0 in num2.
        assertEquals(2, home.getNum1());
        assertEquals(0, home.getNum2());
        assertEquals(1, home.getNum4());
        assertEquals(1, home.getNum5());

        // Both of person 1's rows have a result, so today's row wins over yesterday's.
        assertEquals(newest, healthCheckDataProvider.getLastData(p1).getId());

        jdbc.update("INSERT IGNORE INTO wanda_risk_factors (id, code, name, is_valid) VALUES (14001, '14001', '密封放射源产生的电离辐射', 1),"
                + " (14003, '14003', 'X射线装置(含CT机)产生的电离辐射', 1)");
        // The map is keyed by check-data id. Its name is the dictionary names of "14001,14003"
        // joined with a comma, in the stored order.
        Map<Long, HcFactorVo> factors = healthCheckDataProvider.getViewHcFactorMap(List.of(newest));
        assertEquals("密封放射源产生的电离辐射,X射线装置(含CT机)产生的电离辐射", factors.get(newest).getName());
    }

    @Test
    void entryFromOtherProvincesGetsItsBatch() {
        long cid = id(), sbId = id();
        jdbc.update("INSERT INTO b_company (id, name, is_valid) VALUES (?,?,1)", cid, "C" + cid);
        jdbc.update("INSERT INTO c_staff_base_info (id, name, is_valid) VALUES (?,'P',1)", sbId);
        HCRiskSdFileModelAddParam param = new HCRiskSdFileModelAddParam();
        param.setCid(cid);
        param.setStaffBaseInfoId(sbId);
        param.setBodyCheckType("2");
        param.setResultCode("1");
        param.setFactorCode("14003");
        param.setTechName("Other Province Hospital");
        param.setCheckDate(LocalDate.now());
        healthCheckDataProvider.addForOtherProvinces(param);

        Long batch = jdbc.queryForObject("SELECT base_id FROM c_health_check_data WHERE staff_base_info_id = ?", Long.class, sbId);
        assertEquals(cid, jdbc.queryForObject("SELECT cid FROM c_health_check WHERE id = ?", Long.class, batch));
        assertEquals(sbId, healthCheckDataProvider.getLastData(sbId).getStaffBaseInfoId());
    }

    private long data(long cid, long batch, long sbId, LocalDate day, String result, String factors) {
        long id = id();
        jdbc.update("INSERT INTO c_health_check_data (id, cid, base_id, staff_base_info_id, check_type, check_date, result_code,"
                + " risk_factor_code, is_valid) VALUES (?,?,?,?,2,?,?,?,1)", id, cid, batch, sbId, day, result, factors);
        return id;
    }
}
