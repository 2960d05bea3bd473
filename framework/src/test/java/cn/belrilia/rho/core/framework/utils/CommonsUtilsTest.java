/*
 * Pins encryptPassword to the hex SHA-256 of the salt followed by the MD5 hex it is given. The
 * result is repeatable for one salt and changes with the salt.
 */
package cn.belrilia.rho.core.framework.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;

class CommonsUtilsTest {

    @Test
    void encryptPasswordIsSaltedSha256OfTheMd5Password() {
        String md5 = DigestUtils.md5Hex("Zyj@2022");
        String hash = CommonsUtils.encryptPassword(md5, "a1b2c3");

        assertEquals(DigestUtils.sha256Hex("a1b2c3" + md5), hash);
        assertEquals(hash, CommonsUtils.encryptPassword(md5, "a1b2c3"));
        assertNotEquals(hash, CommonsUtils.encryptPassword(md5, "other"));
    }
}
