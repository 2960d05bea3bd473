/*
 * Implements CStatisticConverter by copying each statistic entity property onto a new view object
 * under the same name; most of these are warning values and occupational-condition flags. The list
 * method delegates each element to entity2Vo, so both methods share the same null handling.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.c.CStatistic;
import cn.belrilia.rho.modules.sys.model.c.vo.CStatisticVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class CStatisticConverterImpl implements CStatisticConverter {

    @Override
    public CStatisticVo entity2Vo(CStatistic entity) {
        // Null input returns null; no empty view object is produced.
        if ( entity == null ) {
            return null;
        }

        CStatisticVo cStatisticVo = new CStatisticVo();

        cStatisticVo.setId( entity.getId() );
        cStatisticVo.setCid( entity.getCid() );
        cStatisticVo.setStaffId( entity.getStaffId() );
        cStatisticVo.setStaffBaseInfoId( entity.getStaffBaseInfoId() );
        // Warning and flag values are passed through as they are; nothing here computes, checks or
        // combines them.
        cStatisticVo.setCertWarning( entity.getCertWarning() );
        cStatisticVo.setHealthWarning( entity.getHealthWarning() );
        cStatisticVo.setDoseWarning( entity.getDoseWarning() );
        cStatisticVo.setBigDoseWarning( entity.getBigDoseWarning() );
        cStatisticVo.setBigYearDoseWarning( entity.getBigYearDoseWarning() );
        cStatisticVo.setTrainingWarning( entity.getTrainingWarning() );
        cStatisticVo.setIfOccContraindication( entity.getIfOccContraindication() );
        cStatisticVo.setIfOccDisease( entity.getIfOccDisease() );
        cStatisticVo.setIfOccDiseasePossible( entity.getIfOccDiseasePossible() );

        return cStatisticVo;
    }

    @Override
    public List<CStatisticVo> entityList2VoList(List<CStatistic> entityList) {
        // A null list returns null. Otherwise the result keeps the input's order and size, with a
        // null entry for every null element, since entity2Vo returns null for those.
        if ( entityList == null ) {
            return null;
        }

        List<CStatisticVo> list = new ArrayList<CStatisticVo>( entityList.size() );
        for ( CStatistic cStatistic : entityList ) {
            list.add( entity2Vo( cStatistic ) );
        }

        return list;
    }
}
