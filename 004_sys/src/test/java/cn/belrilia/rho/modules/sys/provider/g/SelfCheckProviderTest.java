/*
 * Tests the self-check reads against a running Spring context. Each test saves its own company and
 * self-check rows through the services, then reads them back through the provider or through the
 * query that picks the companies due for a risk. Company names carry a random number, so runs
 * against a shared database do not pick up each other's rows.
 */
package cn.belrilia.rho.modules.sys.provider.g;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.g.GSafetyDeviceSelfCheck;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckOneVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GSelfCheckNeedRenRiskVo;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.g.IGSafetyDeviceService;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * Self-check reads through GSafetyDeviceProviderImpl, and the companies the self-check risk job picks.
 */
@SysTest
class SelfCheckProviderTest {

    @Autowired
    private GSafetyDeviceProviderImpl provider;
    @Autowired
    private IGSafetyDeviceService service;
    @Autowired
    private IBCompanyService companyService;

    /**
     * Saves a new company under a name made unique by a random number below 2^40 and returns the
     * id that the save assigned.
     */
    private Long company() {
        BCompany company = new BCompany();
        company.setName("院区" + ThreadLocalRandom.current().nextLong(1L << 40));
        companyService.save(company);
        return company.getId();
    }

    /**
     * Contact name and phone are stored already encrypted with SpringEncryptUtils, so reading them
     * back in clear shows that the read path decrypts them. Status is always 1.
     */
    private GSafetyDeviceSelfCheck selfCheck(Long cid, LocalDateTime checkTime) {
        GSafetyDeviceSelfCheck check = new GSafetyDeviceSelfCheck();
        check.setCid(cid);
        check.setCheckTime(checkTime);
        check.setName(SpringEncryptUtils.encrypt("张三"));
        check.setPhone(SpringEncryptUtils.encrypt("13800000000"));
        check.setStatus(1);
        service.save(check);
        return check;
    }

    @Test
    void aSelfCheckReadsBackWithItsContactInClear() {
        // The check time is three days back. The contact values are then compared in clear against
        // what the helper encrypted.
        GSafetyDeviceSelfCheck check = selfCheck(company(), LocalDateTime.now().minusDays(3));
        GSafetyDeviceSelfCheckOneVo vo = provider.getOneById(check.getId());
        assertEquals("张三", vo.getName());
        assertEquals("13800000000", vo.getPhone());
        // No certificate file was attached to the check, so the view carries none.
        assertNull(vo.getCertificateFileVo());
    }

    @Test
    void riskIsDueWithoutASelfCheckOrWhenTheLastOneRunsOut() {
        // Three companies: one with no self-check, one checked twelve months ago and one checked a
        // month ago. Only the first two are expected among the due rows.
        Long never = company();
        Long old = company();
        Long fresh = company();
        GSafetyDeviceSelfCheck oldCheck = selfCheck(old, LocalDateTime.now().minusMonths(12));
        selfCheck(fresh, LocalDateTime.now().minusMonths(1));

        // toMap throws on a duplicate cid, so this step also requires at most one row per company
        // from the query.
        Map<Long, GSelfCheckNeedRenRiskVo> due = service.selectNeedToGenRiskId().stream()
                .collect(Collectors.toMap(GSelfCheckNeedRenRiskVo::getCid, Function.identity()));
        // A company that never had a self-check is listed with a null self-check id.
        assertNull(due.get(never).getId());
        assertEquals(oldCheck.getId(), due.get(old).getId());
        // The query returns only a date, so the stored date-time is compared by its date part.
        assertEquals(oldCheck.getCheckTime().toLocalDate(), due.get(old).getCheckTime());
        assertFalse(due.containsKey(fresh));
    }
}
