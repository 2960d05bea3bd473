// Stand-in: user-list parameter of the outside IOrganizationUserService.getOrganizationUserList.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.model.sys.v3.organization;

import java.io.Serializable;
import lombok.Data;

@Data
public class OrganizationUserV3ListParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 页码 */
    private Integer page;

    /** 每页条数 */
    private Integer rows;

    /** 是否统计总数 */
    private Boolean count;

    /** 是否线上特殊测试用户 */
    private Boolean isOnlineSpecialTestUser;

    /** 当前用户区划ID */
    private Long userAreaId;

    /** 当前用户区划级别 */
    private Byte userAreaLevel;

    /** 查询区划ID */
    private Long searchAreaId;

    /** 查询区划级别 */
    private Byte searchAreaLevel;

    /** 当前登录用户ID */
    private Long loginUserId;

    /** 当前用户组织ID */
    private Long orgId;
}
