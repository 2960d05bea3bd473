// Stand-in for the RW Link IF3 positioning engine (BLE tags and gateways), called by 002_rw's jobs
// syncPositionData (GET /rwlink/positions) and syncGatewayData (GET /rwlink/gateways).
package cn.belrilia.stubs.hosts.rwlink;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * A small site: two gateways and three tags walking in circles around their own point, computed from the clock,
 * so every call sees new positions. In every third 20-minute block (the engine's check windows) all tags rest,
 * only drifting by the measuring noise (under 0.3 m).
 */
@RestController
@RequestMapping("/rwlink")
public class RwLinkIf3Controller {

    private static final long WINDOW_MS = 20 * 60 * 1000L;

    record Gateway(String mac, String name, double x, double y, double z, String mapId) {
        String bareMac() {
            return mac.replace(":", "");
        }
    }

    /** radius 0: the tag lies still */
    record Tag(String mac, Gateway gateway, double cx, double cy, double radius, long periodMs) {
    }

    static final Gateway DR = new Gateway("AC:23:3F:C0:A0:01", "DR-1", 0, 0, 2.8, "1");
    static final Gateway CT = new Gateway("AC:23:3F:C0:A0:02", "CT-2", 12, 0, 2.8, "1");
    static final List<Gateway> GATEWAYS = List.of(DR, CT);
    static final List<Tag> TAGS = List.of(
            new Tag("C3000001A001", DR, 3, 2, 2.0, 10 * 60 * 1000L),
            new Tag("C3000001A002", DR, 5, 4, 0, 60 * 60 * 1000L),
            new Tag("C3000001A003", CT, 14, 3, 1.5, 30 * 60 * 1000L));

    /** tag MAC -> position object */
    @GetMapping("/positions")
    public Map<String, Map<String, Object>> positions() {
        long now = System.currentTimeMillis();
        long block = Math.floorDiv(now, WINDOW_MS);
        long moveTime = block % 3 == 2 ? block * WINDOW_MS : now;
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        for (Tag tag : TAGS) {
            double angle = 2 * Math.PI * (moveTime % tag.periodMs()) / tag.periodMs();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userDataTs", Map.of("timestamps", Map.of("0", now - 5000)));
            item.put("userData", List.of(Map.of("channel", 0, "frequency", 2402, "recv", true, "sos", false,
                    "battery", 87, "gSensors", List.of(0, 0, 1000))));
            item.put("x", round(tag.cx() + tag.radius() * Math.cos(angle) + 0.1 * Math.sin(now / 7000.0)));
            item.put("y", round(tag.cy() + tag.radius() * Math.sin(angle) + 0.1 * Math.cos(now / 11000.0)));
            item.put("z", 1.2);
            item.put("rssi", -62.5);
            item.put("mapId", tag.gateway().mapId());
            item.put("zoneId", "zone-" + tag.gateway().name());
            item.put("updatedAt", now);
            item.put("calculatedAt", now);
            item.put("lastGateway", tag.gateway().bareMac());
            item.put("nearestGateway", tag.gateway().bareMac());
            item.put("gps", null);
            result.put(tag.mac(), item);
        }
        return result;
    }

    /** gateway MAC -> gateway object */
    @GetMapping("/gateways")
    public Map<String, Map<String, Object>> gateways() {
        long now = System.currentTimeMillis();
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        for (Gateway gateway : GATEWAYS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("mac", gateway.mac());
            item.put("updatedAt", now);
            item.put("online", true);
            item.put("info", Map.of("x", gateway.x(), "y", gateway.y(), "z", gateway.z(), "mapId", gateway.mapId(),
                    "name", gateway.name()));
            result.put(gateway.bareMac(), item);
        }
        return result;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
