/*
 * One field change in unit information: which field, its before and after values as strings, and
 * when it happened; the before and after values may hold encrypted text.
 */
package cn.belrilia.rho.modules.sys.model.b.vo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 机构信息修改记录
 */
@Data
public class CompanyChangeLogVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 修改的字段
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
     * 修改时间
     */
    private LocalDateTime editTime;
}
