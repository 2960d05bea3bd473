/*
 * Drives the certificate providers against rows written with JdbcTemplate. The first test checks a
 * person's completeness report before and after adding a health check, a training certificate and
 * dose data. It then creates a certificate row and finds it both by person and by its scode. The
 * second test stores one encrypted id card on a person and on an unbound training certificate of
 * the person's company, lists the certificate as choosable, binds it and checks that a second
 * binding is refused.
 */
package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.model.c.param.StaffCertChooseListParam;
import cn.belrilia.rho.modules.sys.model.c.param.TrainingRelationshipParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CertConditionVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffCertChooseListVo;
import cn.belrilia.rho.modules.sys.model.c.vo.rayCert.RayCertAfterGenVo;

import java.time.LocalDate;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static cn.belrilia.rho.modules.sys.provider.c.StaffProviderTest.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * A radiation-worker certificate is complete with head picture, health check, a training certificate in
 * force and dose data (an approved supporting file counts, 22); its scode resolves back to it. A company's
 * unbound training certificate of the person's id card can be bound to the person once.
 */
@SysTest
class StaffCertProviderTest {

    @Autowired
    IRayCertProvider rayCertProvider;
    @Autowired
    ITrainingCertProvider trainingCertProvider;
    @Autowired
    JdbcTemplate jdbc;

    @Test
    void certConditionAndScode() {
        long cid = id(), sbId = id(), certId = id();
        // The person starts with only a head picture id, so the first report has no training data
        // (-1) and is not complete.
        jdbc.update("INSERT INTO c_staff_base_info (id, name, head_id, is_valid) VALUES (?,?,?,1)", sbId, "P", id());
        CertConditionVo missing = rayCertProvider.getCertCondition(sbId);
        assertEquals(-1, missing.getTrainingInfo());
        assertEquals(0, missing.getIsComplete());

        // The health check is three months old with result '1', and the report returns it as 1
        // with the text "正常".
        jdbc.update("INSERT INTO c_health_check_data (id, cid, staff_base_info_id, check_date, result_code, is_valid)"
                + " VALUES (?,?,?,?,'1',1)", id(), cid, sbId, LocalDate.now().minusMonths(3));
        // Issued a year ago and in force for three more years, so today falls inside its validity.
        jdbc.update("INSERT INTO c_training_cert (id, cid, staff_base_info_id, issuance_date, cert_valid_date, result, audit_status,"
                + " is_valid) VALUES (?,?,?,?,?,1,4,1)", id(), cid, sbId, LocalDate.now().minusYears(1), LocalDate.now().plusYears(3));
        // A dose row with is_sd_file 1 and audit status 2 covers the last two months. This
        // supporting file is what the report shows as 22.
        jdbc.update("INSERT INTO c_dose_data (id, cid, staff_base_info_id, source, is_sd_file, audit_status, begin_date, end_date,"
                + " is_valid) VALUES (?,?,?,'00020001',1,2,?,?,1)", id(), cid, sbId, LocalDate.now().minusMonths(2), LocalDate.now());
        CertConditionVo condition = rayCertProvider.getCertCondition(sbId);
        assertEquals(1, condition.getHealthCheckInfo());
        assertEquals("正常", condition.getHealthCheckResult());
        assertEquals(22, condition.getDoseInfo());
        assertEquals(1, condition.getIsComplete());

        // A certificate row on the person, issued today. getAfterGenInfoBySbId reports it as
        // complete, 1.
        jdbc.update("INSERT INTO c_cert (id, base_id, name, cname, ra_cert, issue_time, is_valid) VALUES (?,?,?,?,?,CURDATE(),1)",
                certId, sbId, "P", "Clinic", "RC-" + certId);
        RayCertAfterGenVo bySb = rayCertProvider.getAfterGenInfoBySbId(sbId);
        assertEquals(certId, bySb.getId());
        assertEquals(1, bySb.getIsComplete());
        // The scode read from the by-person result must resolve back to the same certificate. An
        // unknown code raises ServiceException rather than returning null.
        assertEquals(certId, rayCertProvider.getAfterGenInfoBySoce(bySb.getScode()).getId());
        assertThrows(ServiceException.class, () -> rayCertProvider.getAfterGenInfoBySoce("not-a-code"));
    }

    @Test
    void bindTrainingCertificate() {
        long cid = id(), sbId = id(), certId = id();
        // The idcard helper is seeded with the certificate id. The same encrypted value is written
        // to both the person and the training certificate, so the match by id card rests on the
        // stored ciphertext.
        String idcard = SpringEncryptUtils.encrypt(StaffProviderTest.idcard(certId, false));
        jdbc.update("INSERT INTO b_company (id, name, is_valid) VALUES (?,?,1)", cid, "C" + cid);
        jdbc.update("INSERT INTO c_staff_base_info (id, name, idcard, is_valid) VALUES (?,?,?,1)", sbId, "P", idcard);
        // The on-post staff row puts the person in the company, which ties the company's
        // certificates to the person.
        jdbc.update("INSERT INTO c_staff (id, base_id, cid, post_status, staff_type, is_valid) VALUES (?,?,?,1,1,1)", id(), sbId, cid);
        // No staff_base_info_id is written, so the certificate starts unbound.
        jdbc.update("INSERT INTO c_training_cert (id, cid, idcard, cert_no, is_valid) VALUES (?,?,?,?,1)", certId, cid, idcard, "T" + certId);

        StaffCertChooseListParam choose = new StaffCertChooseListParam();
        choose.setCid(cid);
        choose.setStaffBaseInfoId(sbId);
        List<StaffCertChooseListVo> list = trainingCertProvider.getStaffCertChooseList(choose).getData();
        assertEquals(List.of(certId), list.stream().map(StaffCertChooseListVo::getCertId).toList());

        TrainingRelationshipParam bind = new TrainingRelationshipParam();
        bind.setStaffBaseInfoId(sbId);
        bind.setTrainingCertIdList(List.of(certId));
        trainingCertProvider.addRelatedRelationships(bind);
        // Binding writes the person's id onto the certificate row. The certificate then drops out
        // of the choose list, and binding it again is refused.
        assertEquals(sbId, jdbc.queryForObject("SELECT staff_base_info_id FROM c_training_cert WHERE id = ?", Long.class, certId));
        assertEquals(0, trainingCertProvider.getStaffCertChooseList(choose).getData().size());
        assertThrows(ServiceException.class, () -> trainingCertProvider.addRelatedRelationships(bind));
    }
}
