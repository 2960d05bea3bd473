/*
 * Reads and records system logs over Dubbo. Paged queries go straight to the log service, which
 * returns a Layui grid result. New entries arrive as an add-param object and are converted to the
 * SysLog entity before being saved.
 */
package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.converter.sys.SysConverter;
import cn.belrilia.rho.modules.sys.entity.sys.SysLog;
import cn.belrilia.rho.modules.sys.model.sys.param.SysLogAddParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysLogListParam;
import cn.belrilia.rho.modules.sys.service.sys.ISysLogService;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@RequiredArgsConstructor
public class SysLogProviderImpl implements ISysLogProvider {
    private final ISysLogService sysLogService;

    private final SysConverter sysConverter;

    @Override
    public LayuiGridData<SysLog> getLogListData(SysLogListParam param) {
        return sysLogService.getLogListData(param);
    }

    @Override
    public void addLog(SysLogAddParam syslog) {
        // Nothing is returned, so a caller learns neither the new row's id nor whether the save
        // succeeded, except through an exception.
        sysLogService.save(sysConverter.sysLogDto2SysLog(syslog));
    }
}
