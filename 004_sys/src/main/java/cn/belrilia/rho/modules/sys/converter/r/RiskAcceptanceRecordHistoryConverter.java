/*
 * Declares how a risk acceptance record becomes its history entity, singly or as a list, with
 * properties matched by name.
 */
package cn.belrilia.rho.modules.sys.converter.r;

import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecordHistory;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface RiskAcceptanceRecordHistoryConverter {
    RiskAcceptanceRecordHistoryConverter INSTANCE = Mappers.getMapper(RiskAcceptanceRecordHistoryConverter.class);

    RRiskAcceptanceRecordHistory record2recordHistory(RRiskAcceptanceRecord record);

    /**
     * The list form applies the single mapping to each element in order.
     */
    List<RRiskAcceptanceRecordHistory> recordList2recordHistoryList(List<RRiskAcceptanceRecord> recordList);
}
