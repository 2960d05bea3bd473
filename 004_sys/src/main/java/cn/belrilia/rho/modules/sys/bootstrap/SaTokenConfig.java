/*
 * Loads Sa-Token settings from the rho-satoken.yml classpath file through a YAML property source
 * factory. It then replaces the default StpLogic with the JWT simple-mode implementation.
 */
package cn.belrilia.rho.modules.sys.bootstrap;

import cn.dev33.satoken.jwt.StpLogicJwtForSimple;
import cn.dev33.satoken.stp.StpLogic;
import cn.belrilia.framework.core.factory.YmlPropertySourceFactory;

import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@Configuration
@Slf4j
@PropertySource(value = "classpath:rho-satoken.yml", factory = YmlPropertySourceFactory.class)
public class SaTokenConfig {

    // 重写 Sa-Token 框架内部算法策略
    @Bean
    public StpLogic getStpLogicJwt() {
        return new StpLogicJwtForSimple();
    }

}
