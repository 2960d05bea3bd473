// Stand-in: role select-list data returned by the outside ISysRoleV3Service (passed to the client as is).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.vo.sys.v3.role;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class SysRoleV3SelectVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 可选角色 */
    private List<SysRoleV3Vo> roleList;
}
