/*
 * Registers an XXL-JOB handler that recounts active users through IAStatisticLoginService. It
 * returns SUCCESS when the call completes; when the call throws, it logs the exception, passes its
 * message to handleFail and returns FAIL.
 */
package cn.belrilia.rho.modules.supervise.task;

import cn.belrilia.rho.modules.supervise.service.a.IAStatisticLoginService;

import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;

@Configuration
@RequiredArgsConstructor
public class StatisticLoginTask {
    private static final Logger log = LoggerFactory.getLogger(StatisticLoginTask.class);

    private final IAStatisticLoginService statisticLoginService;

    @XxlJob("StatisticLoginTask-countActiveUser")
    public ReturnT<String> countActiveUser() {
        // xxl-job：a_statistic-login统计数据更新
        try {
            this.statisticLoginService.countActiveUser();
        } catch (Exception e) {
            log.error("a_statistic-login统计数据更新异常", e);
            // handleFail marks this run as failed in XXL-JOB with the message, and ReturnT.FAIL
            // reports the same outcome as the method's result.
            XxlJobHelper.handleFail(e.getMessage());
            return ReturnT.FAIL;
        }
        return ReturnT.SUCCESS;
    }


}
