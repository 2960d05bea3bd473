/*
 * Loads Sa-Token settings from the rho-satoken.yml classpath file through a YAML property source
 * factory. It also registers Sa-Token's JWT-based StpLogic in simple mode, so Sa-Token issues and
 * reads its login tokens as JWTs.
 */
package cn.belrilia.rho.modules.third.bootstrap;

import cn.dev33.satoken.jwt.StpLogicJwtForSimple;
import cn.dev33.satoken.stp.StpLogic;
import cn.belrilia.framework.core.factory.YmlPropertySourceFactory;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@Slf4j
@Configuration
@RequiredArgsConstructor
@PropertySource(value = "classpath:rho-satoken.yml", factory = YmlPropertySourceFactory.class)
public class SaTokenConfig {
    @Bean
    public StpLogic getStpLogicJwt() {
        return new StpLogicJwtForSimple();
    }
}
