/*
 * Writes the field-level change rows collected for one save into sys_change_log with a batched
 * JDBC insert on the caller's connection. isRecorded decides which tables are tracked. save then
 * stamps every row of one call with a shared batch code, the JWT user, one timestamp and the
 * active flag before binding all fourteen columns.
 */
package cn.belrilia.rho.core.framework.mybatis;

import cn.belrilia.framework.mybatisPlus.config.properties.DataChangeRecorderProperties;
import cn.belrilia.framework.mybatisPlus.service.DataChangeRecorderService;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.ShiroCommonUtil;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDateTime;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

/**
 * Saves the recorded changes into sys_change_log, with the current user and time.
 */
@Slf4j
public class DataChangeRecorderServiceImpl implements DataChangeRecorderService {

    private static final String INSERT_SQL = "INSERT INTO sys_change_log (id, batch_code, data_id, table_name, field_name,"
            + " field_value, before_value, after_value, content, operation, user_id, username, edit_time, is_valid)"
            + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    private final DataChangeRecorderProperties properties;

    public DataChangeRecorderServiceImpl(DataChangeRecorderProperties properties) {
        this.properties = properties;
    }

    @Override
    public boolean isRecorded(String tableName) {
        // The log table itself is always excluded, which keeps its own inserts out of the record.
        // A null or empty include list tracks every other table; otherwise only listed names
        // count, compared ignoring case, so a list [user] records USER but not role.
        return !"sys_change_log".equalsIgnoreCase(tableName)
                && (properties.getIncludeTables() == null || properties.getIncludeTables().isEmpty()
                || properties.getIncludeTables().stream().anyMatch(tableName::equalsIgnoreCase));
    }

    @Override
    public void save(Connection connection, List<SysChangeLog> changeLogs) {
        // changeLogs must not be null; an empty list writes nothing and opens no statement.
        if (changeLogs.isEmpty()) {
            return;
        }
        Long userId = null;
        String username = null;
        // If a lookup throws, as without a login user, the values not yet read stay null and the
        // rows are still saved with null user columns.
        try {
            userId = ShiroCommonUtil.getJWTUserId();
            username = ShiroCommonUtil.getJWTUsername();
        } catch (RuntimeException ignored) {
            // no login user
        }
        // One id for the whole call, so all rows of this save can be grouped by batch_code; each
        // row still gets its own id below.
        long batchCode = IdWorker.getId();
        LocalDateTime now = LocalDateTime.now();
        try (PreparedStatement statement = connection.prepareStatement(INSERT_SQL)) {
            for (SysChangeLog log : changeLogs) {
                log.setId(IdWorker.getId());
                log.setBatchCode(batchCode);
                log.setUserId(userId);
                log.setUsername(username);
                log.setEditTime(now);
                log.setIsValid(Constant.ACTIVE_YES);
                statement.setLong(1, log.getId());
                statement.setLong(2, log.getBatchCode());
                // setObject with BIGINT binds a null dataId as SQL NULL, where setLong would fail
                // unboxing the null Long; the same holds for userId below.
                statement.setObject(3, log.getDataId(), Types.BIGINT);
                statement.setString(4, log.getTableName());
                statement.setString(5, log.getFieldName());
                statement.setString(6, log.getFieldValue());
                statement.setString(7, log.getBeforeValue());
                statement.setString(8, log.getAfterValue());
                statement.setString(9, log.getContent());
                statement.setString(10, log.getOperation());
                statement.setObject(11, log.getUserId(), Types.BIGINT);
                statement.setString(12, log.getUsername());
                statement.setTimestamp(13, Timestamp.valueOf(log.getEditTime()));
                statement.setInt(14, log.getIsValid());
                statement.addBatch();
            }
            // All rows go in one batch on the given connection; the statement is closed here, but
            // the connection is neither closed nor committed by this method.
            statement.executeBatch();
        } catch (SQLException e) {
            // A failed insert is only logged with the rows; the SQLException does not reach the
            // caller.
            log.error("保存数据变更记录失败: {}", changeLogs, e);
        }
    }
}
