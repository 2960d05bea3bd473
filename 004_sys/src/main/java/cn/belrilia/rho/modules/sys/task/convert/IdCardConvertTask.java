/*
 * Runs an id-card conversion over three staff data services, each given a new, empty
 * ConvertIdCardParam. One job calls all three in turn: staff base info, then health check data,
 * then training certificates. The other three jobs each run a single service, so one conversion
 * can be repeated alone.
 */
package cn.belrilia.rho.modules.sys.task.convert;

import cn.belrilia.rho.modules.sys.model.c.param.staff.ConvertIdCardParam;
import cn.belrilia.rho.modules.sys.service.c.ICHealthCheckDataService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICTrainingCertService;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class IdCardConvertTask {
    @Autowired
    ICStaffBaseInfoService staffBaseInfoService;
    @Autowired
    ICHealthCheckDataService healthCheckDataService;
    @Autowired
    ICTrainingCertService trainingCertService;
    @XxlJob("IdCardConvertTask-convertAll")
    public void convertAll() {
        // The calls are sequential. If one throws, the services after it are not run in that
        // execution, and the matching single job can be used to finish them.
        staffBaseInfoService.convertIdCard(new ConvertIdCardParam());
        healthCheckDataService.convertIdCard(new ConvertIdCardParam());
        trainingCertService.convertIdCard(new ConvertIdCardParam());

    }
    @XxlJob("IdCardConvertTask-convertStaffBaseInfo")
    public void convertStaffBaseInfo() {
        staffBaseInfoService.convertIdCard(new ConvertIdCardParam());

    }
    @XxlJob("IdCardConvertTask-convertHealCheck")
    public void convertHealCheck() {
        healthCheckDataService.convertIdCard(new ConvertIdCardParam());

    }
    @XxlJob("IdCardConvertTask-convertTrainingCert")
    public void convertTrainingCert() {
        trainingCertService.convertIdCard(new ConvertIdCardParam());

    }
}
