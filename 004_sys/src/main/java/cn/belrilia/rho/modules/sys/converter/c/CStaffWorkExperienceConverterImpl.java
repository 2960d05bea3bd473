/*
 * Maps staff work-experience data in both directions by plain field copies. Entity to view copies
 * fourteen properties, the list form applies that mapping to each element, and parameter to entity
 * copies ten. Every method returns null for null input.
 */
package cn.belrilia.rho.modules.sys.converter.c;

import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffWorkExperienceEditParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CStaffWorkExperienceVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * <p>
 * 员工任职经历表(CStaffWorkExperience)转换器的实现
 * </p>
 *
 */
@Component
public class CStaffWorkExperienceConverterImpl implements CStaffWorkExperienceConverter {

    @Override
    public CStaffWorkExperienceVo entity2Vo(CStaffWorkExperience entity) {
        if (entity == null) {
            return null;
        }

        CStaffWorkExperienceVo cStaffWorkExperienceVo = new CStaffWorkExperienceVo();

        // Copies fourteen properties as they are, including orgName, staffId and type, which the
        // parameter mapping below never sets.
        cStaffWorkExperienceVo.setId(entity.getId());
        cStaffWorkExperienceVo.setCid(entity.getCid());
        cStaffWorkExperienceVo.setOrgId(entity.getOrgId());
        cStaffWorkExperienceVo.setOrgName(entity.getOrgName());
        cStaffWorkExperienceVo.setStaffId(entity.getStaffId());
        cStaffWorkExperienceVo.setStaffBaseInfoId(entity.getStaffBaseInfoId());
        cStaffWorkExperienceVo.setType(entity.getType());
        cStaffWorkExperienceVo.setPost(entity.getPost());
        cStaffWorkExperienceVo.setPostName(entity.getPostName());
        cStaffWorkExperienceVo.setRaType(entity.getRaType());
        cStaffWorkExperienceVo.setPostStartTime(entity.getPostStartTime());
        cStaffWorkExperienceVo.setPostDepartureTime(entity.getPostDepartureTime());
        cStaffWorkExperienceVo.setTpPostDepartureTime(entity.getTpPostDepartureTime());
        cStaffWorkExperienceVo.setPrePostStartTime(entity.getPrePostStartTime());

        return cStaffWorkExperienceVo;
    }

    @Override
    public List<CStaffWorkExperienceVo> entityList2VoList(List<CStaffWorkExperience> cStaffWorkExperienceList) {
        // A null list maps to null; an empty list maps to an empty list.
        if (cStaffWorkExperienceList == null) {
            return null;
        }

        // Presized to the input size. Elements keep their order, and a null element becomes a null
        // entry through entity2Vo.
        List<CStaffWorkExperienceVo> list =
            new ArrayList<CStaffWorkExperienceVo>(cStaffWorkExperienceList.size());
        for (CStaffWorkExperience cStaffWorkExperience : cStaffWorkExperienceList) {
            list.add(entity2Vo(cStaffWorkExperience));
        }

        return list;
    }

    @Override
    public CStaffWorkExperience param2Entity(CStaffWorkExperienceEditParam param) {
        // A null parameter yields null, not an empty entity.
        if (param == null) {
            return null;
        }

        CStaffWorkExperience cStaffWorkExperience = new CStaffWorkExperience();

        // Only ten properties are taken from the parameter. orgName, staffId, type and
        // prePostStartTime stay at the entity's defaults, so an entity built here lacks them until
        // the caller sets them.
        cStaffWorkExperience.setId(param.getId());
        cStaffWorkExperience.setCid(param.getCid());
        cStaffWorkExperience.setOrgId(param.getOrgId());
        cStaffWorkExperience.setStaffBaseInfoId(param.getStaffBaseInfoId());
        cStaffWorkExperience.setPost(param.getPost());
        cStaffWorkExperience.setPostName(param.getPostName());
        cStaffWorkExperience.setRaType(param.getRaType());
        cStaffWorkExperience.setPostStartTime(param.getPostStartTime());
        cStaffWorkExperience.setPostDepartureTime(param.getPostDepartureTime());
        cStaffWorkExperience.setTpPostDepartureTime(param.getTpPostDepartureTime());

        return cStaffWorkExperience;
    }
}
