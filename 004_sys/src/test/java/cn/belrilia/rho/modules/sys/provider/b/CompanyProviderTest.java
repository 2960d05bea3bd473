/*
 * Runs the company provider against the Spring test context and checks the results by reading rows
 * back through the company, change-licence and push services. Each test suffixes every name and
 * code with a fresh BTestData.key(), so keyword searches and counts only match rows made in that
 * test. Companies created with the same second argument behave as branches of one hospital. The
 * tests cover editing a branch, uniqueness of the medical code, switching the main branch, the
 * grouped choice list and the change-licence count.
 */
package cn.belrilia.rho.modules.sys.provider.b;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.entity.b.BChangeLicense;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.wanda.BCompanyPush;
import cn.belrilia.rho.modules.sys.model.b.param.license.ChangeLicenseCompanyParam;
import cn.belrilia.rho.modules.sys.model.b.vo.license.ChangeLicenseCompanyListVo;
import cn.belrilia.rho.modules.sys.model.sys.param.BCompanyChooseListParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyEditParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysCompanyStatueEditParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.BCompanyChooseVo;
import cn.belrilia.rho.modules.sys.service.b.IBChangeLicenseService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyPushService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import javax.smarthse.framework.exception.ServiceException;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Company master data through CompanyProviderImpl.
 */
@SysTest
class CompanyProviderTest {

    /**
     * The implementation class is injected directly, so each call reaches the real provider logic
     * and not a proxy interface.
     */
    @Autowired
    private CompanyProviderImpl provider;
    @Autowired
    private IBCompanyService companyService;
    @Autowired
    private IBChangeLicenseService changeLicenseService;
    @Autowired
    private IBCompanyPushService pushService;

    /**
     * Sets only the four fields the edit needs and leaves every other field of the parameter null;
     * branchCid selects the row to edit.
     */
    private static SysCompanyEditParam edit(Long branchCid, String branchName, String hospitalName, String medicalNucode) {
        SysCompanyEditParam param = new SysCompanyEditParam();
        param.setBranchCid(branchCid);
        param.setBranchName(branchName);
        param.setHospitalName(hospitalName);
        param.setMedicalNucode(medicalNucode);
        return param;
    }

    /**
     * Editing branch A changes A's own name and medical code. The hospital name also reaches
     * sibling B, which shares A's second creation argument, while B keeps its own branch name.
     */
    @Test
    void renamesBranchAndRenamesItsWholeHospital() {
        String k = BTestData.key();
        BCompany a = BTestData.company(companyService, "A" + k, "CC" + k);
        BCompany b = BTestData.company(companyService, "B" + k, "CC" + k);

        // The new name, hospital name and code all carry the test key, so they cannot clash with
        // rows from other runs.
        SysCompanyEditParam param = edit(a.getId(), "A2" + k, "新医院" + k, "NEW" + k);
        assertTrue(provider.updateSysCompany(param));

        assertEquals("A2" + k, provider.getSysCompany(a.getId()).getBranchName());
        assertEquals("NEW" + k, provider.getSysCompany(a.getId()).getMedicalNucode());
        // The sibling is read through the service, which gives the stored entity and shows that
        // the hospital name was written to B's row and not only to A's.
        BCompany sibling = companyService.getById(b.getId());
        assertEquals("B" + k, sibling.getName());
        assertEquals("新医院" + k, sibling.getHospitalName());
    }

    /**
     * A rename creates a push record keyed by the company id, holding the new branch name and the
     * fixed reason text that the provider writes.
     */
    @Test
    void aRenamedBranchJoinsThePushQueue() {
        String k = BTestData.key();
        BCompany a = BTestData.company(companyService, "A" + k, "CC" + k);

        // The medical code is passed back unchanged, so only the names differ from the stored row.
        SysCompanyEditParam param = edit(a.getId(), "A2" + k, "医院CC" + k, a.getMedicalNucode());
        assertTrue(provider.updateSysCompany(param));

        BCompanyPush push = pushService.getById(a.getId());
        // The pending flag for this outId is cleared after the row is loaded, so the entry does
        // not stay in the queue that CompanyPushProviderTest pages through. The assertions below
        // check the copy that was already read.
        pushService.setRhoCompanyNeedFalse(List.of(a.getOutId()));
        assertEquals("A2" + k, push.getName());
        assertEquals("医院名称变更", push.getOptReason());
    }

