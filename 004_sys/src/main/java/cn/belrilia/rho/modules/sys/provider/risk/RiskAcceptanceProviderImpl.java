/*
 * Read-only Dubbo and Spring service over acceptance records. A single source id returns view
 * objects, and a list of basic source ids returns record entities.
 */
package cn.belrilia.rho.modules.sys.provider.risk;

import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskAcceptanceCommonVo;
import cn.belrilia.rho.modules.sys.service.risk.IRiskAcceptanceRecordCommonService;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@DubboService
@RequiredArgsConstructor
@Transactional(
        readOnly = true
)
public class RiskAcceptanceProviderImpl implements IRiskAcceptanceProvider{

    private final IRiskAcceptanceRecordCommonService acceptanceRecordCommonService;

    @Override
    public List<RiskAcceptanceCommonVo> listAcceptanceRecordBySourceId(Long sourceId){
        return acceptanceRecordCommonService.listAcceptanceRecordBySourceId(sourceId);
    }

    @Override
    public List<RRiskAcceptanceRecord> getAcceptRecordListBySourceIds(List<Long> riskBasicSourceIds) {
        return acceptanceRecordCommonService.getAcceptRecordListBySourceIds(riskBasicSourceIds);
    }

}
