/*
 * Sets up MyBatis-Plus by scanning mapper interfaces in two packages, building the interceptor
 * chain, and registering the data change recorder service and the field fill handler as beans. The
 * chain always holds the optimistic lock step and adds the change recorder step only when its
 * properties enable it.
 */
package cn.belrilia.rho.modules.sys.bootstrap;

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
@MapperScan({"cn.belrilia.rho.modules.sys.dao", "cn.belrilia.core.framework.mybatis"})
@RequiredArgsConstructor
@Slf4j
public class MybatisConfig {

    // Injected through the Lombok constructor; the one properties object is shared by the recorder
    // interceptor and the recorder service.
    private final DataChangeRecorderProperties dataChangeRecorderProperties;


    /**
     * MybatisPlus 插件配置
     */
    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        log.info("初始化 MybatisPlusInterceptor 配置");
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();

        // 乐观锁插件
        interceptor.addInnerInterceptor(this.optimisticLockerInnerInterceptor());
        // Inner interceptors run in the order they are added, so when recording is enabled the
        // recorder comes after the optimistic lock step.
        if (dataChangeRecorderProperties.getEnabled()) {
            interceptor.addInnerInterceptor(this.dataChangeRecorderInnerInterceptor());
        }

        return interceptor;

    }

    // Plain method, not a bean; each call returns a fresh instance that only the interceptor chain
    // uses.
    public OptimisticLockerInnerInterceptor optimisticLockerInnerInterceptor() {
        return new OptimisticLockerInnerInterceptor();
    }

    // Also not a bean, and called only when recording is enabled.
    public DataChangeRecorderInnerInterceptor dataChangeRecorderInnerInterceptor() {
        return new DataChangeRecorderInnerInterceptor(dataChangeRecorderProperties);
    }

    @Bean
    public DataChangeRecorderService dataChangeRecorderService() {
        return new DataChangeRecorderServiceImpl(dataChangeRecorderProperties);
    }

    /**
     * 处理属性注入控制器
     */
    @Bean
    public MetaObjectHandler injectionMetaObjectHandler() {
        return new InjectionMetaObjectHandler();
    }
}
