/*
 * Builds the device category tree from the flat category table with one query. Each row becomes a
 * node held in a map by id. Each node is then attached to its parent's children, or to the root
 * list when its parent is absent.
 */
package cn.belrilia.rho.modules.sys.service.sys.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.dao.sys.SysDeviceCategoryMapper;
import cn.belrilia.rho.modules.sys.entity.sys.SysDeviceCategory;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysTreeNode;
import cn.belrilia.rho.modules.sys.service.sys.ISysDeviceCategoryService;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * <p> 设备类别 服务实现类 </p >
 */
@Service
public class SysDeviceCategoryServiceImpl extends ServiceImpl<SysDeviceCategoryMapper, SysDeviceCategory> implements ISysDeviceCategoryService {

    @Override
    public List<SysTreeNode> getCategoryTree() {
        // Sorting by level and then id fixes the order of the roots and of each children list,
        // because nodes are linked in this insertion order.
        List<SysDeviceCategory> list = this.list(Wrappers.lambdaQuery(SysDeviceCategory.class)
                .orderByAsc(SysDeviceCategory::getLevel)
                .orderByAsc(SysDeviceCategory::getId));
        // The LinkedHashMap keeps the query order for the linking pass.
        Map<Long, SysTreeNode> nodeMap = new LinkedHashMap<>();
        for (SysDeviceCategory category : list) {
            SysTreeNode node = new SysTreeNode();
            node.setId(category.getId());
            node.setPid(category.getPid());
            node.setLevel(category.getLevel());
            // Each row carries all three level names; the node shows the one of its own level.
            node.setName(category.getLevel() == 1 ? category.getLevel1()
                    : category.getLevel() == 2 ? category.getLevel2() : category.getLevel3());
            node.setChildren(new ArrayList<>());
            nodeMap.put(node.getId(), node);
        }
        // A node whose parent is not in the table (level 1, pid 0 or null) is a root.
        List<SysTreeNode> roots = new ArrayList<>();
        // Linking runs as a second pass because every node must already be in the map. For
        // example, rows (id 1, pid 0, level 1) and (id 5, pid 1, level 2) give one root 1 with
        // child 5.
        for (SysTreeNode node : nodeMap.values()) {
            SysTreeNode parent = node.getPid() == null ? null : nodeMap.get(node.getPid());
            if (parent == null) {
                roots.add(node);
            } else {
                parent.getChildren().add(node);
            }
        }
        return roots;
    }
}
