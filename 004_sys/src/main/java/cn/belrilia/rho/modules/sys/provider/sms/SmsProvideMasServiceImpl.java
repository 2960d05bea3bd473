/*
 * Sends SMS through the MAS platform's "/norsubmit" endpoint using settings read from
 * MasSmsProperties. sendSms sends one text to a comma-separated list of numbers, and sendMoreSms
 * sends a map of number to text. Both methods build the same request. They concatenate the
 * parameters with the app secret, take the MD5 as "mac", put the fields in a JSON object,
 * Base64-encode the whole JSON and POST it as the body. Blank or empty input returns without a
 * request, and oversized batches throw ServiceException.
 */
package cn.belrilia.rho.modules.sys.provider.sms;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.map.MapUtil;
import cn.hutool.crypto.digest.MD5;
import cn.hutool.http.HttpUtil;
import cn.belrilia.core.framework.bootstrap.properties.MasSmsProperties;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;

/**
 * 短信发送 MAS 服务提供者
 */
@DubboService
@Slf4j
@AllArgsConstructor
public class SmsProvideMasServiceImpl implements ISMSProvideMasService {

    private final MasSmsProperties masSmsProperties;

    /**
     * 同步一对多短信发送：同一内容发送给多个号码
     * <p>
     * 请求参数（ecName、apId、mobiles、content、sign、addSerial、mac）组成 JSON 后
     * 整体 BASE64 编码，POST 到 短信平台网络地址 + "/norsubmit"。
     * mac 为 ecName、apId、appSecret、mobiles、content、sign、addSerial 拼接后的 MD5 值。
     *
     * @param mobiles 手机号码，多个用英文逗号分隔，须少于5000个
     * @param content 短信内容
     */
    @Override
    public void sendSms(String mobiles, String content) {
        // Blank input returns silently. Nothing is sent and nothing is thrown.
        if (StringUtils.isBlank(mobiles)
                || StringUtils.isBlank(content)) {
            return;
        }

        // 短信平台的网络地址
        String netAddr = masSmsProperties.getNetAddr();
        // URL接口地址
        String path = netAddr + "/norsubmit";
        // 单次提交的手机号码须少于5000个
        String[] tmpList = StringUtils.splitByWholeSeparator(mobiles, ",");
        // The count comes from the comma split, so "a,b,c" counts as 3. A list of 4999 numbers
        // passes and 5000 throws.
        if (tmpList.length >= 5000) {
            throw new ServiceException("一次性不能超过5000个");
        }

        // 扩展码，免填
        String addSerial = "";
        // 集团名称
        String ecName = masSmsProperties.getEcName();
        // 账号
        String apId = masSmsProperties.getAppId();
        // 密钥
        String appSecret = masSmsProperties.getAppSecret();
        // 短信签名
        String sign = masSmsProperties.getSign();
        // The concatenation order ecName, apId, appSecret, mobiles, content, sign, addSerial
        // defines the MAC. Changing the order or any value changes the digest. appSecret is hashed
        // but never placed in the JSON body.
        StringBuilder sb = new StringBuilder("");
        sb.append(ecName);
        sb.append(apId);
        sb.append(appSecret);
        sb.append(mobiles);
        sb.append(content);
        sb.append(sign);
        sb.append(addSerial);
        // MAC 值：上述参数拼接后的 MD5
        String mac = MD5.create().digestHex(sb.toString(), "UTF-8");

        JSONObject params = new JSONObject();
        params.put("ecName", ecName);
        params.put("apId", apId);
        params.put("mobiles", mobiles);
        params.put("content", content);
        params.put("sign", sign);
        params.put("addSerial", addSerial);
        params.put("mac", mac);

        String jsonString = JSON.toJSONString(params);
        // The POST body is the Base64 text of the JSON, not the JSON itself.
        String encode = Base64.encode(jsonString);

        // The response is only written to the debug log and is not parsed, so the method returns
        // normally whatever the platform replies.
        String response = HttpUtil.post(path, encode);
        log.debug("短信接口响应结果：{}", response);
    }

    /**
     * 同步多对多短信发送：一次提交多个号码各自不同内容的短信
     * <p>
     * 短信内容为手机号码到短信内容映射的 JSON，其余参数与一对多发送相同。
     *
     * @param contentMap 键名为手机号码，值为短信内容，须少于1000个
     */
    @Override
    public void sendMoreSms(Map<String, String> contentMap) {
        if (MapUtil.isEmpty(contentMap)) {
            return;
        }

        // 999 entries pass and 1000 entries throw. The empty map was already handled above.
        if (contentMap.size() >= 1000) {
            throw new ServiceException("一次性不能超过1000个");
        }

        // mobiles is the map's key set joined with commas, and content is the whole map as JSON.
        // For keys A and B with texts x and y, mobiles is "A,B" and content is {"A":"x","B":"y"}.
        // Both strings feed the MAC as well as the body.
        String mobiles = StringUtils.join(contentMap.keySet().stream().collect(Collectors.toList()), ",");
        String content = JSON.toJSONString(contentMap);

        // 短信平台的网络地址
        String netAddr = masSmsProperties.getNetAddr();
        // URL接口地址
        String path = netAddr + "/norsubmit";
        // 扩展码，免填
        String addSerial = "";
        // 集团名称
        String ecName = masSmsProperties.getEcName();
        // 账号
        String apId = masSmsProperties.getAppId();
        // 密钥
        String appSecret = masSmsProperties.getAppSecret();
        // 短信签名
        String sign = masSmsProperties.getSign();

        // The same concatenation as in sendSms, but here content is the JSON map text.
        StringBuilder sb = new StringBuilder("");
        sb.append(ecName);
        sb.append(apId);
        sb.append(appSecret);
        sb.append(mobiles);
        sb.append(content);
        sb.append(sign);
        sb.append(addSerial);
        // MAC 值：上述参数拼接后的 MD5
        String mac = MD5.create().digestHex(sb.toString(), "UTF-8");

        JSONObject params = new JSONObject();
        params.put("ecName", ecName);
        params.put("apId", apId);
        params.put("mobiles", mobiles);
        params.put("content", content);
        params.put("sign", sign);
        params.put("addSerial", addSerial);
        params.put("mac", mac);

        String jsonString = JSON.toJSONString(params);
        String encode = Base64.encode(jsonString);

        String response = HttpUtil.post(path, encode);

        log.debug("多对多短信接口响应结果：{}", response);
    }

}
