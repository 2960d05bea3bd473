/*
 * Maintains pending relocation entries, each holding a staff base id and the source and target
 * campus ids. add creates an entry, edit overwrites one by id, and cleanAllByCid hands removal for
 * a campus to the relocation service. The writing methods override the class's read-only
 * transaction.
 */
package cn.belrilia.rho.modules.sys.manger.staff.relocation;

import cn.belrilia.rho.modules.sys.entity.c.CStaffRelocation;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocationEditParam;
import cn.belrilia.rho.modules.sys.service.c.ICStaffRelocationService;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 待迁移人员 Manager
 * </p>
 *
 */
@Slf4j
@Component
@Transactional(readOnly = true)
public class StaffToBeRelocateManager {
    @Autowired
    private ICStaffRelocationService staffRelocationService;


    @Transactional
    public void add(StaffRelocationEditParam param) {
        CStaffRelocation entity = new CStaffRelocation();
        // A new entry must arrive without an id, and one that carries an id is rejected before
        // anything is set or saved.
        if (param.getId() != null) {
            throw new ServiceException("请求校验不通过");
        }
        entity.setStaffBaseInfoId(param.getStaffBaseInfoId());
        entity.setBeCid(param.getBeCid());
        entity.setToCid(param.getToCid());
        staffRelocationService.save(entity);
    }

    @Transactional
    public void edit(StaffRelocationEditParam param) {
        CStaffRelocation entity = new CStaffRelocation();
        // edit needs the id to target the row. The entity is built fresh with only the id and the
        // three relocation fields set, without reading the stored row first.
        if (param.getId() == null) {
            throw new ServiceException("请求校验不通过");
        }
        entity.setId(param.getId());
        entity.setStaffBaseInfoId(param.getStaffBaseInfoId());
        entity.setBeCid(param.getBeCid());
        entity.setToCid(param.getToCid());
        staffRelocationService.updateById(entity);
    }

    @Transactional
    public void cleanAllByCid(Long cid) {
        // Which entries count as belonging to the campus is decided inside the service's
        // cleanAllByCid.
        staffRelocationService.cleanAllByCid(cid);
    }


}
