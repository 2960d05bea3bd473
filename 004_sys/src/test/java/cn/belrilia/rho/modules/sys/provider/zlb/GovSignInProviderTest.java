/*
 * Checks three sign-in services against a local HTTP server on port 8090, started once before all
 * tests and closed after them. Each test passes ticket or code strings the server answers to and
 * checks the user returned. It also passes one unknown string, which gives null.
 */
package cn.belrilia.rho.modules.sys.provider.zlb;

import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.stubs.hosts.HostsStandInStart;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ConfigurableApplicationContext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * Government sign-in through ZlbClientServiceService, ZwddServiceService and ZwddQrServiceService, against
 * the Zhelibang and Zhezhengding stand-ins (hosts stand-in, port 8090, where sys.zlb / sys.zwdd point).
 */
@SysTest
class GovSignInProviderTest {

    static ConfigurableApplicationContext standIn;

    @Autowired
    private ZlbClientServiceService zlb;
    @Autowired
    private ZwddServiceService zwdd;
    @Autowired
    private ZwddQrServiceService zwddQr;

    @BeforeAll
    static void startStandIn() {
        standIn = HostsStandInStart.start("--server.port=8090");
    }

    @AfterAll
    static void stopStandIn() {
        standIn.close();
    }

    @Test
    void aZhelibangTicketGivesItsUser() {
        // Every call passes the same app code "rho-app". A person ticket gives user type PERSON
        // with person info, and a legal ticket gives legal person info.
        ZlbUserInfo user = zlb.getZlbUserInfo("zlb-ticket-person", "rho-app");
        assertEquals("PERSON", user.getUserType());
        assertEquals("张三", user.getPersonInfo().getUserName());
        assertEquals("示例医院", zlb.getZlbUserInfo("zlb-ticket-legal", "rho-app").getLegalPersonInfo().getName());
        assertNull(zlb.getZlbUserInfo("no-such-ticket", "rho-app"));
    }

    @Test
    void aZhezhengdingCodeGivesItsUser() {
        // zwdd and zwddQr each turn a code into a user. The admin code gives account id 10001, and
        // the user code gives a last name.
        assertEquals(10001L, zwdd.getUserInfo("zwdd-code-admin").getAccountId());
        assertEquals("张三", zwddQr.getUserInfo("zwdd-code-user").getLastName());
        assertNull(zwdd.getUserInfo("no-such-code"));
    }
}
