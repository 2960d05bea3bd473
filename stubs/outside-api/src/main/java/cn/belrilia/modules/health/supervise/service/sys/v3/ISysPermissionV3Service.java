// Stand-in: Dubbo interface of the outside health-supervise platform's permissions (v3); 001_company
// also implements it locally.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.service.sys.v3;

import cn.hutool.core.lang.tree.Tree;

import java.util.List;
import java.util.Set;

public interface ISysPermissionV3Service {

    Set<String> getRolePermission(Long userId);

    Set<String> getMenuPermission(Integer systemWideMenu, Long userId);

    List<Tree<Long>> getRouters(Integer systemWideMenu, Long userId);
}
