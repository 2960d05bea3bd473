/*
 * Spring configuration for the sys module that binds SysProperties and scans components under the
 * module's base package. Beside what BaseConfiguration provides, it declares one RestTemplate
 * bean.
 */
package cn.belrilia.rho.modules.sys.bootstrap;

import cn.belrilia.rho.core.framework.bootstrap.BaseConfiguration;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;

import lombok.RequiredArgsConstructor;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * 项目启动配置
 */
@Configuration
@EnableConfigurationProperties({SysProperties.class})
@ComponentScan(value = "cn.belrilia.rho.modules.sys")
@RequiredArgsConstructor
public class ContentConfig extends BaseConfiguration {

    /**
     * 默认的 RestTemplate
     *
     * @return RestTemplate
     */
    @Bean
    RestTemplate restTemplate() {
        // Built with library defaults; nothing here sets timeouts, interceptors or message
        // converters.
        return new RestTemplate();
    }
}
