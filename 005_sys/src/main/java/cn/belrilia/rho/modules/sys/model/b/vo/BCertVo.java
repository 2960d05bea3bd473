/*
 * Holds one company certificate for display: validity window, last and next issue dates, overdue
 * and remaining counts, a warning type, the professional scope code string r and per-category
 * strings r1 to r4. Lombok supplies all accessors except the four name getters, which build labels
 * from r when it is non-empty and otherwise fall back to the stored names.
 */
package cn.belrilia.rho.modules.sys.model.b.vo;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceDiagnosisTypeEnum;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 各种证件信息视图对象
 */
@Data
@Accessors(chain = true)
public class BCertVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 急救证id
     */
    private Long id;

    /**
     * 急救证id
     */
    private Long certId;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 证件名称
     */
    private String name;

    /**
     * 证件开始时间
     */
    private LocalDateTime beginDate;

    /**
     * 证件结束时间
     */
    private LocalDateTime endDate;

    /**
     * 最近核发时间
     */
    private LocalDateTime lastVerificationDate;

    /**
     * 下次核发时间
     */
    private LocalDateTime nextVerificationDate;

    /**
     * 核发过期时间
     */
    private Integer verificationOverdue;

    /**
     * 证件剩余时间
     */
    private Integer remainingTime;

    /**
     * 提示类型：1-即将过期；2-已经过期
     */
    private Integer warningType;

    /**
     * 专业适用范围：放射治疗-1：放射诊断-2：核医学-3：介入放射学-4
     */
    private String r;

    /**
     * 放射治疗-1：以“&&”拼接
     */
    private String r1;

    /**
     * 放射诊断-2：以“&&”拼接
     */
    private String r2;

    /**
     * 核医学-3：以“&&”拼接
     */
    private String r3;

    /**
     * 介入放射学-4：以“&&”拼接
     */
    private String r4;

    private String r1Name;
    private String r2Name;
    private String r3Name;
    private String r4Name;

    /**
     * When r is null or empty, returns the stored r1Name. Otherwise the label comes from passing r
     * and the "&&" separator to the enum lookup, so a non-empty r overrides anything set through
     * setR1Name. Lombok's toString, equals and hashCode call this getter as well.
     */
    public String getR1Name() {
        return StrUtil.isEmpty(r) ? r1Name : EdeviceDiagnosisTypeEnum.getRadiationNamesByCodes(r, "&&");
    }

    /**
     * Uses the same fallback rule as getR1Name, and also passes the whole r, not r2, to
     * getXrayNamesByCodes.
     */
    public String getR2Name() {
        return StrUtil.isEmpty(r) ? r2Name : EdeviceDiagnosisTypeEnum.getXrayNamesByCodes(r, "&&");
    }

    /**
     * Uses the same rule, passing the whole r to getNuclearNamesByCodes.
     */
    public String getR3Name() {
        return StrUtil.isEmpty(r) ? r3Name : EdeviceDiagnosisTypeEnum.getNuclearNamesByCodes(r, "&&");
    }

    /**
     * Uses the same rule, passing the whole r to getInterventionalNamesByCodes.
     */
    public String getR4Name() {
        return StrUtil.isEmpty(r) ? r4Name : EdeviceDiagnosisTypeEnum.getInterventionalNamesByCodes(r, "&&");
    }
}
