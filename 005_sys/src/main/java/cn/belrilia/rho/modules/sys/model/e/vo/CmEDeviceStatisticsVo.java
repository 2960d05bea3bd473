/*
 * Holds one serializable device statistic: two identifiers, a name, an integer total and two
 * further totals kept as strings, with Lombok-generated accessors and equality.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * @className: CmEDeviceStatisticsVo
 * @description: 统计
 */
@Data
public class CmEDeviceStatisticsVo implements Serializable {

    private static final long serialVersionUID = 1732861779118516778L;

    private Long cid;
    private Long livenessId;
    private String name;
    private Integer total;
    private String data1Total;
    private String data2Total;

}
