/*
 * Carries a healthcare institution's basic details for a home page: its leaders and their phone
 * numbers, credit code, campus name and address, coded classifications, and yearly supervision,
 * enforcement and occupational-disease counts. It is a serializable value holder, and Lombok
 * generates the getters, setters, equals and hashCode.
 */
package cn.belrilia.rho.modules.company.model.home;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 首页机构基本信息
 *
 */
@Data
public class HomeData1 implements Serializable {
    private static final long serialVersionUID = -1L;

    @ApiModelProperty("主要负责人")
    private String mainLeaderName;

    @ApiModelProperty("主要负责人联系电话")
    private String mainLeaderTel;

    @ApiModelProperty("放射卫管理人员")
    private String raManagerName;

    @ApiModelProperty("放射卫管理人员联系电话")
    private String raManagerTel;

    @ApiModelProperty("统一社会信用代码")
    private String creditCode;

    @ApiModelProperty("院区名称")
    private String name;

    /**
     * 1 marks the main campus and 0 a branch campus, per the API description.
     */
    @ApiModelProperty("是否是主院区（1-主院区；0-分院区）")
    private Integer isMain;

    @ApiModelProperty("注册地址详情（某省某市某区某街道示例路1号）")
    private String fullAddress;

    /**
     * Each coded field has a separate name field beside it. Nothing in this class keeps a code and
     * its name consistent.
     */
    @ApiModelProperty("医疗机构类别码")
    private Integer type;

    @ApiModelProperty("医疗机构类别")
    private String typeName;

    @ApiModelProperty("医院等级（105）")
    private Integer unitLevel;

    @ApiModelProperty("医院等级（105）")
    private String unitLevelName;

    @ApiModelProperty("经营性质（106）")
    private Integer businessType;

    @ApiModelProperty("经营性质（106）")
    private String businessTypeName;

    /**
     * These counts are nullable Integers, so a missing value arrives as null rather than zero.
     */
    @ApiModelProperty("本年度监督次数")
    private Integer superviseTimes;

    @ApiModelProperty("本年度执法次数")
    private Integer enforcementTimes;

    @ApiModelProperty("当年新增职业病人数")
    private Integer diseaseAddNum;

    @ApiModelProperty("累计职业病人数")
    private Integer diseaseNum;
}
