/*
 * Tests the licence providers: base information and warnings for a company's certificate, its
 * change log, change requests with a single return step, and the import for periodic verification.
 * Certificates, devices and cycle licences are saved through the services, and log rows are
 * inserted with SQL. The providers are then queried and their computed fields checked. All dates
 * are relative to now, so the expected day counts hold on any day the tests run.
 */
package cn.belrilia.rho.modules.sys.provider.b;

import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.entity.b.BCert;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.b.BCycleLicense;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.enums.license.LicenseChangeTypeEnum;
import cn.belrilia.rho.modules.sys.model.b.param.BCertChangeLogQueryParam;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyInfoParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.BChangeLicenseGenParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.ChangeLicenseParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.CycleLicenseParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.LicenseChangeParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertChangeLogVo;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertVo;
import cn.belrilia.rho.modules.sys.model.b.vo.license.ChangeLicenseListVo;
import cn.belrilia.rho.modules.sys.model.easyexcel.CycleLicenseImportDto;
import cn.belrilia.rho.modules.sys.service.b.IBCertService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.b.IBCycleLicenseService;
import cn.belrilia.rho.modules.sys.service.e.IEDeviceCommonService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import javax.smarthse.framework.exception.ServiceException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Business licence: licence and its change log, change requests, periodic verification.
 */
@SysTest
class LicenceProviderTest {

    @Autowired
    private BCertProviderImpl certProvider;
    @Autowired
    private BCertChangeLogProviderImpl changeLogProvider;
    @Autowired
    private ChangeLicenseProviderImpl changeLicenseProvider;
    @Autowired
    private CycleLicenseProviderImpl cycleLicenseProvider;
    @Autowired
    private IBCompanyService companyService;
    @Autowired
    private IBCertService certService;
    @Autowired
    private IBCycleLicenseService cycleLicenseService;
    @Autowired
    private IEDeviceCommonService deviceService;
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * With the next verification 10 days away, the warning type is 1, the licence is not overdue
     * and 10 days remain. The last verification date is taken from the newest log row. The log
     * lists entries newest first and shows a renewal with the verification label and the
     * certificate's name.
     */
    @Test
    void licenceDueSoonWarnsAndItsLogShowsRenewalsAsVerification() {
        String k = BTestData.key();
        BCompany c = BTestData.company(companyService, "A" + k, "CC" + k);
        BCert cert = new BCert();
        cert.setCid(c.getId());
        cert.setName("放射诊疗许可证");
        cert.setBeginDate(LocalDateTime.now().minusYears(2));
        // The next verification is set to midday on a date 10 days ahead; the test expects exactly
        // 10 remaining days.
        cert.setNextVerificationDate(LocalDate.now().plusDays(10).atTime(12, 0));
        certService.save(cert);
        // Two valid log rows are inserted directly, an initial issue two years ago and a renewal
        // one month ago, so the renewal is the most recent verification.
        jdbc.update("INSERT INTO b_cert_change_log (cid, company_name, type, verification_date, is_valid) VALUES"
                + " (?, ?, '新发', ?, 1), (?, ?, '延续', ?, 1)", c.getId(), c.getName(), LocalDateTime.now().minusYears(2),
                c.getId(), c.getName(), LocalDateTime.now().minusMonths(1));

        BCompanyInfoParam info = new BCompanyInfoParam();
        info.setCid(c.getId());
        BCertVo vo = certProvider.getBaseInfoForCompany(info);
        assertEquals(1, vo.getWarningType());
        assertEquals(0, vo.getVerificationOverdue());
        assertEquals(10, vo.getRemainingTime());
        // Only the date part is compared, because the stored timestamp keeps the time of day at
        // which it was inserted.
        assertEquals(LocalDate.now().minusMonths(1),
                certProvider.getBaseInfoForChangeLicense(c.getId()).getLastVerificationDate().toLocalDate());

        BCertChangeLogQueryParam q = new BCertChangeLogQueryParam();
        q.setCid(c.getId());
        List<BCertChangeLogVo> log = changeLogProvider.getList(q).getData();
        assertEquals(2, log.size());
        // The renewal row comes first because it is newer, and its type is reported as the
        // verification label, not the renewal text that was inserted.
        assertEquals("校验", log.get(0).getType());
        assertEquals("放射诊疗许可证", log.get(0).getCertName());
        assertEquals("新发", log.get(1).getType());
    }

