/*
 * Serializable record of one radioactive source bound to a device at some point, returned as
 * source history. Lombok @Data generates its accessors, equals, hashCode and toString.
 * Sealed-source activity and non-sealed activity values sit in separate field groups, each with
 * its unit stored as an Integer code.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * @desc 用于返回设备中放射源历史数据
 */
@Data
public class EDeviceHistorySourceVo implements Serializable {
    /**
     * A fixed serialVersionUID keeps already serialized instances readable after recompiling, as
     * long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1181219065111150724L;

    private String name;

    /**
     * 放射源厂商编码
     */
    private String factoryNo;

    /**
     * 厂商
     */
    private String factory;

    /**
     * 更变时间
     */
    private Date changeDate;

    /**
     * 密封源数据1：放射源活度
     */
    private Float sealedData1;

    /**
     * 密封源数据2：活度单位
     */
    private Integer sealedData2;


    /**
     * 活度测量日期
     */
    private Date measurementDate;

    /**
     * 物理形态
     */
    private Integer physicalState;

    /**
     * 非密封源数据1：总活度
     */
    private Float nonSealedData1;

    /**
     * 非密封源数据2：活度单位
     */
    private Integer nonSealedData2;

    /**
     * 非密封源数据3：标定时间处产品活度
     */
    private Float nonSealedData3;

    /**
     * 非密封源数据4
     */
    private Integer nonSealedData4;

}
