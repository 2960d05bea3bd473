/*
 * Daily monitoring summary: a date, an abnormal flag for its 24 hours, and hourly entries, each
 * giving the hour number plus monitor, abnormal and normal counts held as strings.
 */
package cn.belrilia.rho.modules.company.model.p.vo;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.List;

import lombok.Data;

@Data
public class ProtectEqDayListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 日期
     */
    private LocalDate startDate;

    /**
     * 24小时的监测情况 是否异常
     */
    private Byte isAbnormal;

    /**
     * 24小时的监测情况
     */
    private List<HourData> hourDataList;

    @Data
    public static class HourData {
        private Integer hourNumber;
        private String monitorNum;
        private String abnormalNum;
        private String normalNum;
    }
}
