/*
 * Narrows MyBatis-Plus's data change recorder to updates of tables the recorder service accepts,
 * and turns the parent's result into SysChangeLog rows. beforePrepare keeps the JDBC connection in
 * a thread local while the parent processes the statement. dealOperationResult reads it back from
 * there, so saving works only while the parent's beforePrepare is running. The recorder service is
 * the Spring bean when one exists, otherwise a default implementation built from the properties.
 */
package cn.belrilia.framework.mybatisPlus.plugins.inner;

import cn.belrilia.framework.core.utils.SpringUtils;
import cn.belrilia.framework.mybatisPlus.config.properties.DataChangeRecorderProperties;
import cn.belrilia.framework.mybatisPlus.service.DataChangeRecorderService;
import cn.belrilia.rho.core.framework.mybatis.DataChangeRecorderServiceImpl;
import cn.belrilia.rho.core.framework.mybatis.SysChangeLog;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.baomidou.mybatisplus.core.metadata.TableFieldInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.sf.jsqlparser.statement.delete.Delete;
import net.sf.jsqlparser.statement.insert.Insert;
import net.sf.jsqlparser.statement.update.Update;

import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;

/**
 * Records the column changes of update statements into sys_change_log: MyBatis-Plus's recorder
 * reads the rows before the update and compares them with the new values; each changed column of
 * each row becomes one SysChangeLog (columns of encrypted fields keep their cipher texts). Inserts
 * and deletes are not recorded. Add it before a pagination inner interceptor.
 */
@SuppressWarnings("deprecation")
public class DataChangeRecorderInnerInterceptor extends com.baomidou.mybatisplus.extension.plugins.inner.DataChangeRecorderInnerInterceptor {

    /**
     * the audit columns, which change on every update
     */
    private static final String IGNORED_COLUMNS = "*.CREATE_BY,CREATE_DATE,UPDATE_BY,UPDATE_DATE";

    /**
     * changedData values are split at the first occurrence; for example a->b gives before value a
     * and after value b.
     */
    private static final String CHANGE_SEPARATOR = "->";

    /**
     * It is per thread, so statements running on different threads each see their own connection.
     */
    private final ThreadLocal<Connection> connectionHolder = new ThreadLocal<>();

    private final DataChangeRecorderProperties properties;

    private volatile DataChangeRecorderService recorderService;

    public DataChangeRecorderInnerInterceptor(DataChangeRecorderProperties properties) {
        this.properties = properties;
        Properties ignored = new Properties();
        // The ignored columns go to the parent through its own property key, so the parent's
        // parsing decides which table/column pairs are skipped.
        ignored.setProperty(IGNORED_TABLE_COLUMN_PROPERTIES, IGNORED_COLUMNS);
        setProperties(ignored);
    }

    @Override
    public void beforePrepare(StatementHandler sh, Connection connection, Integer transactionTimeout) {
        // It is set before the parent runs and removed in finally, so a pooled thread never keeps
        // a stale connection.
        connectionHolder.set(connection);
        try {
            super.beforePrepare(sh, connection, transactionTimeout);
        } finally {
            connectionHolder.remove();
        }
    }

    @Override
    public OperationResult processInsert(Insert insertStmt, BoundSql boundSql) {
        // A null result leaves inserts without an operation result.
        return null;
    }

    @Override
    public OperationResult processDelete(Delete deleteStmt, MappedStatement mappedStatement, BoundSql boundSql, Connection connection) {
        return null;
    }

    @Override
    public OperationResult processUpdate(Update updateStmt, MappedStatement mappedStatement, BoundSql boundSql, Connection connection) {
        // Checked before the parent runs, which reads the rows before the update. Backquotes are
        // stripped, so `t` and t match the same setting.
        if (!recorderService().isRecorded(unquote(updateStmt.getTable().getName()))) {
            return null;
        }
        return super.processUpdate(updateStmt, mappedStatement, boundSql, connection);
    }

