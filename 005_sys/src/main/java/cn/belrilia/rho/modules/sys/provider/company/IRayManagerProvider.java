/*
 * Declares add and edit for radiation source records; both take the same edit parameter and return
 * a view object for the record.
 */
package cn.belrilia.rho.modules.sys.provider.company;

import cn.belrilia.rho.modules.sys.model.b.param.BRayManageEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BRayManageVo;

public interface IRayManagerProvider{

    /**
     * 添加射线源信息
     *
     * @param param
     * @return
     */
    BRayManageVo add(BRayManageEditParam param);
    /**
     * 编辑射线源信息
     *
     * @param param
     * @return
     */
    BRayManageVo edit(BRayManageEditParam param);
}
