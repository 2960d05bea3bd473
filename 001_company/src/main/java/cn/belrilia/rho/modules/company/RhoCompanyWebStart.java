/*
 * Starts the Spring Boot application with Dubbo enabled, so components under this package,
 * including Dubbo references, are wired at startup.
 */
package cn.belrilia.rho.modules.company;

import org.apache.dubbo.config.spring.context.annotation.EnableDubbo;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
@EnableDubbo // 使用dubbo
public class RhoCompanyWebStart {

    public static void main(String[] args) {
        SpringApplication.run(RhoCompanyWebStart.class, args);
    }
}
