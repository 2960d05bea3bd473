// Stand-in for the outside platform: show the clear value of a masked field and record the click
// (pf_desensitization_field names, per field code, the table and column of the database rho to read;
// clicks go to pf_desensitization_click_record).
package cn.belrilia.stubs.platform.provider;

import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordListParam;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordParam;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordVo;
import cn.belrilia.modules.sys.provider.IDesensitizationFieldProviderService;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.jdbc.core.JdbcTemplate;

@DubboService
@RequiredArgsConstructor
public class DesensitizationFieldProviderServiceImpl implements IDesensitizationFieldProviderService {

    /** table and column names taken from pf_desensitization_field go into the SQL text, so only plain names */
    private static final Pattern NAME = Pattern.compile("^[A-Za-z0-9_]+$");

    private final JdbcTemplate jdbcTemplate;

    @Override
    public String executeQuery(Long id, DesensitizationShowClickRecordParam param) {
        Integer systemWide = param.getSystemWideEnum() == null ? null : param.getSystemWideEnum().getCode();
        List<Map<String, Object>> fields = jdbcTemplate.queryForList("SELECT table_name, column_name"
                + " FROM pf_desensitization_field WHERE code = ? AND system_wide = ?", param.getCode(), systemWide);
        if (fields.isEmpty()) {
            throw new ServiceException("脱敏字段不存在：" + param.getCode());
        }
        String table = String.valueOf(fields.get(0).get("table_name"));
        String column = String.valueOf(fields.get(0).get("column_name"));
        if (!NAME.matcher(table).matches() || !NAME.matcher(column).matches()) {
            throw new ServiceException("脱敏字段配置错误：" + param.getCode());
        }
        List<String> values = jdbcTemplate.queryForList("SELECT `" + column + "` FROM `" + table + "` WHERE id = ?",
                String.class, id);
        jdbcTemplate.update("INSERT INTO pf_desensitization_click_record (system_wide, code, record_id, oid, user_id,"
                        + " username, ip_address, create_date) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                systemWide, param.getCode(), id, param.getOid(), param.getUserId(), param.getUsername(),
                param.getIpAddress(), new Date());
        return values.isEmpty() ? null : values.get(0);
    }

    /**
     * The click records of param.systemWide between beginTime and endTime (either may be null), newest
     * first; DesensitizationShowClickRecordVo carries no member, so the page tells only how many.
     */
    @Override
    public PageInfo<DesensitizationShowClickRecordVo> selectRecordLogList(DesensitizationShowClickRecordListParam param) {
        StringBuilder sql = new StringBuilder("SELECT id FROM pf_desensitization_click_record WHERE system_wide = ?");
        List<Object> args = new ArrayList<>();
        args.add(param.getSystemWide());
        if (param.getBeginTime() != null) {
            sql.append(" AND create_date >= ?");
            args.add(param.getBeginTime());
        }
        if (param.getEndTime() != null) {
            sql.append(" AND create_date <= ?");
            args.add(param.getEndTime());
        }
        return new PageInfo<>(jdbcTemplate.query(sql.append(" ORDER BY id DESC").toString(),
                (rs, i) -> new DesensitizationShowClickRecordVo(), args.toArray()));
    }
}
