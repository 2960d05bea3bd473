/*
 * Starts the third-party service module as a Spring Boot application with Dubbo enabled, so its
 * web endpoints and Dubbo services come up together.
 */
package cn.belrilia.rho.modules.third;

import org.apache.dubbo.config.spring.context.annotation.EnableDubbo;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
@EnableDubbo
public class RhoThirdServiceStart {
    public static void main(String[] args) {
        SpringApplication.run(RhoThirdServiceStart.class, args);
    }
}
