/*
 * Exposes device category lookups over Dubbo, partly by delegating to the category service and
 * partly by building MyBatis-Plus queries here. A category row keeps its depth in level and its
 * names in the columns level1, level2 and level3. The lookups below use the name column that
 * matches that depth. Before querying, they treat the literal "/" as a missing name. The methods
 * do not depend on each other and share only the injected service.
 */
package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.modules.sys.entity.sys.SysDeviceCategory;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysTreeNode;
import cn.belrilia.rho.modules.sys.service.sys.ISysDeviceCategoryService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.List;
import java.util.Objects;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@RequiredArgsConstructor
public class SysDeviceCategoryProviderImpl implements ISysDeviceCategoryProvider {
    private final ISysDeviceCategoryService sysDeviceCategoryService;

    @Override
    public List<SysTreeNode> getCategoryTree() {
        return sysDeviceCategoryService.getCategoryTree();
    }

    @Override
    public String getCategoryNameById(Long id) {
        if (id == null) {
            return null;
        }

        SysDeviceCategory deviceCategory = sysDeviceCategoryService.getById(id);
        if (deviceCategory == null) {
            return null;
        }
        String rst = null;
        // The returned name comes from the column matching the row's own level, so a level-2 row
        // gives its level2 value. Any level other than 1 to 3 leaves rst null.
        switch (deviceCategory.getLevel()) {
            case 1:
                rst = deviceCategory.getLevel1();
                break;
            case 2:
                rst = deviceCategory.getLevel2();
                break;
            case 3:
                rst = deviceCategory.getLevel3();
        }
        return rst;
    }

    @Override
    public SysDeviceCategory findByLevelAndName(Integer level, String name) {
        if (level == null) {
            return null;
        }
        // "/" stands for an empty name
        name = Objects.equals(name, "/") ? null : name;
        LambdaQueryWrapper<SysDeviceCategory> wrapper = new LambdaQueryWrapper<>();
        // The raw "limit 1" is appended to the SQL so that getOne sees at most one row when
        // several categories at this level share the same name.
        wrapper.eq(SysDeviceCategory::getLevel, level)
                .last("limit 1");
        if (level == 1) {
            wrapper.eq(SysDeviceCategory::getLevel1, name);
        } else if (level == 2) {
            wrapper.eq(SysDeviceCategory::getLevel2, name);
        } else if (level == 3) {
            // Only at level 3 does a null name, including one given as "/", match rows whose
            // level3 is NULL. Any level other than 1 to 3 filters by level alone.
            if (name == null) {
                wrapper.isNull(SysDeviceCategory::getLevel3);
            } else {
                wrapper.eq(SysDeviceCategory::getLevel3, name);
            }
        }
        return sysDeviceCategoryService.getOne(wrapper);
    }

    @Override
    public SysDeviceCategory findByLevelAndName(SysDeviceCategory param) {
        // Looks up a full path under the given level1 and level2. If level3 is null or "/", the
        // query asks for the level-2 row with no level3. Otherwise it asks for the level-3 row
        // with that level3 name.
        String name = Objects.equals(param.getLevel3(), "/") ? null : param.getLevel3();
        LambdaQueryWrapper<SysDeviceCategory> wrapper = new LambdaQueryWrapper<>();
        wrapper
                .eq(SysDeviceCategory::getLevel1, param.getLevel1())
                .eq(SysDeviceCategory::getLevel2, param.getLevel2());
        if (name == null) {
            wrapper
                    .eq(SysDeviceCategory::getLevel, 2)
                    .isNull(SysDeviceCategory::getLevel3);
        } else {
            wrapper
                    .eq(SysDeviceCategory::getLevel, 3)
                    .eq(SysDeviceCategory::getLevel3, name);
        }
        return sysDeviceCategoryService.getOne(wrapper);
    }


}
