/*
 * Holds the shared fixtures of the provider tests, which the other test classes import statically:
 * id() for random keys, idcard() for a valid id card number from a seed, and company() for a
 * company with one org and one post. Its first test adds a person with full information and checks
 * the rows that brings. It then uses those rows for the name check, the data range, the
 * related-data rule and a refused delete. A second test shows that a person without an id card is
 * refused.
 */
package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.model.b.vo.CStaffInfoRangeVo;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffBaseInfoEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffDeleteParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffInfoRangeParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CheckNameParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CheckStaffRelationParam;

import java.time.LocalDateTime;
import java.util.concurrent.ThreadLocalRandom;

import javax.smarthse.framework.exception.ServiceException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A person added with full information gets an encrypted base record, a staff row in the company, an
 * on-post work experience, a statistic row and an error row; the name check, the data range and the
 * related-data rule that blocks deleting rest on them.
 */
@SysTest
public class StaffProviderTest {

    @Autowired
    IStaffProvider staffProvider;
    @Autowired
    JdbcTemplate jdbc;

    /**
     * A random id in [2^50, 2^60), drawn on each call. With so wide a range, ids of separate runs
     * against one database very rarely meet, so the tests need no cleanup.
     */
    public static long id() {
        return ThreadLocalRandom.current().nextLong(1L << 50, 1L << 60);
    }

