/*
 * Activity change entry; beforeValue and afterValue each pack two values as "data1,data2", so
 * data1 5 and data2 7 are stored as "5,7".
 */
package cn.belrilia.rho.modules.sys.model.b.vo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 活跃度变更记录（change_result 的前后值，格式 "data1,data2"）
 */
@Data
public class CompanyLivenessChangeLogVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 修改前的值
     */
    private String beforeValue;

    /**
     * 修改后的值
     */
    private String afterValue;

    /**
     * 修改时间
     */
    private LocalDateTime editTime;
}
