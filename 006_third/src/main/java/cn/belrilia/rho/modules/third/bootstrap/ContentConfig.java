package cn.belrilia.rho.modules.third.bootstrap;

import cn.belrilia.rho.core.framework.bootstrap.BaseConfiguration;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.rho.modules.third.bootstrap.properties.JwtProperties;

import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import lombok.RequiredArgsConstructor;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Binds SysProperties and JwtProperties, and scans the sys module package so its beans can be
 * injected into this service.
 */
@Configuration
@RequiredArgsConstructor
@EnableConfigurationProperties(value = {SysProperties.class, JwtProperties.class})
@ComponentScan(value = "cn.belrilia.rho.modules.sys")
public class ContentConfig extends BaseConfiguration {
    // A plain XmlMapper bean for any component here that needs to read or write XML.
    @Bean
    public XmlMapper xmlMapper() {
        return new XmlMapper();
    }
}
