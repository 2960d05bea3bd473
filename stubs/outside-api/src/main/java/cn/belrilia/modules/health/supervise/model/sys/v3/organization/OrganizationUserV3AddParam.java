// Stand-in: add-user parameter of the outside IOrganizationUserService.save.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.model.sys.v3.organization;

import java.io.Serializable;
import lombok.Data;

@Data
public class OrganizationUserV3AddParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 当前登录用户ID */
    private Long loginUserId;

    /** 当前登录用户区划ID */
    private Long loginUserAreaId;
}
