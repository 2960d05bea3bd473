/*
 * Holds one staff record for error information: company, company info and organisation keys,
 * credential and manager flags, ID card and phone, post and status, and credential time. Lombok
 * generates accessors, toString, equals and hashCode over these fields.
 */
package cn.belrilia.rho.modules.sys.model.c.vo.staffErr;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * With chain = true each generated setter returns this, so setCid(1L).setPost(2L) works; equals
 * and hashCode compare every instance field, including errorId.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@Accessors(chain = true)
public class StaffMaintenanceErrorInfo implements Serializable {

    private static final long serialVersionUID = 4704862851673326253L;

    private Long errorId;
    /**
     * 企业主键
     */
    private Long cid;
    /**
     * 公司信息主键
     */
    private Long sbId;
    /**
     * 取证标识
     */
    private Integer staffType;
    /**
     * 主要负责人是否是实际控制人
     */
    private Integer managerType;
    /**
     * ID card and phone both carry the framework's encryption annotation in ACCURATE mode, while
     * idcardType stays a plain field.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idcard;

    private String idcardType;
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String phone;
    /**
     * 取证类型
     */
    private String raType;
    /**
     * 岗位
     */
    private Long post;
    /**
     * 当前状态
     */
    private Integer postStatus;
    /**
     * 组织机构Id
     */
    private Long orgId;

    /**
     * 取证时间
     */
    private LocalDateTime rayStaffTime;


}
