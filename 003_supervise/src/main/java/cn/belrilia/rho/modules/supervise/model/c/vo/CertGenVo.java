/*
 * Holds the data for producing a radiation worker's certificate: city and area codes, serial year
 * and number, the worker's identity, check dates, employer, issuer and a Base64 QR image. Lombok
 * generates accessors, with setters that return this for chaining. The hand-written getters for
 * the *Str fields take the place of the generated ones. Each one derives its text on read from the
 * matching date or sex field, so a value set directly into a *Str field is never returned.
 */
package cn.belrilia.rho.modules.supervise.model.c.vo;

import cn.hutool.core.date.LocalDateTimeUtil;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.time.LocalDate;

/**
 * 证书生产信息
 */
@Data
@Accessors(chain = true)
@ApiModel(value = "员工：证书生产vo",description = "员工：证书生产vo")
public class CertGenVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * 地市简称
     */
    @ApiModelProperty("地市简称")
    private String cityShortNamePy;
    /**
     * 县区简称
     */
    @ApiModelProperty("县区简称")
    private String areaShortNamePy;
    /**
     * 流水号年份
     */
    @ApiModelProperty("流水号年份")
    private Integer serialYear;
    /**
     * 流水号
     */
    @ApiModelProperty("流水号")
    private Integer serialNo;
    /**
     * 放射人员工作证编码
     */
    @ApiModelProperty("放射人员工作证编码")
    private String raCert;
    /**
     * 职业照射种类及代码
     */
    @ApiModelProperty("职业照射种类及代码")
    private String raType;
    /**
     * 职业照射种类及代码
     */
    @ApiModelProperty("职业照射种类及代码")
    private String raTypeName;
    /**
     * 姓名
     */
    @ApiModelProperty("姓名")
    private String name;
    /**
     * 身份证
     */
    @ApiModelProperty("身份证")
    private String idcard;
    /**
     * 出生日期(来自身份证)
     */
    @ApiModelProperty("出生日期(来自身份证)")
    private String birthdayStr;

    /**
     * Source for getBirthdayStr; birthdayStr itself is not read by that getter.
     */
    @ApiModelProperty("出生日期(来自身份证)")
    private LocalDate birthday;
    /**
     * 性别
     */
    @ApiModelProperty("性别")
    private Integer sex;
    /**
     * 性别
     */
    @ApiModelProperty("性别")
    private String sexStr;
    /**
     * 头像链接
     */
    @ApiModelProperty("头像链接")
    private String headUrl;
    /**
     * 体检时间
     */
    @ApiModelProperty("体检时间")
    private LocalDate healthCheckTime;
    /**
     * 个人剂量监测时间
     */
    @ApiModelProperty("个人剂量监测时间")
    private LocalDate doseCheckTime;
    /**
     * 培训时间
     */
    @ApiModelProperty("培训时间")
    private LocalDate trainingTime;
    /**
     * 体检时间
     */
    @ApiModelProperty("体检时间")
    private String healthCheckTimeStr;
    /**
     * 个人剂量监测时间
     */
    @ApiModelProperty("个人剂量监测时间")
    private String doseCheckTimeStr;
    /**
     * 培训时间
     */
    @ApiModelProperty("培训时间")
    private String trainingTimeStr;

    /**
     * 工作单位id
     */
    @ApiModelProperty("工作单位id")
    private Long cid;
    /**
     * 工作单位
     */
    @ApiModelProperty("工作单位")
    private String cname;
    /**
     * 发证单位名称
     */
    @ApiModelProperty("发证单位名称")
    private String issueUnitName;
    /**
     * 发证时间
     */
    @ApiModelProperty("发证时间")
    private LocalDate issueTime;
    /**
     * 发证时间
     */
    @ApiModelProperty("发证时间")
    private String issueTimeStr;
    /**
     * 二维码
     */
    @ApiModelProperty("二维码")
    private String qrBase64;

    /**
     * A null birthday gives "-". Otherwise the date is formatted with a Chinese pattern, so
     * 1990-03-05 becomes "1990年03月05日".
     */
    public String getBirthdayStr() {
        return birthday==null? "-":LocalDateTimeUtil.format(birthday, "yyyy年MM月dd日");
    }

    /**
     * Only 0 maps to female. Any other non-null value, for example 1 or 2, yields male, and null
     * yields "-".
     */
    public String getSexStr() {
        if (this.sex == null) {
            return "-";
        }
        return this.sex==0?"女":"男";
    }

    /**
     * Uses the same null-to-"-" fallback and date pattern as the birthday getter. The dose,
     * training and issue getters below repeat this rule for their own date fields.
     */
    public String getHealthCheckTimeStr() {
        return healthCheckTime==null? "-":LocalDateTimeUtil.format(healthCheckTime, "yyyy年MM月dd日");
    }

    public String getDoseCheckTimeStr() {
        return doseCheckTime==null? "-":LocalDateTimeUtil.format(doseCheckTime, "yyyy年MM月dd日");
    }

    public String getTrainingTimeStr() {
        return trainingTime==null? "-":LocalDateTimeUtil.format(trainingTime, "yyyy年MM月dd日");
    }

    /**
     * Derived from issueTime, so issueTime must be set for the certificate to show an issue date
     * rather than "-".
     */
    public String getIssueTimeStr() {
        return issueTime==null? "-":LocalDateTimeUtil.format(issueTime, "yyyy年MM月dd日");
    }
}
