/*
 * Declares MapStruct mappings for the home view objects: a company view object to HomeData1 and a
 * BStatistic record to HomeData2. Callers can inject it as a Spring bean or use INSTANCE.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.b.BStatistic;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyVo;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData1;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData2;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface BStatisticConverter {

	BStatisticConverter INSTANCE = Mappers.getMapper(BStatisticConverter.class);

	HomeData1 BCompanyVo2HomeData1(BCompanyVo company);

	HomeData2 BStatistic2HomeData2(BStatistic bStatistic);
}
