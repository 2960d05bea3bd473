package cn.belrilia.rho.modules.third.bootstrap;

import cn.belrilia.rho.core.framework.bootstrap.BaseConfiguration;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.rho.modules.third.bootstrap.properties.JwtProperties;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import lombok.RequiredArgsConstructor;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.http.converter.json.Jackson2ObjectMapperBuilder;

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

    // The XmlMapper above is an ObjectMapper too, so Spring Boot would not make its JSON one and the web
    // layer would read and write XML: the JSON ObjectMapper as Spring Boot makes it
    @Bean
    @Primary
    public ObjectMapper objectMapper(Jackson2ObjectMapperBuilder builder) {
        return builder.createXmlMapper(false).build();
    }
}
