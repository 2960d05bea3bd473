/*
 * Dubbo service for reading change logs by record id and table. A read can be narrowed to one
 * field or to a list of fields, or returned as a paged grid. Every method delegates to the change
 * log service.
 */
package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.mybatis.SysChangeLog;
import cn.belrilia.rho.modules.sys.model.sys.param.SysChangeLogListParam;
import cn.belrilia.rho.modules.sys.service.sys.ISysChangeLogService;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@RequiredArgsConstructor
public class SysCommonProviderImpl implements ISysCommonProvider {

    private final ISysChangeLogService sysChangeLogService;

    /**
     * 获取变更日志
     * @param dataId
     * @param tableName
     * @return
     */
    @Override
    public List<SysChangeLog> getChangeLogList(Long dataId, String tableName) {
        return sysChangeLogService.getChangeLogList(dataId, tableName);
    }

    @Override
    public LayuiGridData<SysChangeLog> getChangeLogList(SysChangeLogListParam param) {
        // Wraps the service's paged query, with the same param, into LayuiGridData.
        return new LayuiGridData<>(sysChangeLogService.getChangeLogList(param), param);
    }

    @Override
    public List<SysChangeLog> getChangeLogList(Long dataId, String tableName, String fieldValue) {
        return sysChangeLogService.getChangeLogList(dataId, tableName, fieldValue);
    }

    /**
     * Takes a list of field values, where the three-argument overload takes a single one.
     */
    @Override
    public List<SysChangeLog> getMultiFieldChangeLogList(Long dataId, String tableName, List<String> fieldValues) {
        return sysChangeLogService.getMultiFieldChangeLogList(dataId, tableName, fieldValues);
    }
}
