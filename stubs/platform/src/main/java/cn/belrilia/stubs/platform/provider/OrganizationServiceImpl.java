// Stand-in for the outside platform: supervising organisations, read from pf_organization.
package cn.belrilia.stubs.platform.provider;

import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationV3CurrentAreaIdTreeParam;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationV3OneVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationV3TreeVo;
import cn.hutool.core.lang.tree.Tree;
import cn.hutool.core.lang.tree.TreeNode;
import cn.hutool.core.lang.tree.TreeUtil;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

@DubboService
@RequiredArgsConstructor
public class OrganizationServiceImpl implements IOrganizationService {

    private static final String COLUMNS = "SELECT id, name, area_id, level FROM pf_organization";

    private final JdbcTemplate jdbcTemplate;

    @Override
    public Organization getOrganizationByAreaId(Long areaId) {
        return first(jdbcTemplate.query(COLUMNS + " WHERE area_id = ? ORDER BY id",
                BeanPropertyRowMapper.newInstance(Organization.class), areaId));
    }

    @Override
    public Organization getOrgById(Long id) {
        return first(jdbcTemplate.query(COLUMNS + " WHERE id = ?",
                BeanPropertyRowMapper.newInstance(Organization.class), id));
    }

    @Override
    public List<Organization> getAllOrg() {
        return jdbcTemplate.query(COLUMNS + " ORDER BY id", BeanPropertyRowMapper.newInstance(Organization.class));
    }

    /**
     * All organisations as one tree (id, parentId, name, weight = area level) under a root of id "0";
     * the parameter carries no condition.
     */
    @Override
    public Tree<String> getAllCurrentAreaIdOrgTreeByOrgTypeAndAreaId(OrganizationV3CurrentAreaIdTreeParam param) {
        List<TreeNode<String>> nodes = jdbcTemplate.query(
                "SELECT id, parent_id, name, level FROM pf_organization ORDER BY level, id",
                (rs, i) -> new TreeNode<>(rs.getString("id"), rs.getString("parent_id"), rs.getString("name"), rs.getInt("level")));
        return TreeUtil.buildSingle(nodes, "0");
    }

    /**
     * The organisation oid when it is of this type; null otherwise.
     */
    @Override
    public OrganizationV3OneVo getDelegateOrgListByOidAndAreaId(Long oid, Integer organizationType, Long areaId) {
        return first(jdbcTemplate.query("SELECT * FROM pf_organization WHERE id = ? AND organization_type = ?",
                BeanPropertyRowMapper.newInstance(OrganizationV3OneVo.class), oid, organizationType));
    }

    /**
     * The direct child organisations of parentId.
     */
    @Override
    public List<OrganizationV3TreeVo> getNextLevelDelegateOrgListByParentId(Long parentId) {
        return jdbcTemplate.query("SELECT * FROM pf_organization WHERE parent_id = ? ORDER BY id",
                BeanPropertyRowMapper.newInstance(OrganizationV3TreeVo.class), parentId);
    }

    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
