/*
 * Risk acceptance lookups by source data id: one id returns view objects, and a list of ids
 * returns record entities.
 */
package cn.belrilia.rho.modules.sys.provider.risk;

import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskAcceptanceCommonVo;

import java.util.List;

public interface IRiskAcceptanceProvider {

    /**
     * Single-source variant; IRiskProvider declares the same signature.
     */
    List<RiskAcceptanceCommonVo> listAcceptanceRecordBySourceId(Long sourceId);


    /**
     * 获取隐患接受历史记录列表
     * @param sourceIds 源数据IDs
     * @return
     */
    List<RRiskAcceptanceRecord> getAcceptRecordListBySourceIds(List<Long> sourceIds);


}
