/*
 * Registers an XXL-JOB handler for the daily conversion run, which delegates to the service's
 * convertDataDayLy method and logs around the call.
 */
package cn.belrilia.rho.modules.rw.task;

import cn.belrilia.rho.modules.rw.service.IConvertDeviceDataService;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

@Slf4j
@Component
@RequiredArgsConstructor
public class ConvertDeviceDataToDayTask {

    private final IConvertDeviceDataService convertDeviceDataService;

    /**
     * The scheduler must use this string, which differs from the class name, to trigger the job.
     */
    @XxlJob("ConvertDeviceDataDayLyTask")
    public void convertDataDayLy() {
        log.info("开始执行定时任务-ConvertDeviceDataDayLyTask");
        convertDeviceDataService.convertDataDayLy();
        // Written only when convertDataDayLy returns normally; a thrown exception skips it.
        log.info("结束执行定时任务-ConvertDeviceDataDayLyTask");
    }
}
