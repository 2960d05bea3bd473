// Stand-in: Dubbo interface of the outside health-supervise platform's menus (v3).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.service.sys.v3;

import cn.belrilia.modules.health.supervise.vo.sys.v3.menu.SysMenuV3Vo;
import cn.hutool.core.lang.tree.Tree;

import java.util.List;

public interface ISysMenuV3Service {

    /** Builds the front-end route tree from a flat menu list. */
    List<Tree<Long>> buildMenuTreeSelect(List<SysMenuV3Vo> menus);
}
