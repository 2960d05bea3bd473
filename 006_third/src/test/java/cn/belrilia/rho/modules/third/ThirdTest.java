package cn.belrilia.rho.modules.third;

import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ContextConfiguration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Starts 006_third as its start class does, against the MariaDB, Redis and ZooKeeper of this machine (004_sys must
 * run for the Dubbo calls), without the xxl-job executor and with MockMvc, so that every test class shares one
 * started program. The Wanda data bus stand-in runs in-process (WandaStandIn).
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@SpringBootTest(classes = RhoThirdServiceStart.class, properties = {"dubbo.protocol.port=-1", "sys.jobSwitch=off"})
@AutoConfigureMockMvc
@ContextConfiguration(initializers = WandaStandIn.class)
public @interface ThirdTest {
}
