/*
 * Each test inserts rows that are due for pushing and calls one WandaPushTask handler directly. It
 * then checks both sides: the row's push state in the database and what WandaDataBusController in
 * WandaStandIn's hosts application received. A taken row ends with state 0 and a refused one with
 * state 2; here the refused rows are those with an empty name or table type. A rejected signature
 * leaves the state untouched.
 */
package cn.belrilia.rho.modules.third;

import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.rho.modules.third.task.push.WandaPushTask;
import cn.belrilia.stubs.hosts.wanda.WandaDataBusController;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The four Wanda pushes through their handler beans to the data bus stand-in, which checks both signatures,
 * takes items with their key and name, and refuses the others. The company push queue is 004_sys's (Dubbo).
 */
@ThirdTest
class WandaPushTest {

    final String u = Long.toString(System.nanoTime(), 36).toUpperCase();
    /**
     * Id of the company inserted before each test, looked up by its unique out_id.
     */
    long cid;

    @Autowired WandaPushTask task;
    @Autowired JdbcTemplate jdbc;
    @Autowired SysProperties sysProperties;

    @BeforeEach
    void company() {
        // The company's out_id is the value pushed devices carry as RHO_HOSPITAL_ID.
        jdbc.update("INSERT INTO b_company (name, credit_code, out_id, zwy_hospital_id, is_valid) VALUES (?, ?, ?, ?, 1)",
                "H" + u, "CC" + u, "OUT" + u, "ZWY" + u);
        cid = jdbc.queryForObject("SELECT id FROM b_company WHERE out_id = ?", Long.class, "OUT" + u);
    }

    @Test
    void errorReturnLogPushMarksTakenAndRefusedRows() {
        // E1 has a table type and is taken, while E2's empty table type is refused, giving
        // need_push 0 and 2.
        jdbc.update("INSERT INTO fsws_error_data_return_log (id, table_type, table_id, biz_time, err_type, reason)"
                + " VALUES (?, '3', 'T1', NOW(), 0, 'bad'), (?, '', 'T2', NOW(), 0, 'bad')", "E1" + u, "E2" + u);
        task.fswsErrorDataReturnLog();
        assertEquals(0, needPush("E1" + u));
        assertEquals(2, needPush("E2" + u));
        assertTrue(taken("ID", "E1" + u));
    }

    @Test
    void devicePushSendsTheDeviceWithItsCompanyAndDetail() {
        jdbc.update("INSERT INTO e_device (cid, name, factory_no, type, out_id, is_valid) VALUES (?, 'DR', 'FN', 1, ?, 1), (?, '', 'FN', 1, ?, 1)",
                cid, "D1" + u, cid, "D2" + u);
        // Copies D1's id and company into its ray detail, so only D1 has a model to send.
        jdbc.update("INSERT INTO e_device_ray (cid, did, model, is_valid) SELECT cid, id, 'M1', 1 FROM e_device WHERE out_id = ?", "D1" + u);
        task.rhoDeviceDataPushToWanda();
        assertEquals(0, pushState("e_device", "D1" + u));
        assertEquals(2, pushState("e_device", "D2" + u));
        WandaDataBusController.Item item = item("RHO_DEVICE_ID", "D1" + u);
        // The device item carries its company's out_id, not the numeric cid.
        assertEquals("OUT" + u, item.fields().get("RHO_HOSPITAL_ID"));
        assertEquals("M1", item.fields().get("MODEL"));
    }

    @Test
    void placePushSendsTheMachineRoom() {
        jdbc.update("INSERT INTO e_machine_room (cid, name, room_code, out_id, is_valid) VALUES (?, 'Room', 'R1', ?, 1)", cid, "P1" + u);
        task.rhoPlaceDataPushToWanda();
        assertEquals(0, pushState("e_machine_room", "P1" + u));
        assertEquals("R1", item("RHO_ENGINE_ROOM_ID", "P1" + u).fields().get("ROOM_CODE"));
    }

    @Test
    void companyPushEmptiesThePushQueueOf004() {
        // Both queue rows start at push_status 1; C2 has an empty name and is refused.
        jdbc.update("INSERT INTO b_company_push (out_id, name, credit_code, push_status, is_valid) VALUES (?, ?, ?, 1, 1), (?, '', ?, 1, 1)",
                "C1" + u, "H" + u, "CC" + u, "C2" + u, "CX" + u);
        task.rhoCompanyDataPushToWanda();
        assertEquals(0, jdbc.queryForObject("SELECT push_status FROM b_company_push WHERE out_id = ?", Integer.class, "C1" + u));
        assertEquals(2, jdbc.queryForObject("SELECT push_status FROM b_company_push WHERE out_id = ?", Integer.class, "C2" + u));
        assertTrue(taken("RHO_HOSPITAL_ID", "C1" + u));
    }

    @Test
    void aPushSignedWithAnotherSecretIsRefusedAndTheRowsStay() {
        jdbc.update("INSERT INTO e_machine_room (cid, name, out_id, is_valid) VALUES (?, 'Room', ?, 1)", cid, "PX" + u);
        // sysProperties is the bean shared by every test in the context, so the secret is restored
        // in finally even if the push throws.
        String secret = sysProperties.getWandaAppSecret();
        sysProperties.setWandaAppSecret("another secret");
        try {
            task.rhoPlaceDataPushToWanda();
        } finally {
            sysProperties.setWandaAppSecret(secret);
        }
        // Null means no push result was written back, and the bus holds no item for the room.
        assertNull(jdbc.queryForObject("SELECT wanda_push_state FROM e_machine_room WHERE out_id = ?", Integer.class, "PX" + u));
        assertTrue(!taken("RHO_ENGINE_ROOM_ID", "PX" + u));
    }

    private Integer needPush(String id) {
        return jdbc.queryForObject("SELECT need_push FROM fsws_error_data_return_log WHERE id = ?", Integer.class, id);
    }

    private Integer pushState(String table, String outId) {
        // The table name is joined into the SQL and only ever comes from literals in this class.
        return jdbc.queryForObject("SELECT wanda_push_state FROM " + table + " WHERE out_id = ?", Integer.class, outId);
    }

    private boolean taken(String dataKey, String key) {
        // The bus keeps items across tests in this JVM. Matching on both the data key and the
        // suffixed key limits the check to this test's rows.
        return WandaStandIn.bus().getItems().stream().anyMatch(i -> i.dataKey().equals(dataKey) && i.key().equals(key));
    }

    private WandaDataBusController.Item item(String dataKey, String key) {
        return WandaStandIn.bus().getItems().stream().filter(i -> i.dataKey().equals(dataKey) && i.key().equals(key)).findFirst().orElseThrow();
    }
}
