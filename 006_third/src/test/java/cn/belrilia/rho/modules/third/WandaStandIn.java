/*
 * Starts the hosts application at most once per JVM, keeping it in a static field. Before each
 * test context refreshes, its sys.wandaPullUrl is pointed at that application's port, so every
 * context shares one bus.
 */
package cn.belrilia.rho.modules.third;

import cn.belrilia.stubs.hosts.HostsStandInStart;
import cn.belrilia.stubs.hosts.wanda.WandaDataBusController;

import org.springframework.boot.test.util.TestPropertyValues;
import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * The hosts stand-in (Wanda data bus) started once in this JVM on a free port, and sys.wandaPullUrl pointed at it.
 */
public class WandaStandIn implements ApplicationContextInitializer<ConfigurableApplicationContext> {

    private static ConfigurableApplicationContext hosts;

    @Override
    public synchronized void initialize(ConfigurableApplicationContext context) {
        if (hosts == null) {
            // Port 0 lets the server pick a free port, which is read back through
            // local.server.port.
            hosts = HostsStandInStart.start("--server.port=0");
        }
        TestPropertyValues.of("sys.wandaPullUrl=http://127.0.0.1:" + hosts.getEnvironment().getProperty("local.server.port")
                + "/wanda/databus/dataReceiveService?wsdl").applyTo(context);
    }

    /**
     * Only usable after initialize has run once; before that, hosts is null.
     */
    public static WandaDataBusController bus() {
        return hosts.getBean(WandaDataBusController.class);
    }
}
