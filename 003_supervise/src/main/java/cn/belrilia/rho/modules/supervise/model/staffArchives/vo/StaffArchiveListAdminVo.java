/*
 * Carries one staff-archive row for an admin list: identity and contact fields marked for the
 * encrypt framework, radiation work-certificate details, avatar file references, one flag per
 * warning type, a certificate-condition object and an edit time. Lombok generates chained getters
 * and setters. The four gen methods post-process a loaded row by deriving sex and age from the id
 * card when they are missing and by rewriting the id card and phone through desensitizing
 * utilities. genIdcard overwrites idcard, so genSex and genAge must run before it while the field
 * still holds the value they parse.
 */
package cn.belrilia.rho.modules.supervise.model.staffArchives.vo;

import cn.hutool.core.util.DesensitizedUtil;
import cn.hutool.core.util.IdcardUtil;
import cn.belrilia.core.framework.utils.RhoIdCardUtil;
import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.rho.modules.sys.model.c.vo.CertConditionVo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <p>
 *  人员档案列表 Vo
 * </p>
 */
@Data
@Accessors(chain = true)
@ApiModel(value = "人员档案列表vo", description = "人员档案列表vo")
public class StaffArchiveListAdminVo implements Serializable {

    private static final long serialVersionUID=1L;

    /**
     * 人员基础信息id
     */
    @ApiModelProperty(value = "人员基础信息id")
    private Long id;

    /**
     * 人员ID
     */
    @ApiModelProperty(value = "人员id")
    private Long staffId;


    /**
     * 手机号
     */
    @ApiModelProperty(value = "手机号")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String phone;

    /**
     * 所在医院
     */
    @ApiModelProperty(value = "所在医院(xxxx医院-xxx院区或xxxx医院-总院)")
    private String companyNames;

    /**
     * 姓名
     */
    @ApiModelProperty(value = "姓名")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String name;

    /**
     * 身份证
     */
    @ApiModelProperty(value = "身份证")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idcard;

    /**
     * 性别 0-女；1-男
     */
    @ApiModelProperty(value = "性别 0-女；1-男")
    private Integer sex;

    /**
     * 年龄
     */
    @ApiModelProperty(value = "年龄")
    private Integer age;

    /**
     * 放射人员工作证编码
     */
    @ApiModelProperty(value = "放射人员工作证编码")
    private String raCert;

    /**
     * 放射人员工作证链接
     */
    @ApiModelProperty(value = "放射人员工作证链接")
    private String raCertUrl;

    /**
     * 放射人员工作文件id
     */
    @ApiModelProperty(value = "放射人员工作文件id")
    private Long raCertFileId;

    /**
     * 放射人员工作文件名称
     */
    @ApiModelProperty(value = "放射人员工作文件名称")
    private String raCertFileName;

    /**
     * 职业照射种类及代码
     */
    @ApiModelProperty(value = "职业照射种类及代码")
    private String raType;

    /**
     * 头像Id
     */
    @ApiModelProperty(value = "头像id")
    private Long headId;

    /**
     * 头像
     */
    @ApiModelProperty(value = "头像")
    private String headFileName;

    /**
     * 头像
     */
    @ApiModelProperty(value = "头像")
    private String headFileUrl;

    /**
     * 是否有预警：放射证书
     */
    @ApiModelProperty(value = "是否有预警：放射证书")
    private Integer hasCertWarning;

    /**
     * 是否有预警：体检
     */
    @ApiModelProperty(value = "是否有预警：体检")
    private Integer hasHealthWarning;

    /**
     * 是否有预警：个人剂量
     */
    @ApiModelProperty(value = "是否有预警：个人剂量")
    private Integer hasDoseWarning;

    /**
     * 是否有预警：超剂量
     */
    @ApiModelProperty(value = "是否有预警：超剂量")
    private Integer hasBigDoseWarning;

    /**
     * 是否有预警：年度超剂量
     */
    @ApiModelProperty(value = "是否有预警：年度超剂量")
    private Integer hasBigYearDoseWarning;

    /**
     * 是否有预警：放射防护培训
     */
    @ApiModelProperty(value = "是否有预警：放射防护培训")
    private Integer hasTrainingWarning;

    /**
     * 取接条件情况
     */
    @ApiModelProperty(value = "取接条件情况")
    private CertConditionVo certConditionVo;

    /**
     * 更新时间
     */
    @ApiModelProperty(value = "更新时间", hidden = true)
    private LocalDateTime editTime;

    /**
     * Fills sex from the id card only when sex is unset, so a value already present is kept.
     */
    public void genSex(){
        // Hutool's isValidCard also accepts 10-character regional card formats; the length check
        // limits parsing to 15- or 18-character cards. A null idcard fails isValidCard before
        // length() is reached.
        if (null == sex && IdcardUtil.isValidCard(this.idcard) && this.idcard.length() >= 15) {
            // Hutool returns 1 for male and 0 for female, the same coding the sex field uses.
            this.sex = IdcardUtil.getGenderByIdCard(this.idcard);
        }
    }

    public void genAge(){
        // Same guards as genSex: an existing age is kept, and the card must be valid and at least
        // 15 characters long.
        if (null == this.age && IdcardUtil.isValidCard(this.idcard) && this.idcard.length() >= 15) {
            // Age is computed from the birth date encoded in the card, measured against the
            // current date.
            this.age = IdcardUtil.getAgeByIdCard(this.idcard);
        }
    }

    public void genIdcard(){
        // Replaces the stored id card with the utility's output, so later reads of idcard see that
        // value.
        this.idcard = RhoIdCardUtil.desensitizeIdCard(this.idcard);
    }

    public void genPhone(){
        // Hutool keeps the first three and last four characters and masks the rest; for example,
        // an 11-digit number keeps 3 + 4 digits around 4 asterisks.
        this.phone = DesensitizedUtil.mobilePhone(this.phone);
    }
}
