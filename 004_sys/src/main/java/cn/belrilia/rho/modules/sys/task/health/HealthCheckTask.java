/*
 * Runs one scheduled health-check initialization: a single XXL-JOB handler builds an empty
 * HealthInitParam and hands it to the health-check service.
 */
package cn.belrilia.rho.modules.sys.task.health;

import cn.belrilia.rho.modules.sys.model.c.param.hc.HealthInitParam;
import cn.belrilia.rho.modules.sys.service.c.ICHealthCheckService;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

@Slf4j
@Component
@RequiredArgsConstructor
public class HealthCheckTask {

    private final ICHealthCheckService healthCheckService;

    /**
     * 健康体检
     */
    @XxlJob("InitHospitalAccountTask-initHealthCheck-primaryTable")
    public void initHealthCheck() {
        HealthInitParam param = new HealthInitParam();
        // The same param object goes to initInfo and then to insertBaseId, so anything initInfo
        // sets on it is visible to insertBaseId.
        healthCheckService.initInfo(param);
        healthCheckService.insertBaseId(param);
    }

}
