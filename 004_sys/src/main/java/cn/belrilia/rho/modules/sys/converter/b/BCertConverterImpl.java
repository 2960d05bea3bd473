/*
 * Copies BCert fields one by one into a new BCertVo or HomeData41, and maps a list by calling
 * entity2Vo on each element in turn; every method returns null when its input is null.
 */
package cn.belrilia.rho.modules.sys.converter.b;

import cn.belrilia.rho.modules.sys.entity.b.BCert;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertVo;
import cn.belrilia.rho.modules.sys.model.home.vo.HomeData41;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class BCertConverterImpl implements BCertConverter {

    @Override
    public BCertVo entity2Vo(BCert bCert) {
        // A null entity gives null rather than an empty view, so callers must check the result
        // before using it.
        if (bCert == null) {
            return null;
        }

        BCertVo bCertVo = new BCertVo();

        bCertVo.setId(bCert.getId());
        bCertVo.setCid(bCert.getCid());
        bCertVo.setName(bCert.getName());
        bCertVo.setBeginDate(bCert.getBeginDate());
        bCertVo.setEndDate(bCert.getEndDate());
        bCertVo.setLastVerificationDate(bCert.getLastVerificationDate());
        bCertVo.setNextVerificationDate(bCert.getNextVerificationDate());
        bCertVo.setR(bCert.getR());

        return bCertVo;
    }

    @Override
    public List<BCertVo> entityList2VoList(List<BCert> list) {
        if (list == null) {
            return null;
        }

        // The output has the same size and order as the input, so an empty list gives an empty
        // list; a null element becomes a null entry, because entity2Vo returns null for it.
        List<BCertVo> list1 = new ArrayList<>(list.size());
        for (BCert bCert : list) {
            list1.add(entity2Vo(bCert));
        }

        return list1;
    }

    @Override
    public HomeData41 entity2HomeData41(BCert bCert) {
        if (bCert == null) {
            return null;
        }

        // Takes the same fields as entity2Vo except cid, which is not copied into HomeData41 here.
        HomeData41 homeData41 = new HomeData41();

        homeData41.setId(bCert.getId());
        homeData41.setName(bCert.getName());
        homeData41.setBeginDate(bCert.getBeginDate());
        homeData41.setEndDate(bCert.getEndDate());
        homeData41.setLastVerificationDate(bCert.getLastVerificationDate());
        homeData41.setNextVerificationDate(bCert.getNextVerificationDate());
        homeData41.setR(bCert.getR());

        return homeData41;
    }
}
