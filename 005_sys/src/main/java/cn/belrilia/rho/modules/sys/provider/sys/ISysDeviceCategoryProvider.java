package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.modules.sys.entity.sys.SysDeviceCategory;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysTreeNode;

import java.util.List;

public interface ISysDeviceCategoryProvider {
    /**
     * 获取设备树形下拉列表
     * @return
     */
    List<SysTreeNode> getCategoryTree();

    /**
     * 根据三级级id 获取名称三组合
     *
     * @param id
     * @return
     */
    String getCategoryNameById(Long id);


    /**
     * 根据层级和名称，获取设备分类
     * @param level 层级
     * @param categoryName 名称
     * @return
     */
    SysDeviceCategory findByLevelAndName(Integer level,String categoryName);

    /**
     * Overload of findByLevelAndName that takes a SysDeviceCategory instead of separate level and
     * name arguments.
     */
    SysDeviceCategory findByLevelAndName(SysDeviceCategory category);
}
