/*
 * Maps c_staff_base_info, one person's base record: name, phone, document type and number, sex,
 * age, birthday, radiation work category and start time, head photo, edit time, source, and the id
 * of the record it came from. Name, phone and document number carry the framework's encryption
 * annotation in ACCURATE mode, together with masking annotations of the matching kind. Age and
 * birthday are stored separately, and nothing in the class keeps them in step.
 */
package cn.belrilia.rho.modules.sys.entity.c;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 基础人员
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("c_staff_base_info")
public class CStaffBaseInfo extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * sourceId is a separate String, while this numeric id is generated by MyBatis-Plus on insert
     * when null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 原始数据id
     */
    private String sourceId;

    /**
     * 姓名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.NAME)
    private String name;

    /**
     * 手机号
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String phone;

    /**
     * 证件类型
     */
    private String idcardType;

    /**
     * 证件号
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.ID_CARD)
    private String idcard;

    /**
     * 性别
     */
    private Integer sex;

    /**
     * 年龄
     */
    private Integer age;

    /**
     * 出生日期
     */
    private LocalDate birthday;

    /**
     * 放射工作类别
     */
    private String raType;

    /**
     * 头像文件id
     */
    private Long headId;

    /**
     * 放射工作起始时间
     */
    private LocalDateTime rayStaffTime;

    /**
     * 编辑时间
     */
    private LocalDateTime editTime;

    /**
     * 数据来源
     */
    private Integer source;
}
