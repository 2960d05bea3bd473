/*
 * Carries the context for looking up one staff record: the caller's area ID and area level plus
 * the staff record ID and several integer options.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok generates getters, setters, equals, hashCode and toString, and the chained accessors make
 * each setter return this.
 */
@Data
@Accessors(chain = true)
public class StaffAcInfoParam implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 当前用户所属区域ID
     */
    private Long userAreaId;
    /**
     * 当前用户区域类型
     */
    private Integer userAreaLevel;
    /**
     * 员工表ID
     */
    private Long id;

    private Long cid;

    private Integer includeIdCard;

    private Integer includePhone;

    private Integer includeName;
}
