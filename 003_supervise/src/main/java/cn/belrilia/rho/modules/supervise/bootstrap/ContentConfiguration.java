/*
 * Registers beans that other parts of the module take from the context: an OSS client built from
 * OssClientProperties, a gateway ExecutableClient built from the zwddQr section of SysProperties,
 * and a SpringContextHolder. It also binds both property classes and widens component scanning to
 * shared encryption, JSON, Redis, web, sys and core framework packages, plus a springfox schema
 * package. The OSS properties arrive through the Lombok-generated constructor, while SysProperties
 * is handed in as a bean-method parameter.
 */
package cn.belrilia.rho.modules.supervise.bootstrap;

import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.rho.core.framework.bootstrap.BaseConfiguration;
import cn.belrilia.core.framework.bootstrap.properties.OssClientProperties;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.core.framework.utils.SpringContextHolder;

import com.alibaba.xxpt.gateway.shared.client.http.ExecutableClient;

import lombok.RequiredArgsConstructor;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({OssClientProperties.class, SysProperties.class})
@ComponentScan(basePackages = {
        "cn.belrilia.common.encrypt",
        "cn.belrilia.common.json",
        "cn.belrilia.common.redis",
        "cn.belrilia.common.web",
        "cn.belrilia.rho.modules.sys",
        "cn.belrilia.core.framework",
        "springfox.documentation.schema"
})
@RequiredArgsConstructor
public class ContentConfiguration extends BaseConfiguration {

    private final OssClientProperties ossClientProperties;

    // Published under the bean name ossClient; each setting is copied one-to-one from the property
    // object, so a new OSS property needs both a getter there and a matching setter line here.
    @Bean(name = "ossClient")
    public OssClientBean getOssClientBean() {
        logger.info("配置 OssClientBean {}", ossClientProperties.getOss_bucketname());
        OssClientBean ossClientBean = new OssClientBean();
        ossClientBean.setLocal(ossClientProperties.getOss_local());
        ossClientBean.setDomain(ossClientProperties.getDomain());
        ossClientBean.setEndpoint(ossClientProperties.getOss_endpoint());
        ossClientBean.setAccessKeyId(ossClientProperties.getOss_accesskey());
        ossClientBean.setAccessKeySecret(ossClientProperties.getOss_accesssecret());
        ossClientBean.setBucketName(ossClientProperties.getOss_bucketname());
        ossClientBean.setAsynch(ossClientProperties.isOss_asynch());
        ossClientBean.setPublicread(ossClientProperties.isPublicread());
        ossClientBean.setExptime(ossClientProperties.getExptime());
        return ossClientBean;
    }

    @Bean
    public ExecutableClient executableClient(SysProperties sysProperties) {
        logger.info("配置 qrexecutableClient： {}", sysProperties.getZwddQr().getLoginDomain());
        // The key, secret, API domain and protocol are applied to the instance returned by
        // getInstance, and init is called only after all four are set, so it sees the full
        // configuration.
        ExecutableClient executableClient = ExecutableClient.getInstance();
        executableClient.setAccessKey(sysProperties.getZwddQr().getAppKey());
        executableClient.setSecretKey(sysProperties.getZwddQr().getAppSecret());
        executableClient.setDomainName(sysProperties.getZwddQr().getApiDomain());
        executableClient.setProtocal(sysProperties.getZwddQr().getProtocal());
        executableClient.init();
        return executableClient;
    }

    // Exposes SpringContextHolder as a bean so the context can hand itself to that helper.
    @Bean
    public SpringContextHolder springContextHolder() {
        return new SpringContextHolder();
    }
}
