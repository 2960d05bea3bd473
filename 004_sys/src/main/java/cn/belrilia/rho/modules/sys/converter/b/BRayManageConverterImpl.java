/*
 * Converts BRayManage entities to views and edit parameters to new entities by copying each field
 * through its getter and setter. Both methods return null for null input.
 */
package cn.belrilia.rho.modules.sys.converter.b;

import cn.belrilia.rho.modules.sys.entity.b.BRayManage;
import cn.belrilia.rho.modules.sys.model.b.param.BRayManageEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BRayManageVo;

import org.springframework.stereotype.Component;

@Component
public class BRayManageConverterImpl implements BRayManageConverter {

    @Override
    public BRayManageVo entity2Vo(BRayManage entity) {
        if (entity == null) {
            return null;
        }

        BRayManageVo bRayManageVo = new BRayManageVo();

        // staffId and staffName are copied to the view together with orgIds, orgNames and
        // editTime, so the view shows the staff member and the organisations linked to the record.
        bRayManageVo.setId(entity.getId());
        bRayManageVo.setCid(entity.getCid());
        bRayManageVo.setName(entity.getName());
        bRayManageVo.setStaffId(entity.getStaffId());
        bRayManageVo.setStaffName(entity.getStaffName());
        bRayManageVo.setTel(entity.getTel());
        bRayManageVo.setFile(entity.getFile());
        bRayManageVo.setOrgIds(entity.getOrgIds());
        bRayManageVo.setOrgNames(entity.getOrgNames());
        bRayManageVo.setEditTime(entity.getEditTime());

        return bRayManageVo;
    }

    @Override
    public BRayManage param2Entity(BRayManageEditParam param) {
        if (param == null) {
            return null;
        }

        BRayManage bRayManage = new BRayManage();

        // Copies id, cid, name, tel, file, orgIds, orgNames and editTime; staffId and staffName
        // are not set from the parameter here.
        bRayManage.setId(param.getId());
        bRayManage.setCid(param.getCid());
        bRayManage.setName(param.getName());
        bRayManage.setTel(param.getTel());
        bRayManage.setFile(param.getFile());
        bRayManage.setOrgIds(param.getOrgIds());
        bRayManage.setOrgNames(param.getOrgNames());
        bRayManage.setEditTime(param.getEditTime());

        return bRayManage;
    }
}
