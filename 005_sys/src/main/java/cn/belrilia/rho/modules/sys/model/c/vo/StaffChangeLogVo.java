/*
 * One change entry for a staff record, holding both the raw before and after values and their
 * translated readable forms, so display can use the translated pair while the raw pair may still
 * be encrypted; editTime records when the change happened.
 */
package cn.belrilia.rho.modules.sys.model.c.vo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 人员信息修改记录
 */
@Data
public class StaffChangeLogVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 修改的字段（列名）
     */
    private String fieldValue;

    /**
     * 修改前的值（可能已加密）
     */
    private String beforeValue;

    /**
     * 修改后的值（可能已加密）
     */
    private String afterValue;

    /**
     * 修改前的值（翻译后）
     */
    private String beforeTranslateValue;

    /**
     * 修改后的值（翻译后）
     */
    private String afterTranslateValue;

    /**
     * 修改内容（返回前清空）
     */
    private String content;

    /**
     * 修改时间
     */
    private LocalDateTime editTime;
}
