// Stand-in: user-list row returned by the outside IOrganizationUserService.getOrganizationUserList.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.vo.sys.v3.organization;

import java.io.Serializable;
import lombok.Data;

@Data
public class OrganizationUserV3ListVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 用户ID */
    private Long id;

    /** 所在组织ID */
    private Long oid;

    /** 所在组织名称 */
    private String organizationName;

    /** 角色名称 */
    private String roleName;

    /** 用户名 */
    private String username;

    /** 姓名 */
    private String fullName;

    /** 手机号 */
    private String tel;

    /** 部门 */
    private String department;

    /** 职务 */
    private String post;

    /** 是否管理员 */
    private Boolean isManger;

    /** 是否禁用 */
    private Boolean isForbidden;
}
