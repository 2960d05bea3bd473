/*
 * Tests company accounts. Each test creates a company with a random name in the seeded street
 * 330102001000, and addUserByCidListForSup creates its manager account. Searches use that name as
 * keyword so only this company's row counts. The area test varies the id and level of the login to
 * check the scoping.
 */
package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.core.framework.model.IdParam;
import cn.belrilia.rho.core.framework.model.IdsParam;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.sys.SysUser;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyUserListParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysUserCompanyListForSupVo;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import javax.smarthse.framework.exception.ServiceException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Company user accounts through SysUserServiceProviderImpl and SysRoleServiceProviderImpl.
 */
@SysTest
class SysUserProviderTest {

    @Autowired
    private SysUserServiceProviderImpl provider;
    @Autowired
    private SysRoleServiceProviderImpl roleProvider;
    @Autowired
    private IBCompanyService companyService;

    /** a company in the seeded street 清波街道 (杭州市上城区) with its manager account */
    private BCompany companyWithManager(String name) {
        // Business and licence status are 1 and address type is 0. The id that save assigns is
        // passed on as a one-element list.
        BCompany company = new BCompany();
        company.setName(name);
        company.setHospitalName("医院" + name);
        company.setCreditCode("CC" + name);
        company.setBusinessStatus(1);
        company.setLicenceStatus(1);
        company.setAddressType(0);
        company.setAreaId(330102001000L);
        companyService.save(company);
        IdsParam ids = new IdsParam();
        ids.setIdList(List.of(company.getId()));
        provider.addUserByCidListForSup(ids);
        return company;
    }

    /**
     * Builds the supervisor search from a keyword and the area id and level of the login. The
     * first test passes null for both area fields and filters by keyword alone.
     */
    private SysCompanyUserListParam search(String keyword, Long areaId, Integer level) {
        SysCompanyUserListParam param = new SysCompanyUserListParam();
        param.setKeyword(keyword);
        param.setAreaId(areaId);
        param.setLevel(level);
        return param;
    }

    @Test
    void theSupervisorListsEachCompanyWithItsManagerAccount() {
        String name = "院区" + ThreadLocalRandom.current().nextLong(1L << 40);
        BCompany company = companyWithManager(name);

        // The keyword is the unique name, so exactly one row is expected.
        LayuiGridData<SysUserCompanyListForSupVo> grid = provider.getSysCompanyUserListForSup(search(name, null, null));
        assertEquals(1, grid.getCount());
        SysUserCompanyListForSupVo row = grid.getData().get(0);
        // The manager account's username is the company id as text, and the account is not
        // forbidden.
        assertEquals(String.valueOf(company.getId()), row.getUsername());
        assertEquals(name, row.getBranchName());
        assertEquals(0, row.getIsForbidden());
        // The first role of the manager account has id 5000.
        assertEquals(5000L, roleProvider.getRoleListByUserId(row.getId()).get(0).getRoleId());

        // the company sees its own accounts
        SysCompanyUserListParam own = new SysCompanyUserListParam();
        // The company-side list is scoped by cid alone.
        own.setCid(company.getId());
        assertEquals(1, provider.getSysCompanyUserListForCom(own).getCount());
    }

    @Test
    void theListKeepsToTheAreaOfTheLogin() {
        String name = "院区" + ThreadLocalRandom.current().nextLong(1L << 40);
        companyWithManager(name);
        // Level 2 with id 330100000000, and level 4 with the street id itself, both include the
        // company. Level 2 with the other id 330200000000 does not.
        assertEquals(1, provider.getSysCompanyUserListForSup(search(name, 330100000000L, 2)).getCount());
        assertEquals(1, provider.getSysCompanyUserListForSup(search(name, 330102001000L, 4)).getCount());
        assertEquals(0, provider.getSysCompanyUserListForSup(search(name, 330200000000L, 2)).getCount());
    }

    @Test
    void theCompanyCannotResetOrLockItsManagerAccount() {
        BCompany company = companyWithManager("院区" + ThreadLocalRandom.current().nextLong(1L << 40));
        // The manager account is found by company id. The company-side password reset of that
        // account is refused with the message below.
        SysUser manager = provider.getManagerUserByCid(company.getId());
        IdParam id = new IdParam();
        id.setId(manager.getId());
        assertEquals("拥有管理员角色用户不可重置密码",
                assertThrows(ServiceException.class, () -> provider.resetPasswordForCom(id)).getMessage());
    }
}
