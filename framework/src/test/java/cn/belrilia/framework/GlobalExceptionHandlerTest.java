/*
 * Runs a small controller defined in the test through standalone MockMvc, with
 * GlobalExceptionHandler as its controller advice. Each failure case shown must reach the client
 * as HTTP 200, with a ResponseData body whose state and message carry the error. A
 * ServiceException supplies its own state, message and optional result data. A bean validation
 * failure maps to BAD_REQUEST with the constraint's message, and any other exception maps to
 * INTERNAL_SERVER_ERROR.
 */
package cn.belrilia.framework;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.web.handler.GlobalExceptionHandler;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotBlank;

import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.Data;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

class GlobalExceptionHandlerTest {

    /**
     * standaloneSetup wires only this controller and this advice, with no Spring Boot context.
     * JUnit creates one test instance per method, so each test gets a fresh MockMvc.
     */
    private final MockMvc mockMvc = MockMvcBuilders.standaloneSetup(new TestController())
            .setControllerAdvice(new GlobalExceptionHandler())
            .build();

    @Test
    void serviceExceptionBecomesResponseData() throws Exception {
        // A ServiceException built from a message alone is expected to produce the fail state.
        mockMvc.perform(get("/fail").accept(MediaType.APPLICATION_JSON))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.state").value(ResponseStateEnum.fail.getValue()))
                .andExpect(jsonPath("$.message").value("名称已存在"));
        // The three-argument constructor carries state, message and a payload. The payload list is
        // expected under $.result.
        mockMvc.perform(get("/failWithData").accept(MediaType.APPLICATION_JSON))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.state").value(ResponseStateEnum.fail_deal.getValue()))
                .andExpect(jsonPath("$.message").value("导入失败"))
                .andExpect(jsonPath("$.result[0]").value("第2行错误"));
    }

    @Test
    void validationAndOtherErrorsBecomeResponseData() throws Exception {
        // An empty JSON object leaves name null, so @Valid fails before save runs. The HTTP status
        // is still 200; the error kind appears only in $.state, and the constraint's message text
        // appears in $.message.
        mockMvc.perform(post("/save").contentType(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.state").value(ResponseStateEnum.BAD_REQUEST.getValue()))
                .andExpect(jsonPath("$.message").value("名称不能为空"));
        // An exception the handler has no specific case for still gives 200, with
        // INTERNAL_SERVER_ERROR in the body. Only the state is asserted here.
        mockMvc.perform(get("/error").accept(MediaType.APPLICATION_JSON))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.state").value(ResponseStateEnum.INTERNAL_SERVER_ERROR.getValue()));
    }

    @RestController
    static class TestController {

        @GetMapping("/fail")
        public ResponseData<String> fail() {
            throw new ServiceException("名称已存在");
        }

        @GetMapping("/failWithData")
        public ResponseData<String> failWithData() {
            throw new ServiceException(ResponseStateEnum.fail_deal.getValue(), "导入失败", List.of("第2行错误"));
        }

        @PostMapping("/save")
        public ResponseData<String> save(@Valid @RequestBody Form form) {
            // Reached only when validation passes, which never happens in this test.
            return ResponseData.success();
        }

        @GetMapping("/error")
        public ResponseData<String> error() {
            throw new IllegalStateException("boom");
        }
    }

    @Data
    static class Form {
        /**
         * This message text is what the handler is expected to copy verbatim into $.message.
         */
        @NotBlank(message = "名称不能为空")
        private String name;
    }
}
