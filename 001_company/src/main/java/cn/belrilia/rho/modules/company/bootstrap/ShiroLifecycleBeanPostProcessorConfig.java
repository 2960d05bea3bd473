/*
 * Supplies Shiro's lifecycle bean post-processor under the fixed name
 * "lifecycleBeanPostProcessor". Shiro beans that implement its init and destroy interfaces are
 * then started and stopped along with the Spring context.
 */
package cn.belrilia.rho.modules.company.bootstrap;

import cn.belrilia.rho.core.framework.bootstrap.BaseConfiguration;

import org.apache.shiro.spring.LifecycleBeanPostProcessor;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Shiro配置
 */
@Configuration
@AutoConfigureAfter(ShiroLifecycleBeanPostProcessorConfig.class)
public class ShiroLifecycleBeanPostProcessorConfig extends BaseConfiguration {


    /**
     * Shiro生命周期处理器
     */
    @Bean(name = "lifecycleBeanPostProcessor")
    public LifecycleBeanPostProcessor getLifecycleBeanPostProcessor() {
        return new LifecycleBeanPostProcessor();
    }


}
