/*
 * Holds an XXL-JOB handler, registered as BStatisticTask-updateData, which logs a start and an end
 * message each time the scheduler triggers it.
 */
package cn.belrilia.rho.modules.company.task;

import cn.belrilia.rho.modules.company.service.b.IBStatisticService;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

/**
 * <p>
 * 企业数据统计表 xxjob
 * </p>
 *
 */
@Slf4j
@RequiredArgsConstructor
@Component
public class BStatisticTask {

    /**
     * Set through the Lombok-generated constructor because the field is final.
     */
    private final IBStatisticService bStatisticService;

    @XxlJob("BStatisticTask-updateData")
    public void updateData() {
        log.info("BStatisticTask-updateData start");
        log.info("BStatisticTask-updateData end");
    }
}
