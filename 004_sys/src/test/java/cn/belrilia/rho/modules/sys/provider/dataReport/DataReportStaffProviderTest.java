/*
 * Builds a city with two districts in sys_area, places one company in the city itself and one in
 * the first district, and gives them staff with statistic rows. It then reads the city report and
 * the total. The second district has no company but still gets a row. The class keeps its own copy
 * of id().
 */
package cn.belrilia.rho.modules.sys.provider.dataReport;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.model.c.param.staff.DataReportStaffParam;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.DataReportStaffVo;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * The staff report of a city lists its own level first ("…本级", companies placed on the city itself),
 * then its districts, each summing the statistic rows of the staff of its companies; the total covers all.
 */
@SysTest
class DataReportStaffProviderTest {

    @Autowired
    IDataReportStaffProvider provider;
    @Autowired
    JdbcTemplate jdbc;

    static long id() {
        return ThreadLocalRandom.current().nextLong(1L << 50, 1L << 60);
    }

    @Test
    void cityReportWithOwnLevelAndDistricts() {
        long city = id(), d1 = id(), d2 = id();
        // The city is level 2 and is its own city_id. Districts are level 3 with area_id set to
        // their own id, while the city's area_id stays null.
        area(city, "City", 0L, 2, city);
        area(d1, "District 1", city, 3, city);
        area(d2, "District 2", city, 3, city);
        long c1 = company(d1), c0 = company(city);
        staff(c1, 2, 1, 0);
        staff(c1, 0, 0, 1);
        // c1 holds two staff with health 2+0, dose 1+0 and suspected 0+1; c0 holds one staff with
        // health 1 and dose 1.
        staff(c0, 1, 1, 0);

        DataReportStaffParam param = new DataReportStaffParam().setAreaName("City");
        param.setAreaId(city);
        param.setLevel(2);
        LayuiGridData<DataReportStaffVo> report = provider.getStaffDataReport(param);

        List<DataReportStaffVo> rows = report.getData();
        assertEquals(3, rows.size());
        // The own-level row comes first. It is named from the param's area name plus "本级" and
        // counts only c0's one staff.
        assertEquals("City本级", rows.get(0).getAreaName());
        assertEquals(1, rows.get(0).getIsCityLevel());
        assertEquals(1, rows.get(0).getStaffNum());
        DataReportStaffVo district1 = rows.stream().filter(v -> v.getAreaId().equals(d1)).findFirst().orElseThrow();
        assertEquals(2, district1.getStaffNum());
        // District 1 sums its two staff rows: health 2 + 0 = 2, suspected 0 + 1 = 1, dose 1 + 0 =
        // 1.
        assertEquals(2, district1.getCurrYearHealthManTime());
        assertEquals(1, district1.getSumSuspectedOccDiseaseManTime());
        assertEquals(1, district1.getDoseStaffNum());
        // A district without companies has a null staff number, not 0.
        assertNull(rows.stream().filter(v -> v.getAreaId().equals(d2)).findFirst().orElseThrow().getStaffNum());

        DataReportStaffParam total = new DataReportStaffParam();
        total.setAreaId(city);
        total.setLevel(2);
        // The total needs no area name and covers all three staff: health 2 + 0 + 1 = 3.
        assertEquals(3, provider.getDataReportTotal(total).getStaffNum());
        assertEquals(3, provider.getDataReportTotal(total).getCurrYearHealthManTime());
    }

    private void area(long id, String name, long parent, int level, long city) {
        jdbc.update("INSERT INTO sys_area (id, name, parent_id, level, city_id, area_id, is_valid) VALUES (?,?,?,?,?,?,1)",
                id, name, parent, level, city, level == 3 ? id : null);
    }

    private long company(long areaId) {
        long cid = id();
        jdbc.update("INSERT INTO b_company (id, name, area_id, is_valid) VALUES (?,?,?,1)", cid, "C" + cid, areaId);
        return cid;
    }

    private void staff(long cid, int healthNum, int doseNum, int suspected) {
        long staffId = id(), sbId = id();
        jdbc.update("INSERT INTO c_staff (id, base_id, cid, post_status, staff_type, is_valid) VALUES (?,?,?,1,1,1)", staffId, sbId, cid);
        jdbc.update("INSERT INTO c_statistic (id, cid, staff_id, staff_base_info_id, health_num, dose_num, training_num,"
                + " if_occ_disease_possible, if_occ_contraindication, big_dose_warning, big_year_dose_warning, is_valid)"
                + " VALUES (?,?,?,?,?,?,0,?,0,0,0,1)", id(), cid, staffId, sbId, healthNum, doseNum, suspected);
    }
}
