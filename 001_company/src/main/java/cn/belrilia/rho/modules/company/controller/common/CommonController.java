/*
 * Exposes read-only lookups under /common for areas, system parameters and data change logs. Each
 * handler forwards its request arguments to a remote Dubbo provider and wraps the return value in
 * ResponseData.success. The three provider references are injected by Dubbo rather than through a
 * constructor, so the no-argument constructor is enough for Spring. No handler keeps state between
 * calls. The only local processing is splitting a comma-separated field list before the
 * multi-field change log query.
 */
package cn.belrilia.rho.modules.company.controller.common;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.model.PageParam;
import cn.belrilia.rho.core.framework.mybatis.SysChangeLog;
import cn.belrilia.rho.modules.sys.model.sys.param.SysParamQueryParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo2;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysParamTypeVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysParamVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysAreaProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysCommonProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysParamProvider;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.NoArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 通用请求处理
 */
@RestController
@RequestMapping("/common")
@NoArgsConstructor
public class CommonController extends ControllerSupport {

    @DubboReference
    private ISysAreaProvider sysAreaProvider;

    @DubboReference
    private ISysParamProvider sysParamProvider;

    @DubboReference
    private ISysCommonProvider sysCommonProvider;

    /**
     * Rate limited by the framework's RequestLimit with a maximum count of 5 and the expression
     * #id naming the id argument; the V2 lookup and the child list below carry no limit
     * annotation.
     */
    @RequestLimit(maxCount = 5, expression = "#id")
    @GetMapping(value = "/area/getAreaById")
    public ResponseData<SysAreaVo> getAreaById(@NotNull Long id) {
        return ResponseData.success(sysAreaProvider.getAreaById(id));
    }

    @GetMapping(value = "/area/getAreaV2")
    public ResponseData<SysAreaVo2> getAreaV2(@NotNull Long id) {
        return ResponseData.success(sysAreaProvider.getAreaByIdV2(id));
    }

    @GetMapping(value = "/area/getAreaList")
    public ResponseData<List<SysAreaVo>> getAreaList(@NotNull Long parentId) {
        return ResponseData.success(sysAreaProvider.getAreaList(parentId));
    }

    /**
     * Here the limit expression reads the page property of the bound PageParam rather than a plain
     * method argument.
     */
    @RequestLimit(maxCount = 5, expression = "#param.page")
    @GetMapping(value = "/param/getParamTypeList")
    public ResponseData<List<SysParamTypeVo>> getParamTypeList(PageParam param) {
        return ResponseData.success(sysParamProvider.getParamTypeList(param));
    }

    @RequestLimit(maxCount = 5, expression = "#type")
    @GetMapping(value = "/param/getParamList")
    public ResponseData<List<SysParamVo>> getParamList(@NotNull Long type) {
        return ResponseData.success(sysParamProvider.getList(type));
    }

    /**
     * The limit expression here is the whole query object rather than one of its fields.
     */
    @RequestLimit(maxCount = 5, expression = "#param")
    @GetMapping(value = "/param/getParamPageList")
    public ResponseData<LayuiGridData<SysParamVo>> getPageList(SysParamQueryParam param) {
        return ResponseData.success(sysParamProvider.getPageList(param));
    }

    /**
     * fieldValue is optional and goes to the provider unchanged, so it may be null.
     */
    @GetMapping(value = "/param/getChangeLogList")
    public ResponseData<List<SysChangeLog>> getChangeLogList(@NotNull Long dataId, @NotEmpty String tableName, String fieldValue) {
        return ResponseData.success(sysCommonProvider.getChangeLogList(dataId, tableName, fieldValue));
    }

    @GetMapping(value = "/param/getMultiFieldChangeLogList")
    public ResponseData<List<SysChangeLog>> getMultiFieldChangeLogList(
            @NotNull Long dataId,
            @NotEmpty String tableName,
            String fieldValues) {
        // split stays null when fieldValues is null or empty, so the provider receives null rather
        // than an empty list; for "status,amount" it receives the two strings "status" and
        // "amount".
        List<String> split = null;
        if(StrUtil.isNotEmpty(fieldValues)){
            split = StrUtil.split(fieldValues, ",");
        }
        return ResponseData.success(sysCommonProvider.getMultiFieldChangeLogList(dataId, tableName, split));
    }

}
