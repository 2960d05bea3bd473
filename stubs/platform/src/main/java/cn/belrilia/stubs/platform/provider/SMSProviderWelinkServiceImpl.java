// Stand-in for the outside platform: Welink SMS. Nothing is sent; each message is stored in pf_sms and logged.
package cn.belrilia.stubs.platform.provider;

import cn.belrilia.modules.datacentre.provider.sms.ISMSProviderWelinkService;

import java.util.Date;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.jdbc.core.JdbcTemplate;

@Slf4j
@DubboService
@RequiredArgsConstructor
public class SMSProviderWelinkServiceImpl implements ISMSProviderWelinkService {

    private final JdbcTemplate jdbcTemplate;

    @Override
    public void singleSendSms(String tel, String content) {
        jdbcTemplate.update("INSERT INTO pf_sms (tel, content, create_date) VALUES (?, ?, ?)", tel, content, new Date());
        log.info("SMS to {}: {}", tel, content);
    }
}
