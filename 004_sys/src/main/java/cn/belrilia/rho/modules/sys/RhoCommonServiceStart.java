/*
 * Boots the service as a Spring Boot application with Dubbo enabled, so Dubbo services in the
 * scanned packages get registered.
 */
package cn.belrilia.rho.modules.sys;

import org.apache.dubbo.config.spring.context.annotation.EnableDubbo;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
@EnableDubbo
public class RhoCommonServiceStart {
    public static void main(String[] args) {
        SpringApplication.run(RhoCommonServiceStart.class, args);
    }
}
