/*
 * Registers the mapper interfaces in the rw dao package with MyBatis. It also supplies a
 * MetaObjectHandler bean, which MyBatis-Plus calls to fill marked entity fields on insert and
 * update.
 */
package cn.belrilia.rho.modules.rw.bootstrap;

import cn.belrilia.rho.core.framework.mybatis.InjectionMetaObjectHandler;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * mybatis增强配置
 */
@Configuration
@MapperScan("cn.belrilia.rho.modules.rw.dao")
public class MybatisConfig {

    /**
     * 自定义元对象处理器
     */
    @Bean
    public MetaObjectHandler injectionMetaObjectHandler() {
        return new InjectionMetaObjectHandler();
    }
}
