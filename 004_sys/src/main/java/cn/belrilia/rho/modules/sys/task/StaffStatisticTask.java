/*
 * XXL-Job handler that recomputes staff statistics by passing a parameter holding only the current
 * year to the statistic service.
 */
package cn.belrilia.rho.modules.sys.task;

import cn.hutool.core.date.DateUtil;
import cn.belrilia.rho.modules.sys.model.c.param.StaffStatisticsParam;
import cn.belrilia.rho.modules.sys.service.c.ICStatisticService;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 人员统计信息
 */
@Slf4j
@Component
public class StaffStatisticTask {

    @Autowired
    ICStatisticService staffStatisticService;

    @XxlJob("StaffStatisticTask-statisticsAllWarning")
    public void statisticsWarning() {

        StaffStatisticsParam param = new StaffStatisticsParam();
        // DateUtil.thisYear() reads the year from the current system time, so each run covers only
        // the year in which it runs.
        param.setYear(DateUtil.thisYear());
        staffStatisticService.statisticsAll(param);
    }
}
