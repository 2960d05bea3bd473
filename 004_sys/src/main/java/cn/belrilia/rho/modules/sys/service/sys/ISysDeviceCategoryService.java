package cn.belrilia.rho.modules.sys.service.sys;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.sys.SysDeviceCategory;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysTreeNode;

import java.util.List;

/**
 * <p> 设备类别 服务类 </p >
 */
public interface ISysDeviceCategoryService extends IService<SysDeviceCategory> {

    /**
     * 设备类别树
     */
    List<SysTreeNode> getCategoryTree();
}
