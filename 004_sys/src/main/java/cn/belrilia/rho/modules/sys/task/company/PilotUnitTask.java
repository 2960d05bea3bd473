/*
 * Sets or clears a pilot-unit flag for listed companies through CompanyEditManager.editPilotUnit.
 * Both handlers read a comma-separated id list from the job parameter and reject an empty value or
 * any non-numeric token. They convert the rest to longs and pass the list with value 1 for the
 * true job and 0 for the false job.
 */
package cn.belrilia.rho.modules.sys.task.company;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.sys.manger.company.CompanyEditManager;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.List;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class PilotUnitTask {
    @Autowired
    CompanyEditManager companyEditManager;


    protected final Logger logger = LoggerFactory.getLogger(getClass());

    @XxlJob("PilotUnitTask-PilotUnitTrueTask")
    public void pilotUnitTrue() {
        // An empty parameter throws before the manager is called, so there is no default list.
        String certIdList = XxlJobHelper.getJobParam();
        if (StrUtil.isEmpty(certIdList)) {
            throw new ServiceException("参数不能为空");
        }
        List<String> split = StrUtil.split(certIdList, ",");
        for (String certId : split) {
            if (!StrUtil.isNumeric(certId)) {
                throw new ServiceException("参数错误");
            }
        }
        List<Long> cidList = split.stream().map(v -> Long.valueOf(v)).collect(Collectors.toList());
        // For a parameter of "7,8" this passes [7, 8] with 1. Digit tokens beyond the long range
        // still fail in Long.valueOf.
        companyEditManager.editPilotUnit(cidList, 1);
    }


    @XxlJob("PilotUnitTask-PilotUnitFalseTask")
    public void pilotUnitFalse() {
        String certIdList = XxlJobHelper.getJobParam();
        if (StrUtil.isEmpty(certIdList)) {
            throw new ServiceException("参数不能为空");
        }
        List<String> split = StrUtil.split(certIdList, ",");
        for (String certId : split) {
            if (!StrUtil.isNumeric(certId)) {
                throw new ServiceException("参数错误");
            }
        }
        List<Long> cidList = split.stream().map(v -> Long.valueOf(v)).collect(Collectors.toList());
        // Same checks as the true job. Here value 0 is sent, so "7" passes [7] with 0.
        companyEditManager.editPilotUnit(cidList, 0);
    }

}
