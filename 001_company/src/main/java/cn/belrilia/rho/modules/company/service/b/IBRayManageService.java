package cn.belrilia.rho.modules.company.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.b.BRayManage;
import cn.belrilia.rho.modules.sys.model.b.param.BRayManageEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.BRayManageInfoParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BRayManageVo;

/**
 * @Description: 负责人信息（接口）
 */
public interface IBRayManageService extends IService<BRayManage> {

    /**
     * 获取负责人信息
     * @param infoParam bRayInfoParam
     * @return bRayInfoVo
     */
    BRayManageVo getInfo(BRayManageInfoParam infoParam);

    /**
     * 未实名状态添加负责人信息
     * @param rayManageParam bRayManageEditParam
     * @return bRayInfoVo
     */
    BRayManageVo add(BRayManageEditParam rayManageParam);


    /**
     * 已实名状态编辑负责人信息 (填写状态更新emp_cid)
     * @param rayManageParam bRayManageEditParam
     * @return bRayInfoVo
     */
    BRayManageVo edit(BRayManageEditParam rayManageParam);

}
