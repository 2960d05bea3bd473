/*
 * Spring implementation of BCertConverter that copies BCert fields one by one into BCertVo or
 * HomeData41; the list method reuses entity2Vo for each element.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.company.model.home.HomeData41;
import cn.belrilia.rho.modules.sys.entity.b.BCert;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class BCertConverterImpl implements BCertConverter {

    @Override
    public BCertVo entity2Vo(BCert entity) {
        // A null entity maps to null rather than to an empty object.
        if ( entity == null ) {
            return null;
        }

        BCertVo bCertVo = new BCertVo();

        bCertVo.setId( entity.getId() );
        bCertVo.setCid( entity.getCid() );
        bCertVo.setName( entity.getName() );
        bCertVo.setBeginDate( entity.getBeginDate() );
        bCertVo.setEndDate( entity.getEndDate() );
        bCertVo.setLastVerificationDate( entity.getLastVerificationDate() );
        bCertVo.setNextVerificationDate( entity.getNextVerificationDate() );
        bCertVo.setR( entity.getR() );

        return bCertVo;
    }

    @Override
    public List<BCertVo> entityList2VoList(List<BCert> entityList) {
        // A null list returns null, while an empty list returns a new empty list.
        if ( entityList == null ) {
            return null;
        }

        // Sized to the input, so a list of n entities allocates once; null elements come back as
        // null entries through entity2Vo.
        List<BCertVo> list = new ArrayList<BCertVo>( entityList.size() );
        for ( BCert bCert : entityList ) {
            list.add( entity2Vo( bCert ) );
        }

        return list;
    }

	
    
    @Override
    public HomeData41 entity2HomeData41(BCert entity) {
    	 if ( entity == null ) {
             return null;
         }

         HomeData41 homeData41 = new HomeData41();

         // Unlike entity2Vo, cid is not copied here, so HomeData41 carries only the id, name, date
         // fields and r.
         homeData41.setId( entity.getId() );
         homeData41.setName( entity.getName() );
         homeData41.setBeginDate( entity.getBeginDate() );
         homeData41.setEndDate( entity.getEndDate() );
         homeData41.setLastVerificationDate( entity.getLastVerificationDate() );
         homeData41.setNextVerificationDate( entity.getNextVerificationDate() );
         homeData41.setR( entity.getR() );

         return homeData41;
    }

}
