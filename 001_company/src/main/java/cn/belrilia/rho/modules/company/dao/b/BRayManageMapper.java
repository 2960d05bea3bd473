/*
 * Declares ray-manage access; getInfo builds one row from the param's properties, giving null when
 * none matches.
 */
package cn.belrilia.rho.modules.company.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BRayManage;
import cn.belrilia.rho.modules.sys.model.b.param.BRayManageInfoParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BRayManageVo;

public interface BRayManageMapper extends BaseMapper<BRayManage> {

    BRayManageVo getInfo(BRayManageInfoParam param);
}
