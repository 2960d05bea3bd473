/*
 * Covers two log providers. The class-level @Sql script runs before each test method to prepare
 * pf_oper_log. The password-log test compares totals before and after inserting one row, so it
 * holds whatever rows the table already has.
 */
package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.modules.sys.model.SysOperLogListParam;
import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.entity.sys.SysBusinessOperateLog;
import cn.belrilia.rho.modules.sys.model.sys.param.SysBusinessOperateLogParam;
import cn.belrilia.rho.modules.sys.provider.ch.SysOperLogChProviderImpl;

import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.jdbc.Sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * Logs: the password-change log search (SysOperLogChProviderImpl, "clickhouse" datasource) over the rows the
 * outside platform keeps in pf_oper_log, and the business-operation log (SysBusinessOperateLogProviderImpl).
 */
@SysTest
@Sql("/db/pf-oper-log.sql")
class LogProviderTest {

    @Autowired
    private SysOperLogChProviderImpl operLogProvider;
    @Autowired
    private SysBusinessOperateLogProviderImpl businessLogProvider;
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Asks for page 1 of 10 rows with the given dataOf and returns the total over all pages.
     * Counts above 10 therefore still compare correctly.
     */
    private long total(int dataOf) {
        SysOperLogListParam param = new SysOperLogListParam();
        param.setPage(1);
        param.setRows(10);
        param.setDataOf(dataOf);
        return operLogProvider.search(param).getTotal();
    }

    @Test
    void thePasswordLogIsSearchedBySide() {
        // Totals before the insert for dataOf 10, 2 and 0.
        long company = total(10);
        long supervise = total(2);
        long all = total(0);
        // The new row has data_of 10. It should raise the totals for 10 and for 0 by one and leave
        // the total for 2 unchanged, so 0 counts across sides.
        jdbc.update("INSERT INTO pf_oper_log (title, business_type, user_name, oper_name, status, is_valid, create_date,"
                + " data_of, data_source) VALUES ('密码变更', 4, 'u1', 'u1', 0, 1, NOW(), 10, 10)");
        assertEquals(company + 1, total(10));
        assertEquals(supervise, total(2));
        assertEquals(all + 1, total(0));
    }

    @Test
    void aBusinessKeepsItsOperationLog() {
        // A random business id makes the page search find only this log.
        long businessId = ThreadLocalRandom.current().nextLong(1L << 40);
        SysBusinessOperateLog log = new SysBusinessOperateLog().setBusinessId(businessId).setModule(1).setType(1)
                .setOperator("张三").setReason("新增");
        businessLogProvider.addOrUpdateLog(log);
        SysBusinessOperateLogParam param = new SysBusinessOperateLogParam();
        param.setBusinessId(businessId);
        assertEquals("张三", businessLogProvider.getPageListData(param).getData().get(0).getOperator());
        // getListData with an empty parameter is expected to return null rather than a list.
        assertNull(businessLogProvider.getListData(new SysBusinessOperateLogParam()));
    }
}
