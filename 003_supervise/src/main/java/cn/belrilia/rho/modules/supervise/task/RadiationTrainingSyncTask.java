/*
 * Registers two XXL-JOB handlers that forward radiation training syncs to ICTrainingService, one
 * for training data and one for its change records. Each reads the job parameter as an optional
 * sync time and passes null to the service when the parameter is empty. Any exception becomes a
 * logged, failed run, so the scheduler sees the error message.
 */
package cn.belrilia.rho.modules.supervise.task;

import cn.hutool.core.date.DateUtil;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.rho.modules.supervise.service.c.ICTrainingService;

import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.Date;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;

@Configuration
@RequiredArgsConstructor
public class RadiationTrainingSyncTask {
    private static final Logger log = LoggerFactory.getLogger(RadiationTrainingSyncTask.class);

    private final ICTrainingService trainingService;

    @XxlJob("RadiationTrainingSyncTask-trainingData")
    public ReturnT<String> trainingDataSync() {
        // xxl-job：放射卫生在线培训数据同步更新
        try {
            Date syncTime = null;
            String jobParam = XxlJobHelper.getJobParam();
            if (StringUtils.isNotEmpty(jobParam)) {
                // The parameter must be in yyyy-MM-dd HH:mm:ss form. Any other text makes
                // DateUtil.parse throw, and the catch below reports that as a failed run before
                // the service is called.
                syncTime = DateUtil.parse(jobParam, "yyyy-MM-dd HH:mm:ss");
            }
            this.trainingService.trainingDataSync(syncTime);
        } catch (Exception e) {
            log.error("RadiationTrainingSyncTask-trainingData放射卫生在线培训数据同步更新异常", e);
            // handleFail records the message against this run in XXL-JOB, and the FAIL return
            // keeps the handler's result in step with it.
            XxlJobHelper.handleFail(e.getMessage());
            return ReturnT.FAIL;
        }
        return ReturnT.SUCCESS;
    }

    @XxlJob("RadiationTrainingSyncTask-trainingChangeRecordData")
    public ReturnT<String> trainingChangeRecordDataSync() {
        // xxl-job：放射卫生在线培训操作记录数据同步更新
        try {
            Date syncTime = null;
            String jobParam = XxlJobHelper.getJobParam();
            if (StringUtils.isNotEmpty(jobParam)) {
                syncTime = DateUtil.parse(jobParam, "yyyy-MM-dd HH:mm:ss");
            }
            this.trainingService.trainingChangeRecordDataSync(syncTime);
        } catch (Exception e) {
            log.error("RadiationTrainingSyncTask-trainingChangeRecordData放射卫生在线培训操作记录数据同步更新异常", e);
            XxlJobHelper.handleFail(e.getMessage());
            return ReturnT.FAIL;
        }
        return ReturnT.SUCCESS;
    }


}
