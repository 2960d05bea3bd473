/*
 * Drives the company push queue: pushCompanyInfo queues a company, pageRhoCompanyData lists the
 * entries still waiting, and the two set calls take an entry off the list or mark it. An entry is
 * only queued when the flag is 1 and the company has an outId. Clearing an entry sets pushStatus
 * to 0, and marking it as an exception sets pushStatus to 2.
 */
package cn.belrilia.rho.modules.sys.provider.b;

import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.wanda.BCompanyPush;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyPushParam;
import cn.belrilia.rho.modules.sys.model.wanda.push.param.WandaRhoCompanyPushInfo;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyPushService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.List;
import java.util.Optional;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Company push queue through CompanyPushProviderImpl.
 */
@SysTest
class CompanyPushProviderTest {

    @Autowired
    private CompanyPushProviderImpl provider;
    @Autowired
    private IBCompanyService companyService;
    @Autowired
    private IBCompanyPushService pushService;
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Reads page 1 with a page size of 100,000 so that leftover queue entries from other tests
     * cannot push this company off the page. It then matches on outId, which the push info exposes
     * as rhoHospitalId.
     */
    private Optional<WandaRhoCompanyPushInfo> waiting(BCompany c) {
        List<WandaRhoCompanyPushInfo> page = provider.pageRhoCompanyData(1, 100_000, true).getList();
        return page.stream().filter(p -> c.getOutId().equals(p.getRhoHospitalId())).findFirst();
    }

    @Test
    void aQueuedCompanyWaitsUntilItIsPushed() {
        String k = BTestData.key();
        // Area ids come from BTestData.areas; the fourth one becomes the company's area and is
        // expected back as the work area id.
        long[] area = BTestData.areas(jdbc);
        BCompany c = BTestData.company(companyService, "A" + k, "CC" + k);
        c.setAreaId(area[3]);
        c.setAddress("一号路");
        c.setRegisteredAddress("二号路");
        BCompanyPushParam param = new BCompanyPushParam();
        param.setCompany(c);
        param.setOptType("2");
        param.setOptReason("医院名称变更");
        // Flag 1 is required for queueing; the second test shows that a call without it adds
        // nothing.
        param.setFlag(1);
        provider.pushCompanyInfo(param);

        WandaRhoCompanyPushInfo info = waiting(c).orElseThrow();
        assertEquals("A" + k, info.getName());
        assertEquals(String.valueOf(area[3]), info.getWorkAreaId());
        // Only the end of the work address is fixed, which is the street after a "<" separator;
        // the part before it is not checked here.
        assertTrue(info.getWorkAddress().endsWith("<一号路"));
        assertEquals("1", info.getDataSource());

        // Once cleared, the company drops out of the waiting page and its stored pushStatus is 0.
        // Marking it as an exception afterwards sets the status to 2.
        provider.setRhoCompanyNeedFalse(List.of(c.getOutId()));
        assertTrue(waiting(c).isEmpty());
        assertEquals(0, pushService.getById(c.getId()).getPushStatus());
        provider.setRhoCompanyException(List.of(c.getOutId()));
        assertEquals(2, pushService.getById(c.getId()).getPushStatus());
    }

    /**
     * A call without the flag queues nothing, and neither does a call with the flag but a null
     * outId, so no push row exists for the company.
     */
    @Test
    void withoutTheFlagOrAnOutIdNothingIsQueued() {
        String k = BTestData.key();
        BCompany c = BTestData.company(companyService, "A" + k, "CC" + k);
        BCompanyPushParam param = new BCompanyPushParam();
        param.setCompany(c);
        provider.pushCompanyInfo(param);
        c.setOutId(null);
        param.setFlag(1);
        provider.pushCompanyInfo(param);
        BCompanyPush push = pushService.getById(c.getId());
        assertNull(push);
        // An empty id list must be accepted without throwing, otherwise the test fails here.
        provider.setRhoCompanyNeedFalse(List.of());
    }
}
