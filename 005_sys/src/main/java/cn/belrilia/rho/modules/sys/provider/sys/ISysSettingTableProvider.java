/*
 * Per-user table settings contract: reads one setting by user id and table name, and saves edits
 * through SysSettingTableEditParam.
 */
package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.modules.sys.model.sys.param.SysSettingTableEditParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysSettingTableVo;

public interface ISysSettingTableProvider {

    SysSettingTableVo getSettingTable(Long userId, String tableName);

    void saveSettingTable(SysSettingTableEditParam param);
}