    /**
     * A second request of the same sub-type for the same company is refused. Returning the single
     * request with result 2 and a reason gives it admin status 2 and keeps the reason for the
     * list.
     */
    @Test
    void aChangeRequestIsMadeOnceAndAReturnKeepsItsReason() {
        String k = BTestData.key();
        BCompany c = BTestData.company(companyService, "A" + k, "CC" + k);
        BChangeLicenseGenParam apply = new BChangeLicenseGenParam();
        apply.setCid(c.getId());
        apply.setSubType(LicenseChangeTypeEnum.CHANGE_UNIT_NAME.getSubType());
        changeLicenseProvider.applyChange(apply);
        ServiceException e = assertThrows(ServiceException.class, () -> changeLicenseProvider.applyChange(apply));
        assertEquals("不可重复申请", e.getMessage());

        ChangeLicenseParam q = new ChangeLicenseParam();
        q.setCid(c.getId());
        List<ChangeLicenseListVo> list = changeLicenseProvider.getChangeLicenseList(q).getData();
        assertEquals(1, list.size());

        LicenseChangeParam ret = new LicenseChangeParam();
        // The batch call takes a list of ids; here it holds only the request just created.
        ret.setLicenseIdList(List.of(list.get(0).getId()));
        ret.setLicenseResult(2);
        ret.setReturnReason("材料不全");
        changeLicenseProvider.licenseChangeBatchForSup(ret);
        ChangeLicenseListVo returned = changeLicenseProvider.getChangeLicenseList(q).getData().get(0);
        assertEquals(2, returned.getAdminLicenseStatus());
        assertEquals("材料不全", returned.getReturnReason());
    }

    /**
     * A pending cycle licence is tied to a device by its id. Importing a row whose device number
     * equals the device's factory number sets that licence's admin status to 1. An empty import
     * list is rejected.
     */
    @Test
    void importingPassesTheDevicesPendingVerifications() {
        String k = BTestData.key();
        BCompany c = BTestData.company(companyService, "A" + k, "CC" + k);
        EDevice device = new EDevice();
        device.setCid(c.getId());
        device.setName("DR");
        device.setType(1);
        device.setFactoryNo("FN" + k);
        deviceService.save(device);
        BCycleLicense pending = new BCycleLicense();
        pending.setCid(c.getId());
        pending.setDeviceId(device.getId());
        pending.setDeviceType(1);
        pending.setDataState(1);
        pending.setDeductionExpiredDate(LocalDate.now().plusMonths(1));
        cycleLicenseService.save(pending);

        CycleLicenseImportDto dto = new CycleLicenseImportDto();
        // Only the device number is set on the row, so the import finds the device by factory
        // number alone.
        dto.setDeviceNo("FN" + k);
        cycleLicenseProvider.importCycleLicense(List.of(dto));

        CycleLicenseParam q = new CycleLicenseParam();
        q.setCid(c.getId());
        q.setAdminLicenseStatus(1);
        // The list filtered on admin status 1 now holds the imported licence, and the stored row
        // confirms the same status.
        assertEquals(1, cycleLicenseProvider.getCycleLicenseList(q).getCount());
        assertEquals(1, cycleLicenseService.getById(pending.getId()).getAdminLicenseStatus());
        assertThrows(ServiceException.class, () -> cycleLicenseProvider.importCycleLicense(List.of()));
    }
}
