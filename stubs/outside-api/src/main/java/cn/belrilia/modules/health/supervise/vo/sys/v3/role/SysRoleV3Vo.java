// Stand-in: role returned by the outside ISysRoleV3Service (passed to the client as is).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.vo.sys.v3.role;

import java.io.Serializable;
import lombok.Data;

@Data
public class SysRoleV3Vo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 角色ID */
    private Long id;

    /** 角色名称 */
    private String name;

    /** 角色标识 */
    private String roleKey;

    /** 系统范围 UserSystemWideEnum */
    private Integer systemWide;

    /** 组织区划级别 */
    private Integer level;

    /** 是否管理员角色 */
    private Boolean isAdmin;
}
