/*
 * Two pull jobs, each callable from the scheduler or by HTTP GET, build a WandaSyncPlaceParam from
 * the job parameter's JSON, or an empty one when blank. They set the limit to 1000 and ask the
 * matching manager to sync device or place records into rho. Both are synchronized on this bean,
 * so within one JVM a device pull and a place pull never overlap.
 */
package cn.belrilia.rho.modules.third.task.sync;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.json.utils.JsonUtils;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaSyncPlaceParam;
import cn.belrilia.rho.modules.third.manager.WandaZwyDeviceInfoManager;
import cn.belrilia.rho.modules.third.manager.WandaZwyPlaceInfoManager;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 定时任务
 */
@RestController
@RequestMapping("/wanda/sync")
@Slf4j
public class WandaSyncTask {

    @Autowired
    private WandaZwyDeviceInfoManager zwyDeviceInfoManager;
    @Autowired
    private WandaZwyPlaceInfoManager zwyPlaceInfoManager;

    /**
     * 拉取万达仓设备到rho
     */
    @XxlJob("wandaSync_zwyDeviceTask")
    @GetMapping("pullWandaZwyDeviceInfo2Rho")
    public synchronized void pullWandaZwyDeviceInfo2Rho() {
        // 获取参数
        String jobParam = XxlJobHelper.getJobParam();
        WandaSyncPlaceParam param;
        // A null, empty or whitespace-only parameter gives a default WandaSyncPlaceParam instead
        // of a parse.
        if (StrUtil.isNotBlank(jobParam)) {
            param = JsonUtils.parseObject(jobParam, WandaSyncPlaceParam.class);
        } else {
            param = new WandaSyncPlaceParam();
        }
        // The limit is applied after parsing, so {"limit":5} from the job parameter is replaced by
        // 1000.
        param.setLimit(1000);
        zwyDeviceInfoManager.syncWandaZwyDeviceInfoToRho(param);
    }

    /**
     * 拉取万达仓场所到rho
     */
    @XxlJob("wandaSync_zwyPlaceTask")
    @GetMapping("pullWandaZwyPlaceInfo2Rho")
    public synchronized void pullWandaZwyPlaceInfo2Rho() {
        // 获取参数
        String jobParam = XxlJobHelper.getJobParam();
        WandaSyncPlaceParam param;
        if (StrUtil.isNotBlank(jobParam)) {
            param = JsonUtils.parseObject(jobParam, WandaSyncPlaceParam.class);
        } else {
            param = new WandaSyncPlaceParam();
        }
        // As in the device pull, the JSON's limit is overwritten with 1000 before the manager
        // runs.
        param.setLimit(1000);
        zwyPlaceInfoManager.syncWandaZwyPlaceInfoToRho(param);
    }
}
