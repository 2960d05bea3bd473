// Stand-in: supervision organization of the outside health-supervise platform (IOrganizationService).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.entity.basic;

import java.io.Serializable;
import lombok.Data;

@Data
public class Organization implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 组织ID */
    private Long id;

    /** 组织名称 */
    private String name;

    /** 所在区划ID */
    private Long areaId;

    /** 组织区划级别 */
    private Integer level;
}
