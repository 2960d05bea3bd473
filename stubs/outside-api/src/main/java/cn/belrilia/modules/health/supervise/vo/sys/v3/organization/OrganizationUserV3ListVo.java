// Stand-in: user-list row returned by the outside IOrganizationUserService.getOrganizationUserList.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.vo.sys.v3.organization;

import java.io.Serializable;
import lombok.Data;

@Data
public class OrganizationUserV3ListVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 用户名 */
    private String username;
}
