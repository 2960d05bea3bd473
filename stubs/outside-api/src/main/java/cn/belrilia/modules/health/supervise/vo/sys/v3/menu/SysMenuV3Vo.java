// Stand-in: menu of the outside ISysMenuV3Service / ISysPermissionV3Service (filled by 001_company's PermissionV3Mapper).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.vo.sys.v3.menu;

import java.io.Serializable;
import lombok.Data;

@Data
public class SysMenuV3Vo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    private Long parentId;

    private String name;

    private String perms;
}
