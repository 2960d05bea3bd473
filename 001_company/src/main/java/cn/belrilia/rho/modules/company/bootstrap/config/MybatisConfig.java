/*
 * Sets up MyBatis-Plus for the company module. It scans mapper interfaces in the company dao and
 * framework mybatis packages, builds a single interceptor chain, and registers the change-recorder
 * service and the auto-fill handler as beans. The chain always gets the optimistic-lock plugin and
 * gets the change-recorder plugin only when the enabled flag is on. The recorder plugin and the
 * recorder service read the same injected DataChangeRecorderProperties.
 */
package cn.belrilia.rho.modules.company.bootstrap.config;

import cn.belrilia.framework.mybatisPlus.config.properties.DataChangeRecorderProperties;
import cn.belrilia.framework.mybatisPlus.plugins.inner.DataChangeRecorderInnerInterceptor;
import cn.belrilia.framework.mybatisPlus.service.DataChangeRecorderService;
import cn.belrilia.rho.core.framework.mybatis.DataChangeRecorderServiceImpl;
import cn.belrilia.rho.core.framework.mybatis.InjectionMetaObjectHandler;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.OptimisticLockerInnerInterceptor;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@MapperScan({"cn.belrilia.rho.modules.company.dao", "cn.belrilia.core.framework.mybatis"})
@RequiredArgsConstructor
@Slf4j
public class MybatisConfig {
    // Read when the interceptor bean is created, so the plugins in the chain are settled at
    // startup.
    private final DataChangeRecorderProperties dataChangeRecorderProperties;

    /**
     * 插件
     *
     * @return {@link MybatisPlusInterceptor}
     */
    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        log.info("初始化 MybatisPlusInterceptor 配置");
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        //乐观锁插件
        interceptor.addInnerInterceptor(optimisticLockerInnerInterceptor());
        // 是否启动数据操作监控
        if (dataChangeRecorderProperties.getEnabled()) {
            // Added after the optimistic-lock plugin, so MyBatis-Plus runs the two inner
            // interceptors in that order.
            interceptor.addInnerInterceptor(dataChangeRecorderInnerInterceptor());
        }
        return interceptor;
    }

    /**
     * 乐观锁插件
     *
     * @return {@link OptimisticLockerInnerInterceptor}
     */
    public OptimisticLockerInnerInterceptor optimisticLockerInnerInterceptor() {
        // This is not a @Bean method, so each call returns a fresh instance that lives only inside
        // the interceptor chain, not in the Spring context.
        return new OptimisticLockerInnerInterceptor();
    }

    /**
     * 数据改变记录插件
     *
     * @return {@link DataChangeRecorderInnerInterceptor}
     */
    public DataChangeRecorderInnerInterceptor dataChangeRecorderInnerInterceptor() {
        // Also not a bean; it receives the same properties object that decided whether it is added
        // at all.
        return new DataChangeRecorderInnerInterceptor(dataChangeRecorderProperties);
    }

    /**
     * 数据改变记录
     *
     * @return {@link DataChangeRecorderService}
     */
    @Bean
    public DataChangeRecorderService dataChangeRecorderService() {
        // Registered whatever the enabled flag says, so the service bean exists even when the
        // recording plugin is left out of the chain.
        return new DataChangeRecorderServiceImpl(dataChangeRecorderProperties);
    }

    /**
     * 自动填充、字段赋默认值
     *
     * @return {@link MetaObjectHandler}
     */
    @Bean
    public MetaObjectHandler injectionMetaObjectHandler() {
        return new InjectionMetaObjectHandler();
    }

}
