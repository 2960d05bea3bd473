/*
 * Holds serializable statistics for non-sealed sources: identifiers for a day and a year, four
 * string data values and three location counts, with Lombok @Data supplying accessors and
 * equality.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * @className: CmESourceNonSealedStatisticsVo
 * @description: 统计
 */
@Data
public class CmESourceNonSealedStatisticsVo implements Serializable {

    private static final long serialVersionUID = 1732861779118516778L;

    private Long cid;
    private Long livenessDayId;
    private Long livenessYearId;
    private String data1;
    private String data2;
    private String data3;
    private String data4;
    private Integer aLocationNum;
    private Integer bLocationNum;
    private Integer cLocationNum;

}
