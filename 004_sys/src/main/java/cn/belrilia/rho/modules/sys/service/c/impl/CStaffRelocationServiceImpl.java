/*
 * Thin service over relocation records; its operative call forwards a company id to the mapper's
 * cleanAllByCid statement.
 */
package cn.belrilia.rho.modules.sys.service.c.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.dao.c.CStaffRelocationMapper;
import cn.belrilia.rho.modules.sys.entity.c.CStaffRelocation;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.StaffRelocationVo;
import cn.belrilia.rho.modules.sys.service.c.ICStaffRelocationService;

import org.springframework.stereotype.Service;

@Service
public class CStaffRelocationServiceImpl extends ServiceImpl<CStaffRelocationMapper, CStaffRelocation> implements ICStaffRelocationService {

    /**
     * Delegates directly; cid is not checked before the mapper runs.
     */
    @Override
    public void cleanAllByCid(Long cid) {
        baseMapper.cleanAllByCid(cid);
    }

    public LayuiGridData<StaffRelocationVo> getList() {
        return null;
    }
}
