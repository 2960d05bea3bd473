/*
 * Declares the mapping from a risk acceptance record to its history form, for one record or a
 * list; the implementation is a Spring bean, and INSTANCE reaches it outside Spring.
 */
package cn.belrilia.rho.modules.sys.converter.r;

import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecordHistory;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface RiskAcceptanceRecordConverter {
    /**
     * Mappers.getMapper loads the implementing class when the interface is initialized, so code
     * without injection gets the same mapping.
     */
    RiskAcceptanceRecordConverter INSTANCE = Mappers.getMapper(RiskAcceptanceRecordConverter.class);

    RRiskAcceptanceRecordHistory record2recordHistory(RRiskAcceptanceRecord record );
    List<RRiskAcceptanceRecordHistory> recordList2recordHistoryList(List<RRiskAcceptanceRecord> recordList);
}
