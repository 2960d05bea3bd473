/*
 * Round-trip test of JwtUtil: a token signed with one secret verifies only with that secret,
 * refreshing gives a later expiry, and the claims read back the same from the original and the
 * refreshed token.
 */
package cn.belrilia.core.framework.utils.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class JwtUtilTest {

    @Test
    void claimsSurviveCreateAndRefresh() {
        // Lifetime 60 000 ms, so the token is still unexpired when checked right after.
        String token = JwtUtil.createToken(7L, "zhangsan", "张三", 11L, 12L, 330106000000L, 1, 2, "secret", 60_000L);

        assertTrue(JwtUtil.verify(token, "secret"));
        assertFalse(JwtUtil.verify(token, "other"));
        assertFalse(JwtUtil.isTokenExpired(token));

        String refreshed = JwtUtil.refreshToken(token, "secret");
        assertTrue(JwtUtil.verify(refreshed, "secret"));
        assertTrue(JwtUtil.getExpirationMillis(refreshed) > JwtUtil.getExpirationMillis(token));
        for (String t : new String[]{token, refreshed}) {
            assertEquals(7L, JwtUtil.getUserId(t));
            assertEquals("zhangsan", JwtUtil.getUsername(t));
            assertEquals("张三", JwtUtil.getFullName(t));
            assertEquals(330106000000L, JwtUtil.getAreaId(t));
            assertEquals(1, JwtUtil.getIsTest(t));
        }
        // A negative lifetime of -1000 ms puts the expiry before creation, so the token reads as
        // expired at once.
        assertTrue(JwtUtil.isTokenExpired(JwtUtil.createToken(7L, "u", "n", 1L, 1L, 1L, 0, 1, "secret", -1_000L)));
    }
}
