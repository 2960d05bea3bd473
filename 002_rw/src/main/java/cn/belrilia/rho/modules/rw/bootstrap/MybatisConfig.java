package cn.belrilia.rho.modules.rw.bootstrap;

import cn.belrilia.rho.core.framework.mybatis.InjectionMetaObjectHandler;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * mybatis增强配置
 */
@Configuration
public class MybatisConfig {

    /**
     * 自定义元对象处理器
     */
    @Bean
    public MetaObjectHandler injectionMetaObjectHandler() {
        // MyBatis-Plus calls this single MetaObjectHandler bean to fill auto-fill fields on insert
        // and update.
        return new InjectionMetaObjectHandler();
    }
}
