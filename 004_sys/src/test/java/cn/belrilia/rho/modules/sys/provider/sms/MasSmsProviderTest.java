/*
 * Sends SMS through SmsProvideMasServiceImpl to a local HTTP server on port 8090, then looks at
 * the messages that server's MasSmsController kept. The server is started once before all tests
 * and closed after them, so both tests share it and its growing message list.
 */
package cn.belrilia.rho.modules.sys.provider.sms;

import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.stubs.hosts.HostsStandInStart;
import cn.belrilia.stubs.hosts.mas.MasSmsController;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import javax.smarthse.framework.exception.ServiceException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ConfigurableApplicationContext;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * SMS through SmsProvideMasServiceImpl, against the China Mobile MAS stand-in (hosts stand-in, port 8090,
 * where sms.mas.net-addr points), which takes a message only when its mac checks out.
 */
@SysTest
class MasSmsProviderTest {

    static ConfigurableApplicationContext standIn;

    @Autowired
    private SmsProvideMasServiceImpl provider;

    @BeforeAll
    static void startStandIn() {
        standIn = HostsStandInStart.start("--server.port=8090");
    }

    @AfterAll
    static void stopStandIn() {
        standIn.close();
    }

    /**
     * Matches a kept message on both the recipient string and the content exactly. The list keeps
     * messages from earlier tests too, so the content must be unique.
     */
    private static boolean taken(String mobiles, String content) {
        return standIn.getBean(MasSmsController.class).getMessages().stream()
                .anyMatch(m -> m.mobiles().equals(mobiles) && m.content().equals(content));
    }

    @Test
    void messagesReachThePlatform() {
        // A random six-digit code makes the content unique, so a message from another test cannot
        // satisfy the check.
        String content = "您的验证码为" + ThreadLocalRandom.current().nextInt(100_000, 1_000_000);
        provider.sendSms("13800000001,13800000002", content);
        assertTrue(taken("13800000001,13800000002", content));

        // sendMoreSms sends the number-to-content map as JSON. The content the server receives is
        // therefore that serialized map, e.g. {"13800000003":"<content>"}.
        provider.sendMoreSms(Map.of("13800000003", content));
        assertTrue(taken("13800000003", "{\"13800000003\":\"" + content + "\"}"));
    }

    @Test
    void fiveThousandNumbersAreTooMany() {
        // One number repeated 5000 times, joined by commas, is rejected with a ServiceException.
        String mobiles = String.join(",", Collections.nCopies(5000, "13800000001"));
        assertThrows(ServiceException.class, () -> provider.sendSms(mobiles, "通知"));
    }
}
