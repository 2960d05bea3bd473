/*
 * Checks that getAndSyncSingleCm finds a company by the medicalNucode of a pushed
 * CompanySyncParam, and only while the company is valid. The test saves its own company under a
 * random code, looks it up, then marks it invalid and looks again.
 */
package cn.belrilia.rho.modules.sys.provider.wp;

import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.param.CompanySyncParam;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;

import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * The company of a third party's device or room push, through WholeProcessCMProviderImpl.
 */
@SysTest
class WholeProcessCMProviderTest {

    @Autowired
    private WholeProcessCMProviderImpl provider;
    @Autowired
    private IBCompanyService companyService;

    /**
     * Builds a parameter that carries only the code.
     */
    private static CompanySyncParam code(String medicalNucode) {
        CompanySyncParam param = new CompanySyncParam();
        param.setMedicalNucode(medicalNucode);
        return param;
    }

    @Test
    void thePushedCodeFindsTheValidCompany() {
        // A random code makes sure no other company has it.
        String code = "MN" + ThreadLocalRandom.current().nextLong(1L << 40);
        BCompany company = new BCompany();
        company.setName("院区" + code);
        company.setMedicalNucode(code);
        companyService.save(company);
        assertEquals(company.getId(), provider.getAndSyncSingleCm(code(code)).getId());

        // With isValid set to 0 the same code finds nothing. A blank code also gives null.
        company.setIsValid(0);
        companyService.updateById(company);
        assertNull(provider.getAndSyncSingleCm(code(code)));
        assertNull(provider.getAndSyncSingleCm(code(" ")));
    }
}
