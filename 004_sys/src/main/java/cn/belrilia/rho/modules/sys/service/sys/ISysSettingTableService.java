/*
 * Reads and stores one user's column settings for a table, keyed by user id and table code.
 */
package cn.belrilia.rho.modules.sys.service.sys;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.modules.sys.entity.sys.SysSettingTable;
import cn.belrilia.rho.modules.sys.model.sys.param.SysSettingTableEditParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysSettingTableVo;

/**
 * <p> 用户表格设置 服务类 </p >
 */
public interface ISysSettingTableService extends IService<SysSettingTable> {

    SysSettingTableVo getSettingTable(Long userId, String tableCode);

    /**
     * Stores the setting, overwriting the row already kept for the same user and table code rather
     * than adding a second one.
     */
    void saveSettingTable(SysSettingTableEditParam param);
}