    /**
     * changedData holds one object per updated row: the key column with its value and each changed
     * column with "before->after" (null values as the text null)
     */
    @Override
    protected void dealOperationResult(OperationResult operationResult) {
        // There is nothing to do when the parent marked the result as not recorded or reported no
        // changed data.
        if (!operationResult.isRecordStatus() || StrUtil.isBlank(operationResult.getChangedData())) {
            return;
        }
        String tableName = unquote(operationResult.getTableName());
        // Null when no entity is mapped to this table name.
        TableInfo tableInfo = TableInfoHelper.getTableInfo(tableName);
        // without the key of the rows (no entity of the table, or no row read before the update)
        // there is nothing to record
        if (tableInfo == null || tableInfo.getKeyColumn() == null || !operationResult.getChangedData().contains("\"")) {
            return;
        }
        // Rows are read with upper-case column names, so key column id is looked up as ID.
        String keyColumn = tableInfo.getKeyColumn().toUpperCase();
        List<SysChangeLog> changeLogs = new ArrayList<>();
        try {
            for (JSONObject row : JSON.parseArray(operationResult.getChangedData(), JSONObject.class)) {
                // A row without a usable key value is skipped.
                Long dataId = row.getLong(keyColumn);
                if (dataId == null) {
                    continue;
                }
                // Only entries that contain the separator are changes. Example: entry NAME with
                // value a->b gives column name, before a, after b.
                for (Map.Entry<String, Object> entry : row.entrySet()) {
                    // String.valueOf turns a null value into the text "null".
                    String value = String.valueOf(entry.getValue());
                    int separator = value.indexOf(CHANGE_SEPARATOR);
                    if (separator < 0) {
                        continue;
                    }
                    // The lower-cased column goes into fieldValue. fieldName is the mapped entity
                    // property, or its camel case.
                    String column = entry.getKey().toLowerCase();
                    SysChangeLog changeLog = new SysChangeLog();
                    changeLog.setDataId(dataId);
                    changeLog.setTableName(tableName);
                    changeLog.setFieldName(propertyName(tableInfo, column));
                    changeLog.setFieldValue(column);
                    changeLog.setBeforeValue(value.substring(0, separator));
                    changeLog.setAfterValue(value.substring(separator + CHANGE_SEPARATOR.length()));
                    changeLog.setContent(value);
                    changeLog.setOperation(operationResult.getOperation());
                    changeLogs.add(changeLog);
                }
            }
        } catch (RuntimeException e) {
            // On a parse failure the error is logged and every log row of this statement is
            // dropped; the exception goes no further.
            logger.error("数据变更记录解析失败: {}", operationResult, e);
            return;
        }
        // The logs are saved on the statement's own connection taken from the thread local.
        recorderService().save(connectionHolder.get(), changeLogs);
    }

    /**
     * The field is volatile, so a resolved service becomes visible to all threads. A missing bean,
     * or a lookup made before the context exists, gives the default implementation, which is then
     * kept.
     */
    private DataChangeRecorderService recorderService() {
        if (recorderService == null) {
            DataChangeRecorderService service = null;
            try {
                service = SpringUtils.getBean(DataChangeRecorderService.class);
            } catch (RuntimeException ignored) {
                // no Spring bean
            }
            recorderService = service != null ? service : new DataChangeRecorderServiceImpl(properties);
        }
        return recorderService;
    }

    /**
     * The mapped fields are searched for the column, ignoring case; an unmapped user_name becomes
     * userName.
     */
    private static String propertyName(TableInfo tableInfo, String column) {
        for (TableFieldInfo field : tableInfo.getFieldList()) {
            if (column.equalsIgnoreCase(field.getColumn())) {
                return field.getProperty();
            }
        }
        return StrUtil.toCamelCase(column);
    }

    private static String unquote(String name) {
        // Removes a backquote at the start and at the end; other quoting stays.
        return StrUtil.strip(name, "`");
    }
}
