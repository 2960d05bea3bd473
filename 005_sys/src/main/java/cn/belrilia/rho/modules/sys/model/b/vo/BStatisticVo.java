/*
 * Holds a set of statistics as a serializable value object; Lombok's @Data generates its getters,
 * setters, equals, hashCode and toString, so the class has no logic of its own.
 */
package cn.belrilia.rho.modules.sys.model.b.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * The generated equals and hashCode use every field, so two instances are equal only when all
 * fields match.
 */
@Data
public class BStatisticVo implements Serializable {
    /**
     * Java serialization uses this declared version instead of computing one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private Long cid;


    /**
     * The result, org and date fields form one group per check kind.
     */
    private Integer checkDeviceResult;


    private Integer checkLocationResult;

    private String checkOrg;


    private Date checkDate;


    private Integer healthResult;

    private String healthOrg;


    private Date healthDate;


    private Integer doseResult;

    private String doseOrg;


    private Date doseDate;

    private Integer harmCert;
    /**
     * 设备检验
     */
    private Integer harmCheckDevice;

    /**
     * 工作场所检验
     */
    private Integer harmCheckLocation;
    /**
     * 职业健康
     */
    private Integer harmHealth;
    /**
     * 考核培训
     */
    private Integer harmTraining;
    /**
     * 剂量管理
     */
    private Integer harmDose;

    /**
     * 第三方评估
     */
    private Integer harmThird;

    /**
     * Counters are boxed, so null stays distinct from zero.
     */
    private Integer harmNum;

    private Integer harmNumFix;

    private Integer harmNumFix1;

    private Integer harmNumFix2;

    private Integer harmNumFix3;

    private Integer harmNumFix4;

    private Integer harmNumWarning1;

    private Integer harmNumWarning2;

    private Integer harmNumWarning3;

    private Integer harmNumWarning4;

    private Integer trainingNum;

    private Integer healthNum;

    private Integer healthNum1;

    private Integer healthNum2;

    private Integer healthNum3;

    private Integer healthNum4;

    private Integer healthNum5;

    private Integer doseNum;

    private Integer bigDoseNum;

    private Integer bigDoseNum2;


    private Integer certWarning;
}
