// Stand-in: parameter of the outside IDesensitizationFieldProviderService.executeQuery.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.sys.model;

import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;
import java.io.Serializable;
import lombok.Data;

@Data
public class DesensitizationShowClickRecordParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 系统范围 */
    private UserSystemWideEnum systemWideEnum;

    /** 脱敏字段编码 */
    private String code;

    /** 单位ID */
    private Long oid;

    /** 用户ID */
    private Long userId;

    /** 用户名 */
    private String username;

    /** IP地址 */
    private String ipAddress;
}
