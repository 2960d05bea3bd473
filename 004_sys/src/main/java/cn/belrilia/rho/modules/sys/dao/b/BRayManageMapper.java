/*
 * MyBatis mapper for BRayManage rows that adds one detail query turning a parameter object into a
 * view object.
 */
package cn.belrilia.rho.modules.sys.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BRayManage;
import cn.belrilia.rho.modules.sys.model.b.param.BRayManageInfoParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BRayManageVo;

/**
 * b_ray_manage - 射线装置Mapper接口
 **/
public interface BRayManageMapper extends BaseMapper<BRayManage> {

    BRayManageVo getInfo(BRayManageInfoParam param);
}
