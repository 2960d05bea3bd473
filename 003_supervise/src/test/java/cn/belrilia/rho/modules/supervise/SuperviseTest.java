package cn.belrilia.rho.modules.supervise;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Starts 003_supervise as its start class does (its settings, the Shiro filter chain in front of the controllers),
 * against the MariaDB, Redis and ZooKeeper of this machine, without the xxl-job executor, and calls it over MockMvc,
 * so that every test class shares one started program. 004_sys and the platform stand-in must be running.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@SpringBootTest(classes = RhoSuperviseWebStart.class, properties = {"dubbo.protocol.port=-1", "sys.jobSwitch=off"})
@AutoConfigureMockMvc
public @interface SuperviseTest {
}
