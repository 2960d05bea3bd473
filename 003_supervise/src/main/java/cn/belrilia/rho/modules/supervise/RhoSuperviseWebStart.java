/*
 * Boots the supervise web application with Spring Boot, scanning from this package, and turns on
 * AspectJ proxies that expose the current proxy to the code they wrap.
 */
package cn.belrilia.rho.modules.supervise;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.EnableAspectJAutoProxy;

@SpringBootApplication
@EnableAspectJAutoProxy(exposeProxy = true)
public class RhoSuperviseWebStart {

    public static void main(String[] args) {
        SpringApplication.run(RhoSuperviseWebStart.class, args);
    }
}
