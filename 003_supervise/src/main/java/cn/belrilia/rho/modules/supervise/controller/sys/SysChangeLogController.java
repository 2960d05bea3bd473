/*
 * Gives read-only access to field change logs: a grid of log entries, and the list of trackable
 * columns for a table. Neither endpoint carries a permission annotation.
 */
package cn.belrilia.rho.modules.supervise.controller.sys;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.core.framework.mybatis.SysChangeLog;
import cn.belrilia.rho.modules.sys.enums.sys.SysChangeLogEnum;
import cn.belrilia.rho.modules.sys.model.sys.param.SysChangeLogListParam;
import cn.belrilia.rho.modules.sys.provider.sys.ISysCommonProvider;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import jakarta.validation.constraints.NotNull;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@ApiSupport(order = 1701,author = "张明")
@Api(tags = "系统模块：字段记录变更日志")
@RestController
@RequestMapping("/sys/changeLog")
@Validated
public class SysChangeLogController extends ControllerSupport {

    /**
     * Remote Dubbo provider that runs the change log query; this controller adds no logic of its
     * own around it.
     */
    @DubboReference
    private ISysCommonProvider sysCommonProvider;
    @ApiOperation("列表")
    @GetMapping("/getLogList")
    public ResponseData<LayuiGridData<SysChangeLog>> getLogList(@Validated SysChangeLogListParam param){
       return ResponseData.success(sysCommonProvider.getChangeLogList(param));
    }
    @ApiOperation("变更字段")
    @GetMapping("/getColumnList")
    public ResponseData<SysChangeLogEnum[]> getColumnList(@NotNull(message = "tableName不能为空")String tableName){
       return ResponseData.success(SysChangeLogEnum.getByTableName(tableName));
    }
}
