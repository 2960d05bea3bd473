/*
 * Streams a chat reply from a Baidu AppBuilder agent to the client as server-sent events. The
 * request thread builds the agent client from SysProperties, starts a run for msg in a new
 * conversation and returns the SseEmitter at once. A separate thread then drains the result
 * iterator into the emitter and completes it, either normally or with the error it hit.
 */
package cn.belrilia.rho.modules.company.controller.common;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;

import com.baidubce.appbuilder.base.exception.AppBuilderServerException;
import com.baidubce.appbuilder.console.agentbuilder.AgentBuilder;
import com.baidubce.appbuilder.model.agentbuilder.AgentBuilderIterator;
import com.baidubce.appbuilder.model.agentbuilder.AgentBuilderResult;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;

import jakarta.servlet.http.HttpServletResponse;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.mvc.method.annotation.SseEmitter;
import org.wildfly.common.Assert;

@ApiSupport(order = 1, author = "张三")
@Api(tags = "AI接口")
@RestController
@RequestMapping(value = "/ai/baidu")
public class BaiduaiController extends ControllerSupport {

	private final SysProperties sysProperties;
	private static final ObjectMapper mapper = new ObjectMapper();

    /**
     * The request limit is declared with a count of 5 and keyed on the msg expression.
     */
    @ApiOperation(value = "百度ai：sse聊天")
    @ApiImplicitParam(name = "msg", value = "msg", required = true, dataTypeClass = String.class, paramType = "query")
    @RequestLimit(maxCount= 5, expression ="#msg")
    @GetMapping(value = "/ssechat", produces = MediaType.TEXT_EVENT_STREAM_VALUE)
    public SseEmitter chat(String msg, HttpServletResponse response) throws IOException, AppBuilderServerException {
        // 设置 MIME 类型和字符编码
        response.setContentType(MediaType.TEXT_EVENT_STREAM_VALUE);
        response.setCharacterEncoding("UTF-8");
        // The emitter times out after 60,000 ms. If the agent is still streaming by then, the next
        // send fails and the worker thread ends the emitter with that error.
        SseEmitter emitter = new SseEmitter(60_000L);
        
        // 百度AI智能体对话
        AgentBuilder agentBuilder = new AgentBuilder(sysProperties.ai.appbuilder.getAppId(), sysProperties.ai.appbuilder.getSecretKey());
        AgentBuilderIterator itor = agentBuilder.run(msg, agentBuilder.createConversation(), new String[]{}, true);
        // Fails the request before any thread starts if the run produced no results, so the client
        // gets an error instead of an empty stream.
        Assert.assertTrue(itor.hasNext());
        
        // One new thread per request does the blocking iteration, so the controller can return the
        // emitter right away while answers keep arriving.
        new Thread(() -> {
            try {
                while(itor.hasNext()){
                    AgentBuilderResult result = itor.next();
                    emitter.send(result.getAnswer());
                    System.out.println(result.getAnswer());
                }
                emitter.complete();
            } catch (Exception e) {
                emitter.completeWithError(e);
            }
        }).start();

        
        return emitter;
    }
    
    public BaiduaiController(SysProperties sysProperties) {
	    this.sysProperties= sysProperties;
	}
}
