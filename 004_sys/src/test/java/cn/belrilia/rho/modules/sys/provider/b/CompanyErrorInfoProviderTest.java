/*
 * Runs error maintenance for one fresh company and reads its error row back through the provider.
 * It then checks the area statistics built from those rows and reads staff errors through the
 * staff provider. Each test makes its own company with a random key and, where needed, its own
 * four-level area chain, so its counts see only its own rows. Every change is followed by
 * manualMaintenanceOne before errors are read, since the row is expected to reflect the data as of
 * that call.
 */
package cn.belrilia.rho.modules.sys.provider.b;

import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.entity.e.EMachineRoom;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyAddressEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.company.err.CompanyErrInfoParam;
import cn.belrilia.rho.modules.sys.model.b.vo.company.err.CompanyErrorVo;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CompanyErrorStatisticParam;
import cn.belrilia.rho.modules.sys.model.c.param.staffErr.StaffErrInfoParam;
import cn.belrilia.rho.modules.sys.model.c.vo.companyErr.CompanyErrorStatisticVo;
import cn.belrilia.rho.modules.sys.provider.c.StaffErrInfoImpl;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyAddressService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyErrorService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.e.IEDeviceCommonService;
import cn.belrilia.rho.modules.sys.service.e.IEMachineRoomCommonService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import javax.smarthse.framework.exception.ServiceException;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Data-quality errors: the company error row the maintenance keeps, its statistics, and staff errors.
 */
@SysTest
class CompanyErrorInfoProviderTest {

    @Autowired
    private CompanyErrorInfoProviderImpl provider;
    @Autowired
    private StaffErrInfoImpl staffErrInfo;
    @Autowired
    private IBCompanyErrorService companyErrorService;
    @Autowired
    private IBCompanyService companyService;
    @Autowired
    private IBCompanyAddressService addressService;
    @Autowired
    private IEMachineRoomCommonService roomService;
    @Autowired
    private IEDeviceCommonService deviceService;
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Only the company id is set on the parameter; every other field is left unset.
     */
    private CompanyErrorVo errInfo(Long cid) {
        CompanyErrInfoParam p = new CompanyErrInfoParam();
        p.setCid(cid);
        return provider.getErrInfo(p);
    }

    @Test
    void maintenanceMarksWhatIsMissingAndClearsWhatWasAdded() {
        String k = BTestData.key();
        long[] area = BTestData.areas(jdbc);
        BCompany c = BTestData.company(companyService, "A" + k, "CC" + k);
        // A staff error row is inserted straight into the table so this company has staff error
        // data before maintenance runs.
        jdbc.update("INSERT INTO c_staff_error (cid, staff_base_info_id, idcard_err, is_valid) VALUES (?, ?, 1, 1)", c.getId(), 1L);
        companyErrorService.manualMaintenanceOne(c.getId());

        CompanyErrorVo err = errInfo(c.getId());
        // Fields are flag codes, not booleans: the name, which was set, reads 0; most missing
        // items read 1; and the credit code, though set, reads 2.
        assertEquals(0, err.getNameErr());
        assertEquals(2, err.getCreditCodeErr());
        assertEquals(1, err.getTypeErr());
        assertEquals(1, err.getLegalNameErr());
        assertEquals(1, err.getAddressErr());
        assertEquals(1, err.getOrgErr());
        assertEquals(1, err.getStaffRay());
        assertEquals(1, err.getStaffRayErrTableErr());
        assertEquals(1, err.getRayGroupOrgNameErr());
        assertEquals(1, err.getEMachineRoomErr());
        assertEquals(1, err.getEDeviceErr());
        assertEquals(0, err.getInformationStatus());

        BCompanyAddressEditParam address = new BCompanyAddressEditParam();
        address.setCid(c.getId());
        address.setName("一院");
        address.setAreaId(area[3]);
        address.setAddress("一号路");
        // An address in the new street, a room with enable status 0 and a device with information
        // status 0 are added so the second maintenance run sees them.
        addressService.addCompanyAddress(address);
        EMachineRoom room = new EMachineRoom();
        room.setCid(c.getId());
        room.setName("DR室");
        room.setEnableStatus(0);
        roomService.save(room);
        EDevice device = new EDevice();
        device.setCid(c.getId());
        device.setInformationStatus(0);
        deviceService.save(device);
        companyErrorService.manualMaintenanceOne(c.getId());

        // After the second run the address and area errors clear, while room and device move from
        // 1 to 2 and each counts one erring item.
        err = errInfo(c.getId());
        assertEquals(0, err.getAddressErr());
        assertEquals(0, err.getAreaIdErr());
        assertEquals(2, err.getEMachineRoomErr());
        assertEquals(1, err.getEMachineRoomErrNum());
        assertEquals(2, err.getEDeviceErr());
        assertEquals(1, err.getEDeviceErrNum());
    }

    @Test
    void statisticsCountTheCompaniesOfEachArea() {
        String k = BTestData.key();
        long[] area = BTestData.areas(jdbc);
        BCompany c = BTestData.company(companyService, "A" + k, "CC" + k);
        BCompany upd = new BCompany();
        upd.setId(c.getId());
        // The company gains the street as its area, so it is counted under that street's county
        // and city.
        upd.setAreaId(area[3]);
        companyService.updateById(upd);
        companyErrorService.manualMaintenanceOne(c.getId());

        CompanyErrorStatisticParam p = new CompanyErrorStatisticParam();
        // area[2] is the county at level 3; the single company under it is expected to be both
        // counted and erring.
        p.setAreaId(area[2]);
        p.setLevel(3);
        CompanyErrorStatisticVo total = provider.statisticCompanyErrorTotal(p);
        assertEquals(1, total.getCompanyTotalNum());
        assertEquals(1, total.getCompanyErrorNum());
        assertEquals(1, total.getCompanyBaseInfoErrNum());

        // At city level the rows are expected to begin with one for the city itself, flagged as
        // city level and counting 0, followed by the one county that holds the company.
        p.setAreaId(area[1]);
        p.setLevel(2);
        List<CompanyErrorStatisticVo> rows = provider.statisticCompanyError(p).getData();
        assertEquals(2, rows.size());
        assertEquals(1, rows.get(0).getIsCityLevel());
        assertEquals(0, rows.get(0).getCompanyTotalNum());
        assertEquals(area[2], rows.get(1).getAreaId());
        assertEquals(1, rows.get(1).getCompanyTotalNum());
        assertEquals(1, rows.get(1).getStaffInfoErrorNum());
    }

    @Test
    void staffErrorsAreReadForACompanyAndNeedItsIds() {
        String k = BTestData.key();
        BCompany c = BTestData.company(companyService, "A" + k, "CC" + k);
        // The staff id is set to the company id only to have a known value to query back; no staff
        // row is created for the read.
        jdbc.update("INSERT INTO c_staff_error (cid, staff_base_info_id, phone_err, is_valid) VALUES (?, ?, 2, 1)", c.getId(), c.getId());

        StaffErrInfoParam p = new StaffErrInfoParam();
        p.setStaffBaseInfoId(c.getId());
        p.setCid(c.getId());
        assertEquals(2, staffErrInfo.getOneCompanyStaffErrInfo(p).getPhoneErr());
        assertEquals(1, staffErrInfo.getListCompanyStaffErrInfo(p).size());
        // Without a cid the lookup is refused, even though the staff id alone would match the row.
        p.setCid(null);
        ServiceException e = assertThrows(ServiceException.class, () -> staffErrInfo.getOneCompanyStaffErrInfo(p));
        assertEquals("无法获取,请刷新页面后重试", e.getMessage());
    }
}
