/*
 * Registers an XXL-JOB handler named ConvertDeviceDataTask that hands the whole conversion to the
 * injected service and logs when each run starts and ends.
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
public class ConvertDeviceDataTask {

    /**
     * Set through the Lombok-generated constructor because the field is final.
     */
    private final IConvertDeviceDataService convertDeviceDataService;

    @XxlJob("ConvertDeviceDataTask")
    public void convertData() {
        log.info("ConvertDeviceDataTask-start");
        convertDeviceDataService.convertData();
        // Logged only if convertData returns normally; an exception skips it.
        log.info("ConvertDeviceDataTask-end");
    }
}
