// Stand-in: role-list parameter of the outside ISysRoleV3Service.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.model.sys.v3.role;

import java.io.Serializable;
import lombok.Data;

@Data
public class SysRoleV3ListParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 系统范围 UserSystemWideEnum */
    private Integer systemWide;

    /** 是否线上特殊测试用户 */
    private Boolean isOnlineSpecialTestUser;

    /** 组织区划级别 */
    private Integer level;

    /** 当前登录用户ID */
    private Long loginUserId;

    /** 当前用户组织ID */
    private Long orgId;
}
