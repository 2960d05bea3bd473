/*
 * Copies BCompany into a BCompanyVo field by field, and builds a new BCompany from an edit
 * parameter. The parameter path also turns registeredAreaId from a string into a Long. Both
 * methods return null for null input.
 */
package cn.belrilia.rho.modules.sys.converter.b;

import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyVo;

import org.springframework.stereotype.Component;

@Component
public class BcompanyConverterImpl implements BcompanyConverter {

    @Override
    public BCompanyVo BCompany2BCompanyVo(BCompany bCompany) {
        // A null company gives a null view rather than an empty one.
        if (bCompany == null) {
            return null;
        }

        BCompanyVo bCompanyVo = new BCompanyVo();

        // Every field copied here passes through unchanged, including the main-company, hospital,
        // supervision and isTest fields, which editParam2Entity does not set.
        bCompanyVo.setId(bCompany.getId());
        bCompanyVo.setMedicalNucode(bCompany.getMedicalNucode());
        bCompanyVo.setIsMain(bCompany.getIsMain());
        bCompanyVo.setMainId(bCompany.getMainId());
        bCompanyVo.setMainName(bCompany.getMainName());
        bCompanyVo.setHospitalId(bCompany.getHospitalId());
        bCompanyVo.setHospitalName(bCompany.getHospitalName());
        bCompanyVo.setName(bCompany.getName());
        bCompanyVo.setCreditCode(bCompany.getCreditCode());
        bCompanyVo.setType(bCompany.getType());
        bCompanyVo.setType2(bCompany.getType2());
        bCompanyVo.setAddressType(bCompany.getAddressType());
        bCompanyVo.setEconomyCode(bCompany.getEconomyCode());
        bCompanyVo.setUnitLevel(bCompany.getUnitLevel());
        bCompanyVo.setBusinessType(bCompany.getBusinessType());
        bCompanyVo.setBusinessStatus(bCompany.getBusinessStatus());
        bCompanyVo.setFloorNum(bCompany.getFloorNum());
        bCompanyVo.setAreaId(bCompany.getAreaId());
        bCompanyVo.setAddress(bCompany.getAddress());
        bCompanyVo.setFullAddress(bCompany.getFullAddress());
        bCompanyVo.setRegisteredAreaId(bCompany.getRegisteredAreaId());
        bCompanyVo.setRegisteredAddress(bCompany.getRegisteredAddress());
        bCompanyVo.setRegisteredFullAddress(bCompany.getRegisteredFullAddress());
        bCompanyVo.setLegalName(bCompany.getLegalName());
        bCompanyVo.setLegalTel(bCompany.getLegalTel());
        bCompanyVo.setMainLeaderName(bCompany.getMainLeaderName());
        bCompanyVo.setMainLeaderTel(bCompany.getMainLeaderTel());
        bCompanyVo.setBelongType(bCompany.getBelongType());
        bCompanyVo.setSupervisionUnit(bCompany.getSupervisionUnit());
        bCompanyVo.setSupervisionAreaId(bCompany.getSupervisionAreaId());
        bCompanyVo.setIsTest(bCompany.getIsTest());

        return bCompanyVo;
    }

    @Override
    public BCompany editParam2Entity(BCompanyEditParam param) {
        if (param == null) {
            return null;
        }

        // Only the descriptive, address and contact fields come from the parameter; id is copied
        // as well, so the caller decides whether the entity updates an existing row or creates a
        // new one.
        BCompany bCompany = new BCompany();

        bCompany.setId(param.getId());
        bCompany.setName(param.getName());
        bCompany.setCreditCode(param.getCreditCode());
        bCompany.setType(param.getType());
        bCompany.setType2(param.getType2());
        bCompany.setEconomyCode(param.getEconomyCode());
        bCompany.setUnitLevel(param.getUnitLevel());
        bCompany.setBusinessType(param.getBusinessType());
        bCompany.setBusinessStatus(param.getBusinessStatus());
        bCompany.setFloorNum(param.getFloorNum());
        bCompany.setAreaId(param.getAreaId());
        bCompany.setAddress(param.getAddress());
        bCompany.setFullAddress(param.getFullAddress());
        // The parameter holds registeredAreaId as a string while the entity holds a Long; a null
        // string is skipped, so the entity field keeps its initial value.
        if ( param.getRegisteredAreaId() != null ) {
            // Long.parseLong turns "310101" into 310101L, but an empty or non-numeric string makes
            // it throw NumberFormatException, which stops the mapping.
            bCompany.setRegisteredAreaId( Long.parseLong( param.getRegisteredAreaId() ) );
        }
        // Registered address fields follow the parsed area id, so the entity ends up with both the
        // area code and its address text.
        bCompany.setRegisteredAddress(param.getRegisteredAddress());
        bCompany.setRegisteredFullAddress(param.getRegisteredFullAddress());
        bCompany.setLegalName(param.getLegalName());
        bCompany.setLegalTel(param.getLegalTel());
        bCompany.setMainLeaderName(param.getMainLeaderName());
        bCompany.setMainLeaderTel(param.getMainLeaderTel());

        return bCompany;
    }
}
