/*
 * Holds one staff member's certificate status as per-area completeness flags that start out marked
 * missing, plus each area's last update dates; getIsComplete turns the flags into one overall
 * value.
 */
package cn.belrilia.rho.modules.sys.model.c.vo;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 人员证照查询
 *
 */
@Data
@Accessors(chain = true)
public class CertConditionVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long staffBaseInfoId;

    /**
     * 头像照片信息 1完整 0缺失
     */
    private Integer profilePictureInfo = 0;

    /**
     * 健康检查检查 1完整 -1缺失
     */
    private Integer healthCheckInfo = -1;

    /**
     * 健康检查结果
     */
    private String healthCheckResult;

    /**
     * 人员培训 1完整 -1缺失
     */
    private Integer trainingInfo = -1;

    /**
     * 人员剂量检测信息 1完整 -1缺失
     */
    private Integer doseInfo = -1;

    private Long doseDataId;

    /**
     * 人员体检最近更新时间
     */
    private LocalDate healthCheckTime;

    /**
     * 人员剂量检测更新时间
     */
    private LocalDate doseCheckTime;

    /**
     * 规划生效时间
     */
    private LocalDate doseBeginTime;

    /**
     * 规划失效时间
     */
    private LocalDate doseEndTime;

    /**
     * 人员培训更新时间
     */
    private LocalDate trainingTime;

    /**
     * 是否完整 1完整 0未完整
     */
    private Integer isComplete;

    /**
     * An isComplete that was set is returned as is; otherwise flags 1,1,1 with dose 22 give 1,
     * while dose -1 gives 0; the four flags must be non-null, since each comparison unboxes them.
     */
    public Integer getIsComplete() {
        if (isComplete != null) return isComplete;
        if (profilePictureInfo == 1 && healthCheckInfo == 1 && trainingInfo == 1 && (doseInfo == 1 || doseInfo == 22))
            return 1;
        return 0;
    }
}
