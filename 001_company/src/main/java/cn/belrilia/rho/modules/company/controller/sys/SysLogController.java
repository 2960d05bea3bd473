/*
 * Gives the company system read access to operation logs and to the choices a log filter needs.
 * The list query is confined to the company resource before it reaches the remote ISysLogProvider.
 * The type list is every LogTypeEnum constant, and the module list holds only the modules
 * LogModuleTypeEnum.getByResource returns for the company resource.
 */
package cn.belrilia.rho.modules.company.controller.sys;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogResourceEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.sys.SysLog;
import cn.belrilia.rho.modules.sys.model.sys.param.SysLogListParam;
import cn.belrilia.rho.modules.sys.provider.sys.ISysLogProvider;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RequiredArgsConstructor
@RestController
@RequestMapping("/sys/log")
public class SysLogController extends ControllerSupport {

    @DubboReference
    private ISysLogProvider sysLogProvider;

    /**
     * 日志列表
     *
     * @param param
     * @return
     */
    @GetMapping("/getLogList")
    public ResponseData<LayuiGridData<SysLog>> getLogList(@Validated SysLogListParam param) {

        // Setting resource here overwrites any value sent with the request, so only
        // company-resource logs can be listed.
        param.setResource(LogResourceEnum.company.getValue());

        return ResponseData.success(sysLogProvider.getLogListData(param));
    }

    @GetMapping("/getLogTypeList")
    public ResponseData<LogTypeEnum[]> getLogTypeList() {
        // values() returns a new array in declaration order, so the front end sees the types in
        // the order the enum declares them.
        return ResponseData.success(LogTypeEnum.values());
    }

    @GetMapping("/getLogModuleTypeList")
    public ResponseData<LogModuleTypeEnum[]> getLogModuleTypeList() {
        // Unlike the type list, modules are filtered by the same company resource value the log
        // query is pinned to.
        return ResponseData.success(LogModuleTypeEnum.getByResource(LogResourceEnum.company.getValue()));
    }
}
