/*
 * Each test writes source rows into fsws_* tables for the company inserted before it and calls a
 * sync handler bean directly. It then reads the results back from rho's tables and from
 * fsws_error_data_return_log. The company's zwy_hospital_id is the link most source rows carry to
 * reach it. run sets an xxl-job context so that handlers reading a job parameter see one, and
 * clears it afterwards.
 */
package cn.belrilia.rho.modules.third;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.modules.third.task.sync.WandaCompanySyncTask;
import cn.belrilia.rho.modules.third.task.sync.WandaDeviceSyncTask;
import cn.belrilia.rho.modules.third.task.sync.WandaDoseSyncTask;
import cn.belrilia.rho.modules.third.task.sync.WandaHCCardSyncTask;
import cn.belrilia.rho.modules.third.task.sync.WandaLocationSyncTask;
import cn.belrilia.rho.modules.third.task.sync.WandaSyncTask;

import com.xxl.job.core.context.XxlJobContext;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The Wanda sync jobs through their handler beans, from Wanda tables filled here into rho's tables, and the
 * rules they rest on: rows that fail the checks go to the error return log, a Wanda record synced again overwrites
 * its row, a health card is marked with its result.
 */
@ThirdTest
class WandaSyncTest {

    final String u = Long.toString(System.nanoTime(), 36).toUpperCase();
    /**
     * The Wanda-side hospital id of the company created before each test.
     */
    final String zwy = "ZWY" + u;
    long cid;

    @Autowired JdbcTemplate jdbc;
    @Autowired WandaCompanySyncTask companyTask;
    @Autowired WandaDeviceSyncTask deviceTask;
    @Autowired WandaLocationSyncTask placeTask;
    @Autowired WandaDoseSyncTask doseTask;
    @Autowired WandaHCCardSyncTask hcTask;
    @Autowired WandaSyncTask zwyTask;

    @BeforeEach
    void company() {
        // A company already bound to zwy, so rows naming zwy resolve to cid.
        jdbc.update("INSERT INTO b_company (name, credit_code, medical_nucode, zwy_hospital_id, is_valid, create_date)"
                + " VALUES (?, ?, ?, ?, 1, NOW())", "H" + u, "CC" + u, "NU" + u, zwy);
        cid = jdbc.queryForObject("SELECT id FROM b_company WHERE zwy_hospital_id = ?", Long.class, zwy);
    }

    @Test
    void hospitalSyncBindsAddsAndReportsHospitals() {
        // A company not yet bound to any Wanda hospital, reachable only through its credit code,
        // BC plus u.
        jdbc.update("INSERT INTO b_company (name, credit_code, out_id, is_valid, create_date) VALUES (?, ?, ?, 1, NOW())", "B" + u, "BC" + u, "O" + u);
        String row = "INSERT INTO fsws_hospital_info (zwy_hospital_id, name, credit_code, business_status, work_area_id, work_address,"
                + " data_creator, data_source, opt_type, load_time) VALUES (?, ?, ?, '1', '330102000000', 'addr', 'zwy', 'zwy', '1', NOW())";
        // This credit code has surrounding spaces and is in lower case, yet the record binds to
        // company B, so the matching ignores both.
        jdbc.update(row, "ZB" + u, "B" + u, " bc" + u.toLowerCase() + " ");
        // An unknown credit code yields a new company with source 102.
        jdbc.update(row, "ZN" + u, "N" + u, "NC" + u);
        // Without a credit code, the record goes to the error log with the reason checked below.
        jdbc.update(row, "ZE" + u, "E" + u, null);
        companyTask.syncHospitalInfo();
        assertEquals("ZB" + u, jdbc.queryForObject("SELECT zwy_hospital_id FROM b_company WHERE name = ?", String.class, "B" + u));
        // Binding also writes the Wanda id onto the push queue row that has the company's out_id.
        assertEquals("ZB" + u, jdbc.queryForObject("SELECT zwy_hospital_id FROM b_company_push WHERE out_id = ?", String.class, "O" + u));
        assertEquals(102, jdbc.queryForObject("SELECT source FROM b_company WHERE zwy_hospital_id = ?", Integer.class, "ZN" + u));
        assertEquals("缺少信用代码。", jdbc.queryForObject("SELECT reason FROM fsws_error_data_return_log WHERE table_id = ? LIMIT 1", String.class, "ZE" + u));
    }

