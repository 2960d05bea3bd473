/*
 * Builds a MyBatis-Plus session factory by hand on an in-memory H2 database in MySQL mode, then
 * drives a real mapper through it. The audit fill handler, the injected SQL methods, the
 * change-recording inner interceptor and the field-encryption interceptor therefore run together
 * on real SQL. Setup order matters: the Spring context with the encryption settings comes first,
 * then the tables, then the configuration. The global config is attached before the mapper is
 * added, so the injector and fill handler apply to that mapper. Assertions read the tables back
 * over plain JDBC, which bypasses the decrypting interceptor and shows what was actually stored.
 */
package cn.belrilia.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import cn.belrilia.core.framework.service.EasySqlInjector;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.interceptor.EncryptFieldInterceptor;
import cn.belrilia.framework.mybatisPlus.config.properties.DataChangeRecorderProperties;
import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.framework.mybatisPlus.plugins.inner.DataChangeRecorderInnerInterceptor;
import cn.belrilia.rho.core.framework.filter.dubbo.RhoUserInfoHolder;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.core.framework.mybatis.InjectionMetaObjectHandler;

import cn.hutool.extra.spring.SpringUtil;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.core.MybatisConfiguration;
import com.baomidou.mybatisplus.core.MybatisSqlSessionFactoryBuilder;
import com.baomidou.mybatisplus.core.config.GlobalConfig;
import com.baomidou.mybatisplus.core.toolkit.GlobalConfigUtils;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.ibatis.datasource.unpooled.UnpooledDataSource;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.io.support.ResourcePropertySource;

/**
 * The MyBatis pieces on an in-memory database: audit fill, column encryption, change recording,
 * the injected alwaysUpdateSomeColumnById.
 */
class MybatisExtensionsTest {

    /**
     * Shared by both tests and built once in setUp.
     */
    private static SqlSessionFactory factory;

    /**
     * Kept so that helper queries can open raw JDBC connections outside MyBatis and its
     * interceptors.
     */
    private static UnpooledDataSource dataSource;

