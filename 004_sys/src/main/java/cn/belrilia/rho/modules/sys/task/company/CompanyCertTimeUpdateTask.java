/*
 * Triggers certificate time updates through CompanyCertTimeUpdateManager.updateCertTime. One
 * handler passes an empty CompanyCertTimeUpdateParam. The other reads a comma-separated cid list
 * from the job parameter and calls the manager once per cid, falling back to cid 33 when the
 * parameter is empty.
 */
package cn.belrilia.rho.modules.sys.task.company;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.sys.manger.company.CompanyCertTimeUpdateManager;
import cn.belrilia.rho.modules.sys.model.r.param.CompanyCertTimeUpdateParam;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.List;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class CompanyCertTimeUpdateTask {

    @Autowired
    CompanyCertTimeUpdateManager companyCertTimeUpdateManager;


    @XxlJob("CompanyCertTimeUpdateTask-companyCertTimeUpdateManager")
    public void updateNextVerificationDate() {
        companyCertTimeUpdateManager.updateCertTime(new CompanyCertTimeUpdateParam());
    }

    /**
     * Updates each cid of the list, so "5,6" updates cid 5 and cid 6. Every token must be numeric,
     * or the job throws.
     */
    @XxlJob("CompanyCertTimeUpdateTask-companyCertTimeUpdateManager-cidList")
    public void updateNextVerificationDateCidList() {
        // One param instance is shared by the list path, with its cid reset before each manager
        // call.
        CompanyCertTimeUpdateParam param = new CompanyCertTimeUpdateParam();
        String certIdList = XxlJobHelper.getJobParam();
        if (StrUtil.isNotEmpty(certIdList)) {
            List<String> split = StrUtil.split(certIdList, ",");
            // All tokens are checked before any update, so "5,x" throws without updating cid 5.
            for (String cid : split) {
                if (!StrUtil.isNumeric(cid)) {
                    throw new ServiceException("参数错误");
                }
            }
            List<Long> cidList = split.stream().map(v -> Long.valueOf(v)).collect(Collectors.toList());
            cidList.forEach(cid -> companyCertTimeUpdateManager.updateCertTime(param.setCid(cid)));
            // The early return keeps the list path from also reaching the single call at the end.
            return;
        } else {
            // With no parameter, the run updates only cid 33 through the call below.
            param.setCid(33l);
        }

        companyCertTimeUpdateManager.updateCertTime(param);
    }
}
