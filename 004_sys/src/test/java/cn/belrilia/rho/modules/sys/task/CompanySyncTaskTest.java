package cn.belrilia.rho.modules.sys.task;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.modules.sys.SysTest;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Wanda company accounts and hospital names, Wanda staff from examinations, hospital manager
 * accounts, ray-manage founding files to bulletins.
 */
@SysTest
class CompanySyncTaskTest {

    @Autowired
    WandaCompanySyncTask wandaCompanyTask;
    @Autowired
    WandaStaffBaseInfoExtractTask wandaStaffTask;
    @Autowired
    InitHospitalAccountTask accountTask;
    @Autowired
    RayManageFileSyncToBulletinTask bulletinTask;
    @Autowired
    JdbcTemplate jdbc;

    /** T15: a hospital synced from Wanda logs in with its medical institution code; its hospital name is filled */
    @Test
    void wandaCompanyAccountAndName() {
        RiskTestData data = new RiskTestData(jdbc);
        String code = "MN" + data.cid;
        jdbc.update("UPDATE b_company SET source = 1, medical_nucode = ? WHERE id = ?", code, data.cid);
        wandaCompanyTask.registerAccount();
        assertEquals(data.cid, jdbc.queryForObject("SELECT cid FROM sys_user WHERE username = ? AND is_valid = 1", Long.class, code));

        data.jobParam(code);
        wandaCompanyTask.initHospitalName();
        assertEquals("风险测试医院" + data.cid, jdbc.queryForObject("SELECT hospital_name FROM b_company WHERE id = ?",
                String.class, data.cid));
    }

    /** T16: an examination synced from Wanda makes its person, is linked to it, and the person joins the company */
    @Test
    void wandaStaffFromExamination() {
        RiskTestData data = new RiskTestData(jdbc);
        String idcard = SpringEncryptUtils.encrypt("11010519491231002X");
        jdbc.update("DELETE FROM c_staff_base_info WHERE idcard = ?", idcard);
        long hcId = RiskTestData.id();
        jdbc.update("INSERT INTO c_health_check_data (id, source, cid, name, idcard, check_date, result_code, is_valid)"
                + " VALUES (?, 100010000, ?, ?, ?, ?, '1', 1)", hcId, data.cid, SpringEncryptUtils.encrypt("李四"), idcard,
                LocalDate.now().minusDays(3));

        wandaStaffTask.total();
        Long sbId = jdbc.queryForObject("SELECT id FROM c_staff_base_info WHERE idcard = ? AND is_valid = 1", Long.class, idcard);
        assertEquals(sbId, jdbc.queryForObject("SELECT staff_base_info_id FROM c_health_check_data WHERE id = ?", Long.class, hcId));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM c_staff WHERE base_id = ? AND cid = ? AND is_valid = 1",
                Integer.class, sbId, data.cid));
    }

    /** T19: every company gets its manager account (user name = company id); T20: the founding file becomes a bulletin */
    @Test
    void hospitalAccountAndBulletin() {
        RiskTestData data = new RiskTestData(jdbc);
        accountTask.initHospitalAccount();
        assertEquals(data.cid, jdbc.queryForObject("SELECT cid FROM sys_user WHERE username = ? AND is_valid = 1", Long.class,
                String.valueOf(data.cid)));

        jdbc.update("INSERT INTO b_ray_manage (id, cid, name, file, is_valid) VALUES (?, ?, '领导小组', '123,456', 1)",
                RiskTestData.id(), data.cid);
        bulletinTask.rayManageFileSyncToBulletin();
        assertEquals(123L, jdbc.queryForObject("SELECT file_id FROM b_company_bulletin WHERE cid = ? AND type = 1 AND is_valid = 1",
                Long.class, data.cid));
    }
}
