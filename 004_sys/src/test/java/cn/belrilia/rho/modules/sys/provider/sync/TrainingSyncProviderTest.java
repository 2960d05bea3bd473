/*
 * Drives ITrainingSyncProvider and ICompanyHseTrainingProvider against the database. Company, area
 * and user rows are seeded directly with JdbcTemplate, and the outcome is checked with SQL. Ids
 * and id card numbers come from StaffProviderTest's id and idcard helpers, so each run writes
 * fresh rows. The sync test is a sequence: a first sync, a second sync of the same certificate
 * with a new number, a refused sync, then a removal. Each step depends on the rows the earlier
 * ones left.
 */
package cn.belrilia.rho.modules.sys.provider.sync;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.model.b.param.hse.training.RhoCompanyUserPageParam;
import cn.belrilia.rho.modules.sys.model.b.vo.hse.training.RhoCompanyHseTrainingVo;
import cn.belrilia.rho.modules.sys.model.c.param.TrainingCertSyncParam;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyHseTrainingProvider;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static cn.belrilia.rho.modules.sys.provider.c.StaffProviderTest.id;
import static cn.belrilia.rho.modules.sys.provider.c.StaffProviderTest.idcard;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * A certificate from the HSE training platform creates the person (and its staff row) when unknown and is
 * stored once per source certificate id (a second sync updates it); an incomplete one is answered with a
 * message; removal goes by enrolment id. The HSE admin lists the accounts of the companies of its area.
 */
@SysTest
class TrainingSyncProviderTest {

    @Autowired
    ITrainingSyncProvider syncProvider;
    @Autowired
    ICompanyHseTrainingProvider hseTrainingProvider;
    @Autowired
    JdbcTemplate jdbc;

    @Test
    void syncUpdateAndRemoveCertificate() {
        // Fresh ids for the company, the source certificate and the enrolment. The enrolment id is
        // what the removal later matches on.
        long cid = id(), sourceCertId = id(), enrollId = id();
        jdbc.update("INSERT INTO b_company (id, name, is_valid) VALUES (?,?,1)", cid, "C" + cid);
        String card = idcard(cid, true);
        // Every field of the sync parameter is filled. The file fields are tied to sourceCertId so
        // they differ on each run.
        TrainingCertSyncParam param = new TrainingCertSyncParam();
        param.setName("Trainee");
        param.setIdCard(card);
        param.setCid(cid);
        param.setSourceTrainingId(id());
        param.setSourceEnrollId(enrollId);
        param.setSourceCertId(sourceCertId);
        param.setTechName("Training Centre");
        param.setCertType(2);
        param.setCertNo("No-1");
        param.setIssuanceDate(LocalDate.now());
        param.setCertValidDate(LocalDateTime.now().plusYears(4));
        param.setTrainingName("Radiation protection");
        param.setTrainingBeginDate(LocalDate.now().minusDays(3));
        param.setTrainingEndDate(LocalDate.now());
        param.setTrainingType("1");
        param.setResult(1);
        param.setTrainingHours("16");
        param.setOssUrl("training/" + sourceCertId + ".pdf");
        param.setSourceFileId(sourceCertId);
        param.setFileHash("h" + sourceCertId);

        // A null return means the sync was accepted. The second call keeps the same sourceCertId
        // but carries number No-2, so it must update that certificate rather than add one.
        assertNull(syncProvider.syncTrainingCert(param));
        param.setCertNo("No-2");
        assertNull(syncProvider.syncTrainingCert(param));

        // the id card is stored upper-cased
        Long sbId = jdbc.queryForObject("SELECT id FROM c_staff_base_info WHERE idcard = ?", Long.class,
                SpringEncryptUtils.encrypt(card.toUpperCase()));
        // Still one staff row for the person in this company after two syncs.
        assertEquals(1, count("SELECT COUNT(*) FROM c_staff WHERE base_id = ? AND cid = ?", sbId, cid));
        // Exactly one certificate for the source id, holding the latest number and audit status 4.
        assertEquals(List.of("No-2"), jdbc.queryForList("SELECT cert_no FROM c_training_cert WHERE source_cert_id = ?"
                + " AND staff_base_info_id = ? AND audit_status = 4", String.class, sourceCertId, sbId));

        // Without a training id the sync is refused with the returned message. Removal still
        // returns null and clears every certificate of the enrolment, since it goes by enrolment
        // id.
        param.setSourceTrainingId(null);
        assertEquals("缺少培训id", syncProvider.syncTrainingCert(param));
        assertNull(syncProvider.rmTrainingCert(param));
        assertEquals(0, count("SELECT COUNT(*) FROM c_training_cert WHERE source_enroll_id = ?", enrollId));
    }

    @Test
    void hseAdminListsTheAccountsOfItsArea() {
        // A fresh level-3 area with one company in business and one valid user account. The
        // admin's search is scoped to that area by id and level.
        long area = id(), cid = id();
        jdbc.update("INSERT INTO sys_area (id, name, level, is_valid) VALUES (?,'District',3,1)", area);
        jdbc.update("INSERT INTO b_company (id, name, area_id, business_status, is_valid) VALUES (?,?,?,1,1)", cid, "C" + cid, area);
        jdbc.update("INSERT INTO sys_user (id, cid, username, is_valid) VALUES (?,?,?,1)", id(), cid, "u" + cid);
        RhoCompanyUserPageParam param = new RhoCompanyUserPageParam();
        param.setUserAreaId(area);
        param.setUserAreaLevel(3);
        List<RhoCompanyHseTrainingVo> list = hseTrainingProvider.getRhoUserListForHseTrainingAdmin(param).getData();
        // The area is new, so the seeded company is the only one expected.
        assertEquals(List.of(cid), list.stream().map(RhoCompanyHseTrainingVo::getId).toList());
        assertEquals("放射卫生在线", list.get(0).getVirtuallyDataSourceName());
    }

    /**
     * Runs a count query and unboxes the result; COUNT(*) always returns a row, so the unboxing
     * has a value.
     */
    private int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }
}
