package cn.belrilia.rho.modules.sys;

import org.springframework.boot.test.context.SpringBootTest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Starts 004_sys as its start class does, against the MariaDB, Redis and ZooKeeper of this machine, on free
 * ports and without the xxl-job executor, so that every test class shares one started program.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@SpringBootTest(classes = RhoCommonServiceStart.class, webEnvironment = SpringBootTest.WebEnvironment.NONE,
        properties = {"dubbo.protocol.port=-1", "sys.jobSwitch=off"})
public @interface SysTest {
}