    /** a valid 18-digit id card number (born 1950..1999) from the seed; with x its check character is a lower-case x */
    public static String idcard(long seed, boolean x) {
        // These are the weights of the first 17 characters. The check character is the weighted
        // digit sum modulo 11, looked up in the string below.
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        // The birth date is 1950-01-01 plus (seed mod 18000) days; for example, seed 18001 gives
        // 1950-01-02, written "19500102". floorMod keeps negative seeds in range.
        String birth = java.time.LocalDate.of(1950, 1, 1).plusDays(Math.floorMod(seed, 18000L)).toString().replace("-", "");
        // The three-digit sequence starts at (seed / 18000) mod 1000, so seed 18001 starts at 001.
        // With x set, it steps upward, wrapping from 999 to 000, until the check character is x.
        for (long n = Math.floorMod(seed / 18000, 1000L); ; n = (n + 1) % 1000) {
            // A fixed six-digit prefix, the 8 birth digits and the 3 sequence digits make up the
            // 17 weighted digits.
            String body = "110105" + birth + String.format("%03d", n);
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * w[i];
            }
            // A remainder of 2 maps to a lower-case x, which addStaffFullInfo stores upper-cased.
            char check = "10x98765432".charAt(sum % 11);
            if (!x || check == 'x') {
                return body + check;
            }
        }
    }

    /** a company with an org and a post; returns {cid, orgId, postId} */
    public static long[] company(JdbcTemplate jdbc) {
        // Three random ids. The credit code "CC"+cid differs between companies, which the
        // relocation test relies on for a company of another credit code.
        long cid = id(), org = id(), post = id();
        jdbc.update("INSERT INTO b_company (id, name, credit_code, is_valid) VALUES (?,?,?,1)", cid, "Clinic " + cid, "CC" + cid);
        jdbc.update("INSERT INTO b_org (id, cid, name, is_valid) VALUES (?,?,'Radiology',1)", org, cid);
        jdbc.update("INSERT INTO b_post (id, cid, name, is_valid) VALUES (?,?,'Radiographer',1)", post, cid);
        return new long[]{cid, org, post};
    }

    @Test
    void addFullInfoThenCheckNameRangeAndDelete() {
        long[] c = company(jdbc);
        // The name suffix is the company id mod 100000, so the names of separate runs rarely clash
        // in the name check.
        String name = "Tester" + c[0] % 100000;
        // With x false the first sequence number tried is used, so the check character may or may
        // not be x.
        String idcard = idcard(c[0], false);
        CStaffEditParam staff = new CStaffEditParam();
        staff.setCid(c[0]);
        staff.setOrgId(c[1]);
        staff.setPost(c[2]);
        staff.setPostStatus(1);
        staff.setStaffType(1);
        staff.setPostStartTime(LocalDateTime.of(2024, 5, 1, 0, 0));
        CStaffBaseInfoEditParam param = new CStaffBaseInfoEditParam();
        param.setName(name);
        param.setIdcard(idcard);
        param.setPhone("13800000000");
        param.setSource(2);
        param.setStaffEditParam(staff);

        // This one call writes the base record, staff row, work experience, statistic row and
        // error row that are asserted below.
        staffProvider.addStaffFullInfo(param);

        // stored upper-cased (a check character x becomes X)
        Long sbId = jdbc.queryForObject("SELECT id FROM c_staff_base_info WHERE idcard = ?", Long.class,
                SpringEncryptUtils.encrypt(idcard.toUpperCase()));
        assertEquals(1, count("SELECT COUNT(*) FROM c_staff WHERE base_id = ? AND cid = ? AND post_status = 1", sbId, c[0]));
        // The work experience takes its post name from the company's post c[2].
        assertEquals(1, count("SELECT COUNT(*) FROM c_staff_work_experience WHERE staff_base_info_id = ? AND cid = ?"
                + " AND post_status = 1 AND post_name = 'Radiographer'", sbId, c[0]));
        assertEquals(1, count("SELECT COUNT(*) FROM c_statistic WHERE staff_base_info_id = ? AND cid = ?", sbId, c[0]));
        // the error row: id card and phone fine, no ray staff time and no radiation category
        assertEquals(1, count("SELECT COUNT(*) FROM c_staff_error WHERE staff_base_info_id = ? AND cid = ? AND idcard_err = 0"
                + " AND phone_err = 0 AND we_err = 0 AND ray_staff_time_err = 1 AND ra_type_err = 1", sbId, c[0]));

        CheckNameParam check = new CheckNameParam();
        check.setCid(c[0]);
        check.setName(" " + name + " ");
        // The name is padded with spaces and still matches, so checkName compares the trimmed name
        // within the company.
        assertEquals(1, staffProvider.checkName(check));
        check.setName("Nobody");
        assertEquals(0, staffProvider.checkName(check));

        CStaffInfoRangeVo range = staffProvider.getStaffInfoRangeForCompany(
                new CStaffInfoRangeParam().setStaffBaseInfoId(sbId).setCid(c[0]));
        // The person is on post in the company and not only in its history, so the flag is 0.
        assertEquals(0, range.getOnlyHistoryStaffInfo());

        // a health check of the person in the company is related data: the staff row cannot be deleted
        CheckStaffRelationParam relation = new CheckStaffRelationParam(c[0], sbId);
        // Right after the add nothing counts as related; the work experience, statistic and error
        // rows written by the add do not.
        assertFalse(staffProvider.hasRelatedData(relation));
        jdbc.update("INSERT INTO c_health_check_data (id, cid, staff_base_info_id, check_date, is_valid) VALUES (?,?,?,CURDATE(),1)",
                id(), c[0], sbId);
        assertTrue(staffProvider.hasRelatedData(relation));
        Long staffId = jdbc.queryForObject("SELECT id FROM c_staff WHERE base_id = ? AND cid = ?", Long.class, sbId, c[0]);
        CStaffDeleteParam delete = new CStaffDeleteParam();
        delete.setStaffId(staffId);
        // deleteStaff finds the staff row by its id and refuses, because the related check exists.
        assertThrows(ServiceException.class, () -> staffProvider.deleteStaff(delete));
    }

    @Test
    void addWithoutIdCardIsRefused() {
        CStaffBaseInfoEditParam param = new CStaffBaseInfoEditParam();
        param.setName("No Card");
        param.setSource(2);
        param.setStaffEditParam(new CStaffEditParam());
        // The param has a name but no id card, and the add is refused with ServiceException.
        assertThrows(ServiceException.class, () -> staffProvider.addStaffFullInfo(param));
    }

    private int count(String sql, Object... args) {
        // queryForObject expects exactly one row, which a COUNT(*) query always returns.
        return jdbc.queryForObject(sql, Integer.class, args);
    }
}
