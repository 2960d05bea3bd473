// Stand-in for the China Mobile MAS SMS platform (移动云 MAS, HTTP interface "norsubmit"), called by 004_sys's
// SmsProvideMasServiceImpl (sendSms / sendMoreSms) at {sms.mas.net-addr}/norsubmit
// = http://127.0.0.1:8090/mas/norsubmit.
package cn.belrilia.stubs.hosts.mas;

import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.http.MediaType;
import org.springframework.util.StreamUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The body is the Base64 of a JSON object {ecName, apId, mobiles, content, sign, addSerial, mac}; mac is the MD5 hex
 * of ecName + apId + secret key + mobiles + content + sign + addSerial. A message that passes the account, signature
 * and mac checks is recorded (nothing is sent) and answered with rspcod "success" and its message group id.
 */
@RestController
@RequestMapping("/mas")
public class MasSmsController {

    /** an interface account of the platform */
    record Account(String ecName, String apId, String secretKey, String sign) {
    }

    /** a message the platform took */
    public record Message(String msgGroup, String mobiles, String content, String sign, LocalDateTime time) {
    }

    static final List<Account> ACCOUNTS = List.of(new Account("rho", "rho-mas", "rho-mas-secret", "rho"));

    private final ObjectMapper objectMapper = new ObjectMapper();

    private final List<Message> messages = new CopyOnWriteArrayList<>();

    @PostMapping(value = "/norsubmit", produces = MediaType.APPLICATION_JSON_VALUE)
    public Map<String, Object> norsubmit(HttpServletRequest request) throws IOException {
        // read as sent: the client posts the bare Base64 text (with the form content type)
        String body = StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8).trim();
        Map<?, ?> submit;
        try {
            submit = objectMapper.readValue(Base64.getDecoder().decode(body), Map.class);
        } catch (IllegalArgumentException | IOException e) {
            return failure("IllegalFormat");
        }
        String ecName = text(submit, "ecName");
        String apId = text(submit, "apId");
        Account account = ACCOUNTS.stream()
                .filter(a -> a.ecName().equals(ecName) && a.apId().equals(apId)).findFirst().orElse(null);
        if (account == null) {
            return failure("InvalidUsrOrPwd");
        }
        String mobiles = text(submit, "mobiles");
        String content = text(submit, "content");
        String sign = text(submit, "sign");
        String addSerial = text(submit, "addSerial");
        if (!account.sign().equals(sign)) {
            return failure("IllegalSignId");
        }
        String mac = md5Hex(ecName + apId + account.secretKey() + mobiles + content + sign + addSerial);
        if (!mac.equalsIgnoreCase(text(submit, "mac"))) {
            return failure("IllegalMac");
        }
        if (mobiles.isEmpty() || content.isEmpty()) {
            return failure("InvalidMessage");
        }
        String msgGroup = UUID.randomUUID().toString().replace("-", "");
        messages.add(new Message(msgGroup, mobiles, content, sign, LocalDateTime.now()));
        return Map.of("rspcod", "success", "msgGroup", msgGroup, "success", true);
    }

    /** the messages taken so far, oldest first */
    public List<Message> getMessages() {
        return List.copyOf(messages);
    }

    private static Map<String, Object> failure(String rspcod) {
        return Map.of("rspcod", rspcod, "msgGroup", "", "success", false);
    }

    private static String text(Map<?, ?> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : value.toString();
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
