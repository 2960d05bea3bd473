/*
 * Maps rows of z_company_business_fszl_view to a MyBatis-Plus entity. Lombok @Data generates the
 * accessors, equals, hashCode and toString. Every column is held as a String, so no type
 * conversion or validation happens here.
 */
package cn.belrilia.rho.modules.third.manager.bx;

import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 表名：z_company_business_fszl_view
 */
@Data
@TableName(value = "z_company_business_fszl_view")
public class ZCompanyBusinessFszlView implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable across compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    private String id;

    private String code;

    private String type;

    /**
     * MyBatis-Plus's default camel-to-underscore mapping reads this field from the area_code
     * column, and likewise for the other camel-case fields.
     */
    private String areaCode;

    private String xqAreaCode;

    private String rlAreaCode;

    /**
     * 企业名称
     */
    private String name;

    /**
     * 企业类型
     */
    private String enterpriseType;

    /**
     * 企业状态
     */
    private String enterpriseStatus;

    private String organizationCodeStatus;

    /**
     * 社会信用代码
     */
    private String organizationCode;

    /**
     * The date stays raw text, so callers must parse it and handle empty or malformed values.
     */
    private String organizationStartDate;

    private String jymj;

    private String jyAreaCode;

    private String jydz;

    private String wzjydz;

    /**
     * 法人
     */
    private String frxm;

    /**
     * 法人身份证
     */
    private String frIdCard;

    /**
     * 法人身份性别
     */
    private String frSex;

    /**
     * 法人电话
     */
    private String frPhone;

    /**
     * '单位联系电话'
     */
    private String dwPhone;

    private String sourceEnterpriseType;

    private String jdSourceCode;

    private String jdSourceType;

    private String jdOrgId;

    private String jdOrgName;

    private String jdUserId;

    private String jdUserName;

    /**
     * Like the other time fields, this is unparsed text.
     */
    private String jdDateTime;

    /**
     * Status is free text with no allowed-value check in this class.
     */
    private String status;

    /**
     * '联系人'
     */
    private String lxr;

    /**
     * '联系人电话'
     */
    private String lxrdh;

    private String fszlxkxm;

    private String fsgzrys;

    private String fsgzzs;

    private String dabzxx;

    /**
     * '创建时间'
     */
    private String createTime;

    /**
     * '更新时间'
     */
    private String updateTime;

    /**
     * '是否删除'
     */
    private String isDelete;

}
