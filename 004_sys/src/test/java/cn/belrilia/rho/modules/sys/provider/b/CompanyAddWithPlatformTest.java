/*
 * Adds branches through the company provider and reads back what it stored: the area taken from
 * the single address, the supervising unit chosen for that area, the main address name, and the
 * duplicate-name check. A second test adds a branch with belong type 1 and asks, per area id,
 * whether such branches exist.
 */
package cn.belrilia.rho.modules.sys.provider.b;

import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyAddressEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyAdminEditParam;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyAddressService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import javax.smarthse.framework.exception.ServiceException;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Adding a branch, which asks the outside platform (its area and organization services) for the supervising
 * organization: needs the platform stand-in (stubs/platform) running, as scripts/test.sh starts it.
 */
@SysTest
class CompanyAddWithPlatformTest {

    @Autowired
    private CompanyProviderImpl provider;
    @Autowired
    private IBCompanyService companyService;
    @Autowired
    private IBCompanyAddressService addressService;

    /**
     * Name, credit code and medical code all carry the key, so each call makes a distinct branch
     * unless the same key is passed twice, as the duplicate check does.
     */
    private static BCompanyAdminEditParam branch(String k, int belongType) {
        BCompanyAdminEditParam p = new BCompanyAdminEditParam();
        p.setHospitalName("医院" + k);
        p.setName("A" + k);
        p.setCreditCode("cc" + k);
        p.setMedicalNucode("MN" + k);
        p.setBelongType(belongType);
        BCompanyAddressEditParam address = new BCompanyAddressEditParam();
        // This fixed street-level id is the branch's only address, so it becomes the company's
        // area and decides the supervising unit expected below.
        address.setAreaId(330102001000L);
        address.setAddress("一号路");
        p.setAddressEditParamList(List.of(address));
        return p;
    }

    @Test
    void aNewBranchIsSupervisedByItsAreasOrganization() {
        String k = BTestData.key();
        provider.addInfo(branch(k, 0));

        BCompany c = companyService.getCompanyByName("A" + k);
        // The parameter carried a lower-case credit code; the stored one is expected upper-cased.
        assertEquals("CC" + k, c.getCreditCode());
        assertEquals(330102001000L, c.getAreaId());
        assertEquals(3L, c.getSupervisionUnit());
        // No address name was given, so the expected name is one the provider assigns to the first
        // address.
        assertEquals("执业地址1", addressService.getMainAddress(c.getId()).getName());
        assertEquals(3L, provider.getSuperviseUnit(c.getId()).get("id"));

        // The same key repeats the name, so the second add must be refused.
        ServiceException e = assertThrows(ServiceException.class, () -> provider.addInfo(branch(k, 0)));
        assertEquals("附属对象（院区）名称已存在", e.getMessage());
    }

    @Test
    void aProvinceKnowsWhetherBranchesBelongToItDirectly() {
        String k = BTestData.key();
        provider.addInfo(branch(k, 1));
        assertEquals(1L, companyService.getCompanyByName("A" + k).getSupervisionUnit());
        // The answer depends on which area id is asked: true for 330000000000, false for the
        // street id the branch was added with.
        assertTrue(provider.isHasBelongTypeComByAreaId(330000000000L));
        assertFalse(provider.isHasBelongTypeComByAreaId(330102001000L));
    }
}
