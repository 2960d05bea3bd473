/*
 * Answers permission and menu queries for a user. Role and menu permission strings come from the
 * local mapper. Router trees are built by fetching the user's flat menu list locally and handing
 * it to a remote menu service over Dubbo. When a required argument is null, each lookup returns a
 * new empty collection instead of querying.
 */
package cn.belrilia.rho.modules.company.service.impl.s;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.tree.Tree;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysMenuV3Service;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysPermissionV3Service;
import cn.belrilia.modules.health.supervise.vo.sys.v3.menu.SysMenuV3Vo;
import cn.belrilia.rho.modules.company.dao.s.PermissionV3Mapper;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class SysPermissionV3ServiceImpl implements ISysPermissionV3Service {

    /**
     * Dubbo injects this from the named registry, not the Lombok constructor, which takes only
     * final fields such as the mapper.
     */
    @DubboReference(registry = "public_nacos")
    private ISysMenuV3Service menuService;

    private final PermissionV3Mapper mapper;

    @Override
    public Set<String> getRolePermission(Long userId) {
        if (Objects.isNull(userId)) {
            return CollUtil.newHashSet();
        }
        return mapper.getRolePermission(userId);
    }

    @Override
    public Set<String> getMenuPermission(Integer systemWideMenu, Long userId) {
        if (Objects.isNull(systemWideMenu) || Objects.isNull(userId)) {
            return CollUtil.newHashSet();
        }
        return mapper.getMenuPermission(systemWideMenu, userId);
    }

    @Override
    public List<Tree<Long>> getRouters(Integer systemWideMenu, Long userId) {
        // With a null argument the remote tree builder is still called, and it gets an empty list.
        return menuService.buildMenuTreeSelect(getSysMenuByUserId(systemWideMenu, userId));
    }

    public List<SysMenuV3Vo> getSysMenuByUserId(Integer systemWideMenu, Long userId) {
        if (Objects.isNull(systemWideMenu) || Objects.isNull(userId)) {
            return CollUtil.newArrayList();
        }
        return mapper.selectMCListByUserId(systemWideMenu, userId);
    }
}
