/*
 * Minimal staff data read for risk generation and resolution, with creation time inherited from
 * BaseEntity. Chained setters return this, and equals and hashCode ignore the BaseEntity fields
 * because callSuper is false.
 */
package cn.belrilia.rho.modules.sys.model.c.vo.staff;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 风险生成/化解所用的人员基础信息（创建时间取自 BaseEntity）
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
public class RiskStaffBaseInfo extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 人员基础信息id
     */
    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    private String name;

    /**
     * 从事放射工作时间
     */
    private LocalDateTime rayStaffTime;
}
