/*
 * Two place-check handlers, each callable from the scheduler or by HTTP GET, parse the job
 * parameter into a WandaSyncParam, or use an empty one when blank. They fix the limit at 1000 and
 * pass the param to their manager. Both methods are synchronized on this bean, so within one JVM
 * they never run at the same time as each other.
 */
package cn.belrilia.rho.modules.third.task.sync;

import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.framework.json.utils.JsonUtils;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncParam;
import cn.belrilia.rho.modules.third.manager.WandaFswsPlaceCheckDataSyncManager;
import cn.belrilia.rho.modules.third.manager.WandaFswsPlaceCheckSyncManager;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import jakarta.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 定位站标签
 */
@RestController
@RequestMapping("/wanda/sync/place")
@Slf4j
public class WandaLocationSyncTask {

    @Resource
    private WandaFswsPlaceCheckSyncManager placeCheckSyncManager;

    @Resource
    private WandaFswsPlaceCheckDataSyncManager placeCheckDataSyncManager;

    /**
     * 核对：获取待核对的同步记录
     */
    @XxlJob("WandaPlaceSyncTask_placeCheck")
    @GetMapping("placeCheck")
    public synchronized void placeCheck() {
        // 获取参数
        String jobParam = XxlJobHelper.getJobParam();
        WandaSyncParam param;
        // A blank or null parameter skips JSON parsing and uses default field values.
        if (StringUtils.isNotBlank(jobParam)) {
            param = JsonUtils.parseObject(jobParam, WandaSyncParam.class);
        } else {
            param = new WandaSyncParam();
        }
        // This is set after parsing, so the JSON cannot change the limit. For example,
        // {"limit":200} still results in 1000.
        param.setLimit(1000);
        placeCheckSyncManager.syncData(param);
    }

    /**
     * 核对：获取待核对的同步记录
     */
    @XxlJob("WandaPlaceSyncTask_placeCheckData")
    @GetMapping("placeCheckData")
    public synchronized void placeCheckData() {
        // 获取参数
        String jobParam = XxlJobHelper.getJobParam();
        WandaSyncParam param;
        if (StringUtils.isNotBlank(jobParam)) {
            param = JsonUtils.parseObject(jobParam, WandaSyncParam.class);
        } else {
            param = new WandaSyncParam();
        }
        // As in placeCheck, any limit from the JSON is discarded in favor of 1000.
        param.setLimit(1000);
        placeCheckDataSyncManager.syncData(param);
    }
}