    @Test
    void certChangeLogIsKeptAndUpdated() {
        // Loaded an hour ago. The update below gives the same id a newer load_time and a new cert
        // number.
        jdbc.update("INSERT INTO fsws_cert_change_log (id, medical_nucode, cert_no, load_time) VALUES (?, ?, 'A', NOW() - INTERVAL 1 HOUR)", "L" + u, "NU" + u);
        companyTask.syncHospitalOtherInfo();
        jdbc.update("UPDATE fsws_cert_change_log SET cert_no = 'B', load_time = NOW() WHERE id = ?", "L" + u);
        companyTask.syncHospitalOtherInfo();
        // This still reads as one row by source_id and source 1, now holding B, so the second sync
        // overwrote the row rather than adding one.
        assertEquals("B", jdbc.queryForObject("SELECT cert_no FROM b_cert_change_log WHERE source_id = ? AND source = 1", String.class, "L" + u));
    }

    @Test
    void deviceChecksAndTheirDetailsAreSyncedOncePerRecord() {
        // The last parameter sets load_time that many minutes back, so a later insert of the same
        // id can be newer.
        String check = "INSERT INTO fsws_device_check (uniqueid, id, org_name, org_code, zwy_hospital_id, hospital_name, hospital_credit_code,"
                + " check_type, check_time, report_no, check_num, fail_num, is_infulence_report, opt_type, load_time) VALUES (?, ?, ?, 'O', ?, 'H', 'CC', '1', '2026-03-01', ?, '1', '0', '0', '1', NOW() - INTERVAL ? MINUTE)";
        jdbc.update(check, "C1:1" + u, "C1" + u, "Org", zwy, "R1", 2);
        // C2 has no org name and is not stored, as the count of zero below shows.
        jdbc.update(check, "C2:1" + u, "C2" + u, null, zwy, "R2", 2);
        // A detail row that points at check C1 by its Wanda id.
        jdbc.update("INSERT INTO fsws_device_check_data (uniqueid, id, check_id, hospital_name, hospital_credit_code, zwy_hospital_id, zwy_device_id,"
                + " device_model, device_no, if_sealed_source, device_move_type, bedside_type, result, opt_type, load_time)"
                + " VALUES (?, ?, ?, 'H', 'CC', ?, 'ZD', 'M', 'FN', '0', '0', '0', '1', '1', NOW())", "D1:1" + u, "D1" + u, "C1" + u, zwy);
        // Checks are synced before their details, and the detail ends up holding the rho id of
        // C1's synced row.
        deviceTask.deviceCheckMonitor();
        deviceTask.deviceCheckDataMonitor();
        Map<String, Object> row = jdbc.queryForMap("SELECT id, cid, report_no FROM d_device_check WHERE source_id = ?", "C1" + u);
        assertEquals(cid, ((Number) row.get("cid")).longValue());
        assertEquals(row.get("id"), jdbc.queryForObject("SELECT check_id FROM d_device_check_data WHERE source_id = ?", Long.class, "D1" + u));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM d_device_check WHERE source_id = ?", Integer.class, "C2" + u));
        // a newer version of the same Wanda record overwrites the row
        jdbc.update(check, "C1:2" + u, "C1" + u, "Org", zwy, "R1-NEW", 0);
        // Syncs again after C1 arrived under a new uniqueid, loaded now instead of two minutes
        // ago.
        deviceTask.deviceCheckMonitor();
        assertEquals("R1-NEW", jdbc.queryForObject("SELECT report_no FROM d_device_check WHERE id = ?", String.class, row.get("id")));
        // The rho id is kept and no second row appears.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM d_device_check WHERE source_id = ?", Integer.class, "C1" + u));
    }

