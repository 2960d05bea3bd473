package cn.belrilia.rho.modules.company;

import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Starts 001_company as its start class does (real settings, MariaDB, Redis, ZooKeeper), without its own Dubbo
 * port and executor, and with MockMvc on its controllers, so that every test class shares one started program.
 * 004_sys and the platform stand-in (stubs/platform) must be running: the controllers call them over Dubbo.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@SpringBootTest(classes = RhoCompanyWebStart.class, properties = {"dubbo.protocol.port=-1", "sys.jobSwitch=off"})
@AutoConfigureMockMvc
public @interface CompanyTest {
}
