/*
 * Loads Sa-Token settings from rho-satoken.yml through a YAML property source factory. It replaces
 * the default StpLogic with the simple JWT mode, so Sa-Token issues its login tokens as JWTs.
 */
package cn.belrilia.rho.modules.rw.bootstrap;

import cn.dev33.satoken.jwt.StpLogicJwtForSimple;
import cn.dev33.satoken.stp.StpLogic;
import cn.belrilia.framework.core.factory.YmlPropertySourceFactory;

import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

/**
 * sa token 配置
 */
@Configuration
@PropertySource(value = "classpath:rho-satoken.yml", factory = YmlPropertySourceFactory.class)
@Slf4j
public class SaTokenConfig {

    @Bean
    public StpLogic getStpLogicJwt() {
        return new StpLogicJwtForSimple();
    }
}
