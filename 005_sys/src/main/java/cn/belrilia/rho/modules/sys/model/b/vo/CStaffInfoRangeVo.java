/*
 * Holds the range conditions for a dynamic blacklist staff query: whether to keep only staff who
 * were once blacklisted, and the latest post departure time. With callSuper = false, the Lombok
 * equals and hashCode compare only these two fields and ignore anything inherited from BaseEntity.
 */
package cn.belrilia.rho.modules.sys.model.b.vo;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @description: 动态黑名单人员信息表
 **/
@EqualsAndHashCode(callSuper = false)
@Data
public class CStaffInfoRangeVo extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
    *  是否只保留曾经黑名单人员
    */
    private Integer onlyHistoryStaffInfo;

    /**
     * 最新的岗位最晚离岗时间
     */
    private LocalDateTime newestPostDepartureTime;
}
