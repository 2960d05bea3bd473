/*
 * MapStruct mapping contract for risk records, covering add parameter to basic or source entity,
 * basic to source, and source to history, plus list forms of two of these. Spring injects the
 * implementing bean.
 */
package cn.belrilia.rho.modules.sys.converter;

import cn.belrilia.rho.modules.sys.entity.r.RRiskBasic;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSourceHistory;
import cn.belrilia.rho.modules.sys.model.r.param.AddRiskForCommonParam;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface RRiskBasicConverter {
    /**
     * getMapper creates the implementation reflectively, so this is a separate instance from the
     * Spring bean.
     */
    RRiskBasicConverter INSTANCE = Mappers.getMapper(RRiskBasicConverter.class);


    RRiskBasic commonAddParam2Entity(AddRiskForCommonParam addRiskForCommonParam);

    List<RRiskBasic> commonAddParamList2EntityList(List<AddRiskForCommonParam> addRiskForCommonParamList);

    RRiskBasicSource basic2source(RRiskBasic riskBasic);

    RRiskBasicSource commonAddParam2SourceEntity(AddRiskForCommonParam addRiskForCommonParam);

    RRiskBasicSourceHistory source2History(RRiskBasicSource riskBasicSource);

    List<RRiskBasicSourceHistory> sourceList2HistoryList(List<RRiskBasicSource> riskBasicSources);
}
