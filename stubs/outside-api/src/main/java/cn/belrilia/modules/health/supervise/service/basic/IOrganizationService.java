// Stand-in: Dubbo interface of the outside health-supervise platform's organizations.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.service.basic;

import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationV3CurrentAreaIdTreeParam;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationV3OneVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationV3TreeVo;
import cn.hutool.core.lang.tree.Tree;

import java.util.List;

public interface IOrganizationService {

    /** The supervision organization of an area. */
    Organization getOrganizationByAreaId(Long areaId);

    Organization getOrgById(Long id);

    List<Organization> getAllOrg();

    Tree<String> getAllCurrentAreaIdOrgTreeByOrgTypeAndAreaId(OrganizationV3CurrentAreaIdTreeParam param);

    OrganizationV3OneVo getDelegateOrgListByOidAndAreaId(Long oid, Integer organizationType, Long areaId);

    List<OrganizationV3TreeVo> getNextLevelDelegateOrgListByParentId(Long parentId);
}
