// Stand-in: Dubbo interface of the outside datacentre's Welink SMS sender.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.datacentre.provider.sms;

public interface ISMSProviderWelinkService {

    /** Sends one SMS; the content already carries its 【signature】. */
    void singleSendSms(String tel, String content);
}
