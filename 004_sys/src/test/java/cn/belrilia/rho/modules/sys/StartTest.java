/*
 * Boots the module once through the shared test annotation and checks that every Dubbo ServiceBean
 * in the context reports itself exported. It then writes one parameter row with JdbcTemplate and
 * reads it back through the parameter provider.
 */
package cn.belrilia.rho.modules.sys;

import cn.belrilia.rho.modules.sys.model.sys.vo.SysParamVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysParamProvider;

import java.util.Collection;
import java.util.List;

import org.apache.dubbo.config.spring.ServiceBean;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 004_sys starts from its start class, exports its Dubbo services, and a provider answers with rows read from MariaDB.
 */
@SysTest
class StartTest {

    @Autowired
    private ApplicationContext context;
    @Autowired
    private ISysParamProvider sysParamProvider;
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void startsExportsItsServicesAndAProviderReadsTheDatabase() {
        @SuppressWarnings("rawtypes")
        Collection<ServiceBean> services = context.getBeansOfType(ServiceBean.class).values();
        // This check comes first because allMatch on an empty stream is true, so a context
        // exporting nothing would otherwise pass.
        assertFalse(services.isEmpty());
        assertTrue(services.stream().allMatch(ServiceBean::isExported));

        // nanoTime is used as both the id and the type, so the query by type should match only the
        // row this run inserts and can expect exactly one name; two runs with the same nanoTime
        // would collide on the id.
        long type = System.nanoTime();
        jdbc.update("INSERT INTO sys_param (id, name, code, type, is_valid) VALUES (?, 'StartTest', 1, ?, 1)", type, type);
        assertEquals(List.of("StartTest"), sysParamProvider.getList(type).stream().map(SysParamVo::getName).toList());
    }
}