    @Test
    void placeChecksAndTheirDetailsAreSynced() {
        // The room that the place detail names through zwy_engine_room_id, ZR plus u.
        jdbc.update("INSERT INTO e_machine_room (cid, name, zwy_id, is_valid) VALUES (?, 'Room', ?, 1)", cid, "ZR" + u);
        jdbc.update("INSERT INTO fsws_place_check (uniqueid, id, org_name, org_code, zwy_hospital_id, hospital_name, hospital_credit_code, check_type,"
                + " check_time, report_no, report_name, check_num, fail_num, is_infulence_report, opt_type, load_time)"
                + " VALUES (?, ?, 'Org', 'O', ?, 'H', 'CC', '2', '2026-03-02', 'R', 'Report', '1', '0', '0', '1', NOW())", "P1:1" + u, "P1" + u, zwy);
        jdbc.update("INSERT INTO fsws_place_check_data (uniqueid, id, check_id, zwy_hospital_id, hospital_name, hospital_credit_code, zwy_engine_room_id,"
                + " engine_room, engine_room_code, if_no_sealed_source, result, check_report_name, check_report_no, is_infulence_report, opt_type, load_time)"
                + " VALUES (?, ?, ?, ?, 'H', 'CC', ?, 'Room', 'R1', '0', '1', 'Report', 'R', '0', '1', NOW())", "Q1:1" + u, "Q1" + u, "P1" + u, zwy, "ZR" + u);
        placeTask.placeCheck();
        placeTask.placeCheckData();
        Map<String, Object> row = jdbc.queryForMap("SELECT l.check_id, l.location_id, c.id AS check_row FROM d_location_check_data l"
                + " JOIN d_location_check c ON c.source_id = ? WHERE l.source_id = ?", "P1" + u, "Q1" + u);
        // The detail's check_id is the rho id of place check P1, and its location_id is the id of
        // the machine room with that zwy id.
        assertEquals(row.get("check_row"), row.get("check_id"));
        assertEquals(jdbc.queryForObject("SELECT id FROM e_machine_room WHERE zwy_id = ?", Long.class, "ZR" + u), row.get("location_id"));
    }

    @Test
    void doseReportsAndResultsAreSyncedWithTheirCompany() {
        String monitor = "INSERT INTO fsws_dose_monitor (uniqueid, id, zwy_hospital_id, report_no, cycle_days, begin_date, end_date, opt_type, load_time)"
                + " VALUES (?, ?, ?, 'D', ?, '2026-01-01', '2026-03-31', '1', NOW())";
        // M1 has a numeric cycle, while M2's cycle_days 'x' fails the format check and lands in
        // the error log.
        jdbc.update(monitor, "M1" + u, "M1" + u, zwy, "90");
        jdbc.update(monitor, "M2" + u, "M2" + u, zwy, "x");
        // A result row for M1 with opt_type 3, an id card, and the age given as text.
        jdbc.update("INSERT INTO fsws_dose_monitor_data (uniqueid, id, check_id, zwy_hospital_id, name, id_card, sex, age, begin_date, end_date, opt_type, load_time)"
                + " VALUES (?, ?, ?, ?, 'Zhang', '330102199001011234', '1', '36', '2026-01-01', '2026-03-31', '3', NOW())", "N1" + u, "N1" + u, "M1" + u, zwy);
        doseTask.doseMonitor();
        long dose = jdbc.queryForObject("SELECT id FROM c_dose WHERE source_id = ? AND cid = ?", Long.class, "M1" + u, cid);
        Map<String, Object> data = jdbc.queryForMap("SELECT base_id, cid, sex, age, is_valid, idcard FROM c_dose_data WHERE source_id = ?", "N1" + u);
        // The id card is stored encrypted and decrypts back to the value inserted.
        assertEquals("330102199001011234", SpringEncryptUtils.decrypt((String) data.get("idcard")));
        assertEquals(dose, ((Number) data.get("base_id")).longValue());
        assertEquals(36, ((Number) data.get("age")).intValue());
        // opt_type 3 leaves the row stored but with is_valid 0, while the text age becomes the
        // number 36.
        assertEquals(0, ((Number) data.get("is_valid")).intValue());
        assertEquals("[cycleDays]格式错误；", jdbc.queryForObject("SELECT reason FROM fsws_error_data_return_log WHERE table_id = ?", String.class, "M2" + u));
    }

