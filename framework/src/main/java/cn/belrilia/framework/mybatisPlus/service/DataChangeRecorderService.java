package cn.belrilia.framework.mybatisPlus.service;

import cn.belrilia.rho.core.framework.mybatis.SysChangeLog;

import java.sql.Connection;
import java.util.List;

/**
 * Where the data change recorder keeps the changes it found.
 */
public interface DataChangeRecorderService {

    /**
     * whether the changes of the table are recorded
     */
    boolean isRecorded(String tableName);

    /**
     * saves the change rows of one statement (with the connection of the statement, so in its
     * transaction)
     */
    void save(Connection connection, List<SysChangeLog> changeLogs);
}
