/*
 * Two device-check handlers, each callable from the scheduler or by HTTP GET, build a
 * WandaSyncParam from the job parameter's JSON, or an empty one when it is blank. They force the
 * limit to 1000 and hand the param to their manager. Both methods are synchronized on this bean
 * instance, so within one JVM a run of either blocks the other. This does not coordinate separate
 * application instances.
 */
package cn.belrilia.rho.modules.third.task.sync;

import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.framework.json.utils.JsonUtils;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;
import cn.belrilia.rho.modules.third.manager.WandaFswsDeviceCheckDataSyncManager;
import cn.belrilia.rho.modules.third.manager.WandaFswsDeviceCheckSyncManager;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import jakarta.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 设备信息
 */
@RestController
@RequestMapping("/wanda/sync/device")
@Slf4j
public class WandaDeviceSyncTask {

    @Resource
    private WandaFswsDeviceCheckSyncManager deviceCheckSyncManager;

    @Resource
    private WandaFswsDeviceCheckDataSyncManager deviceCheckDataSyncManager;

    /**
     * 核对：获取待核对的同步记录
     */
    @XxlJob("WandaDeviceSyncTask_deviceCheck")
    @GetMapping("deviceCheckMonitor")
    public synchronized void deviceCheckMonitor() {
        // 获取参数
        String jobParam = XxlJobHelper.getJobParam();
        WandaSyncParam param;
        // A null, empty or whitespace-only parameter falls back to a fresh WandaSyncParam instead
        // of being parsed.
        if (StringUtils.isNotBlank(jobParam)) {
            param = JsonUtils.parseObject(jobParam, WandaSyncParam.class);
        } else {
            param = new WandaSyncParam();
        }
        // The limit is set after parsing, so any limit given in the JSON is overwritten. For
        // example, {"limit":50} still runs with 1000.
        param.setLimit(1000);
        deviceCheckSyncManager.syncData(param);
    }

    /**
     * 核对：获取待核对的同步记录
     */
    @XxlJob("WandaDeviceSyncTask_deviceCheckData")
    @GetMapping("deviceCheckDataMonitor")
    public synchronized void deviceCheckDataMonitor() {
        // 获取参数
        String jobParam = XxlJobHelper.getJobParam();
        WandaSyncParam param;
        if (StringUtils.isNotBlank(jobParam)) {
            param = JsonUtils.parseObject(jobParam, WandaSyncParam.class);
        } else {
            param = new WandaSyncParam();
        }
        // As in the other handler, a JSON-supplied limit is always replaced by 1000.
        param.setLimit(1000);
        deviceCheckDataSyncManager.syncData(param);
    }

}
