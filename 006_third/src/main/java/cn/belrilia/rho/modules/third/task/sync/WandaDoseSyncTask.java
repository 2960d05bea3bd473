/*
 * A single dose-monitor handler, callable from the scheduler or by HTTP GET, parses the job
 * parameter as a WandaSyncDoseParam, or uses an empty one when blank. It caps the limit at 1000
 * and passes the param to the dose manager. The synchronized method keeps runs within one JVM from
 * overlapping.
 */
package cn.belrilia.rho.modules.third.task.sync;

import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.framework.json.utils.JsonUtils;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncDoseParam;
import cn.belrilia.rho.modules.third.manager.dose.WandaFswsDoseMonitorManager;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import jakarta.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @title: 剂量站监测数据
 */
@RestController
@RequestMapping("/wanda/sync/dose")
@Slf4j
public class WandaDoseSyncTask {

    @Resource
    private WandaFswsDoseMonitorManager wandaFswsDoseMonitorManager;

    /**
     * 同步剂量站监测数据
     */
    @XxlJob("WandaDoseSyncTask_doseMonitor")
    @GetMapping("doseMonitor")
    public synchronized void doseMonitor() {
        // 获取参数
        String jobParam = XxlJobHelper.getJobParam();
        WandaSyncDoseParam param;
        if (StringUtils.isNotBlank(jobParam)) {
            param = JsonUtils.parseObject(jobParam, WandaSyncDoseParam.class);
        } else {
            param = new WandaSyncDoseParam();
        }
        // This overwrites whatever limit the JSON carried. A parameter of {"limit":10} still syncs
        // with 1000.
        param.setLimit(1000);
        wandaFswsDoseMonitorManager.syncData(param);
    }
}
