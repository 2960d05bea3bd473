// Stand-in for the outside platform: the password-change log of both sides, stored in pf_oper_log.
package cn.belrilia.stubs.platform.provider;

import cn.belrilia.modules.datacentre.provider.log.ISysOperLogProviderService;
import cn.hutool.core.bean.BeanUtil;

import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

@DubboService
@RequiredArgsConstructor
public class SysOperLogProviderServiceImpl implements ISysOperLogProviderService {

    private static final String INSERT = "INSERT INTO pf_oper_log (title, business_type, cid, user_name, oper_name,"
            + " method, request_method, oper_url, oper_ip, oper_location, oper_param, json_result, status, error_msg,"
            + " is_valid, create_by, create_date, update_by, update_date, password, data_of, data_source) VALUES"
            + " (:title, :businessType, :cid, :userName, :operName, :method, :requestMethod, :operUrl, :operIp,"
            + " :operLocation, :operParam, :jsonResult, :status, :errorMsg, :isValid, :createBy, :createDate,"
            + " :updateBy, :updateDate, :password, :dataOf, :dataSource)";

    private final NamedParameterJdbcTemplate namedJdbcTemplate;

    /** company side (no operLocation) */
    @Override
    public void insertOperlog(cn.belrilia.modules.sys.entity.SysOperLog sysOperLog) {
        insert(BeanUtil.beanToMap(sysOperLog));
    }

    /** supervise side (no errorMsg) */
    @Override
    public void insertOperlog(cn.belrilia.modules.datacentre.model.log.SysOperLog sysOperLog) {
        insert(BeanUtil.beanToMap(sysOperLog));
    }

    private void insert(Map<String, Object> row) {
        row.putIfAbsent("operLocation", null);
        row.putIfAbsent("errorMsg", null);
        namedJdbcTemplate.update(INSERT, row);
    }
}
