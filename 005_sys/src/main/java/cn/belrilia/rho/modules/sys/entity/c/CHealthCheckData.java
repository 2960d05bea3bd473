/*
 * MyBatis-Plus entity for one row of the c_health_check_data table, with accessors, equals,
 * hashCode and toString generated by Lombok. Fields marked with TableField(exist = false) stay on
 * the object but are not mapped to table columns. Two getters are hand-written and derive their
 * values. getAge fills in a missing age from the ID number. getResult recomputes result from
 * resultCode. Lombok's generated equals, hashCode and toString call getters by default, so
 * comparing or printing an instance can also run these derivations and change the age and result
 * fields.
 */
package cn.belrilia.rho.modules.sys.entity.c;

import cn.hutool.core.util.IdcardUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.rho.modules.sys.enums.health.HealthCheckResultEnum;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 部位检查表（体检数据接收表）
 * </p>
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("c_health_check_data")
public class CHealthCheckData extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * '主键'
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * '体检数据来源 1-第三方导入 2-系统添加'
     */
    private Integer source;

    /**
     * '住胃院平台上体检人员id'
     */
    private String zwyId;

    /**
     * '住胃院平台上原体检人员id，在迁移人员时使用'
     */
    private String previousZwyId;

    /**
     * '健康监护信息表id'
     */
    private Long baseId;

    /**
     * '职业健康监护档案主表档案ID'
     */
    private Long cid;

    /**
     * '从业人员基础信息表id 即人员档案id'
     */
    private Long staffBaseInfoId;

    /**
     * '人员姓名(体检名称)'
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.NAME)
    private String name;

    /**
     * '证件类型，比如身份证'
     */
    private String idcardType;

    /**
     * '证件号(体检证件信息)'
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.ID_CARD)
    private String idcard;

    /**
     * '性别 0-女 1-男'
     */
    private Boolean sex;

    /**
     * '年龄(实际年龄)'
     */
    private Integer age;

    /**
     * '岗位'
     */
    private String post;

    /**
     * '其他岗位'
     */
    private String otherPostName;

    /**
     * '人员类别'
     */
    private String raType;

    /**
     * '检查类别(体检类别 1-上岗前 2-在岗期间 3-离岗时 4-应急 5-离岗后 6-职业禁忌证)'
     */
    private Integer checkType;

    /**
     * '总检结论(老版本体检结论)'
     */
    private String conclusion;

    /**
     * '体检各部位编号   DICT_TYPE=check_type_number 多个逗号拼接'
     */
    private String bodyCheckType;

    /**
     * '安置类型 0-正常  1-在职时安置 2-离岗时安置 默认值：0'
     */
    private Integer relocateType;

    /**
     * '原始安置数据ID'
     */
    private Long relocatePrimitiveId;

    /**
     * '安置源数据ID（一般在职转离职使用）'
     */
    private Long relocateSourceId;

    /**
     * '安置目标企业ID'
     */
    private Long relocateTargetCid;

    /**
     * '技师ID'
     */
    private Long techId;

    /**
     * '技师名称'
     */
    private String techName;

    /**
     * '检查日期'
     */
    private LocalDate checkDate;

    /**
     * '危害因素编码 多个以逗号隔开'
     */
    private String riskFactorCode;

    /**
     * '危害因素名称'
     */
    private String riskFactorName;

    /**
     * '检查结果'
     */
    private String result;

    /**
     * '检查结果code'
     */
    private String resultCode;

    /**
     * '建议'
     */
    private String suggest;

    /**
     * '评定'
     */
    private String assessment;

    /**
     * '检查报告编号'
     */
    private String reportNo;

    /**
     * '检查报告签发日期'
     */
    private LocalDate reportDate;

    /**
     * '工种年限 year'
     */
    private String seniorityYear;

    /**
     * '工种年限 month'
     */
    private String seniorityMonth;

    /**
     * '体检结果有效时间'
     */
    @TableField(exist = false)
    private LocalDate expireTime;

    /**
     * '数据迁移时间'
     */
    @TableField
    private LocalDateTime wandaLoadTime;

    /**
     * '人员单位信用代码'
     */
    @TableField(exist = false)
    private String creditCode;

    /**
     * '人员单位信用代码'
     */
    private String creditCodeEmployer;

    /**
     * '人员单位名称'
     */
    private String employerNameEmployer;

    /**
     * '用人单位ID，住胃院平台上返回的ID'
     */
    private String zwyEmployerId;

    /**
     * '用人单位id(智卫健)'
     */
    private String rhoEmployerId;

    /**
     * '是否出现错误 1-可用 2-数据错误'
     */
    private Integer isErrorInfo;

    /**
     * '是否移除 0-否 1-是/需要添加人员到云档案  2-否/已添加人员到云档案'
     */
    private Integer wandaIsDel;

    /**
     * '编号方式 1录入日期 2危害因素名称 3.危害因素名称 4危害因素中名称相同的情况按导入顺序递增'
     */
    private Integer codeType;

    /**
     * 年龄为空时按有效证件号计算并缓存
     */
    public Integer getAge() {
        // Age is derived only when it is still null, so a stored or explicitly set age always
        // wins. The ID number must be non-blank, pass Hutool's card validation and be at least 15
        // characters long. The length check excludes shorter card formats that the validation may
        // accept, for which no age is derived here.
        if (age == null && StringUtils.isNotBlank(idcard) && IdcardUtil.isValidCard(idcard) && idcard.length() >= 15) {
            // Hutool reads the birth date from the ID number and counts whole years up to today.
            // For example, someone whose birthday was 30 years and one day ago gets 30. The value
            // is written back into the field, so later calls return it without recomputing.
            this.age = IdcardUtil.getAgeByIdCard(idcard);
        }
        // Returns null when no age was stored and the ID number fails any of the checks above.
        return age;
    }

    /**
     * 体检结果
     */
    public String getResult() {
        // Whenever resultCode is non-empty, it overrides whatever result was stored. In that case
        // result is rebuilt on every call. A null or empty code leaves result untouched.
        if (StringUtils.isNotEmpty(resultCode)) {
            // Any asterisk anywhere in the code, for example "0*1", makes the result a bare "*"
            // instead of an enum lookup.
            if (StrUtil.contains(resultCode, "*")) {
                this.result = "*";
            } else {
                // The display name comes from HealthCheckResultEnum keyed by the code. Whatever
                // that lookup returns, including for an unrecognised code, replaces the stored
                // result.
                this.result = HealthCheckResultEnum.getName(resultCode);
            }
        }
        // The value returned here is also left in the field, so a later read sees the last derived
        // text.
        return result;
    }
}
