/*
 * Carries the filters for a paged staff query: paging fields come from PageParam, and this class
 * adds an organization id, a list of ids and integer status and warning flags, with Lombok
 * generating accessors whose setters return the object so calls can chain.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import cn.belrilia.rho.core.framework.model.PageParam;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 获取员工管理分页所需参数
 **/
@Data
@Accessors(chain = true)
public class StaffPageParam extends PageParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long and Integer fields start as null rather than zero, so an unset filter can be told
     * apart from a zero value.
     */
    private Long orgId;

    private List<Long> cidList;

    private Integer certificateStatus;

    private Integer postStatus;

    /**
     * 剂量预警人员
     */
    private Integer doseWarning;

    /**
     * 健康预警人员
     */
    private Integer healthWarning;

    /**
     * 正在预警的（培训）人员
     */
    private Integer trainingWarning;

    /**
     * 大分剂量预警
     */
    private Integer bigDoseWarning;

    /**
     * 是否仅获取自辖人员
     */
    private Integer isOnlyJurisdiction;
}
