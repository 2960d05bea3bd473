/*
 * Wires the company module's Spring MVC layer: it serves uploaded files from a local directory,
 * attaches a request-logging interceptor to every path, and registers a servlet filter. The
 * interceptor is built once, when Spring calls addInterceptors, from the injected system
 * properties and the remote big-data log service. Both must therefore be available at that moment.
 */
package cn.belrilia.rho.modules.company.bootstrap;

import cn.belrilia.core.framework.bootstrap.properties.OssClientProperties;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.core.framework.filter.CommonFilter;
import cn.belrilia.modules.datacentre.provider.bigdata.IBigDataLogProviderService;
import cn.belrilia.rho.modules.company.bootstrap.interceptor.BigDataLogInterceptor;

import java.util.ArrayList;
import java.util.List;

import jakarta.servlet.Filter;

import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * MVC配置
 */
@Configuration
public class MvcConfig implements WebMvcConfigurer {

    private static final Logger log = LoggerFactory.getLogger(MvcConfig.class);

    @Autowired
    private OssClientProperties ossClientProperties;

    @Autowired
    private SysProperties sysProperties;

    /**
     * Remote Dubbo proxy that is only handed to the logging interceptor and is not called in this
     * class.
     */
    @DubboReference
    private IBigDataLogProviderService bigDataLogProviderService;

    /**
     * 配置静态资源的访问处理器
     *
     * @param registry ResourceHandlerRegistry
     */
    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        log.debug("配置静态资源访问处理器");
        // The location is built by plain string concatenation, so the configured local root must
        // end with a path separator. A root of "/data/oss/" gives "file:/data/oss/upload/", and a
        // request for /upload/a.png then reads /data/oss/upload/a.png.
        registry.addResourceHandler("/upload/**").addResourceLocations("file:" + ossClientProperties.getOss_local() + "upload/");
    }

    /**
     * 配置拦截器
     *
     * @param registry InterceptorRegistry
     */
    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        //记录请求
        registry.addInterceptor(new BigDataLogInterceptor(sysProperties, bigDataLogProviderService)).addPathPatterns("/**");
    }


    /**
     * 注册访问过滤器
     */
    @Bean
    public FilterRegistrationBean<Filter> filterRegistrationCommon() {
        FilterRegistrationBean<Filter> registration = new FilterRegistrationBean<>();
        registration.setFilter(new CommonFilter());
        List<String> urlList = new ArrayList<>();
        urlList.add("/*");
        registration.setUrlPatterns(urlList);
        registration.setName("CommonFilter");
        registration.setOrder(1);
        return registration;
    }

}
