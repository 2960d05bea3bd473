/*
 * Sets up MyBatis for this module. Every mapper interface under the dao package becomes a bean,
 * and one MetaObjectHandler is registered for MyBatis-Plus to fill entity fields on insert and
 * update.
 */
package cn.belrilia.rho.modules.third.bootstrap;

import cn.belrilia.rho.core.framework.mybatis.InjectionMetaObjectHandler;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;

import lombok.RequiredArgsConstructor;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@MapperScan("cn.belrilia.rho.modules.third.dao")
@RequiredArgsConstructor
public class MybatisConfig {
    @Bean
    public MetaObjectHandler injectionMetaObjectHandler() {
        return new InjectionMetaObjectHandler();
    }
}
