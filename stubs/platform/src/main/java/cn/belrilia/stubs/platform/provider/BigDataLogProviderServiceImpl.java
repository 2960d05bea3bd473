// Stand-in for the outside platform: the big-data action log, stored in pf_big_data_log.
package cn.belrilia.stubs.platform.provider;

import cn.belrilia.modules.datacentre.provider.bigdata.IBigDataLogProviderService;

import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

import java.util.Date;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.jdbc.core.JdbcTemplate;

@DubboService
@RequiredArgsConstructor
public class BigDataLogProviderServiceImpl implements IBigDataLogProviderService {

    private final JdbcTemplate jdbcTemplate;

    @Override
    public void handleBigDataLog(ActionTypeEnum actionType, UserRoleEnum userRole, String actionId, Long userId,
                                 String areaCode, String appCode) {
        jdbcTemplate.update("INSERT INTO pf_big_data_log (action_type, user_role, action_id, user_id, area_code, app_code,"
                        + " create_date) VALUES (?, ?, ?, ?, ?, ?, ?)",
                actionType == null ? null : actionType.name(), userRole == null ? null : userRole.name(),
                actionId, userId, areaCode, appCode, new Date());
    }
}
