/*
 * Holds one synced company record as a serializable value object, with its source ID, sync time,
 * location and supervision fields. Lombok's @Data supplies accessors, equals, hashCode and
 * toString, with no logic here.
 */
package cn.belrilia.rho.modules.sys.model.b.vo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 企业同步中心 数据实体
 */
@Data
public class CompanySyncVo implements Serializable {

    /**
     * Kept at 1 so serialized instances stay readable after field changes, as long as this value
     * itself is left unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 来源ID
     */
    private String sourceId;
    /**
     * 同步时间
     */
    private LocalDateTime syncTime;
    private String medicalNucode;
    /**
     * 医院名称
     */
    private String name;
    /**
     * 信用代码
     */
    private String creditCode;
    /**
     * 医院楼层数
     */
    private Integer floorNum;
    /**
     * 区域ID
     */
    private Long areaId;
    /**
     * 地址
     */
    private String address;
    /**
     * 全称地址
     */
    private String fullAddress;
    /**
     * 负责人姓名
     */
    private String legalName;
    /**
     * 监管单位
     */
    private Long supervisionUnit;
    /**
     * 监管单位区域ID
     */
    private Long supervisionAreaId;

}
