/*
 * Registers a REST controller under /onlineMonitor/aiwarning with an API documentation tag; it
 * declares no handler methods.
 */
package cn.belrilia.rho.modules.supervise.controller.onlineMonitor;

import cn.belrilia.common.web.core.ControllerSupport;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@ApiSupport(order = 1501, author = "dev_a")
@Api(tags = "在线监测监控：智能识别风险化解管理（未完成）")
@RestController
@RequestMapping("/onlineMonitor/aiwarning")
public class OnlineMonitorAiwarningController extends ControllerSupport {

}
