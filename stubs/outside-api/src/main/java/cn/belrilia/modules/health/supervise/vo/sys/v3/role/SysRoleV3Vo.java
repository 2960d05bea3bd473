// Stand-in: role returned by the outside ISysRoleV3Service (no member is read here).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.vo.sys.v3.role;

import java.io.Serializable;
import lombok.Data;

@Data
public class SysRoleV3Vo implements Serializable {
    private static final long serialVersionUID = 1L;
}
