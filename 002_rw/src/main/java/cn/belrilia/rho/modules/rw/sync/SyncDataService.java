/*
 * Pulls positioning data over HTTP and stores it. syncPositionData fetches real-time tag positions
 * keyed by tag MAC, links each tag to the stored record of its strongest-signal gateway, and
 * batch-saves the tags. syncPositionGatewayData fetches gateway base data and passes it to
 * saveOrUpdateByMac. Both methods read their URL from SysProperties, issue a blocking GET and
 * parse the body with Jackson into nested untyped maps. Each method logs the exceptions it catches
 * instead of rethrowing them. Tags are linked only to gateways that getByMacs returns.
 */
package cn.belrilia.rho.modules.rw.sync;

import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.rho.core.framework.utils.OkHttpUtils;
import cn.belrilia.rho.modules.rw.service.IXPositionDeviceDataService;
import cn.belrilia.rho.modules.rw.service.IXPositionGatewayInfoService;
import cn.belrilia.rho.modules.sys.entity.x.XPositionDeviceData;
import cn.belrilia.rho.modules.sys.entity.x.XPositionGatewayInfo;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.github.pagehelper.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 同步定位数据
 */
@Service
@Slf4j
public class SyncDataService {

    private static final long AccessTokenExpireTime = 5400L;

    @Autowired
    private SysProperties systemProperties;

    @Autowired
    private IXPositionDeviceDataService positionDeviceDataService;

    @Autowired
    private IXPositionGatewayInfoService positionGatewayInfoService;

    /**
     * 同步网关标签终端实时定位数据
     */
    public void syncPositionData() {
        try {
            String resultString = OkHttpUtils.builder()
                    .url(systemProperties.getRwLinkIf3().getSyncPositionDataUrl())
                    .addHeader("Content-Type", "application/json;")
                    .get()
                    .sync();
            // A null or empty body means nothing to sync, so the method returns without logging.
            if (!StringUtil.isNotEmpty(resultString)) {
                return;
            }
            if (!resultString.isEmpty()) {
                ObjectMapper objectMapper = new ObjectMapper();
                // Each top-level key is a tag MAC and its value is that tag's attribute map; the
                // inner maps are untyped, so numbers arrive as Integer, Long or Double.
                Map<String, Map<String, Object>> map = objectMapper.readValue(resultString, TypeFactory.defaultInstance().constructMapType(Map.class, String.class, Map.class));
                if (!map.isEmpty()) {
                    List<XPositionDeviceData> datas = new ArrayList<>();
                    for (Map.Entry<String, Map<String, Object>> entry : map.entrySet()) {
                        String key = entry.getKey();
                        Map<String, Object> value = entry.getValue();
                        // String.valueOf keeps coordinates as text whatever their numeric type; a
                        // missing coordinate becomes the string "null" rather than failing.
                        String x = String.valueOf(value.get("x"));
                        String y = String.valueOf(value.get("y"));
                        String z = String.valueOf(value.get("z"));
                        // These casts throw ClassCastException on a non-string value, and only
                        // JSON parse errors are caught below, so such a failure leaves the method
                        // and nothing is saved.
                        String mapId = (String) value.get("mapId");
                        String lastGateway = (String) value.get("lastGateway");
                        // Jackson yields Long only for integers beyond int range, as millisecond
                        // timestamps are; a missing updatedAt makes the Date constructor below
                        // throw when unboxing null.
                        Long updatedAt = (Long) value.get("updatedAt");

                        XPositionDeviceData data = new XPositionDeviceData();
                        data.setMac(key);
                        data.setX(x);
                        data.setY(y);
                        data.setZ(z);
                        data.setMapId(mapId);
                        data.setLastGateway(lastGateway);
                        data.setUpdatedAt(updatedAt);
                        data.setUpdatedAtime(new Date(updatedAt));

                        datas.add(data);

                    }
                    // The list can hold repeats when several tags share a gateway, and nulls when
                    // a tag has none.
                    List<String> gatewayMacs = datas.stream().map(XPositionDeviceData::getLastGateway).collect(Collectors.toList());
                    List<XPositionGatewayInfo> existgatewayDataList = positionGatewayInfoService.getByMacs(gatewayMacs);
                    // Each tag scans the returned gateways linearly; the first whose MAC equals
                    // the tag's lastGateway supplies cid and gatewayId, and unmatched tags are
                    // saved with both unset.
                    datas.forEach(data -> existgatewayDataList.stream().filter(e -> e.getMac().equals(data.getLastGateway())).findFirst().ifPresent(existData -> {
                        data.setCid(existData.getCid());
                        data.setGatewayId(existData.getId());
                    }));

                    positionDeviceDataService.saveBatch(datas);
                } else {
                    log.info("获取高精度蓝牙定位网关标签终端实时定位数据异常...");
                }
            } else {
                log.info("获取高精度蓝牙定位网关标签终端实时定位数据异常：空的json串");
            }
        } catch (JsonProcessingException e) {
            log.info("定位网关标签终端实时定位数据json转换异常：{}", e.getMessage());
        }
    }

