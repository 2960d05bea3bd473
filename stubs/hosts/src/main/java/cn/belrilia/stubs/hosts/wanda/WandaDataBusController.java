// Stand-in for the Wanda data bus (万达数据总线, SOAP 1.1 WebService dataReceiveService of
// http://ws.databus.wondersgroup.com/), called by 006_third's WandaPushBaseServiceImpl (the four Wanda pushes) at
// {sys.wandaPullUrl}&appkey=..&strtime=..&sign=.. = http://127.0.0.1:8090/wanda/databus/dataReceiveService?wsdl&...
package cn.belrilia.stubs.hosts.wanda;

import jakarta.servlet.http.HttpServletRequest;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.util.StreamUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.HtmlUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The push is signed twice: the address carries sign = MD5 hex of appkey + strtime (today, yyyyMMdd) + the bus
 * secret, and arg8 = MD5 hex of arg1 (app key) + arg2 (send time) + the app's secret. arg6 is the data as XML text
 * (root/request/header + body/dataList/data*), arg5 the name of the element that keys each data item. The answer
 * is the SOAP response whose return text is the escaped XML root/response{code, report{succCount, succeKeys,
 * failCount, failKeys}}: code 200 when every item is taken; an item without its key or its required element
 * (NAME, for the error return log TABLE_TYPE) is refused, and then the code is 500 with the refused keys in
 * failKeys as [KEY:value,...]; a wrong signature gets code 401 and no report.
 */
@RestController
@RequestMapping("/wanda/databus")
public class WandaDataBusController {

    /** the secret of the bus address signature (006_third: sys.wandaAppSecret) */
    static final String BUS_SECRET = "rho-wanda-secret-2026";

    /** the apps that push, app key -> app secret */
    static final Map<String, String> APPS = Map.of("APP_KEY_PLACEHOLDER", "APP_SECRET_PLACEHOLDER");

    /** an item taken from a push */
    public record Item(String dataKey, String key, Map<String, String> fields, String optType, LocalDateTime time) {
    }

    private final List<Item> items = new CopyOnWriteArrayList<>();

    @PostMapping(value = "/dataReceiveService", produces = "text/xml;charset=UTF-8")
    public String dataReceiveService(HttpServletRequest request, @RequestParam(required = false) String appkey,
                                     @RequestParam(required = false) String strtime,
                                     @RequestParam(required = false) String sign) throws Exception {
        Element call = (Element) parse(StreamUtils.copyToByteArray(request.getInputStream()))
                .getElementsByTagNameNS("*", "dataReceiveService").item(0);
        String appKey = arg(call, 1);
        String appSecret = APPS.get(appKey);
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        if (appSecret == null || !appKey.equals(appkey) || !today.equals(strtime)
                || !md5Hex(appkey + strtime + BUS_SECRET).equals(sign)
                || !md5Hex(appKey + arg(call, 2) + appSecret).equals(arg(call, 8))) {
            return answer("<root><response><code>401</code></response></root>");
        }
        String dataKey = arg(call, 5);
        String required = "ID".equals(dataKey) ? "TABLE_TYPE" : "NAME";
        NodeList data = parse(arg(call, 6).getBytes(StandardCharsets.UTF_8)).getElementsByTagName("data");
        List<String> taken = new ArrayList<>();
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < data.getLength(); i++) {
            Map<String, String> fields = new LinkedHashMap<>();
            for (Node field = data.item(i).getFirstChild(); field != null; field = field.getNextSibling()) {
                if (field.getNodeType() == Node.ELEMENT_NODE) {
                    fields.put(field.getNodeName(), field.getTextContent());
                }
            }
            String key = fields.getOrDefault(dataKey, "");
            if (key.isBlank() || fields.getOrDefault(required, "").isBlank()) {
                refused.add(dataKey + ":" + key);
            } else {
                taken.add(dataKey + ":" + key);
                items.add(new Item(dataKey, key, fields, arg(call, 7), LocalDateTime.now()));
            }
        }
        return answer("<root><response><code>" + (refused.isEmpty() ? "200" : "500") + "</code><report>"
                + "<succCount>" + taken.size() + "</succCount><succeKeys>" + taken + "</succeKeys>"
                + "<failCount>" + refused.size() + "</failCount><failKeys>" + (refused.isEmpty() ? "" : refused.toString().replace(" ", ""))
                + "</failKeys></report></response></root>");
    }

    /** the items taken so far, oldest first */
    public List<Item> getItems() {
        return List.copyOf(items);
    }

    private static String answer(String returnXml) {
        return "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<ns2:dataReceiveServiceResponse xmlns:ns2=\"http://ws.databus.wondersgroup.com/\"><return>"
                + HtmlUtils.htmlEscape(returnXml, "UTF-8") + "</return></ns2:dataReceiveServiceResponse></soap:Body></soap:Envelope>";
    }

    private static String arg(Element call, int n) {
        NodeList args = call.getElementsByTagName("arg" + n);
        return args.getLength() == 0 ? "" : args.item(0).getTextContent();
    }

    private static Document parse(byte[] xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    }

    private static String md5Hex(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