    @BeforeAll
    static void setUp() throws Exception {
        GenericApplicationContext context = new GenericApplicationContext();
        context.getEnvironment().getPropertySources().addFirst(new ResourcePropertySource("classpath:encrypt-test.properties"));
        context.refresh();
        new SpringUtil().setApplicationContext(context);

        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes.
        // UnpooledDataSource opens a new connection for every call, so without this setting the
        // tables would vanish between calls.
        dataSource = new UnpooledDataSource("org.h2.Driver", "jdbc:h2:mem:fw;MODE=MySQL;DB_CLOSE_DELAY=-1", "sa", "");
        try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
            // Columns mirror Staff plus the BaseEntity audit fields. phone is wide enough to store
            // cipher text, not just 11 digits.
            statement.execute("create table t_staff (id bigint primary key, name varchar(64), phone varchar(128),"
                    + " create_by bigint, create_date timestamp, update_by bigint, update_date timestamp, is_valid int)");
            // The table the change recorder is expected to fill: one row per changed field, with
            // the rows of one update sharing a batch_code.
            statement.execute("create table sys_change_log (id bigint primary key, batch_code bigint, data_id bigint,"
                    + " table_name varchar(64), field_name varchar(64), field_value varchar(64), before_value varchar(255),"
                    + " after_value varchar(255), content varchar(512), operation varchar(16), user_id bigint,"
                    + " username varchar(64), edit_time timestamp, is_valid int)");
        }
        MybatisConfiguration configuration = new MybatisConfiguration();
        // Lets columns such as create_by and is_valid map to createBy and isValid.
        configuration.setMapUnderscoreToCamelCase(true);
        configuration.setEnvironment(new Environment("test", new JdbcTransactionFactory(), dataSource));
        GlobalConfig globalConfig = GlobalConfigUtils.defaults();
        // Fills the audit fields on insert; the first test expects createBy 7 and isValid 1 from
        // it, and the second test expects a createDate.
        globalConfig.setMetaObjectHandler(new InjectionMetaObjectHandler());
        // Provides alwaysUpdateSomeColumnById, which StaffMapper reaches through the project's
        // BaseMapper.
        globalConfig.setSqlInjector(new EasySqlInjector());
        GlobalConfigUtils.setGlobalConfig(configuration, globalConfig);
        DataChangeRecorderProperties properties = new DataChangeRecorderProperties();
        properties.setEnabled(true);
        // Only changes to t_staff are recorded.
        properties.setIncludeTables(List.of("t_staff"));
        MybatisPlusInterceptor plusInterceptor = new MybatisPlusInterceptor();
        plusInterceptor.addInnerInterceptor(new DataChangeRecorderInnerInterceptor(properties));
        configuration.addInterceptor(plusInterceptor);
        // MyBatis wraps the executor in registration order, so the interceptor added last becomes
        // the outermost proxy and runs first. The encryption interceptor therefore changes the
        // parameters before the change recorder reads them, and the phone log rows hold cipher
        // text.
        configuration.addInterceptor(new EncryptFieldInterceptor());
        configuration.addMapper(StaffMapper.class);
        factory = new MybatisSqlSessionFactoryBuilder().build(configuration);
    }

    @AfterEach
    void clearUser() {
        // Clears the custom user after each test so that a user set in one test does not carry
        // over into the next.
        RhoUserInfoHolder.clearCustomUser();
    }

    @Test
    void fillsEncryptsAndRecordsChanges() throws Exception {
        // User 7, named tester, becomes the source for createBy and for the change log's user_id
        // and username.
        RhoUserInfoHolder user = new RhoUserInfoHolder();
        user.setUserId(7L);
        user.setUserName("tester");
        RhoUserInfoHolder.setCustomUser(user);

        Staff staff = new Staff();
        staff.setName("张三");
        staff.setPhone("13812345678");
        // openSession(true) autocommits, so the raw JDBC reads on other connections see each write
        // at once.
        try (SqlSession session = factory.openSession(true)) {
            StaffMapper mapper = session.getMapper(StaffMapper.class);
            mapper.insert(staff);
            // No id was set and the table has no auto-increment, so a non-null id shows that the
            // insert generated one.
            assertNotNull(staff.getId());
            assertEquals("13812345678", staff.getPhone());
            assertEquals(7L, staff.getCreateBy());
            assertEquals(1, staff.getIsValid());
            // The raw read skips decryption, so the stored column is compared with a fresh
            // encryption. This works only because encryption is deterministic.
            assertEquals(SpringEncryptUtils.encrypt("13812345678"), column("select phone from t_staff where id = " + staff.getId()));

            // selectById goes through the result handler, so phone comes back decrypted.
            Staff read = mapper.selectById(staff.getId());
            assertEquals("13812345678", read.getPhone());

            Staff edit = new Staff();
            edit.setId(staff.getId());
            edit.setName("张三丰");
            edit.setPhone("13900000000");
            // Only id, name and phone are set on edit. The log check below expects rows for
            // exactly the name and phone fields.
            mapper.updateById(edit);
        }

        Map<String, Map<String, Object>> logs = changeLogs(staff.getId());
        // H2 returns unquoted column labels in upper case, hence the upper-case keys. A bigint
        // value comes back as a Long, so it compares equal to 7L.
        assertEquals(2, logs.size());
        assertEquals("张三", logs.get("name").get("BEFORE_VALUE"));
        assertEquals("张三丰", logs.get("name").get("AFTER_VALUE"));
        assertEquals("name", logs.get("name").get("FIELD_NAME"));
        assertEquals(7L, logs.get("name").get("USER_ID"));
        assertEquals("tester", logs.get("name").get("USERNAME"));
        assertEquals("update", logs.get("name").get("OPERATION"));
        assertEquals("t_staff", logs.get("name").get("TABLE_NAME"));
        // Both field rows of the one update share a batch code.
        assertEquals(logs.get("name").get("BATCH_CODE"), logs.get("phone").get("BATCH_CODE"));
        // Both before and after values of phone are logged as cipher text, because the recorder
        // reads the parameters after encryption.
        assertEquals(SpringEncryptUtils.encrypt("13812345678"), logs.get("phone").get("BEFORE_VALUE"));
        assertEquals(SpringEncryptUtils.encrypt("13900000000"), logs.get("phone").get("AFTER_VALUE"));
    }

    @Test
    void alwaysUpdatesNullColumnsButKeepsInsertAudit() throws Exception {
        Staff staff = new Staff();
        staff.setName("李四");
        staff.setPhone("13700000000");
        try (SqlSession session = factory.openSession(true)) {
            StaffMapper mapper = session.getMapper(StaffMapper.class);
            mapper.insert(staff);
            Staff reset = new Staff();
            reset.setId(staff.getId());
            reset.setName("李四");
            // reset carries only id and name. alwaysUpdateSomeColumnById still writes the columns
            // that are null, so phone becomes NULL. is_valid and create_date keep their inserted
            // values, so this injected update leaves those insert-time audit columns out of its
            // SET.
            mapper.alwaysUpdateSomeColumnById(reset);
            Staff read = mapper.selectById(staff.getId());
            assertNull(read.getPhone());
            assertEquals(1, read.getIsValid());
            assertNotNull(read.getCreateDate());
        }
    }

    /**
     * Runs a query on a fresh raw connection and returns the first column of the first row. It
     * expects at least one row.
     */
    private static String column(String sql) throws Exception {
        try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement();
             ResultSet resultSet = statement.executeQuery(sql)) {
            resultSet.next();
            return resultSet.getString(1);
        }
    }

    /**
     * Loads every change-log row for one data id as a map from column label to value. Rows are
     * keyed by their field_value column, so a later row with the same field_value replaces an
     * earlier one.
     */
    private static Map<String, Map<String, Object>> changeLogs(Long dataId) throws Exception {
        Map<String, Map<String, Object>> logs = new HashMap<>();
        try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement();
             ResultSet resultSet = statement.executeQuery("select * from sys_change_log where data_id = " + dataId)) {
            while (resultSet.next()) {
                Map<String, Object> row = new HashMap<>();
                // JDBC column indices start at 1.
                for (int i = 1; i <= resultSet.getMetaData().getColumnCount(); i++) {
                    row.put(resultSet.getMetaData().getColumnName(i), resultSet.getObject(i));
                }
                logs.put(resultSet.getString("FIELD_VALUE"), row);
            }
        }
        return logs;
    }

    /**
     * Declares no methods of its own; all its SQL comes from the project's BaseMapper and the
     * injected methods.
     */
    public interface StaffMapper extends BaseMapper<Staff> {
    }

    /**
     * With callSuper set to false, equals and hashCode ignore the inherited BaseEntity fields.
     */
    @Data
    @EqualsAndHashCode(callSuper = false)
    @TableName("t_staff")
    public static class Staff extends BaseEntity {
        @TableId
        private Long id;
        private String name;
        /**
         * The only encrypted column; name is stored and logged in plain text.
         */
        @EncryptField
        private String phone;
    }
}
