/*
 * Copies a CStatistic entity into a new CStatisticVo one field at a time. The list method reuses
 * that single-entity copy for each element. It is registered as a Spring component, so it can be
 * injected wherever the CStatisticConverter interface is needed.
 */
package cn.belrilia.rho.modules.supervise.converter;

import cn.belrilia.rho.modules.sys.entity.c.CStatistic;
import cn.belrilia.rho.modules.sys.model.c.vo.CStatisticVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class CStatisticConverterImpl implements CStatisticConverter {

    @Override
    public CStatisticVo entity2Vo(CStatistic entity) {
        // A null entity returns null rather than an empty view object, so callers must check the
        // result.
        if (entity == null) {
            return null;
        }
        CStatisticVo cStatisticVo = new CStatisticVo();

        cStatisticVo.setId(entity.getId());
        cStatisticVo.setCid(entity.getCid());
        cStatisticVo.setStaffId(entity.getStaffId());
        cStatisticVo.setStaffBaseInfoId(entity.getStaffBaseInfoId());
        cStatisticVo.setCertWarning(entity.getCertWarning());
        cStatisticVo.setHealthWarning(entity.getHealthWarning());
        cStatisticVo.setDoseWarning(entity.getDoseWarning());
        cStatisticVo.setBigDoseWarning(entity.getBigDoseWarning());
        cStatisticVo.setBigYearDoseWarning(entity.getBigYearDoseWarning());
        cStatisticVo.setTrainingWarning(entity.getTrainingWarning());
        cStatisticVo.setIfOccContraindication(entity.getIfOccContraindication());
        cStatisticVo.setIfOccDisease(entity.getIfOccDisease());
        cStatisticVo.setIfOccDiseasePossible(entity.getIfOccDiseasePossible());

        return cStatisticVo;
    }

    @Override
    public List<CStatisticVo> entityList2VoList(List<CStatistic> list) {
        if (list == null) {
            return null;
        }
        // A null list returns null. Otherwise the output keeps the input's size and order, and a
        // null element becomes a null entry because entity2Vo returns null for it.
        List<CStatisticVo> list1 = new ArrayList<CStatisticVo>(list.size());
        for (CStatistic cStatistic : list) {
            list1.add(entity2Vo(cStatistic));
        }

        return list1;
    }
}
