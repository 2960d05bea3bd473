package cn.belrilia.rho.modules.sys.task;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;

import com.xxl.job.core.context.XxlJobContext;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Rows the risk jobs read: a company with one on-post radiation worker, and the lookups of the risks raised.
 */
public class RiskTestData {

    public final JdbcTemplate jdbc;
    public final long cid = id();
    public final long sbId = id();

    public RiskTestData(JdbcTemplate jdbc) {
        this.jdbc = jdbc;
        jdbc.update("INSERT INTO b_company (id, name, is_valid, create_date) VALUES (?, ?, 1, ?)", cid, "风险测试医院" + cid,
                LocalDateTime.now().minusYears(3));
    }

    public static long id() {
        return ThreadLocalRandom.current().nextLong(1L << 50, 1L << 60);
    }

    /** the job parameter (company ids) the -cidList handlers read */
    public void jobParam(String param) {
        XxlJobContext.setXxlJobContext(new XxlJobContext(1, param, null, 0, 1));
    }

    /** an on-post radiation worker of the company, in post since postStart */
    public RiskTestData staff(LocalDateTime rayStaffTime, LocalDateTime postStart) {
        jdbc.update("INSERT INTO c_staff_base_info (id, name, ray_staff_time, is_valid, create_date) VALUES (?, ?, ?, 1, ?)",
                sbId, SpringEncryptUtils.encrypt("张三"), rayStaffTime, LocalDateTime.now().minusYears(3));
        jdbc.update("INSERT INTO c_staff (id, base_id, cid, post_status, staff_type, is_valid) VALUES (?, ?, ?, 1, 1, 1)",
                id(), sbId, cid);
        jdbc.update("INSERT INTO c_staff_work_experience (id, cid, staff_base_info_id, post_start_time, post_status, is_valid)"
                + " VALUES (?, ?, ?, ?, 1, 1)", id(), cid, sbId, postStart);
        return this;
    }

    public long healthCheck(LocalDate checkDate, String resultCode) {
        long id = id();
        jdbc.update("INSERT INTO c_health_check_data (id, cid, staff_base_info_id, check_date, result_code, is_valid)"
                + " VALUES (?, ?, ?, ?, ?, 1)", id, cid, sbId, checkDate, resultCode);
        return id;
    }

    /** the source risks of the company of a type */
    public List<Map<String, Object>> risks(int type) {
        return jdbc.queryForList("SELECT * FROM r_risk_basic_source WHERE cid = ? AND type = ? AND is_valid = 1 ORDER BY id",
                cid, type);
    }
}
