package cn.belrilia.rho.modules.supervise;

import cn.belrilia.common.redis.utils.RedisUtils;
import cn.belrilia.core.framework.RedisKey;
import cn.belrilia.core.framework.utils.RsaUtil;
import cn.belrilia.rho.core.framework.utils.CommonsUtils;

import com.jayway.jsonpath.JsonPath;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Supervisors of the tests, made in the platform stand-in's tables (its organisations: 1 province, 2 city), and the
 * password login the browser does (RSA key, captcha, RSA-encrypted md5 of the password).
 */
public final class Supervisors {

    private Supervisors() {
    }

    /**
     * A new supervisor with role 1 (province admin, every RHO permission); twoFactor 1 with a level 2 organisation
     * asks for the SMS step. Returns its id; the username is "t" + id.
     */
    public static long create(JdbcTemplate jdbc, long oid, String password, boolean forbidden, String systemWide,
                              int twoFactor, String tel) {
        long id = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L);
        String salt = Long.toHexString(ThreadLocalRandom.current().nextLong() | Long.MIN_VALUE);
        jdbc.update("INSERT INTO pf_organization_user (id, oid, username, full_name, tel, password, salt, is_forbidden,"
                        + " is_default_pwd, two_factor_check, system_wide, create_date) VALUES (?, ?, ?, ?, ?, ?, ?, ?, 0, ?, ?, NOW())",
                id, oid, "t" + id, "测试" + id, tel, CommonsUtils.encryptPassword(DigestUtils.md5Hex(password), salt), salt,
                forbidden, twoFactor, systemWide);
        jdbc.update("INSERT INTO pf_user_role (user_id, role_id) VALUES (?, 1)", id);
        return id;
    }

    public static long create(JdbcTemplate jdbc, String password) {
        return create(jdbc, 1, password, false, "9", 0, null);
    }

    /** the answer of POST /login/passwordCallback */
    public static String login(MockMvc mvc, String username, String password) throws Exception {
        String captchaUuid = JsonPath.read(body(mvc, get("/login/vCode")), "$.result.uuid");
        return login(mvc, username, password, RedisUtils.getCacheObject(RedisKey.getVCodeKey(captchaUuid)), captchaUuid);
    }

    public static String login(MockMvc mvc, String username, String password, String code, String captchaUuid) throws Exception {
        String key = body(mvc, post("/api/getPublicKey"));
        String json = JsonPath.parse(Map.of("username", username, "uuid", captchaUuid, "code", code,
                "rsaUuid", JsonPath.read(key, "$.result.uuid"),
                "password", rsa(key, password))).jsonString();
        return body(mvc, post("/login/passwordCallback").contentType(MediaType.APPLICATION_JSON).content(json));
    }

    public static String token(MockMvc mvc, String username, String password) throws Exception {
        return JsonPath.read(login(mvc, username, password), "$.result.token");
    }

    /** the RSA-encrypted md5 of the password, with the public key of an answer of /api/getPublicKey */
    public static String rsa(String publicKeyAnswer, String password) {
        return RsaUtil.encrypt(DigestUtils.md5Hex(password), JsonPath.read(publicKeyAnswer, "$.result.privateKey"));
    }

    public static String body(MockMvc mvc, RequestBuilder request) throws Exception {
        return mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }
}
