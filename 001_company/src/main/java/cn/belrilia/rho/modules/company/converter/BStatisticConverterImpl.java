/*
 * Fills HomeData1 and HomeData2 by copying matching properties, and each method returns null for a
 * null source. HomeData1 draws entirely on a BCompanyVo. Its raManager fields and its type,
 * unit-level and business-type labels therefore hold values only if they were set on that view
 * object first; BCompanyConverterImpl.entity2Vo does not set them.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.b.BStatistic;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyVo;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData1;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData2;

import org.springframework.stereotype.Component;

@Component
public class BStatisticConverterImpl implements BStatisticConverter {
	@Override
	public HomeData1 BCompanyVo2HomeData1(BCompanyVo company) {
		if ( company == null ) {
			return null;
		}

		HomeData1 homeData1 = new HomeData1();

		homeData1.setId( company.getId() );
		homeData1.setRaManagerId( company.getRaManagerId() );
		homeData1.setMainLeaderName( company.getMainLeaderName() );
		homeData1.setMainLeaderTel( company.getMainLeaderTel() );
		homeData1.setRaManagerName( company.getRaManagerName() );
		homeData1.setRaManagerTel( company.getRaManagerTel() );
		homeData1.setCreditCode( company.getCreditCode() );
		homeData1.setName( company.getName() );
		homeData1.setIsMain( company.getIsMain() );
		homeData1.setFullAddress( company.getFullAddress() );
		homeData1.setType( company.getType() );
		homeData1.setTypeName( company.getTypeName() );
		homeData1.setUnitLevel( company.getUnitLevel() );
		homeData1.setUnitLevelName( company.getUnitLevelName() );
		homeData1.setBusinessType( company.getBusinessType() );
		homeData1.setBusinessTypeName( company.getBusinessTypeName() );

		return homeData1;
	}

	@Override
	public HomeData2 BStatistic2HomeData2(BStatistic bStatistic) {
		if ( bStatistic == null ) {
			return null;
		}

		HomeData2 homeData2 = new HomeData2();

		// Only the four harmNumWarning counters are copied, and any other BStatistic field is
		// dropped.
		homeData2.setHarmNumWarning1( bStatistic.getHarmNumWarning1() );
		homeData2.setHarmNumWarning2( bStatistic.getHarmNumWarning2() );
		homeData2.setHarmNumWarning3( bStatistic.getHarmNumWarning3() );
		homeData2.setHarmNumWarning4( bStatistic.getHarmNumWarning4() );

		return homeData2;
	}
}