    /**
     * 同步网关基站基础数据
     */
    public void syncPositionGatewayData() {
        try {
            String resultString = OkHttpUtils.builder()
                    .url(systemProperties.getRwLinkIf3().getSyncGatewayDataUrl())
                    .addHeader("Content-Type", "application/json;")
                    .get()
                    .sync();
            if (StringUtil.isNotEmpty(resultString)) {
                ObjectMapper objectMapper = new ObjectMapper();
                // Top-level keys are ignored; each value carries mac, updatedAt, online and a
                // nested info map holding coordinates, mapId and name.
                Map<String, Map<String, Map<String, Object>>> map = objectMapper.readValue(resultString, TypeFactory.defaultInstance().constructMapType(Map.class, String.class, Map.class));
                if (!map.isEmpty()) {
                    List<XPositionGatewayInfo> datas = new ArrayList<>();
                    for (Map.Entry<String, Map<String, Map<String, Object>>> entry : map.entrySet()) {
                        Map<String, Map<String, Object>> value = entry.getValue();
                        String mac = String.valueOf(value.get("mac"));
                        // Going through a string accepts updatedAt whether Jackson produced
                        // Integer or Long; a missing value gives "null" and a
                        // NumberFormatException.
                        long updatedAt = Long.parseLong(String.valueOf(value.get("updatedAt")));
                        String online = String.valueOf(value.get("online"));
                        // A missing info map makes the next line throw NullPointerException, which
                        // the catch below handles, so none of the response is saved.
                        Map<String, Object> info = value.get("info");
                        String x = String.valueOf(info.get("x"));
                        String y = String.valueOf(info.get("y"));
                        String z = String.valueOf(info.get("z"));
                        String mapId = (String) info.get("mapId");
                        String name = (String) info.get("name");

                        XPositionGatewayInfo data = new XPositionGatewayInfo();
                        // Colons are stripped, so "AA:BB:CC:DD:EE:FF" is stored as "AABBCCDDEEFF".
                        data.setMac(mac.replace(":",""));
                        data.setN(name);
                        data.setPx(x);
                        data.setPy(y);
                        data.setPz(z);
                        data.setMi(mapId);
                        data.setUpdateDate(new Date(updatedAt));
                        // Only a Boolean true or the text "true" counts as online; an absent or
                        // any other value stores 0.
                        data.setOnline(online.equals("true") ? 1 : 0);
                        datas.add(data);

                    }
                    positionGatewayInfoService.saveOrUpdateByMac(datas);
                } else {
                    log.info("获取定位网关基站基础数据异常...");
                }
            }
        } catch (Exception e) {
            log.info("定位网关基站基础数据json转换异常：{}", e.getMessage());
        }
    }
}
