/*
 * Starts RhoFrameworkAutoConfiguration together with Jackson in a web application context runner
 * and checks which beans it contributes. With the change recorder switched on through
 * sys.data-change-recorder.enabled, exactly one bean of each framework component must exist, and
 * the bound properties must read true. When the application already defines its own ISqlInjector,
 * the framework's EasySqlInjector must not be created.
 */
package cn.belrilia.framework;

import static org.assertj.core.api.Assertions.assertThat;

import cn.belrilia.core.framework.service.EasySqlInjector;
import cn.belrilia.framework.config.RhoFrameworkAutoConfiguration;
import cn.belrilia.framework.encrypt.advice.ApiEncryptRequestBodyAdvice;
import cn.belrilia.framework.encrypt.advice.ApiEncryptResponseBodyAdvice;
import cn.belrilia.framework.encrypt.interceptor.EncryptFieldInterceptor;
import cn.belrilia.framework.limit.aspect.RequestLimitAspect;
import cn.belrilia.framework.mybatisPlus.config.properties.DataChangeRecorderProperties;
import cn.belrilia.framework.mybatisPlus.service.DataChangeRecorderService;
import cn.belrilia.framework.web.handler.GlobalExceptionHandler;

import com.baomidou.mybatisplus.core.injector.DefaultSqlInjector;
import com.baomidou.mybatisplus.core.injector.ISqlInjector;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.jackson.JacksonAutoConfiguration;
import org.springframework.boot.test.context.runner.WebApplicationContextRunner;

class RhoFrameworkAutoConfigurationTest {

    /**
     * Each test starts a fresh context from this runner. withPropertyValues and withBean return
     * new runners and leave this one unchanged.
     */
    private final WebApplicationContextRunner runner = new WebApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(JacksonAutoConfiguration.class, RhoFrameworkAutoConfiguration.class));

    @Test
    void providesTheFrameworkBeans() {
        runner.withPropertyValues("sys.data-change-recorder.enabled=true").run(context -> {
            assertThat(context).hasSingleBean(EasySqlInjector.class)
                    .hasSingleBean(DataChangeRecorderService.class)
                    .hasSingleBean(EncryptFieldInterceptor.class)
                    .hasSingleBean(RequestLimitAspect.class)
                    .hasSingleBean(GlobalExceptionHandler.class)
                    .hasSingleBean(ApiEncryptRequestBodyAdvice.class)
                    .hasSingleBean(ApiEncryptResponseBodyAdvice.class);
            // The property set above is expected to bind to DataChangeRecorderProperties.
            assertThat(context.getBean(DataChangeRecorderProperties.class).getEnabled()).isTrue();
        });
    }

    @Test
    void keepsTheProgramsOwnInjector() {
        // With a DefaultSqlInjector already registered, exactly one ISqlInjector must remain and
        // no EasySqlInjector may appear.
        runner.withBean(ISqlInjector.class, DefaultSqlInjector::new)
                .run(context -> assertThat(context).hasSingleBean(ISqlInjector.class).doesNotHaveBean(EasySqlInjector.class));
    }
}
