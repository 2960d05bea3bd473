/*
 * Declares SMS sending, either one message to one phone or a batch passed as a string map.
 */
package cn.belrilia.rho.modules.sys.provider.sms;

import java.util.Map;

public interface ISMSProvideMasService {

    /**
     * 发送短信
     * @param phone
     * @param content
     */
    void sendSms(String phone, String content);

    void sendMoreSms(Map<String, String> smsMap);
}
