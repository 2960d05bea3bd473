/*
 * Adds ApiHandlerInterceptor to Spring MVC for every request path. That interceptor's preHandle
 * returns false, so no request reaches a controller in this application.
 */
package cn.belrilia.rho.modules.rw.bootstrap;

import cn.belrilia.rho.modules.rw.framework.handler.ApiHandlerInterceptor;

import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * web mvc 增强配置
 */
@Configuration
@Slf4j
public class MvcConfig implements WebMvcConfigurer {
    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(new ApiHandlerInterceptor())
                .addPathPatterns("/**");
    }
}
