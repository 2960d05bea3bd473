/*
 * Applies one risk status change in two areas, using the same parameter for both: first the
 * pre-control source records, then the hazardous-chemical safety-measure records. The class-level
 * read-write transaction wraps both calls, so a runtime exception from the second rolls back the
 * first.
 */
package cn.belrilia.rho.modules.sys.provider.risk;

import cn.belrilia.rho.modules.sys.manger.RiskAboutStatusManager;
import cn.belrilia.rho.modules.sys.model.r.param.RiskMangerGenParam;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description: 风险状态信相关接口实现
 */
@RequiredArgsConstructor
@Service
@DubboService
@Transactional
public class RiskAboutStatusManagerProviderImpl implements IRiskAboutStatusManagerProvider{
    private final RiskAboutStatusManager riskAboutStatusManager;

    /**
     * 关于风险预警和状态改变
     * @param param
     */
    @Override
    public void changeRiskStatus(RiskMangerGenParam param) {
        //改变预控管理的风险预警和状态
        riskAboutStatusManager.changeSourceRiskWarningStatus(param);

        //改变危化安措的风险预警和状态
        riskAboutStatusManager.changeBasicRiskWarningStatus(param);
    }
}
