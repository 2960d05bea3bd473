package cn.belrilia.rho.modules.sys.enums.dose;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 剂量单审核状态
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
@AllArgsConstructor
@Getter
public enum DoseAuditStatusEnum {

    /**
     * 无需审核
     */
    NO_REQUIRED("无需审核", 0),

    /**
     * 待审核
     */
    PENDING_REVIEW("待审核", 1),

    /**
     * 已通过
     */
    APPROVED("已通过", 2),

    /**
     * 被退回
     */
    RETURNED("被退回", 3);

    /**
     * 名称
     */
    private String name;

    /**
     * 编码
     */
    private Integer value;
}
