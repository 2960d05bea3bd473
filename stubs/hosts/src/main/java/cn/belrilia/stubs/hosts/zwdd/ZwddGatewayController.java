// Stand-in for the Zhezhengding (浙政钉) open-platform gateway, called by 004_sys's ZwddServiceService and
// ZwddQrServiceService through the xxpt ExecutableClient at {protocal}://{domain-name} = http://127.0.0.1:8090/zwdd:
// GET /gettoken.json, POST /rpc/oauth2/dingtalk_app_user.json (app login) and /rpc/oauth2/getuserinfo_bycode.json
// (QR login).
package cn.belrilia.stubs.hosts.zwdd;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Apps (the "apiKey" header) get an access token valid for two hours; a one-time login code of the small user
 * store, sent with a valid token, gives the user. Tokens carry their expiry and a signature of this gateway, so a
 * token that a program cached stays good across restarts of the stand-in.
 */
@RestController
@RequestMapping("/zwdd")
public class ZwddGatewayController {

    static final Set<String> APP_KEYS = Set.of("rho-zwdd", "rho-zwdd-qr");

    private static final byte[] TOKEN_KEY = "zwdd-stand-in-token-key".getBytes(StandardCharsets.UTF_8);

    /** login code -> user (accountId 10001 is the platform stand-in's authorised zwdd account) */
    static final Map<String, Map<String, Object>> CODES = Map.of(
            "zwdd-code-admin", user(10001L, "admin", "系统管理员", "E10001"),
            "zwdd-code-user", user(10002L, "zhangsan", "张三", "E10002"));

    @GetMapping(value = "/gettoken.json", produces = MediaType.APPLICATION_JSON_VALUE)
    public Map<String, Object> getToken(@RequestHeader(value = "apiKey", required = false) String apiKey) {
        if (apiKey == null || !APP_KEYS.contains(apiKey)) {
            return Map.of("success", false, "errorCode", "INVALID_APP", "errorMsg", "apiKey无效");
        }
        long expiresAt = System.currentTimeMillis() + 7200_000L;
        return ok(Map.of("accessToken", expiresAt + "." + sign(expiresAt), "expiresIn", 7200));
    }

    @PostMapping(value = "/rpc/oauth2/dingtalk_app_user.json", produces = MediaType.APPLICATION_JSON_VALUE)
    public Map<String, Object> appUser(@RequestParam(value = "access_token", required = false) String accessToken,
                                       @RequestParam(value = "code", required = false) String code) {
        return userByCode(accessToken, code);
    }

    @PostMapping(value = "/rpc/oauth2/getuserinfo_bycode.json", produces = MediaType.APPLICATION_JSON_VALUE)
    public Map<String, Object> userInfoByCode(
            @RequestParam(value = "access_token", required = false) String accessToken,
            @RequestParam(value = "code", required = false) String code) {
        return userByCode(accessToken, code);
    }

    private Map<String, Object> userByCode(String accessToken, String code) {
        if (!validToken(accessToken)) {
            return fail("233025", "access_token无效或已过期");
        }
        Map<String, Object> user = code == null ? null : CODES.get(code);
        if (user == null) {
            return fail("233026", "code无效");
        }
        return ok(user);
    }

    private static boolean validToken(String token) {
        if (token == null || token.indexOf('.') < 0) {
            return false;
        }
        try {
            long expiresAt = Long.parseLong(token.substring(0, token.indexOf('.')));
            return expiresAt > System.currentTimeMillis() && token.equals(expiresAt + "." + sign(expiresAt));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String sign(long expiresAt) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(TOKEN_KEY, "HmacSHA256"));
            return HexFormat.of().formatHex(mac.doFinal(Long.toString(expiresAt).getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> ok(Map<String, Object> data) {
        return Map.of("success", true, "content", Map.of("success", true, "responseCode", "0", "data", data));
    }

    private static Map<String, Object> fail(String responseCode, String message) {
        return Map.of("success", true, "content",
                Map.of("success", false, "responseCode", responseCode, "responseMessage", message));
    }

    private static Map<String, Object> user(Long accountId, String account, String name, String employeeCode) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("accountId", accountId);
        user.put("account", account);
        user.put("lastName", name);
        user.put("nickNameCn", name);
        user.put("employeeCode", employeeCode);
        user.put("realmId", 196729L);
        user.put("realmName", "浙江省卫生健康委员会");
        user.put("tenantUserId", "196729$" + accountId);
        user.put("namespace", "local");
        user.put("clientId", "rho_dingoa");
        return user;
    }
}
