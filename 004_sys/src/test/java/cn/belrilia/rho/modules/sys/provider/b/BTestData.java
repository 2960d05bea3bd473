package cn.belrilia.rho.modules.sys.provider.b;

import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Rows the company tests make for themselves, each with its own random key.
 */
final class BTestData {

    private BTestData() {
    }

    static String key() {
        return Long.toString(ThreadLocalRandom.current().nextLong(1L << 40, 1L << 48), 36).toUpperCase();
    }

    /** an open, valid branch of the hospital creditCode whose jurisdiction is not kept from its main address */
    static BCompany company(IBCompanyService companyService, String name, String creditCode) {
        BCompany company = new BCompany();
        company.setName(name);
        company.setHospitalName("医院" + creditCode);
        company.setCreditCode(creditCode);
        company.setMedicalNucode("MN" + name);
        company.setOutId("OUT" + name);
        company.setBusinessStatus(1);
        company.setLicenceStatus(1);
        company.setSupervisoryJurisdictionType(1);
        company.setAddressType(0);
        company.setIsTest(0);
        companyService.save(company);
        return company;
    }

    /** a street (level 4) with its province, city and county; returns {province, city, county, street} ids */
    static long[] areas(JdbcTemplate jdbc) {
        long p = ThreadLocalRandom.current().nextLong(900_000_000_000L, 990_000_000_000L);
        long[] ids = {p, p + 1, p + 2, p + 3};
        String[] names = {"省", "市", "区", "街道"};
        for (int level = 1; level <= 4; level++) {
            jdbc.update("INSERT INTO sys_area (id, name, parent_id, level, province_id, province_name, city_id, city_name,"
                            + " area_id, area_name, street_id, street_name, is_valid) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,1)",
                    ids[level - 1], names[level - 1] + p, level == 1 ? 0 : ids[level - 2], level,
                    ids[0], names[0] + p, level >= 2 ? ids[1] : null, level >= 2 ? names[1] + p : null,
                    level >= 3 ? ids[2] : null, level >= 3 ? names[2] + p : null,
                    level >= 4 ? ids[3] : null, level >= 4 ? names[3] + p : null);
        }
        return ids;
    }
}
