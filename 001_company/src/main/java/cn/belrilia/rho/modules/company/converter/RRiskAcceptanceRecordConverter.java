/*
 * Declares the MapStruct mapping from a risk acceptance submit parameter to its record entity;
 * Spring injects the implementation as a bean, and INSTANCE fetches one through Mappers for code
 * outside the container.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.company.model.r.param.RiskAcceptRecordSubmitParam;
import cn.belrilia.rho.modules.sys.entity.r.RRiskAcceptanceRecord;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * <p>Description:风险评估复评状态记录表转换器</p>
 */
@Mapper(componentModel = "spring")
public interface RRiskAcceptanceRecordConverter {

    RRiskAcceptanceRecordConverter INSTANCE = Mappers.getMapper( RRiskAcceptanceRecordConverter.class );

    RRiskAcceptanceRecord SubmitParam2entity(RiskAcceptRecordSubmitParam param);
}
