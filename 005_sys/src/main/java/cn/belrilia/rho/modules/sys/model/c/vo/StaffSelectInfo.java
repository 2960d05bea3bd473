/*
 * Details of an existing person chosen by id number during staff creation, including work
 * category, radiation work start time and head image file id, name and URL; no field here has
 * encryption or desensitization annotations, so values are returned as the caller fills them.
 */
package cn.belrilia.rho.modules.sys.model.c.vo;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 新增人员时按身份证号选中的已有人员信息
 */
@Data
public class StaffSelectInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 人员基础信息id
     */
    private Long id;

    private String name;

    private String phone;

    /**
     * 证件类型
     */
    private String idcardType;

    private String idcard;

    private Integer sex;

    private Integer age;

    private LocalDate birthday;

    /**
     * 从事放射工作时间
     */
    private LocalDateTime rayStaffTime;

    /**
     * 放射工作类别
     */
    private String raType;

    /**
     * 头像文件id
     */
    private Long headId;

    private String headFileName;

    private String headFileUrl;
}
