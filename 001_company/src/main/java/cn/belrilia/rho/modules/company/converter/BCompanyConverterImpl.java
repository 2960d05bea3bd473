/*
 * Implements BCompanyConverter by copying properties one at a time into a new object. Both methods
 * return null for a null argument. The two directions cover different field sets, so a round trip
 * through them does not reproduce the same company.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyVo;

import org.springframework.stereotype.Component;

@Component
public class BCompanyConverterImpl implements BCompanyConverter {

	@Override
	public BCompanyVo entity2Vo(BCompany bCompany) {
		if ( bCompany == null ) {
			return null;
		}

		BCompanyVo bCompanyVo = new BCompanyVo();

		bCompanyVo.setId( bCompany.getId() );
		bCompanyVo.setMedicalNucode( bCompany.getMedicalNucode() );
		bCompanyVo.setIsMain( bCompany.getIsMain() );
		bCompanyVo.setMainId( bCompany.getMainId() );
		bCompanyVo.setMainName( bCompany.getMainName() );
		bCompanyVo.setHospitalId( bCompany.getHospitalId() );
		bCompanyVo.setHospitalName( bCompany.getHospitalName() );
		bCompanyVo.setName( bCompany.getName() );
		bCompanyVo.setCreditCode( bCompany.getCreditCode() );
		bCompanyVo.setType( bCompany.getType() );
		bCompanyVo.setType2( bCompany.getType2() );
		bCompanyVo.setAddressType( bCompany.getAddressType() );
		bCompanyVo.setEconomyCode( bCompany.getEconomyCode() );
		bCompanyVo.setUnitLevel( bCompany.getUnitLevel() );
		bCompanyVo.setBusinessType( bCompany.getBusinessType() );
		bCompanyVo.setBusinessStatus( bCompany.getBusinessStatus() );
		bCompanyVo.setFloorNum( bCompany.getFloorNum() );
		bCompanyVo.setAreaId( bCompany.getAreaId() );
		bCompanyVo.setAddress( bCompany.getAddress() );
		bCompanyVo.setFullAddress( bCompany.getFullAddress() );
		bCompanyVo.setRegisteredAreaId( bCompany.getRegisteredAreaId() );
		bCompanyVo.setRegisteredAddress( bCompany.getRegisteredAddress() );
		bCompanyVo.setRegisteredFullAddress( bCompany.getRegisteredFullAddress() );
		bCompanyVo.setLegalName( bCompany.getLegalName() );
		bCompanyVo.setLegalTel( bCompany.getLegalTel() );
		bCompanyVo.setMainLeaderName( bCompany.getMainLeaderName() );
		bCompanyVo.setMainLeaderTel( bCompany.getMainLeaderTel() );
		bCompanyVo.setBelongType( bCompany.getBelongType() );
		bCompanyVo.setSupervisionUnit( bCompany.getSupervisionUnit() );
		bCompanyVo.setSupervisionAreaId( bCompany.getSupervisionAreaId() );
		bCompanyVo.setIsTest( bCompany.getIsTest() );

		return bCompanyVo;
	}

	@Override
	public BCompany editParam2Entity(BCompanyEditParam param) {
		if ( param == null ) {
			return null;
		}

		BCompany bCompany = new BCompany();

		bCompany.setId( param.getId() );
		bCompany.setName( param.getName() );
		bCompany.setCreditCode( param.getCreditCode() );
		bCompany.setType( param.getType() );
		bCompany.setType2( param.getType2() );
		bCompany.setEconomyCode( param.getEconomyCode() );
		bCompany.setUnitLevel( param.getUnitLevel() );
		bCompany.setBusinessType( param.getBusinessType() );
		bCompany.setBusinessStatus( param.getBusinessStatus() );
		bCompany.setFloorNum( param.getFloorNum() );
		bCompany.setAreaId( param.getAreaId() );
		bCompany.setAddress( param.getAddress() );
		bCompany.setFullAddress( param.getFullAddress() );
		// The parameter holds registeredAreaId as a String, which must be parsed into the entity's
		// numeric field; areaId above needs no such step. A null value is skipped and leaves the
		// field unset. An empty or non-numeric string makes Long.parseLong throw
		// NumberFormatException. For example, "110101" becomes 110101.
		if ( param.getRegisteredAreaId() != null ) {
			bCompany.setRegisteredAreaId( Long.parseLong( param.getRegisteredAreaId() ) );
		}
		bCompany.setRegisteredAddress( param.getRegisteredAddress() );
		bCompany.setRegisteredFullAddress( param.getRegisteredFullAddress() );
		bCompany.setLegalName( param.getLegalName() );
		bCompany.setLegalTel( param.getLegalTel() );
		bCompany.setMainLeaderName( param.getMainLeaderName() );
		bCompany.setMainLeaderTel( param.getMainLeaderTel() );

		return bCompany;
	}
	
}
