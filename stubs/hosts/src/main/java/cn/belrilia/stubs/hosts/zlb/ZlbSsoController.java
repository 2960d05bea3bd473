// Stand-in for the Zhelibang (浙里办) single-sign-on service behind the Zhejiang government API gateway, called by
// 004_sys's ZlbClientServiceService at {sys.zlb.host} = http://127.0.0.1:8090/zlb:
// .../IC33000020220329000007/uc/sso/access_token (ticket -> token) and .../IC33000020220329000008/uc/sso/getUserInfo.
package cn.belrilia.stubs.hosts.zlb;

import jakarta.servlet.http.HttpServletRequest;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The gateway checks the HMAC headers (X-BG-HMAC-ACCESS-KEY, X-BG-DATE-TIME, X-BG-HMAC-SIGNATURE = Base64 of
 * HmacSHA256(secret, "POST\n" + path + "\n" + sorted query + "\n" + access key + "\n" + date + "\n")); the SSO
 * service trades a ticket of its small user store for an access token and the token for the user.
 */
@RestController
@RequestMapping("/zlb/restapi/prod")
public class ZlbSsoController {

    /** gateway access key -> secret */
    static final Map<String, String> APPS = Map.of("rho-zlb", "rho-zlb-secret");

    /** ticket -> user (the shape of the outside userInfo data) */
    static final Map<String, Map<String, Object>> TICKETS = Map.of(
            "zlb-ticket-person", Map.of("userId", "zlb-u-1001", "innerUserId", "1001", "userType", "PERSON",
                    "personInfo", Map.of("userName", "张三", "gender", 1, "nation", 1, "idType", 1,
                            "idNo", "330102199001011234", "phone", "13800000001")),
            "zlb-ticket-legal", Map.of("userId", "zlb-u-2001", "innerUserId", "2001", "userType", "LEGAL_PERSON",
                    "legalPersonInfo", Map.of("name", "示例医院", "unifiedSocialId", "12330000470000000A",
                            "orgType", "1", "attnName", "李四", "attnPhone", "13800000002", "principal", "王五"),
                    "organizationInfoList", List.of(Map.of("name", "示例医院",
                            "unifiedSocialId", "12330000470000000A", "orgType", "1", "corpId", "corp-2001"))));

    /** issued access token -> ticket */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    @PostMapping(value = "/IC33000020220329000007/uc/sso/access_token", produces = MediaType.APPLICATION_JSON_VALUE)
    public Map<String, Object> accessToken(HttpServletRequest request, @RequestBody Map<String, String> body) {
        String failure = checkSignature(request);
        if (failure != null) {
            return failure(failure);
        }
        String ticketId = body.get("ticketId");
        if (ticketId == null || !TICKETS.containsKey(ticketId)) {
            return failure("票据无效或已过期");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, ticketId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accessToken", token);
        data.put("expiresTime", System.currentTimeMillis() + 7200_000L);
        return Map.of("success", true, "data", data);
    }

    @PostMapping(value = "/IC33000020220329000008/uc/sso/getUserInfo", produces = MediaType.APPLICATION_JSON_VALUE)
    public Map<String, Object> getUserInfo(HttpServletRequest request, @RequestBody Map<String, String> body) {
        String failure = checkSignature(request);
        if (failure != null) {
            return failure(failure);
        }
        String ticketId = body.get("token") == null ? null : tokens.get(body.get("token"));
        if (ticketId == null) {
            return failure("令牌无效或已过期");
        }
        return Map.of("success", true, "data", TICKETS.get(ticketId));
    }

    /** null when the request is signed by a known app, else the reason */
    private static String checkSignature(HttpServletRequest request) {
        String accessKey = request.getHeader("X-BG-HMAC-ACCESS-KEY");
        String date = request.getHeader("X-BG-DATE-TIME");
        String signature = request.getHeader("X-BG-HMAC-SIGNATURE");
        String secret = accessKey == null ? null : APPS.get(accessKey);
        if (secret == null || date == null || signature == null) {
            return "应用未授权";
        }
        String query = request.getQueryString() == null ? "" : String.join("&", Arrays.stream(
                request.getQueryString().split("&")).filter(s -> !s.isEmpty()).sorted().toList());
        String stringToSign = request.getMethod().toUpperCase() + "\n" + request.getRequestURI() + "\n" + query + "\n"
                + accessKey + "\n" + date + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] expected = mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8));
            byte[] given = Base64.getDecoder().decode(signature);
            return MessageDigest.isEqual(expected, given) ? null : "签名校验失败";
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "签名校验失败";
        }
    }

    private static Map<String, Object> failure(String message) {
        return Map.of("success", false, "errorCode", "FAIL", "errorMsg", message);
    }
}
