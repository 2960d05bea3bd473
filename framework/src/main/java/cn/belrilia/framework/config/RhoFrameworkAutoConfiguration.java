/*
 * Declares the framework's default beans, each created only when the program has not declared its
 * own bean of that type. The class is ordered before MyBatis-Plus's auto-configuration, so the
 * beans here are registered before that configuration is processed. DataChangeRecorderProperties
 * are bound from the environment and passed to the recorder service. The nested class adds the
 * beans that only servlet applications get.
 */
package cn.belrilia.framework.config;

import cn.belrilia.core.framework.service.EasySqlInjector;
import cn.belrilia.framework.encrypt.advice.ApiEncryptRequestBodyAdvice;
import cn.belrilia.framework.encrypt.advice.ApiEncryptResponseBodyAdvice;
import cn.belrilia.framework.encrypt.interceptor.EncryptFieldInterceptor;
import cn.belrilia.framework.limit.aspect.RequestLimitAspect;
import cn.belrilia.framework.mybatisPlus.config.properties.DataChangeRecorderProperties;
import cn.belrilia.framework.mybatisPlus.service.DataChangeRecorderService;
import cn.belrilia.framework.web.handler.GlobalExceptionHandler;
import cn.belrilia.rho.core.framework.mybatis.DataChangeRecorderServiceImpl;

import com.baomidou.mybatisplus.autoconfigure.MybatisPlusAutoConfiguration;
import com.baomidou.mybatisplus.core.injector.ISqlInjector;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * What every program gets from the framework: the MyBatis-Plus extensions (sql injector, data
 * change recorder service, column encryption), the rate limiting of @RequestLimit and, in web
 * programs, the global exception handler and the @ApiEncrypt body encryption.
 */
@AutoConfiguration(before = MybatisPlusAutoConfiguration.class)
@EnableConfigurationProperties(DataChangeRecorderProperties.class)
public class RhoFrameworkAutoConfiguration {

    /**
     * alwaysUpdateSomeColumnById / insertBatchSomeColumn (unless the program declares an injector)
     */
    @Bean
    @ConditionalOnMissingBean(ISqlInjector.class)
    public EasySqlInjector easySqlInjector() {
        // The condition matches any ISqlInjector, not only EasySqlInjector, so a program's own
        // injector of any class replaces this one.
        return new EasySqlInjector();
    }

    /**
     * Created only when no DataChangeRecorderService exists. The implementation receives the bound
     * properties.
     */
    @Bean
    @ConditionalOnMissingBean
    public DataChangeRecorderService dataChangeRecorderService(DataChangeRecorderProperties dataChangeRecorderProperties) {
        return new DataChangeRecorderServiceImpl(dataChangeRecorderProperties);
    }

    /**
     * A program's own EncryptFieldInterceptor bean replaces this default.
     */
    @Bean
    @ConditionalOnMissingBean
    public EncryptFieldInterceptor encryptFieldInterceptor() {
        return new EncryptFieldInterceptor();
    }

    @Bean
    @ConditionalOnMissingBean
    public RequestLimitAspect requestLimitAspect(ObjectProvider<RedissonClient> redissonClient) {
        // The Redisson client comes as an ObjectProvider, so this bean can be created even when no
        // RedissonClient bean exists.
        return new RequestLimitAspect(redissonClient);
    }

    /**
     * Applies only to servlet web applications. proxyBeanMethods is false because the bean methods
     * never call one another.
     */
    @Configuration(proxyBeanMethods = false)
    @ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
    static class WebConfiguration {

        @Bean
        @ConditionalOnMissingBean
        public GlobalExceptionHandler globalExceptionHandler() {
            return new GlobalExceptionHandler();
        }

        @Bean
        @ConditionalOnMissingBean
        public ApiEncryptRequestBodyAdvice apiEncryptRequestBodyAdvice() {
            return new ApiEncryptRequestBodyAdvice();
        }

        @Bean
        @ConditionalOnMissingBean
        public ApiEncryptResponseBodyAdvice apiEncryptResponseBodyAdvice(ObjectMapper objectMapper) {
            // Takes the ObjectMapper bean from the context; if no such bean exists, this bean
            // cannot be created and startup fails.
            return new ApiEncryptResponseBodyAdvice(objectMapper);
        }
    }
}
