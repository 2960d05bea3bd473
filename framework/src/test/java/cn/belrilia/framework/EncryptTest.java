/*
 * Exercises the field-encryption layer without a database. SpringEncryptUtils works from the
 * settings in encrypt-test.properties. EncryptFieldInterceptor is driven by hand-built MyBatis
 * Invocation objects whose proceed() is overridden. On writes through Executor.update, annotated
 * String fields are expected to hold cipher text only while proceed runs and to be put back
 * afterwards. On reads through ResultSetHandler.handleResultSets, cipher text in the returned
 * objects is expected to be decrypted in place, while plain legacy values are left alone.
 */
package cn.belrilia.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.mockito.Mockito.mock;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.encrypt.interceptor.EncryptFieldInterceptor;
import cn.belrilia.rho.core.framework.utils.RhoEncryptUtil;

import cn.hutool.extra.spring.SpringUtil;

import java.lang.reflect.Method;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import lombok.Data;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.executor.resultset.ResultSetHandler;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Invocation;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.io.support.ResourcePropertySource;

class EncryptTest {

    @BeforeAll
    static void setUpKey() throws Exception {
        // A bare context holding only the test properties file is refreshed and handed to hutool's
        // SpringUtil as its static application context. This happens once, before any test,
        // because these tests rely on that context for the encryption settings.
        GenericApplicationContext context = new GenericApplicationContext();
        context.getEnvironment().getPropertySources().addFirst(new ResourcePropertySource("classpath:encrypt-test.properties"));
        context.refresh();
        new SpringUtil().setApplicationContext(context);
    }

    @Test
    void roundTripAndDeterministic() {
        String cipher = SpringEncryptUtils.encrypt("13812345678");
        assertNotEquals("13812345678", cipher);
        // Encryption is deterministic: the same plaintext gives the same cipher text on every
        // call. Later assertions depend on this when they build the expected value by encrypting
        // again.
        assertEquals(cipher, SpringEncryptUtils.encrypt("13812345678"));
        assertEquals("13812345678", SpringEncryptUtils.decrypt(cipher));
        assertEquals("张三", SpringEncryptUtils.decrypt(SpringEncryptUtils.encrypt("张三")));
        // Null in gives null out, not an exception.
        assertNull(SpringEncryptUtils.encrypt(null));

        // decryptOrReturnOriginalValue decrypts real cipher text and returns any input that does
        // not decrypt unchanged, including an 11-digit number and a plain 24-letter string.
        assertEquals("13812345678", RhoEncryptUtil.decryptOrReturnOriginalValue(cipher));
        assertEquals("13812345678", RhoEncryptUtil.decryptOrReturnOriginalValue("13812345678"));
        assertEquals("abcdefghijklmnopqrstuvwx", RhoEncryptUtil.decryptOrReturnOriginalValue("abcdefghijklmnopqrstuvwx"));
    }

    @Test
    void encryptsParametersWhileWritingAndRestoresThem() throws Throwable {
        Staff staff = new Staff();
        staff.setPhone("13812345678");
        staff.setRemark("plain");
        Map<String, Object> paramMap = new HashMap<>();
        // The same Staff object is put under both et and param1, the keys MyBatis-Plus and MyBatis
        // use for a single entity argument. The expected value after the call is a single
        // encryption, so the interceptor must not encrypt an object it meets twice a second time.
        paramMap.put("et", staff);
        paramMap.put("param1", staff);
        // Captures what the fields hold at the moment proceed runs, which is what would reach the
        // database.
        AtomicReference<String> written = new AtomicReference<>();
        Executor executor = mock(Executor.class);
        Method update = Executor.class.getMethod("update", MappedStatement.class, Object.class);
        // Anonymous subclass in place of the real executor call: proceed records the phone and
        // remark values and returns 1 as the update count.
        Invocation invocation = new Invocation(executor, update, new Object[]{null, paramMap}) {
            @Override
            public Object proceed() {
                written.set(staff.getPhone() + "|" + staff.getRemark());
                return 1;
            }
        };
        new EncryptFieldInterceptor().intercept(invocation);

        // remark has no annotation and stays plain. After intercept returns, phone is plaintext
        // again, so the caller's object is not left holding cipher text.
        assertEquals(SpringEncryptUtils.encrypt("13812345678") + "|plain", written.get());
        assertEquals("13812345678", staff.getPhone());

        // a value that already is a cipher text is not encrypted again
        staff.setPhone(SpringEncryptUtils.encrypt("13812345678"));
        // The same invocation is reused, and this second proceed overwrites written.
        new EncryptFieldInterceptor().intercept(invocation);
        assertEquals(SpringEncryptUtils.encrypt("13812345678") + "|plain", written.get());
    }

    @Test
    void decryptsQueryResults() throws Throwable {
        Staff encrypted = new Staff();
        encrypted.setPhone(SpringEncryptUtils.encrypt("13812345678"));
        Staff legacy = new Staff();
        legacy.setPhone("13900000000");
        ResultSetHandler handler = mock(ResultSetHandler.class);
        Method handle = ResultSetHandler.class.getMethod("handleResultSets", Statement.class);
        // handleResultSets takes one Statement, passed as null because the overridden proceed
        // returns the two entities directly.
        Invocation invocation = new Invocation(handler, handle, new Object[]{null}) {
            @Override
            public Object proceed() {
                return List.of(encrypted, legacy);
            }
        };
        new EncryptFieldInterceptor().intercept(invocation);
        // Decryption changes the returned objects in place. The legacy plain number, which does
        // not decrypt, keeps its value.
        assertEquals("13812345678", encrypted.getPhone());
        assertEquals("13900000000", legacy.getPhone());
    }

    @Data
    static class Staff {
        @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
        private String phone;
        private String remark;
    }
}
