// Stand-in: edit-user parameter of the outside IOrganizationUserService.update: the add parameter's fields and the
// user's id. The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.model.sys.v3.organization;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OrganizationUserV3EditParam extends OrganizationUserV3AddParam {
    private static final long serialVersionUID = 1L;

    /** 用户ID */
    private Long id;
}
