package cn.belrilia.rho.modules.third.bootstrap;

import cn.belrilia.rho.modules.third.framework.handler.ApiHandlerInterceptor;

import lombok.RequiredArgsConstructor;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * web mvc 增强配置：第三方接口与万达任务接口需携带 ApiController 签发的 token
 */
@Configuration
@RequiredArgsConstructor
public class MvcConfig implements WebMvcConfigurer {

    private final ApiHandlerInterceptor apiHandlerInterceptor;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Any path outside these patterns reaches its controller without a token.
        registry.addInterceptor(apiHandlerInterceptor)
                .addPathPatterns("/third/**", "/wanda/**")
                // 获取 token 的接口本身不校验 token
                .excludePathPatterns("/third/api/getToken");
    }
}
