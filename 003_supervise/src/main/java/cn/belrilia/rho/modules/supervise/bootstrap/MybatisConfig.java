/*
 * Configures MyBatis-Plus for the module. Mapper interfaces are scanned from the supervise dao
 * package and the core framework mybatis package. The context gains a SQL injector, an
 * optimistic-lock interceptor and a meta-object handler for automatic field filling, plus an
 * optional data change recorder.
 */
package cn.belrilia.rho.modules.supervise.bootstrap;

import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.framework.mybatisPlus.plugins.inner.DataChangeRecorderInnerInterceptor;
import cn.belrilia.rho.core.framework.mybatis.InjectionMetaObjectHandler;
import cn.belrilia.core.framework.service.EasySqlInjector;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.baomidou.mybatisplus.extension.plugins.inner.OptimisticLockerInnerInterceptor;

import lombok.RequiredArgsConstructor;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@MapperScan(value = {"cn.belrilia.rho.modules.supervise.dao", "cn.belrilia.core.framework.mybatis"})
@RequiredArgsConstructor
public class MybatisConfig {

    private final SysProperties sysProperties;

    @Bean
    public EasySqlInjector easySqlInjector() {
        return new EasySqlInjector();
    }

    @Bean
    @ConditionalOnProperty(prefix = "sys.data-change-recorder", name = "enabled", havingValue = "true")
    public DataChangeRecorderInnerInterceptor DataChangeRecorderInnerInterceptor() {
        return new DataChangeRecorderInnerInterceptor(sysProperties.getDataChangeRecorder());
    }

    @Bean
    OptimisticLockerInnerInterceptor optimisticLockerInnerInterceptor() {
        return new OptimisticLockerInnerInterceptor();
    }

    @Bean
    public MetaObjectHandler metaObjectHandler() {
        return new InjectionMetaObjectHandler();
    }
}
