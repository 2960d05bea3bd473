/*
 * Adds two lookups: a CStaffBaseInfo by staff id, and a CStaff by base info id plus branch company
 * id, passed without @Param names.
 */
package cn.belrilia.rho.modules.supervise.dao.c;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;

public interface CStaffMapper extends BaseMapper<CStaff> {


	CStaffBaseInfo getBaseInfoById(Long staffId);


	CStaff getByBaseIdAndBranchCid(Long staffBaseId, Long cid);
}
