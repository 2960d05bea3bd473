package cn.belrilia.rho.modules.supervise.bootstrap;

import cn.belrilia.core.framework.bootstrap.properties.OssClientProperties;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.core.framework.filter.CommonFilter;
import cn.belrilia.modules.datacentre.provider.bigdata.IBigDataLogProviderService;
import cn.belrilia.rho.modules.supervise.bootstrap.interprecetor.BigDataLogInterceptor;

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

@Configuration
public class MvcConfig implements WebMvcConfigurer {

    private static final Logger log = LoggerFactory.getLogger(MvcConfig.class);
    @Autowired
    private OssClientProperties ossClientProperties;
    @Autowired
    private SysProperties sysProperties;
    @DubboReference
    private IBigDataLogProviderService bigDataLogProviderService;


    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        log.debug("配置静态资源访问处理器");
        // The disk location is the OSS local path with upload/ appended directly, so that path
        // must end with a separator; for example /data/files/ serves /upload/a.png from
        // /data/files/upload/a.png.
        registry.addResourceHandler("/upload/**").addResourceLocations("file:" + ossClientProperties.getOss_local() + "upload/");
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(new BigDataLogInterceptor(sysProperties, bigDataLogProviderService)).addPathPatterns("/**");
    }

    @Bean
    public FilterRegistrationBean<Filter> filterRegistrationCommon() {
        FilterRegistrationBean<Filter> registration = new FilterRegistrationBean<>();
        registration.setFilter(new CommonFilter());
        List<String> urlList = new ArrayList<>();
        urlList.add("/*");
        registration.setUrlPatterns(urlList);
        registration.setName("CommonFilter");
        // Lower order values run earlier in Spring's filter chain, so order 1 puts this filter
        // ahead of any filters registered with higher numbers.
        registration.setOrder(1);
        return registration;
    }
}
