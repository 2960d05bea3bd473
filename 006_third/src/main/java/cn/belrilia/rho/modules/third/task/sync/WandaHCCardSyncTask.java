/*
 * Three scheduler handlers manage health-check sync. The first runs a full base-data sync, the
 * second runs the same sync restricted to cid values from the job parameter, and the third clears
 * stored sync state for one id through the mapper. The first two catch every exception, log it and
 * mark the run failed with handleFail. The third lets its exceptions propagate.
 */
package cn.belrilia.rho.modules.third.task.sync;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.sys.model.wanda.sync.param.WandaHealthDataSyncParam;
import cn.belrilia.rho.modules.third.dao.wanda.WandaHcMapper;
import cn.belrilia.rho.modules.third.manager.hc.v2.WandaFswsHealthCheckSyncManagerV22;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.List;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description: 定时任务
 */
@RequiredArgsConstructor
@Slf4j
@Component
public class WandaHCCardSyncTask {

    @Autowired
    WandaFswsHealthCheckSyncManagerV22 healthCheckSyncManager;
    @Autowired
    private WandaHcMapper wandaHcMapper;

    /**
     * 体检基础数据
     */
    @XxlJob("WandaHCCardSyncTask-syncHCCardInfo")
    public void syncHCCardInfo() {
        // Exceptions are logged with their stack trace and the run is reported to the scheduler
        // as failed.
        try {
            healthCheckSyncManager.syncBaseInfoData(new WandaHealthDataSyncParam());
        } catch (Exception e) {
            log.error("【体检同步】【基础数据】【整体】同步异常：{}", e.getMessage(), e);
            XxlJobHelper.handleFail(e.getMessage());
        }
    }


    /**
     * 体检基础数据
     */
    @XxlJob("WandaHCCardSyncTask-syncHCCardInfo-cidList")
    public void syncHCCardInfoCidList() {
        try {
            // 1. 设置参数
            WandaHealthDataSyncParam param = new WandaHealthDataSyncParam();

            // 2. 设置cid集合
            String certIdList = XxlJobHelper.getJobParam();
            // A non-empty parameter is treated as a comma-separated list of cid values.
            if (StrUtil.isNotEmpty(certIdList)) {

                // 按逗号拆分
                List<String> split = StrUtil.split(certIdList, ",");

                // 校验参数
                for (String cid : split) {
                    // One non-numeric entry aborts the whole run before anything is synced. The
                    // exception is caught below, logged and reported as a failed run.
                    if (!StrUtil.isNumeric(cid)) {
                        throw new ServiceException("参数错误");
                    }
                }
                // All entries have passed the numeric check by this point. For example, "12,34"
                // becomes [12, 34].
                List<Long> cidList = split.stream().map(v -> Long.valueOf(v)).collect(Collectors.toList());
                param.setCidLimitList(cidList);
            } else {
                // 未传参数时默认cid为33
                param.setCidLimitList(List.of(33L));
            }
            // This is the same manager call as the full sync; only the cid restriction on the
            // param differs.
            healthCheckSyncManager.syncBaseInfoData(param);
        } catch (Exception e) {
            log.error("【体检同步】【基础数据】【整体】同步异常：{}", e.getMessage(), e);
            // The scheduler receives only the message, while the stack trace goes to the
            // application log.
            XxlJobHelper.handleFail(e.getMessage());
        }
    }

    /**
     * 清理体检同步状态信息
     */
    @XxlJob("WandaHCCardSyncTask-syncHCCardInfo-cleanWandaHcStateInfo")
    public void syncHCCardInfoCidListCleanWandaHcStateInfo() {
        String id = XxlJobHelper.getJobParam();
        if (StrUtil.isBlank(id)) {
            // This exception is not caught here. It propagates to the XXL-JOB executor, which
            // records the run as failed.
            throw new ServiceException("参数错误");
        }
        // The parameter must be a single numeric id. For example, "7" clears the state for id 7,
        // while "abc" makes Long.valueOf throw NumberFormatException.
        wandaHcMapper.cleanWandaHcStateInfo(Long.valueOf(id));
    }

}
