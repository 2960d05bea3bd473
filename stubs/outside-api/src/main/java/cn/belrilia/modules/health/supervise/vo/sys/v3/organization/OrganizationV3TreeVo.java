// Stand-in: organization tree node returned by the outside IOrganizationService (passed to the client as is).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.vo.sys.v3.organization;

import java.io.Serializable;
import lombok.Data;

@Data
public class OrganizationV3TreeVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 组织ID */
    private Long id;

    /** 组织名称 */
    private String name;

    /** 上级组织ID */
    private Long parentId;

    /** 所在区划ID */
    private Long areaId;

    /** 组织区划级别 */
    private Integer level;

    /** 组织类型 OrganizationTypeEnum */
    private Integer organizationType;
}
