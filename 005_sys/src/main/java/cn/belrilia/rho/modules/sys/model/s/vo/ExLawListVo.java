/*
 * Carries one row of abnormal-list data about a company: who it is, when and why it was listed,
 * and by which department. Lombok's @Data generates the accessors, and every field is plain, with
 * no conversion.
 */
package cn.belrilia.rho.modules.sys.model.s.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 异常名录数据
 *
 *
 */
@Data
public class ExLawListVo implements Serializable {

    /**
     * A fixed version id, so Java serialization does not derive one from the class shape.
     */
    private static final long serialVersionUID = 3370294523456566074L;

    private Long id;

    /**
     * 企业ID
     */
    private Long cid;

    /**
     * 企业简称
     */
    private String compMainName;

    /**
     * 企业名称
     */
    private String compName;

    /**
     * 企业信用代码
     */
    private String creditCode;

    /**
     * 所属地区
     */
    private String areaName;

    /**
     * 列入日期
     */
    private String exDate;

    /**
     * 异常名录类型
     */
    private String type;

    /**
     * 行政处罚决定
     */
    private String penaltyDecision;

    /**
     * 结案类型
     */
    private String caseClose;

    /**
     * 列入部门
     */
    private String supervisionUnit;

}
