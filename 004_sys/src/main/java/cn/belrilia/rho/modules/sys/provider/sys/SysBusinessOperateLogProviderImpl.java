/*
 * Dubbo service over the business operate log service, offering paged and unpaged reads plus
 * single and batch writes. Each method forwards its argument unchanged, apart from the paging
 * wrapper.
 */
package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.sys.SysBusinessOperateLog;
import cn.belrilia.rho.modules.sys.model.sys.param.SysBusinessOperateLogParam;
import cn.belrilia.rho.modules.sys.service.sys.ISysBusinessOperateLogService;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@RequiredArgsConstructor
public class SysBusinessOperateLogProviderImpl implements ISysBusinessOperateLogProvider {

    private final ISysBusinessOperateLogService service;

    /**
     * 获取分页数据
     */
    @Override
    public LayuiGridData<SysBusinessOperateLog> getPageListData(SysBusinessOperateLogParam param) {
        // Wraps the service's page result, together with the request param, into LayuiGridData for
        // grid display.
        return new LayuiGridData<>(service.getPageListData(param), param);
    }

    @Override
    public List<SysBusinessOperateLog> getListData(SysBusinessOperateLogParam param) {
        return service.getListData(param);
    }

    @Override
    public void addOrUpdateLog(SysBusinessOperateLog sysBusinessOperateLog) {
        service.addOrUpdateLog(sysBusinessOperateLog);
    }

    @Override
    public void addBatchLog(List<SysBusinessOperateLog> sysBusinessOperateLogs) {
        // Saves the whole list through the service's saveBatch in one call, rather than calling
        // addOrUpdateLog per item.
        service.saveBatch(sysBusinessOperateLogs);
    }
}
