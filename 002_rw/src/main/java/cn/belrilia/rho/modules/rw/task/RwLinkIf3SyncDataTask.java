/*
 * Provides two XXL-JOB handlers, syncPositionData and syncGatewayData, and each forwards to the
 * matching method of the shared sync service, logging around the call.
 */
package cn.belrilia.rho.modules.rw.task;

import cn.belrilia.rho.modules.rw.sync.SyncDataService;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@NoArgsConstructor
public class RwLinkIf3SyncDataTask {

    /**
     * Injected by field after construction, so it stays null in an instance created with new.
     */
    @Autowired
    SyncDataService syncDataService;

    /**
     * 定位数据同步使用。
     */
    @XxlJob("syncPositionData")
    public void syncPositionData() {
        // Logged at debug level, unlike the gateway job, so these markers appear only when debug
        // logging is on.
        log.debug("syncPositionData start");
        syncDataService.syncPositionData();
        log.debug("syncPositionData end");
    }

    /**
     * 网关数据同步使用。
     */
    @XxlJob("syncGatewayData")
    public void syncGatewayData() {
        log.info("syncGatewayData start");
        syncDataService.syncPositionGatewayData();
        log.info("syncGatewayData end");
    }
}