    @Test
    void healthCardsAreConvertedAndMarkedWithTheirResult() {
        // Card template that takes the id, the person's name and the employer's credit code.
        String card = "INSERT INTO fsws_health_card (id, name, idcard_type, idcard_code, sex_code, birthday, job_code, radiation_type, org_name,"
                + " check_type, body_check_type, suggest, check_time, write_date, credit_code_employer, employer_name_employer, load_time) VALUES (?, ?, '1',"
                + " '330102199202021234', '1', '1992-02-02', 'J', 'R', 'Org', '1', '2', 'S', '2026-02-01 00:00:00', '2026-02-03 00:00:00', ?, 'H', NOW())";
        // K1's credit code is in lower case and still resolves to the company.
        jdbc.update(card, "K1" + u, "Li", "cc" + u.toLowerCase());
        jdbc.update(card, "K2" + u, "Wang", "CC" + u);
        jdbc.update(card, "K3" + u, null, "CC" + u);
        // a card whose dates carry no time
        jdbc.update(card.replace(" 00:00:00'", "'"), "K4" + u, "Zhao", "CC" + u);
        // K2 gets no factor or diagnosis rows; each of the other three gets one of each.
        for (String k : new String[]{"K1", "K3", "K4"}) {
            jdbc.update("INSERT INTO fsws_hc_factors (id, card_id, factor_code, factor_name, is_ray) VALUES (?, ?, '140001', 'X', 1)", "F" + k + u, k + u);
            jdbc.update("INSERT INTO fsws_hc_diags (id, card_id, conclusion_code, diag_desc) VALUES (?, ?, '1', 'ok')", "G" + k + u, k + u);
        }
        hcTask.syncHCCardInfo();
        assertEquals(Map.of("cid", cid, "risk_factor_code", "140001", "result", "ok", "result_code", "1"), jdbc.queryForMap(
                "SELECT cid, risk_factor_code, result, result_code FROM c_health_check_data WHERE zwy_id = ?", "K1" + u));
        assertEquals(1, rhoDataType("K1"));
        // K2, the only card without factors and diagnoses, is marked 4, and K3, which has no name,
        // is marked 2. K1 and K4, which both reach c_health_check_data, are marked 1.
        assertEquals(4, rhoDataType("K2"));
        assertEquals(2, rhoDataType("K3"));
        assertEquals(1, rhoDataType("K4"));
        // K4's check time has no clock part and is still read as that date.
        assertEquals("2026-02-01", jdbc.queryForObject("SELECT check_date FROM c_health_check_data WHERE zwy_id = ?", String.class, "K4" + u));
        // the company's cards are dealt with again after the clean, here only for this company
        run(() -> hcTask.syncHCCardInfoCidListCleanWandaHcStateInfo(), String.valueOf(cid));
        // The clean for this cid reset K1's is_converted_rho to 0.
        assertEquals(0, jdbc.queryForObject("SELECT is_converted_rho FROM fsws_health_card WHERE id = ?", Integer.class, "K1" + u));
        run(() -> hcTask.syncHCCardInfoCidList(), String.valueOf(cid));
        assertEquals(1, jdbc.queryForObject("SELECT is_converted_rho FROM fsws_health_card WHERE id = ?", Integer.class, "K1" + u));
        // Converting K1 again set the flag back to 1 and still leaves one check row, not two.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM c_health_check_data WHERE zwy_id = ?", Integer.class, "K1" + u));
    }

