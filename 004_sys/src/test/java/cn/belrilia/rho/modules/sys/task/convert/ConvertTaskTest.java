/*
 * Checks two jobs that rewrite encrypted columns: one turns lower-case id cards into upper case in
 * staff, health-check and training-cert rows, and the other removes blanks from staff names. Rows
 * are stored encrypted and the expected values are encrypted the same way, so every comparison is
 * between ciphertexts. This works only because SpringEncryptUtils.encrypt gives the same output
 * for the same input.
 */
package cn.belrilia.rho.modules.sys.task.convert;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.provider.c.StaffProviderTest;
import com.xxl.job.core.context.XxlJobContext;

import java.util.concurrent.ThreadLocalRandom;

import javax.smarthse.framework.exception.ServiceException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Id cards with a lower-case x become upper-case in the (encrypted) staff, health-check and training-cert
 * rows; names lose their blanks, for all persons or for one sbId given as job parameter.
 */
@SysTest
class ConvertTaskTest {

    @Autowired
    IdCardConvertTask idCardTask;
    @Autowired
    NameConvertTask nameTask;
    @Autowired
    JdbcTemplate jdbc;

    static long id() {
        return ThreadLocalRandom.current().nextLong(1L << 50, 1L << 60);
    }

    @Test
    void idCardsBecomeUpperCase() {
        // The check proves a conversion only if the generated card contains a lower-case letter;
        // otherwise lower and its upper-case form are equal.
        String lower = StaffProviderTest.idcard(id(), true);
        String cipher = SpringEncryptUtils.encrypt(lower);
        long sb = id(), hc = id(), tc = id();
        // The same ciphertext goes into all three tables, so one conversion has to reach each of
        // them.
        jdbc.update("INSERT INTO c_staff_base_info (id, name, idcard, is_valid) VALUES (?,?,?,1)", sb, SpringEncryptUtils.encrypt("X"), cipher);
        jdbc.update("INSERT INTO c_health_check_data (id, idcard, is_valid) VALUES (?,?,1)", hc, cipher);
        jdbc.update("INSERT INTO c_training_cert (id, idcard, is_valid) VALUES (?,?,1)", tc, cipher);

        idCardTask.convertAll();

        String upper = SpringEncryptUtils.encrypt(lower.toUpperCase());
        assertEquals(upper, jdbc.queryForObject("SELECT idcard FROM c_staff_base_info WHERE id = ?", String.class, sb));
        assertEquals(upper, jdbc.queryForObject("SELECT idcard FROM c_health_check_data WHERE id = ?", String.class, hc));
        assertEquals(upper, jdbc.queryForObject("SELECT idcard FROM c_training_cert WHERE id = ?", String.class, tc));
    }

    @Test
    void namesLoseTheirBlanks() {
        long sb = id();
        // Two inner blanks and one trailing blank are all expected to go, leaving "LiMing".
        jdbc.update("INSERT INTO c_staff_base_info (id, name, is_valid) VALUES (?,?,1)", sb, SpringEncryptUtils.encrypt("Li  Ming "));
        // a full run takes no parameter; the one-person run needs a numeric sbId (no job parameter here)
        XxlJobContext.setXxlJobContext(null);
        // With the context cleared there is no job parameter, so the one-person run has no sbId
        // and must throw ServiceException.
        assertThrows(ServiceException.class, () -> nameTask.convertStaffBaseInfoSbId());

        // The full run needs no parameter and still reaches the row inserted above.
        nameTask.convertStaffBaseInfo();

        assertEquals(SpringEncryptUtils.encrypt("LiMing"),
                jdbc.queryForObject("SELECT name FROM c_staff_base_info WHERE id = ?", String.class, sb));
    }
}
