// Stand-in for Baidu AppBuilder (the Qianfan agent service, https://qianfan.baidubce.com/v2/app/...), asked by
// 001_company's AI assistant (BaiduaiController) through the AgentBuilder client of stubs/outside-api at
// {appbuilder.base-url} = http://127.0.0.1:8090/appbuilder: .../v2/app/conversation and .../v2/app/conversation/runs.
package cn.belrilia.stubs.hosts.appbuilder;

import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * An app is known by its id and its secret key (sent as "Authorization: Bearer key"). A conversation is opened for
 * an app; a run asks a question in it. The agent here is a small rule-based one: the answer is built from the
 * question, a paragraph for each topic of radiation-safety supervision it names (licence, dose, health check,
 * training, protective equipment), and comes as server-sent events "data: {json}", one event a sentence, the last
 * with is_completion true (or as one JSON object when stream is false).
 */
@RestController
@RequestMapping("/appbuilder/v2/app")
public class AppBuilderController {

    /** app id -> secret key */
    static final Map<String, String> APPS = Map.of("rho-ai-assistant", "rho-appbuilder-secret");

    /** what the agent knows: the words that name a topic, and what it says about it */
    record Topic(List<String> words, String answer) {
    }

    static final List<Topic> TOPICS = List.of(
            new Topic(List.of("许可", "许可证", "校验", "licence", "license"),
                    "放射诊疗许可证由县级以上卫生健康行政部门发放，每2年校验一次。"
                            + "新增、变更放射诊疗项目或设备、场所时，应先办理许可变更，再开展诊疗活动。"),
            new Topic(List.of("剂量", "个人剂量", "dose"),
                    "放射工作人员应佩戴个人剂量计接受外照射个人剂量监测，监测周期一般为1个月，最长不超过3个月。"
                            + "职业照射的年有效剂量限值为连续5年平均20 mSv，任何一年不超过50 mSv；单周期剂量异常偏高时应调查核实。"),
            new Topic(List.of("体检", "健康检查", "职业健康", "health"),
                    "放射工作人员上岗前应进行职业健康检查，在岗期间定期检查，两次检查间隔不超过2年，脱离放射工作岗位时进行离岗检查。"
                            + "发现疑似职业病或职业禁忌证的，应及时复查并调整岗位。"),
            new Topic(List.of("培训", "training"),
                    "放射工作人员上岗前应接受放射防护和有关法律知识培训，考核合格后方可上岗；两次培训间隔不超过2年。"),
            new Topic(List.of("防护用品", "铅衣", "防护", "protective"),
                    "介入等放射诊疗场所应为工作人员和受检者配备铅橡胶围裙、铅帽、铅眼镜等个人防护用品，并定期自检其完好情况。"));

    private final ObjectMapper objectMapper = new ObjectMapper();

    /** conversation id -> app id */
    private final Map<String, String> conversations = new ConcurrentHashMap<>();

    @PostMapping(value = "/conversation", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<Map<String, Object>> conversation(@RequestHeader(value = "Authorization", required = false) String authorization,
                                                            @RequestBody Map<String, Object> body) {
        String appId = String.valueOf(body.get("app_id"));
        if (!authorized(appId, authorization)) {
            return error(HttpStatus.UNAUTHORIZED, "InvalidAuthorization", "app_id or secret key not valid");
        }
        String conversationId = UUID.randomUUID().toString();
        conversations.put(conversationId, appId);
        return ResponseEntity.ok(Map.of("request_id", UUID.randomUUID().toString(), "conversation_id", conversationId));
    }

    @PostMapping("/conversation/runs")
    public void runs(@RequestHeader(value = "Authorization", required = false) String authorization,
                     @RequestBody Map<String, Object> body, HttpServletResponse response) throws IOException {
        String appId = String.valueOf(body.get("app_id"));
        if (!authorized(appId, authorization)) {
            write(response, error(HttpStatus.UNAUTHORIZED, "InvalidAuthorization", "app_id or secret key not valid"));
            return;
        }
        String conversationId = String.valueOf(body.get("conversation_id"));
        if (!appId.equals(conversations.get(conversationId))) {
            write(response, error(HttpStatus.BAD_REQUEST, "InvalidParameter", "conversation_id not found"));
            return;
        }
        Object query = body.get("query");
        if (query == null || query.toString().isBlank()) {
            write(response, error(HttpStatus.BAD_REQUEST, "InvalidParameter", "query is empty"));
            return;
        }
        List<String> sentences = answer(query.toString().trim());
        String requestId = UUID.randomUUID().toString();
        String messageId = UUID.randomUUID().toString();
        if (!Boolean.TRUE.equals(body.get("stream"))) {
            write(response, ResponseEntity.ok(event(requestId, conversationId, messageId, String.join("", sentences), true)));
            return;
        }
        response.setContentType(MediaType.TEXT_EVENT_STREAM_VALUE);
        response.setCharacterEncoding(StandardCharsets.UTF_8.name());
        OutputStream out = response.getOutputStream();
        for (int i = 0; i < sentences.size(); i++) {
            send(out, event(requestId, conversationId, messageId, sentences.get(i), i == sentences.size() - 1));
        }
    }

    /** the answer to the question, sentence by sentence */
    static List<String> answer(String question) {
        // In this stub the reply comes from fixed keyword matching against TOPICS, so the same
        // question always yields the same sentences, and a question naming no topic gets a fixed
        // refusal. The real AppBuilder agent generates its reply with a large language model.
        String lower = question.toLowerCase();
        List<Topic> named = TOPICS.stream().filter(t -> t.words().stream().anyMatch(lower::contains)).toList();
        StringBuilder text = new StringBuilder("关于“").append(question).append("”：");
        if (named.isEmpty()) {
            text.append("这个问题不在我能回答的范围内。我可以解答放射诊疗许可、个人剂量监测、职业健康检查、放射防护培训和个人防护用品方面的问题。");
        } else {
            named.forEach(t -> text.append(t.answer()));
        }
        List<String> sentences = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if ("：。；".indexOf(text.charAt(i)) >= 0) {
                sentences.add(text.substring(start, i + 1));
                start = i + 1;
            }
        }
        if (start < text.length()) {
            sentences.add(text.substring(start));
        }
        return sentences;
    }

    private boolean authorized(String appId, String authorization) {
        String key = APPS.get(appId);
        return key != null && ("Bearer " + key).equals(authorization);
    }

    private static Map<String, Object> event(String requestId, String conversationId, String messageId, String answer, boolean completion) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("request_id", requestId);
        event.put("date", OffsetDateTime.now().toString());
        event.put("answer", answer);
        event.put("conversation_id", conversationId);
        event.put("message_id", messageId);
        event.put("is_completion", completion);
        return event;
    }

    private void send(OutputStream out, Map<String, Object> event) throws IOException {
        out.write(("data: " + objectMapper.writeValueAsString(event) + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private void write(HttpServletResponse response, ResponseEntity<Map<String, Object>> answer) throws IOException {
        response.setStatus(answer.getStatusCode().value());
        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
        response.setCharacterEncoding(StandardCharsets.UTF_8.name());
        response.getOutputStream().write(objectMapper.writeValueAsBytes(answer.getBody()));
    }

    private static ResponseEntity<Map<String, Object>> error(HttpStatus status, String code, String message) {
        return ResponseEntity.status(status).contentType(MediaType.APPLICATION_JSON)
                .body(Map.of("request_id", UUID.randomUUID().toString(), "code", code, "message", message));
    }
}
