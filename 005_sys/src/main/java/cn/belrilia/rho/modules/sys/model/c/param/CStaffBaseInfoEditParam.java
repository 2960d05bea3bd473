/*
 * Add-or-edit payload spanning a staff base record and its employment record; base fields sit at
 * the top level, and employment fields nest in staffEditParam. A null id means add, and with
 * addApiSource 1 an existing base record is updated from the input's head, name, phone, ray work
 * time and category. Unlike the sync view, name, phone and idcard carry no encryption annotation
 * here.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import cn.belrilia.rho.core.framework.model.UserEditParam;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 人员基础信息（c_staff_base_info）及从业信息（c_staff） 新增/编辑 参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CStaffBaseInfoEditParam extends UserEditParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 人员基础信息id，新增时为空
     */
    private Long id;

    private String name;

    private String phone;

    /**
     * 身份证号
     */
    private String idcard;

    private Integer sex;

    /**
     * Age and birthday are both carried, and no code in this class keeps them consistent.
     */
    private Integer age;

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
     * 从事放射工作时间
     */
    private LocalDateTime rayStaffTime;

    /**
     * 数据来源
     */
    private Integer source;

    /**
     * 新增接口来源：1-单位端新增（已有基础档案时按入参更新头像、姓名、手机号、放射工作时间、放射工作类别）
     */
    private Integer addApiSource;

    /**
     * 从业信息
     */
    private CStaffEditParam staffEditParam;
}
