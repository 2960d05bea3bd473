// Stand-in: supervision user of the outside health-supervise platform (IOrganizationUserService).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.entity.basic;

import java.io.Serializable;
import java.util.List;
import java.util.Set;
import lombok.Data;

@Data
public class OrganizationUser implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 用户ID */
    private Long id;

    /** 所在组织ID */
    private Long oid;

    /** 用户名 */
    private String username;

    /** 姓名 */
    private String fullName;

    /** 手机号 */
    private String tel;

    /** 密码（加盐散列） */
    private String password;

    /** 盐（十六进制） */
    private String salt;

    /** 部门 */
    private String department;

    /** 职务 */
    private String post;

    /** 所在组织名称 */
    private String organizationName;

    /** 是否管理员 */
    private Boolean isManger;

    /** 是否测试用户 */
    private Integer isTest;

    /** 是否禁用 */
    private Boolean isForbidden;

    /** 是否默认密码 */
    private Boolean isDefaultPwd;

    /** 浙政钉账号ID */
    private Long accountId;

    /** 是否需二次验证 */
    private Byte twoFactorCheck;

    /** 可用系统范围 UserSystemWideEnum */
    private Set<Integer> systemWideList;

    /** 角色ID */
    private List<Long> roleList;

    /** 所在组织 */
    private Organization organization;
}