    /**
     * Setting a medical code that belongs to a different company fails with a ServiceException
     * that carries a fixed message, and the edit is not applied.
     */
    @Test
    void refusesAMedicalCodeAnotherBranchHolds() {
        String k = BTestData.key();
        BCompany a = BTestData.company(companyService, "A" + k, "CC" + k);
        BCompany other = BTestData.company(companyService, "O" + k, "OC" + k);

        SysCompanyEditParam param = edit(a.getId(), "A" + k, "医院" + k, other.getMedicalNucode());
        ServiceException e = assertThrows(ServiceException.class, () -> provider.updateSysCompany(param));
        assertEquals("该全国唯一标识码已存在！", e.getMessage());
    }

    /**
     * State 1 on B makes B the main branch and points every branch, including B itself, at B
     * through mainId, while A gets isMain 0. Setting state 0 afterwards clears A's mainId back to
     * null.
     */
    @Test
    void makesOneBranchTheMainOne() {
        String k = BTestData.key();
        BCompany a = BTestData.company(companyService, "A" + k, "CC" + k);
        BCompany b = BTestData.company(companyService, "B" + k, "CC" + k);

        SysCompanyStatueEditParam param = new SysCompanyStatueEditParam();
        param.setBranchCid(b.getId());
        param.setState(1);
        provider.updateSysCompanyIsMain(param);

        BCompany main = companyService.getById(b.getId());
        assertEquals(1, main.getIsMain());
        assertEquals(b.getId(), main.getMainId());
        assertEquals(0, companyService.getById(a.getId()).getIsMain());
        assertEquals(b.getId(), companyService.getById(a.getId()).getMainId());

        // The same parameter object is reused, so the only difference from the first call is the
        // state.
        param.setState(0);
        provider.updateSysCompanyIsMain(param);
        assertNull(companyService.getById(a.getId()).getMainId());
    }

    /**
     * The keyword matches both branches. With queryChildren on, they fold into a single hospital
     * row that lists both of them as children.
     */
    @Test
    void choiceListGivesOneRowPerHospitalWithItsBranches() {
        String k = BTestData.key();
        BTestData.company(companyService, "A" + k, "CC" + k);
        BTestData.company(companyService, "B" + k, "CC" + k);

        BCompanyChooseListParam param = new BCompanyChooseListParam();
        param.setKeyword(k);
        param.setQueryChildren(true);
        List<BCompanyChooseVo> rows = provider.getChooseList(param).getData();
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).getChildren().size());
    }

    /**
     * Three change requests are saved for one company, two with status 0 and one with status 1.
     * The grid shows one row for the company, and its tbcNum counts only the two status-0
     * requests. Filtering on status 3, which no request has, leaves no rows.
     */
    @Test
    void changeLicenceListCountsRequestsWaitingForConfirmation() {
        String k = BTestData.key();
        BCompany a = BTestData.company(companyService, "A" + k, "CC" + k);
        for (int status : new int[]{0, 0, 1}) {
            BChangeLicense license = new BChangeLicense();
            license.setCid(a.getId());
            license.setType("1002");
            license.setAdminLicenseStatus(status);
            changeLicenseService.save(license);
        }

        ChangeLicenseCompanyParam param = new ChangeLicenseCompanyParam();
        param.setId(a.getId());
        LayuiGridData<ChangeLicenseCompanyListVo> grid = provider.getListForChangeLicense(param);
        // The count is per company, not per request, so the three requests still give 1.
        assertEquals(1, grid.getCount());
        assertEquals(2, grid.getData().get(0).getTbcNum());

        param.setAdminLicenseStatus(3);
        assertEquals(0, provider.getListForChangeLicense(param).getCount());
    }
}
