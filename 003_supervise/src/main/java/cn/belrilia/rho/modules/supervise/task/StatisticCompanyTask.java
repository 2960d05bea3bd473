/*
 * Registers an XXL-JOB handler that refreshes company statistics through
 * IAStatisticCompanyService.updateData, logging a start line and an end line around the call. The
 * handler returns void, so a failure reaches the scheduler only through handleFail.
 */
package cn.belrilia.rho.modules.supervise.task;

import cn.belrilia.rho.modules.supervise.service.a.IAStatisticCompanyService;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;

@Configuration
@RequiredArgsConstructor
public class StatisticCompanyTask {
    private static final Logger log = LoggerFactory.getLogger(StatisticCompanyTask.class);

    private final IAStatisticCompanyService statisticCompanyService;

    @XxlJob("StatisticCompanyTask-updateData")
    public void updateData() {
        // xxl-job：a_statistic_company统计数据更新
        log.info("StatisticCompanyTask-countStatisticCompany start");
        // Exceptions are logged and reported through handleFail, so the scheduler records the run
        // as failed when the update throws.
        try {
            this.statisticCompanyService.updateData();
        } catch (Exception e) {
            log.error("a_statistic_company统计数据更新异常", e);
            XxlJobHelper.handleFail(e.getMessage());
        }
        // Runs on both paths because the catch neither rethrows nor returns, so the end line is
        // written even after a failed update.
        log.info("StatisticCompanyTask-countStatisticCompany end");
    }


}
