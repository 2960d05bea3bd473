/*
 * Binds the oss and MAS SMS setting classes, and turns the oss settings into a default
 * OssClientBean that a program's own bean replaces. In servlet applications it also builds
 * AllUrlHandler from Spring MVC's request mapping handler mapping.
 */
package cn.belrilia.framework.core.config;

import cn.belrilia.core.framework.bootstrap.properties.MasSmsProperties;
import cn.belrilia.core.framework.bootstrap.properties.OssClientProperties;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.framework.satoken.handler.AllUrlHandler;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/**
 * Beans of the framework that the programs inject without declaring them: the file storage
 * (from oss.*), the MAS SMS settings (sms.mas.*) and the list of mapped URLs.
 */
@AutoConfiguration
@EnableConfigurationProperties({OssClientProperties.class, MasSmsProperties.class})
public class FrameworkRestAutoConfiguration {

    /**
     * 文件存储（程序自己声明时不再创建）
     */
    @Bean
    @ConditionalOnMissingBean
    public OssClientBean ossClientBean(OssClientProperties properties) {
        // Each property is copied by hand. A new field on OssClientProperties needs its own setter
        // call here, or it never reaches the bean.
        OssClientBean ossClientBean = new OssClientBean();
        ossClientBean.setLocal(properties.getOss_local());
        ossClientBean.setDomain(properties.getDomain());
        ossClientBean.setEndpoint(properties.getOss_endpoint());
        ossClientBean.setAccessKeyId(properties.getOss_accesskey());
        ossClientBean.setAccessKeySecret(properties.getOss_accesssecret());
        ossClientBean.setBucketName(properties.getOss_bucketname());
        ossClientBean.setAsynch(properties.isOss_asynch());
        ossClientBean.setPublicread(properties.isPublicread());
        ossClientBean.setExptime(properties.getExptime());
        return ossClientBean;
    }

    // Kept in a nested class so the web-only condition does not also block the oss bean in
    // programs that are not web applications.
    @Configuration(proxyBeanMethods = false)
    @ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
    static class WebConfiguration {

        /**
         * The qualifier picks MVC's main handler mapping by bean name, because more than one bean
         * of this type may exist.
         */
        @Bean
        @ConditionalOnMissingBean
        public AllUrlHandler allUrlHandler(
                @Qualifier("requestMappingHandlerMapping") RequestMappingHandlerMapping handlerMapping) {
            return new AllUrlHandler(handlerMapping);
        }
    }
}
