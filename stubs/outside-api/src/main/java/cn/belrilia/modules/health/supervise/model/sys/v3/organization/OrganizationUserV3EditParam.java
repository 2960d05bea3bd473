// Stand-in: edit-user parameter of the outside IOrganizationUserService.update.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.model.sys.v3.organization;

import java.io.Serializable;
import lombok.Data;

@Data
public class OrganizationUserV3EditParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 用户ID */
    private Long id;

    /** 所在组织ID */
    private Long oid;

    /** 角色ID（UserRolesEnum 的值） */
    private Long role;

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

    /** 当前登录用户ID */
    private Long loginUserId;

    /** 当前登录用户区划ID */
    private Long loginUserAreaId;
}
