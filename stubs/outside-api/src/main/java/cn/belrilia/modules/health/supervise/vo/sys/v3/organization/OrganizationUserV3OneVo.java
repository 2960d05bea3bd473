// Stand-in: one user returned by the outside IOrganizationUserService.getOrganizationUserOne.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.vo.sys.v3.organization;

import java.io.Serializable;
import lombok.Data;

@Data
public class OrganizationUserV3OneVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 用户名 */
    private String username;

    /** 所在组织名称 */
    private String oname;
}
