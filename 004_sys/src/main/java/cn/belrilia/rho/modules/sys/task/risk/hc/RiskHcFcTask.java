/*
 * Triggers generation and defusing of health-check risks through four XXL-JOB handlers, one pair
 * per injected V4 manager. Two handlers send a fresh param with no id list. The other two take the
 * job parameter as a comma-separated list of numeric ids, reject the whole run if any piece is not
 * numeric, and forward the parsed longs. The handlers share no state apart from the two managers.
 */
package cn.belrilia.rho.modules.sys.task.risk.hc;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.sys.manger.risk.hc.v4.defuse.RiskDefuseHCFcManagerV4;
import cn.belrilia.rho.modules.sys.manger.risk.hc.v4.gen.RiskGenHCFcManagerV4;
import cn.belrilia.rho.modules.sys.model.r.param.RiskManagerDefuseParam;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.List;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class RiskHcFcTask {

    @Autowired
    private RiskGenHCFcManagerV4 riskGenHCErrorFcManagerV4;

    @Autowired
    private RiskDefuseHCFcManagerV4 riskDefuseHCFcManagerV4;

    @XxlJob("risk-hc-gen-fc")
    public void genHealthCheckRisk() {
        RiskMangerGenParam param = new RiskMangerGenParam();
        riskGenHCErrorFcManagerV4.genHCRisk(param);
    }

    @XxlJob("risk-hc-gen-fc-cidList")
    public void genHealthCheckRiskCidList() {
        RiskMangerGenParam param = new RiskMangerGenParam();
        // The parameter text comes from the scheduler's trigger for this run; it may be null or
        // empty.
        String certIdList = XxlJobHelper.getJobParam();
        if (StrUtil.isNotEmpty(certIdList)) {
            List<String> split = StrUtil.split(certIdList, ",");
            for (String cid : split) {
                // One bad piece such as "12a" aborts the run with ServiceException before
                // genHCRisk is called.
                if (!StrUtil.isNumeric(cid)) {
                    throw new ServiceException("参数错误");
                }
            }
            // "7,8,9" yields [7, 8, 9]; an all-digit piece too large for a long still throws
            // NumberFormatException here.
            List<Long> cidList = split.stream().map(v -> Long.valueOf(v)).collect(Collectors.toList());
            param.setCidList(cidList);
        } else {
            // An absent parameter narrows the run to id 33 alone.
            param.setCidList(List.of(33L));
        }
        riskGenHCErrorFcManagerV4.genHCRisk(param);
    }

    @XxlJob("risk-hc-defuse-fc")
    public void defuseHealthCheckRisk() {
        RiskManagerDefuseParam param = new RiskManagerDefuseParam();
        // No ids are set, so the manager receives a bare defuse param.
        riskDefuseHCFcManagerV4.defuseHCRisk(param);
    }

    @XxlJob("risk-hc-defuse-fc-cidList")
    public void defuseHealthCheckRiskCidList() {
        RiskManagerDefuseParam param = new RiskManagerDefuseParam();
        String certIdList = XxlJobHelper.getJobParam();
        // isNotEmpty guards against both null and "", sending either to the fallback list.
        if (StrUtil.isNotEmpty(certIdList)) {
            List<String> split = StrUtil.split(certIdList, ",");
            for (String cid : split) {
                if (!StrUtil.isNumeric(cid)) {
                    throw new ServiceException("参数错误");
                }
            }
            // Validation above guarantees each piece is made of digits, so only overflow can make
            // this conversion fail.
            List<Long> cidList = split.stream().map(v -> Long.valueOf(v)).collect(Collectors.toList());
            param.setCidList(cidList);
        } else {
            // The fallback list of one id, 33, is immutable.
            param.setCidList(List.of(33L));
        }
        riskDefuseHCFcManagerV4.defuseHCRisk(param);
    }

}
