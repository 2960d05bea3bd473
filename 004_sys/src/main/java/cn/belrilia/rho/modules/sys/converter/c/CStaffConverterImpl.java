/*
 * Builds a new staff entity from an edit parameter by copying fifteen properties one to one, and
 * returns null when the parameter is null.
 */
package cn.belrilia.rho.modules.sys.converter.c;

import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffEditParam;

import org.springframework.stereotype.Component;

/**
 * <p>
 * 员工信息表(CStaff)转换器的实现
 * </p>
 *
 */
@Component
public class CStaffConverterImpl implements CStaffConverter {

    @Override
    public CStaff param2Entity(CStaffEditParam param) {
        if (param == null) {
            return null;
        }

        CStaff cStaff = new CStaff();

        // Values pass straight through with no conversion or checks, the id included, so a
        // parameter without an id produces an entity without one. Entity properties not set here
        // keep their defaults.
        cStaff.setId(param.getId());
        cStaff.setBaseId(param.getBaseId());
        cStaff.setCid(param.getCid());
        cStaff.setOrgId(param.getOrgId());
        cStaff.setWorkNo(param.getWorkNo());
        cStaff.setPost(param.getPost());
        cStaff.setPostStatus(param.getPostStatus());
        cStaff.setStaffType(param.getStaffType());
        cStaff.setPostStartTime(param.getPostStartTime());
        cStaff.setPostDepartureTime(param.getPostDepartureTime());
        cStaff.setTpPostDepartureTime(param.getTpPostDepartureTime());
        cStaff.setPrePostStartTime(param.getPrePostStartTime());
        cStaff.setIfRaManager(param.getIfRaManager());
        cStaff.setManagerPostStatus(param.getManagerPostStatus());
        cStaff.setSource(param.getSource());

        return cStaff;
    }
}
