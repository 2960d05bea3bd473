// Stand-in for the outside platform: role keys, permission codes and route trees of a user, read from
// pf_role / pf_user_role / pf_menu / pf_role_menu.
package cn.belrilia.stubs.platform.provider;

import cn.belrilia.modules.health.supervise.service.sys.v3.ISysPermissionV3Service;
import cn.hutool.core.lang.tree.Tree;
import cn.hutool.core.lang.tree.TreeNode;
import cn.hutool.core.lang.tree.TreeUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.jdbc.core.JdbcTemplate;

@DubboService
@RequiredArgsConstructor
public class SysPermissionV3ServiceImpl implements ISysPermissionV3Service {

    private static final String USER_MENUS = " FROM pf_menu m JOIN pf_role_menu rm ON rm.menu_id = m.id"
            + " JOIN pf_user_role ur ON ur.role_id = rm.role_id WHERE ur.user_id = ? AND m.system_wide = ?";

    private final JdbcTemplate jdbcTemplate;

    @Override
    public Set<String> getRolePermission(Long userId) {
        return new HashSet<>(jdbcTemplate.queryForList("SELECT r.role_key FROM pf_role r"
                + " JOIN pf_user_role ur ON ur.role_id = r.id WHERE ur.user_id = ?", String.class, userId));
    }

    @Override
    public Set<String> getMenuPermission(Integer systemWideMenu, Long userId) {
        return new HashSet<>(jdbcTemplate.queryForList("SELECT DISTINCT m.perms" + USER_MENUS
                + " AND m.perms IS NOT NULL AND m.perms <> ''", String.class, userId, systemWideMenu));
    }

    /**
     * The user's menus of this system as trees (id, parentId, name, weight = sort, perms).
     */
    @Override
    public List<Tree<Long>> getRouters(Integer systemWideMenu, Long userId) {
        List<TreeNode<Long>> nodes = jdbcTemplate.query(
                "SELECT DISTINCT m.id, m.parent_id, m.name, m.perms, m.sort" + USER_MENUS + " ORDER BY m.sort, m.id",
                (rs, i) -> {
                    TreeNode<Long> node = new TreeNode<>(rs.getLong("id"), rs.getLong("parent_id"), rs.getString("name"), rs.getInt("sort"));
                    node.setExtra(Map.of("perms", rs.getString("perms") == null ? "" : rs.getString("perms")));
                    return node;
                }, userId, systemWideMenu);
        return TreeUtil.build(nodes, 0L);
    }
}
