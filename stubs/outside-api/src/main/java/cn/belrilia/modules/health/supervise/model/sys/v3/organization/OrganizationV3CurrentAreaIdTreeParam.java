// Stand-in: parameter of the outside IOrganizationService.getAllCurrentAreaIdOrgTreeByOrgTypeAndAreaId (bound from the query string; no member is read here).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.model.sys.v3.organization;

import java.io.Serializable;
import lombok.Data;

@Data
public class OrganizationV3CurrentAreaIdTreeParam implements Serializable {
    private static final long serialVersionUID = 1L;
}
