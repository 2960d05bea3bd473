/*
 * Reads and saves per-user table header settings through a remote Dubbo provider. Reads key the
 * setting by the current user's id from the JWT plus a table code, while saves hand the validated
 * edit parameter to the provider as it is. The class-level @Validated makes Spring enforce the
 * @NotEmpty on the read handler's method parameter.
 */
package cn.belrilia.rho.modules.supervise.controller.common;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.core.framework.utils.login.JwtUtil;
import cn.belrilia.rho.modules.sys.model.sys.param.SysSettingTableEditParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysSettingTableVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysSettingTableProvider;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import jakarta.validation.constraints.NotEmpty;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>表头设置</p>
 *
 */
@ApiSupport(order = 1, author = "张三")
@Api(tags = "公共接口")
@RestController
@RequestMapping("/common/settingTable")
@Validated
public class SysSettingTableController extends ControllerSupport {
    /**
     * Both handlers delegate to this proxy; the controller keeps no settings itself.
     */
    @DubboReference
    private ISysSettingTableProvider sysSettingTableProvider;

    @ApiOperation("表头设置：查询")
    @ApiImplicitParam(name = "tableCode", value = "表code（用接口地址，eg：/company/getListData）", required = true, paramType = "query", dataTypeClass = String.class)
    @GetMapping("/getSettingTable")
    public ResponseData<SysSettingTableVo> getSettingTable(@NotEmpty String tableCode) {
        // The user id comes from the token rather than the request, so the caller cannot pick
        // another user's id through this handler. tableCode is documented as the table's interface
        // path, e.g. /company/getListData.
        return ResponseData.success(sysSettingTableProvider.getSettingTable(JwtUtil.getUserId(), tableCode));
    }

    @ApiOperation("表头设置：保存")
    @PostMapping("/saveSettingTable")
    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.sup_setting_table, title = "表头设置：保存")
    public ResponseData<String> saveSettingTable(@RequestBody @Validated SysSettingTableEditParam param) {
        // The body has passed the constraints on SysSettingTableEditParam before this call.
        // Success with no data is returned only once the provider call completes; an exception
        // from the provider propagates instead.
        sysSettingTableProvider.saveSettingTable(param);
        return ResponseData.success();
    }
}
