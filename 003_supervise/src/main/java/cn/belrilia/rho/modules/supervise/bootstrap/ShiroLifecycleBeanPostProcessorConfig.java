/*
 * Registers Shiro's LifecycleBeanPostProcessor as lifecycleBeanPostProcessor, which calls init and
 * destroy on Shiro objects implementing those lifecycle interfaces as Spring creates and disposes
 * of them.
 */
package cn.belrilia.rho.modules.supervise.bootstrap;

import cn.belrilia.rho.core.framework.bootstrap.BaseConfiguration;

import org.apache.shiro.spring.LifecycleBeanPostProcessor;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@AutoConfigureAfter(ShiroLifecycleBeanPostProcessorConfig.class)
public class ShiroLifecycleBeanPostProcessorConfig extends BaseConfiguration {
    @Bean(name = "lifecycleBeanPostProcessor")
    public LifecycleBeanPostProcessor getLifecycleBeanPostProcessor() {
        return new LifecycleBeanPostProcessor();
    }
}
