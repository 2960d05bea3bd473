/*
 * Serializable view object for one radiation qualification certificate. It holds the holder's
 * identity and photo, the batch year and sequence number, and the certificate number and
 * electronic file. It also holds the health check, dose and training dates and the issuing unit.
 * Lombok supplies getters, setters, toString and field-based equals and hashCode. The ID card
 * field carries the sensitive framework's ID_CARD desensitization annotation.
 */
package cn.belrilia.rho.modules.sys.model.c.vo;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * Setters return this because of chain = true, so a converter can fill the object in one
 * expression, for example new CCertVo().setId(1L).setName(name).
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@Accessors(chain = true)
public class CCertVo implements Serializable {

    /**
     * Fixed at 1L so that serialized forms stay compatible; changing it makes previously
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    private Long id;

    /**
     * 基础id信息
     */
    private Long baseId;

    /**
     * 城市简称拼音
     */
    private String cityShortNamePy;

    /**
     * 地区简称拼音
     */
    private String areaShortNamePy;

    /**
     * 批次年
     */
    private Integer serialYear;

    /**
     * 批次顺序流水号
     */
    private Integer serialNo;

    /**
     * 证书编号
     */
    private String raCert;

    /**
     * 电子证书地址
     */
    private String raCertUrl;

    /**
     * 电子证书文件
     */
    private Long raCertFileId;

    /**
     * 放射资质类型
     */
    private String raType;

    /**
     * 姓名
     */
    private String name;

    /**
     * 身份证号
     */
    @Desensitization(type = DesensitizationType.ID_CARD)
    private String idcard;

    /**
     * 出生日期
     */
    private LocalDate birthday;

    /**
     * 性别
     */
    private Integer sex;

    /**
     * 证件照ID
     */
    private Long headId;

    /**
     * 证件照url
     */
    private String headUrl;

    /**
     * 体检时间
     */
    private LocalDate healthCheckTime;

    /**
     * 剂量检测时间
     */
    private LocalDate doseCheckTime;

    /**
     * 剂量开始时间
     */
    private LocalDate doseBeginTime;

    /**
     * 剂量结束时间
     */
    private LocalDate doseEndTime;

    /**
     * 考核时间
     */
    private LocalDate trainingTime;

    /**
     * 证书ID
     */
    private Long cid;

    /**
     * 证书所属的名称
     */
    private String cname;

    /**
     * 签发单位ID
     */
    private Long issueUnitId;

    /**
     * 签发单位名称
     */
    private String issueUnitName;

    /**
     * 签发日期
     */
    private LocalDate issueTime;

    /**
     * 编辑时间
     */
    private LocalDateTime editTime;

}
