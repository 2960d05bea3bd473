/*
 * Company file-management contract: add and edit take the same edit param and return the saved
 * view, while addForFileUpload works from an uploaded file id alone.
 */
package cn.belrilia.rho.modules.sys.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.b.BRayManage;
import cn.belrilia.rho.modules.sys.model.b.param.BRayManageEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BRayManageVo;

/**
 * <p>
 * b公司文件管理表 服务类
 */
public interface IBRayManageService extends IService<BRayManage> {

    /**
     * 添加文件目录
     * @param editParam
     * @return
     */
    BRayManageVo add(BRayManageEditParam editParam);

    void addForFileUpload(Long fileId);

    /**
     * 编辑文件目录
     * @param editParam
     * @return
     */
    BRayManageVo edit(BRayManageEditParam editParam);
}
