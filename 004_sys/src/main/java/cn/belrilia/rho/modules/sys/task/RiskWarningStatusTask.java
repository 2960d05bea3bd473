/*
 * XXL-Job handlers that ask the risk status manager to update warning status, one for source risks
 * and one for basic risks, each for the current year. Both build a fresh parameter and fill in the
 * year only when it is null.
 */
package cn.belrilia.rho.modules.sys.task;

import cn.belrilia.rho.modules.sys.manger.RiskAboutStatusManager;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;

import com.xxl.job.core.handler.annotation.XxlJob;

import java.time.LocalDate;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class RiskWarningStatusTask {

     @Autowired
     RiskAboutStatusManager manager;

    @XxlJob("RiskWarningStatus-changeSourceRiskWarningStatus")
    public void changeSourceRiskWarningStatus() {
         RiskMangerGenParam param = new RiskMangerGenParam();
         if (param.getYear() == null) {
             // LocalDate.now() uses the JVM default time zone, so a run just after midnight at new
             // year takes the new year.
             param.setYear(LocalDate.now().getYear());
         }
         manager.changeSourceRiskWarningStatus(param);
     }

    @XxlJob("RiskWarningStatus-changeBasicRiskWarningStatus")
    public void changeBasicRiskWarningStatus() {
        RiskMangerGenParam param = new RiskMangerGenParam();
        if (param.getYear() == null) {
            param.setYear(LocalDate.now().getYear());
        }
        manager.changeBasicRiskWarningStatus(param);
    }
}
