/*
 * Each test inserts its own app credentials and company, keyed by the suffix u, then drives the
 * real controllers through MockMvc. token() obtains a token from the getToken endpoint with those
 * credentials. call and mvcJson parse the response body into JSON, and the assertions read its
 * state, message and result fields. Rows are inserted per test and never removed, so only the
 * unique suffix keeps tests and repeated runs apart.
 */
package cn.belrilia.rho.modules.third;

import cn.belrilia.rho.modules.third.bootstrap.properties.JwtProperties;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * The third-party API over HTTP (MockMvc): the token for an app, the token check on /third/** and /wanda/**,
 * and the devices and machine rooms a third party pushes and reads; the company of a pushed row
 * comes from 004_sys over Dubbo (IWholeProcessCMProvider).
 */
@ThirdTest
class ThirdApiTest {

    /**
     * Base-36 text of the nanosecond clock. JUnit builds a fresh instance for each test method, so
     * each test gets its own suffix.
     */
    final String u = Long.toString(System.nanoTime(), 36).toUpperCase();
    /**
     * Stored as the company's medical_nucode and sent as uniqueCode in pushed rows, which is how a
     * pushed row finds its company.
     */
    final String code = "NU" + u;

    @Autowired MockMvc mvc;
    @Autowired JdbcTemplate jdbc;
    @Autowired JwtProperties jwt;
    @Autowired ObjectMapper json;

    @BeforeEach
    void data() {
        jdbc.update("INSERT INTO api_secret (app_id, app_secret, is_valid) VALUES (?, ?, 1)", "app" + u, "secret" + u);
        jdbc.update("INSERT INTO b_company (name, credit_code, medical_nucode, is_valid) VALUES (?, ?, ?, 1)", "H" + u, "CC" + u, code);
    }

    @Test
    void getTokenChecksTheAppSecret() throws Exception {
        assertEquals("appId不存在！", call(post("/third/api/getToken"), "{\"appId\":\"none" + u + "\",\"appSecret\":\"x\"}").get("message").asText());
        // The secret differs only in letter case, so the comparison is case-sensitive.
        assertEquals("appSecret错误！", call(post("/third/api/getToken"), "{\"appId\":\"app" + u + "\",\"appSecret\":\"SECRET" + u + "\"}").get("message").asText());
        String token = token();
        assertEquals("app" + u, JWT.decode(token).getClaim("appId").asString());
        assertEquals(jwt.getIssuer(), JWT.decode(token).getIssuer());
    }

    @Test
    void thirdAndWandaRoutesNeedAValidToken() throws Exception {
        // The status is read from the state field of the JSON body, not from the HTTP status.
        // Without any token the answer is 401.
        assertEquals(401, mvcJson(get("/wanda/push/fswsErrorDataReturnLog")).get("state").asInt());
        assertEquals(401, mvcJson(get("/third/device/getDeviceForThird")).get("state").asInt());
        String forged = JWT.create().withClaim("appId", "app" + u).sign(Algorithm.HMAC256("another secret"));
        // This token is correctly signed but expired one second ago, so only the expiry check can
        // reject it. The forged token above fails only on its signature.
        String expired = JWT.create().withExpiresAt(new Date(System.currentTimeMillis() - 1000)).sign(Algorithm.HMAC256(jwt.getTokenSecret()));
        assertEquals(412, mvcJson(get("/third/device/getDeviceForThird").header(jwt.getTokenName(), forged)).get("state").asInt());
        assertEquals(412, mvcJson(get("/third/device/getDeviceForThird").header(jwt.getTokenName(), expired)).get("state").asInt());
        assertEquals(200, mvcJson(get("/third/device/getDeviceForThird").header(jwt.getTokenName(), token())).get("state").asInt());
    }

    @Test
    void devicePushStoresTheDeviceWithItsDetailOnce() throws Exception {
        // The second device names an unknown company code and is dropped, so only one of the two
        // is stored.
        String device = "[{\"deviceBaseDto\":{\"uniqueCode\":\"" + code + "\",\"name\":\"CT\",\"factoryNo\":\"FN" + u + "\",\"factory\":\"F\",\"type\":1},"
                + "\"deviceRayDto\":{\"model\":\"M" + u + "\",\"bulbNum\":2}},"
                + "{\"deviceBaseDto\":{\"uniqueCode\":\"NONE" + u + "\",\"name\":\"X\",\"factoryNo\":\"FX" + u + "\",\"type\":1}}]";
        JsonNode stored = call(post("/third/device/addDeviceForThird").header(jwt.getTokenName(), token()), device).get("result");
        assertEquals(1, stored.size());
        long id = stored.get(0).get("deviceBaseDto").get("id").asLong();
        // data_source 2 marks a device that came in through this API, and the join confirms it is
        // tied to the company with this code.
        assertEquals(2, jdbc.queryForObject("SELECT d.data_source FROM e_device d JOIN b_company c ON c.id = d.cid"
                + " WHERE d.id = ? AND c.medical_nucode = ?", Integer.class, id, code));
        assertEquals("M" + u, jdbc.queryForObject("SELECT model FROM e_device_ray WHERE did = ?", String.class, id));
        // the same factory number again is not stored twice
        assertEquals(0, call(post("/third/device/addDeviceForThird").header(jwt.getTokenName(), token()), device).get("result").size());
        JsonNode read = mvcJson(get("/third/device/getDeviceForThird").param("uniqueCodeList", code).header(jwt.getTokenName(), token()));
        assertEquals("FN" + u, read.get("result").get(0).get("factoryNo").asText());
    }

    @Test
    void machineRoomPushNumbersTheRoomsOfTheCompany() throws Exception {
        // Both rooms belong to the same company; the second has no level.
        String rooms = "[{\"uniqueCode\":\"" + code + "\",\"name\":\"A\",\"level\":1},{\"uniqueCode\":\"" + code + "\",\"name\":\"B\"}]";
        assertEquals(2, call(post("/third/machineRoom/addMachineRoomForThird").header(jwt.getTokenName(), token()), rooms).get("result").size());
        assertEquals(0, call(post("/third/machineRoom/addMachineRoomForThird").header(jwt.getTokenName(), token()), rooms).get("result").size());
        JsonNode read = mvcJson(get("/third/machineRoom/getMachineRoomForThird").param("uniqueCodeList", code).header(jwt.getTokenName(), token()));
        // Room codes are the company code plus a six-digit sequence. The values are sorted so that
        // the check does not depend on read order.
        assertEquals(List.of(code + "000001", code + "000002"), read.get("result").findValuesAsText("roomCode").stream().sorted().toList());
    }

    /**
     * A new token is requested on each call.
     */
    private String token() throws Exception {
        return call(post("/third/api/getToken"), "{\"appId\":\"app" + u + "\",\"appSecret\":\"secret" + u + "\"}").get("result").asText();
    }

    private JsonNode call(MockHttpServletRequestBuilder request, String body) throws Exception {
        return mvcJson(request.contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /**
     * The body is parsed whatever the HTTP status, since error answers are checked through their
     * JSON too.
     */
    private JsonNode mvcJson(MockHttpServletRequestBuilder request) throws Exception {
        return json.readTree(mvc.perform(request).andReturn().getResponse().getContentAsString());
    }
}
