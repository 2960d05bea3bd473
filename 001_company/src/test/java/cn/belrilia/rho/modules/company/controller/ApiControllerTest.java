/*
 * Drives the endpoints that need no login through MockMvc and reads their JSON answers with
 * CompanyClient. Each test seeds the shared database itself, through the mappers or through plain
 * SQL in JdbcTemplate, so tests share nothing beyond the started application. The QR test chains a
 * device, its ray record, a room, the current relation and one check row by the ids that each
 * insert fills in. The certificate test first shows that an incomplete certificate yields no
 * result, then adds the records that make it complete and reads the holder again.
 */
package cn.belrilia.rho.modules.company.controller;

import cn.belrilia.common.redis.utils.RedisUtils;
import cn.belrilia.core.framework.RedisKey;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.rho.core.framework.utils.AesUtil;
import cn.belrilia.rho.modules.company.CompanyClient;
import cn.belrilia.rho.modules.company.CompanyTest;
import cn.belrilia.rho.modules.company.dao.e.EdeviceMapper;
import cn.belrilia.rho.modules.company.dao.e.EdeviceRayMapper;
import cn.belrilia.rho.modules.company.dao.e.EmachineRoomMapper;
import cn.belrilia.rho.modules.company.dao.e.ErelationMapper;
import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceRay;
import cn.belrilia.rho.modules.sys.entity.e.EMachineRoom;
import cn.belrilia.rho.modules.sys.entity.e.ERelation;

import cn.hutool.core.util.RandomUtil;

import com.alibaba.fastjson2.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The public interfaces: heartbeat, RSA key pair, the device card of a QR code, the certificate check.
 */
@CompanyTest
class ApiControllerTest {

    /** 004_sys's sys.rayCertAesKey, with which it hands out and reads the certificate codes */
    static final String RAY_CERT_KEY = "RhoRayCertKey26!";

    @Autowired
    MockMvc mvc;

    @Autowired
    EdeviceMapper deviceMapper;

    @Autowired
    EdeviceRayMapper deviceRayMapper;

    @Autowired
    EmachineRoomMapper roomMapper;

    @Autowired
    ErelationMapper relationMapper;

    @Autowired
    JdbcTemplate jdbcTemplate;

    @Test
    void heartbeatAndKeyPairNeedNoLogin() throws Exception {
        // The heartbeat body is the JSON string form of OK, quotes included, so it is compared as
        // raw text rather than parsed.
        assertThat(mvc.perform(MockMvcRequestBuilders.post("/api/health/beat")).andReturn().getResponse().getContentAsString()).isEqualTo("\"OK\"");
        // The key answer carries the private key and a uuid, and the matching entry must already
        // be in Redis under RedisKey.RSA of that uuid.
        JSONObject key = new CompanyClient(mvc).post("/api/getPublicKey").getJSONObject("result");
        assertThat(key.getString("privateKey")).isNotBlank();
        assertThat((String) RedisUtils.getCacheObject(RedisKey.RSA(key.getString("uuid")))).isNotBlank();
    }

    @Test
    void qrCodeShowsTheDeviceCardWithItsRoomAndLastCheck() throws Exception {
        EDevice device = new EDevice();
        device.setCid(1001L);
        device.setName("DR 机");
        device.setType(1);
        // insert fills the generated id into device, and the ray record, the relation and the
        // check row below all refer to that id.
        deviceMapper.insert(device);
        EDeviceRay ray = new EDeviceRay();
        ray.setDid(device.getId());
        deviceRayMapper.insert(ray);
        EMachineRoom room = new EMachineRoom();
        room.setCid(1001L);
        room.setName("放射科 1 号机房");
        roomMapper.insert(room);
        ERelation relation = new ERelation();
        relation.setDeviceId(device.getId());
        relation.setRoomId(room.getId());
        // isCur 1 marks this relation as the current one, so the card's locationName is expected
        // to show this room's name.
        relation.setIsCur(1);
        relation.setChangeDate(LocalDateTime.now());
        relationMapper.insert(relation);
        // No mapper is used for the check row; its check_result 1 is the value that
        // lastCheckResult must echo.
        jdbcTemplate.update("INSERT INTO d_device_check_data (device_id, check_result, check_time, is_valid) VALUES (?, 1, NOW(), 1)", device.getId());

        JSONObject card = new CompanyClient(mvc).get("/api/getDeviceForQR", "id", String.valueOf(device.getId())).getJSONObject("result");
        assertThat(card.getJSONObject("deviceBaseVo").getString("locationName")).isEqualTo("放射科 1 号机房");
        assertThat(card.getJSONArray("relationDtoList")).hasSize(1);
        assertThat(card.getInteger("lastCheckResult")).isEqualTo(1);
        assertThat(card.getJSONObject("deviceRayVo")).isNotNull();
    }

    @Test
    void certificateCodeShowsTheMaskedHolderOfACompleteCertificateOnly() throws Exception {
        // The three ids are consecutive values from a random base between 1e9 and 9e9, so repeated
        // runs against the same database are unlikely to reuse a key; certId is sbId plus 1 and
        // cid is sbId plus 2.
        long sbId = RandomUtil.randomLong(1_000_000_000L, 9_000_000_000L), certId = sbId + 1, cid = sbId + 2;
        jdbcTemplate.update("INSERT INTO c_staff_base_info (id, name, head_id, is_valid) VALUES (?, 'P', ?, 1)", sbId, sbId);
        jdbcTemplate.update("INSERT INTO c_cert (id, base_id, name, ra_type, is_valid) VALUES (?, ?, ?, '1', 1)",
                certId, sbId, SpringEncryptUtils.encrypt("张三丰"));
        JSONObject code = JSONObject.of("cmt", AesUtil.encrypt(String.valueOf(certId), RAY_CERT_KEY));
        // With only the staff row and the certificate present, postEncrypted gets an answer whose
        // result is null.
        assertThat(new CompanyClient(mvc).postEncrypted("/api/rc/gdi", code).getJSONObject("result")).isNull();

        // with a head picture, health check, training and dose monitoring in date the certificate is complete
        jdbcTemplate.update("INSERT INTO c_health_check_data (cid, staff_base_info_id, check_date, result_code, is_valid)"
                + " VALUES (?, ?, ?, '1', 1)", cid, sbId, LocalDate.now().minusMonths(3));
        jdbcTemplate.update("INSERT INTO c_training_cert (cid, staff_base_info_id, issuance_date, cert_valid_date, result, audit_status,"
                + " is_valid) VALUES (?, ?, ?, ?, 1, 4, 1)", cid, sbId, LocalDate.now().minusYears(1), LocalDate.now().plusYears(3));
        jdbcTemplate.update("INSERT INTO c_dose_data (cid, staff_base_info_id, source, is_sd_file, audit_status, begin_date, end_date,"
                + " is_valid) VALUES (?, ?, '00020001', 1, 2, ?, ?, 1)", cid, sbId, LocalDate.now().minusMonths(2), LocalDate.now());
        JSONObject cert = new CompanyClient(mvc).postEncrypted("/api/rc/gdi", code).getJSONObject("result");
        assertThat(cert.getLong("id")).isEqualTo(certId);
        // The stored name is encrypted; the answer decrypts it and keeps only the first character,
        // with two asterisks in place of the rest.
        assertThat(cert.getString("name")).isEqualTo("张**");
    }
}
