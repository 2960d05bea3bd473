// Stand-in for the outside platform: menu (v3) route-tree building.
package cn.belrilia.stubs.platform.provider;

import cn.belrilia.modules.health.supervise.service.sys.v3.ISysMenuV3Service;
import cn.belrilia.modules.health.supervise.vo.sys.v3.menu.SysMenuV3Vo;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.lang.tree.Tree;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Each menu becomes one top-level node holding the menu's
 * properties.
 */
@DubboService
public class SysMenuV3ServiceImpl implements ISysMenuV3Service {

    @Override
    public List<Tree<Long>> buildMenuTreeSelect(List<SysMenuV3Vo> menus) {
        return menus.stream().map(menu -> {
            Tree<Long> node = new Tree<>();
            BeanUtil.beanToMap(menu).forEach(node::putExtra);
            return node;
        }).collect(Collectors.toList());
    }
}
