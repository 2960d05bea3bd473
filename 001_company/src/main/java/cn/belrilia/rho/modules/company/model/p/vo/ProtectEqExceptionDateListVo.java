/*
 * Result of the month's daily statistics query: a count and one entry per day, in detection date
 * order. The day mapper fills each DataList field except file, which that query leaves unset.
 * total is not part of the mapper's result and is set separately.
 */
package cn.belrilia.rho.modules.company.model.p.vo;

import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.List;

import lombok.Data;

/**
 * 某月异常日期列表
 */
@Data
public class ProtectEqExceptionDateListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 条数
     */
    private Integer total;

    /**
     * 每天的监测情况
     */
    private List<DataList> dataList;

    /**
     * 一天的监测情况（x_position_device_data_statistics_day 一行）
     */
    @Data
    public static class DataList implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * 日统计记录id
         */
        private Long id;

        /**
         * 检测日期
         */
        private LocalDate detectionDate;

        /**
         * 应检测次数
         */
        private Integer checkNum;

        /**
         * 异常次数
         */
        private Integer exceptionNum;

        /**
         * 状态 0-正常 1-异常（异常率达到基站设置的异常率）
         */
        private Byte status;

        /**
         * 是否上传技术支持报告
         */
        private Byte isUploadFile;

        /**
         * 技术支持报告文件id
         */
        private Long fileId;

        /**
         * 技术支持报告文件
         */
        private SysFileVo file;
    }
}
