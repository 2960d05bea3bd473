// Stand-in for the outside HTTP hosts (RW Link IF3, Wanda SOAP, MAS SMS, Zhelibang, gov-DingTalk, Baidu AppBuilder):
// start class of the one small web program that answers them, one controller per host in cn.belrilia.stubs.hosts.<host>.
package cn.belrilia.stubs.hosts;

import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.autoconfigure.http.HttpMessageConvertersAutoConfiguration;
import org.springframework.boot.autoconfigure.jackson.JacksonAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.DispatcherServletAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.ServletWebServerFactoryAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.WebMvcAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.ComponentScan;

/**
 * Only the web server auto-configuration, and its own settings file hosts-stand-in.yml (port 8090), so that
 * it also starts inside a program's test (server.port=0 there) whatever else is on that classpath.
 */
@SpringBootConfiguration
@ImportAutoConfiguration({ServletWebServerFactoryAutoConfiguration.class, DispatcherServletAutoConfiguration.class,
        WebMvcAutoConfiguration.class, HttpMessageConvertersAutoConfiguration.class, JacksonAutoConfiguration.class})
@ComponentScan
public class HostsStandInStart {

    public static void main(String[] args) {
        start(args);
    }

    public static ConfigurableApplicationContext start(String... args) {
        return new SpringApplicationBuilder(HostsStandInStart.class)
                .properties("spring.config.name=hosts-stand-in")
                .run(args);
    }
}
