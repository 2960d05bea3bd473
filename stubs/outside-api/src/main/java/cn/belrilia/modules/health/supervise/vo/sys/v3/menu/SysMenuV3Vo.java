// Stand-in: menu of the outside ISysMenuV3Service / ISysPermissionV3Service (no member is read here).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.vo.sys.v3.menu;

import java.io.Serializable;
import lombok.Data;

@Data
public class SysMenuV3Vo implements Serializable {
    private static final long serialVersionUID = 1L;
}
