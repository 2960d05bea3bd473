// Stand-in for the outside platform: start class of the program that serves the platform's Dubbo
// services (package cn.belrilia.stubs.platform.provider) over its own pf_* tables in the database rho.
package cn.belrilia.stubs.platform;

import org.apache.dubbo.config.spring.context.annotation.EnableDubbo;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@EnableDubbo
@SpringBootApplication
public class PlatformStandInStart {

    public static void main(String[] args) {
        SpringApplication.run(PlatformStandInStart.class, args);
    }
}
