/*
 * Reads and saves per-user table settings over Dubbo, keyed by user id and table code. Each call
 * passes straight to the setting-table service without checks.
 */
package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.modules.sys.model.sys.param.SysSettingTableEditParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysSettingTableVo;
import cn.belrilia.rho.modules.sys.service.sys.ISysSettingTableService;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@RequiredArgsConstructor
public class SysSettingTableProviderImpl implements ISysSettingTableProvider {

    private final ISysSettingTableService sysSettingTableService;

    @Override
    public SysSettingTableVo getSettingTable(Long userId, String tableCode) {
        return sysSettingTableService.getSettingTable(userId, tableCode);
    }

    @Override
    public void saveSettingTable(SysSettingTableEditParam param) {
        // Nothing is returned, and any validation of the param or choice between creating and
        // changing settings happens inside the service.
        sysSettingTableService.saveSettingTable(param);
    }

}
