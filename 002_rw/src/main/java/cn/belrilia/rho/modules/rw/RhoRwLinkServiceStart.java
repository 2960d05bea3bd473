/*
 * Starts the Spring Boot application with Dubbo enabled, so Dubbo services and references are set
 * up together with the Spring context.
 */
package cn.belrilia.rho.modules.rw;

import org.apache.dubbo.config.spring.context.annotation.EnableDubbo;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 主启动类
 */
@EnableDubbo
@SpringBootApplication
public class RhoRwLinkServiceStart {
    public static void main(String[] args) {
        SpringApplication.run(RhoRwLinkServiceStart.class, args);
    }

}
