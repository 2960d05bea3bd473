/*
 * Serves the device category tree directly from the remote ISysDeviceCategoryProvider injected by
 * Dubbo.
 */
package cn.belrilia.rho.modules.company.controller.sys;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysTreeNode;
import cn.belrilia.rho.modules.sys.provider.sys.ISysDeviceCategoryProvider;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/categories")
public class SysDeviceCategoryController extends ControllerSupport {

    @DubboReference
    private ISysDeviceCategoryProvider categoryProvider;

    /**
     * 获取设备分类树
     */
    @GetMapping("/tree")
    public List<SysTreeNode> getTree() {
        // The list is returned bare instead of wrapped in ResponseData, so clients receive the
        // tree nodes as the top-level body.
        return categoryProvider.getCategoryTree();
    }
}
