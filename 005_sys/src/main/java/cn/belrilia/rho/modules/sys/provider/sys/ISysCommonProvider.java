package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.mybatis.SysChangeLog;
import cn.belrilia.rho.modules.sys.model.sys.param.SysChangeLogListParam;

import java.util.List;

public interface ISysCommonProvider {
    /**
     * 获取变更日志
     * @param tableId
     * @param tableName
     */
    List<SysChangeLog> getChangeLogList(Long tableId, String tableName);


    /**
     * Paged overload that takes a filter object instead of table id and name, and returns Layui
     * grid data.
     */
    LayuiGridData<SysChangeLog> getChangeLogList(SysChangeLogListParam gEquipmentSelfCheckLogListParam);

    /**
     * 获取变更日志（根据表ID、表名、字段名）
     * @param tableId 表主键ID
     * @param tableName 表名
     * @param fieldName 字段名
     */
    List<SysChangeLog> getChangeLogList(Long tableId, String tableName, String fieldName);

    /**
     * 获取变更日志List（根据表ID、表名、字段名List）
     * @param tableId 表主键ID
     * @param tableName 表名
     * @param fieldNames 多个字段名
     */
    List<SysChangeLog> getMultiFieldChangeLogList(Long tableId, String tableName, List<String> fieldNames);
}
