/*
 * Exposes two xxl-job handlers that hand company push work to
 * IBCompanyPushService.addPushDataByManual, each building a fresh CompanyPushManualParam for every
 * run. The -cid handler reads a comma-separated id list from the job parameter, checks every token
 * before converting any, and sets the result as the param's cid list. The plain handler sends the
 * param with no ids set.
 */
package cn.belrilia.rho.modules.sys.task.company;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.sys.model.b.param.CompanyPushManualParam;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyPushService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;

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
public class CompanyAddPushTask {
    @Autowired
    IBCompanyService companyService;

    @Autowired
    IBCompanyPushService companyPushService;
    /**
     * A parameter of "5,6" sends cid list [5, 6]. An empty parameter takes the else branch and
     * throws before the service is called.
     */
    @XxlJob("CompanyErrorInfoTask-addPush-cid")

    public void maintenanceErrorInfoCid() {
        CompanyPushManualParam listParam = new CompanyPushManualParam();
        String certIdList = XxlJobHelper.getJobParam();
        if (StrUtil.isNotEmpty(certIdList)) {
            List<String> split = StrUtil.split(certIdList, ",");
            // All tokens are checked first, so "5,x" throws without pushing cid 5.
            for (String cid : split) {
                if (!StrUtil.isNumeric(cid)) {
                    throw new ServiceException("参数错误");
                }
            }
            // Tokens are digits only here, but one longer than the long range still fails in
            // Long.valueOf.
            List<Long> cidList = split.stream().map(v -> Long.valueOf(v)).collect(Collectors.toList());
            listParam.setCidList(cidList);
            companyPushService.addPushDataByManual(listParam);
        } else {
            throw new ServiceException("参数不能为空");
        }


    }

    @XxlJob("CompanyErrorInfoTask-addPush")
    public void maintenanceErrorInfo() {
        CompanyPushManualParam listParam = new CompanyPushManualParam();
        companyPushService.addPushDataByManual(listParam);

    }
}
