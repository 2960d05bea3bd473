// Stand-in: delegate organization returned by the outside IOrganizationService (passed to the client as is).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.vo.sys.v3.organization;

import java.io.Serializable;
import lombok.Data;

@Data
public class OrganizationV3OneVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