    @Test
    void zwyDevicesAndPlacesArePulledIntoRho() {
        String device = "INSERT INTO fsws_zwy_device_info (zwy_device_id, zwy_hospital_id, name, factory_no, status, type, model, production_date, load_time)"
                + " VALUES (?, ?, 'DR', 'FN', '1', ?, 'M', '2020-01-01 00:00:00', NOW())";
        // Type 1 is a known device type; type 9 is not, and is logged with the reason checked
        // below.
        jdbc.update(device, "ZD1" + u, zwy, "1");
        jdbc.update(device, "ZD2" + u, zwy, "9");
        // The same template with the name 137-Cs, which is stored with a superscript mass number,
        // as the assertion below shows.
        jdbc.update(device.replace("'DR'", "'137-Cs'"), "ZD3" + u, zwy, "3");
        // ZR1 belongs to the company, while ZR2 names an unknown hospital and yields no machine
        // room.
        jdbc.update("INSERT INTO fsws_zwy_place_info (zwy_engine_room_id, zwy_hospital_id, name, room_code, is_onboard, load_time)"
                + " VALUES (?, ?, 'Room', 'R1', '0', NOW()), (?, ?, 'Room', 'R2', '0', NOW())", "ZR1" + u, zwy, "ZR2" + u, "NONE" + u);
        zwyTask.pullWandaZwyDeviceInfo2Rho();
        zwyTask.pullWandaZwyPlaceInfo2Rho();
        // Pulled devices also get data_source 2 and the company resolved from zwy.
        long device1 = jdbc.queryForObject("SELECT id FROM e_device WHERE zwy_id = ? AND cid = ? AND data_source = 2", Long.class, "ZD1" + u, cid);
        assertEquals("M", jdbc.queryForObject("SELECT model FROM e_device_ray WHERE did = ?", String.class, device1));
        assertEquals(cid, jdbc.queryForObject("SELECT cid FROM e_device WHERE zwy_id = ?", Long.class, "ZD3" + u));
        assertEquals("¹³⁷Cs", jdbc.queryForObject("SELECT name FROM e_device WHERE zwy_id = ?", String.class, "ZD3" + u));
        assertEquals("设备类型不存在", jdbc.queryForObject("SELECT reason FROM fsws_error_data_return_log WHERE table_id = ? LIMIT 1", String.class, "ZD2" + u));
        assertEquals(cid, jdbc.queryForObject("SELECT cid FROM e_machine_room WHERE zwy_id = ?", Long.class, "ZR1" + u));
        assertTrue(jdbc.queryForList("SELECT id FROM e_machine_room WHERE zwy_id = ?", "ZR2" + u).isEmpty());
        // MAX over no rows returns one null row, so queryForObject yields null instead of failing
        // on an empty result.
        assertNull(jdbc.queryForObject("SELECT MAX(id) FROM e_device WHERE zwy_id = ?", Long.class, "ZD2" + u));
    }

    private Integer rhoDataType(String card) {
        return jdbc.queryForObject("SELECT rho_data_type FROM fsws_health_card WHERE id = ?", Integer.class, card + u);
    }

    private static void run(Runnable handler, String jobParam) {
        // Sets job id 1, the given parameter, no log file, and shard 0 of 1. The context is held
        // per thread, so the handler runs on this thread to see it.
        XxlJobContext.setXxlJobContext(new XxlJobContext(1, jobParam, null, 0, 1));
        try {
            handler.run();
        } finally {
            // Cleared so that handlers called later on this thread run with no job parameter.
            XxlJobContext.setXxlJobContext(null);
        }
    }
}
