package cn.belrilia.rho.modules.sys.bootstrap;

import cn.belrilia.rho.modules.sys.framework.handler.ApiHandlerInterceptor;

import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
@Slf4j
public class MvcConfig implements WebMvcConfigurer {

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // 注册三方接口拦截器
        ApiHandlerInterceptor apiHandlerInterceptor = new ApiHandlerInterceptor();
        // The interceptor is created with new rather than injected, so it is not a Spring bean and
        // gets no autowired dependencies.
        registry.addInterceptor(apiHandlerInterceptor).addPathPatterns("/third/**");
    }
}
