/*
 * Adds an id, post status and staff type to the inherited BaseEntity fields, with Lombok accessors
 * and chained setters.
 */
package cn.belrilia.rho.modules.sys.model.c.vo.staff;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class RiskStaff extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 5237490275426782647L;
    private Long id;
    private Integer postStatus;
    private Integer staffType;
}
