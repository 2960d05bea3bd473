/*
 * Provides read endpoints for the operation log. One endpoint returns a permission-checked, paged
 * log list fetched from a remote Dubbo provider. Two more list the log types and the log module
 * types of a given source straight from the enums, with no remote call.
 */
package cn.belrilia.rho.modules.supervise.controller.sys;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.sys.entity.sys.SysLog;
import cn.belrilia.rho.modules.sys.model.sys.param.SysLogListParam;
import cn.belrilia.rho.modules.sys.provider.sys.ISysLogProvider;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import jakarta.validation.constraints.NotNull;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 系统模块：日志管理
 */
@ApiSupport(order = 1701, author = "张三")
@Api(tags = "系统模块：日志管理")
@RestController
@RequestMapping("/sys/log")
@Validated
public class SysLogController extends ControllerSupport {

    @DubboReference
    private ISysLogProvider sysLogProvider;

    @RequiresPermissions("sys.log.view")
    @ApiOperation("列表")
    @GetMapping("/getLogList")
    public ResponseData<LayuiGridData<SysLog>> getLogList(@Validated SysLogListParam param) {
        // Paging and filtering are done by the provider; the param's constraints are checked
        // before it is sent.
        return ResponseData.success(sysLogProvider.getLogListData(param));
    }

    @ApiOperation("日志类型列表")
    @GetMapping("/getLogTypeList")
    public ResponseData<LogTypeEnum[]> getLogTypeList() {
        // Returns every LogTypeEnum constant in declaration order, as values() does.
        return ResponseData.success(LogTypeEnum.values());
    }

    @ApiOperation("日志模块类型列表")
    @GetMapping("/getLogModuleTypeList")
    public ResponseData<LogModuleTypeEnum[]> getLogModuleTypeList(@NotNull(message = "来源不能为空") Integer resource) {
        // resource must be present, which the class-level @Validated enforces; the filtering by
        // source is left to getByResource.
        return ResponseData.success(LogModuleTypeEnum.getByResource(resource));
    }
}
