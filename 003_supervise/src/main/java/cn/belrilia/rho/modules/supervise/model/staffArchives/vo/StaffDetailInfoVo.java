/*
 * Holds one staff member's archive detail for API responses: identity, contact, radiation-work
 * certificate, avatar, certificate conditions and two warning lists. The gen methods fill in or
 * mask fields in place. genSex and genAge derive values from the ID number only when unset, so
 * they must run before genIdcard masks that number, because a masked number no longer validates.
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
import java.util.List;

@ApiModel(value = "人员档案列表vo", description = "人员档案列表vo")
@Data
@Accessors(chain = true)
public class StaffDetailInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("人员基础信息id")
    private Long id;
    /**
     * 人员id
     */
    @ApiModelProperty("人员id")
    private Long staffId;
    /**
     * 手机号
     */
    @ApiModelProperty("手机号")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String phone;
    /**
     * 姓名
     */
    @ApiModelProperty("姓名")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String name;
    /**
     * 身份证
     */
    @ApiModelProperty("身份证")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idcard;
    /**
     * 性别 0-女；1-男
     */
    @ApiModelProperty("性别 0-女；1-男")
    private Integer sex;
    /**
     * 出生日期
     */
    @ApiModelProperty("出生日期")
    private LocalDateTime birthday;
    /**
     * 年龄
     */
    @ApiModelProperty("年龄")
    private Integer age;
    /**
     * 放射人员工作证
     */
    @ApiModelProperty("放射人员工作证编码")
    private String raCert;
    /**
     * 放射人员工作证链接
     */
    @ApiModelProperty("放射人员工作证链接")
    private String raCertUrl;
    @ApiModelProperty("放射人员工作文件id")
    private Long raCertFileId;
    @ApiModelProperty("放射人员工作文件名称")
    private String raCertFileName;
    @ApiModelProperty("职业照射种类及代码")
    private String raType;

    @ApiModelProperty("头像id")
    private Long headId;
    /**
     * 头像名称
     */
    @ApiModelProperty("头像")
    private String headFileName;
    /**
     * 头像路径
     */
    @ApiModelProperty("头像")
    private String headFileUrl;

    @ApiModelProperty("取接条件情况")
    private CertConditionVo certConditionVo;

    @ApiModelProperty("预警列表（在岗）")
    private List<StaffWarningVo> staffWarningVoList;

    @ApiModelProperty("预警列表（离岗）")
    private List<StaffWarningVo> staffWarningVoList2;


    /**
     * Leaves an already set sex untouched; otherwise reads gender from the ID number, giving 1 for
     * male and 0 for female as the field expects.
     */
    public void genSex() {
        // 通过身份证号获取性别
        if (sex == null) {
            // An invalid or null number fails validation first, so length() is never reached on
            // null; the length check limits derivation to numbers of at least 15 characters.
            if (IdcardUtil.isValidCard(this.idcard) && this.idcard.length() >= 15) {
                this.sex = IdcardUtil.getGenderByIdCard(this.idcard);
            }
        }
    }

    /**
     * Uses the same guards as genSex; the age comes from the birth date inside the ID number,
     * computed against the current date.
     */
    public void genAge() {
        // 通过身份证号获取年龄
        if (age == null) {
            if (IdcardUtil.isValidCard(this.idcard) && this.idcard.length() >= 15) {
                this.age = IdcardUtil.getAgeByIdCard(this.idcard);
            }
        }
    }

    /**
     * Overwrites the raw number with its masked form, so call it after genSex and genAge.
     */
    public void genIdcard() {
        this.idcard = RhoIdCardUtil.desensitizeIdCard(this.idcard);
    }

    public void genPhone() {
        // Masks the middle digits of the number, for example 13812345678 becomes 138****5678.
        this.phone = DesensitizedUtil.mobilePhone(this.phone);
    }
}
