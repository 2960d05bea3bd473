/*
 * Reads and saves table column settings through a remote provider. The read side is keyed by the
 * current JWT user id and a table code. Saving is recorded through the Log annotation and returns
 * an empty success response.
 */
package cn.belrilia.rho.modules.company.controller.common;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.sys.model.sys.param.SysSettingTableEditParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysSettingTableVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysSettingTableProvider;

import jakarta.validation.constraints.NotEmpty;

import lombok.NoArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 表格列设置控制器
 */
@RestController
@RequestMapping("/common/settingTable")
@NoArgsConstructor
@Validated
public class SysSettingTableController extends ControllerSupport {

    /**
     * Injected by Dubbo, not through the constructor.
     */
    @DubboReference
    private ISysSettingTableProvider sysSettingTableProvider;

    /**
     * The class-level Validated lets the NotEmpty on tableCode be checked when the method is
     * called; the user id comes from ShiroUtil, never from the request.
     */
    @GetMapping("/getSettingTable")
    public ResponseData<SysSettingTableVo> getSettingTable(@NotEmpty String tableCode) {
        return ResponseData.success(sysSettingTableProvider.getSettingTable(ShiroUtil.getJWTUserId(), tableCode));
    }

    @Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.com_setting_table, title = "保存")
    @PostMapping("/saveSettingTable")
    public ResponseData<String> saveSettingTable(@RequestBody @Validated SysSettingTableEditParam param) {
        sysSettingTableProvider.saveSettingTable(param);
        return ResponseData.success();
    }

}
