/*
 * Lists protective-equipment monitoring devices under /protect/device and stores the abnormal-rate
 * threshold. Before listing, the handler always fills in both the area id and its level. They come
 * from the logged-in user when no area is given; otherwise the level comes from the remote area
 * provider. The setting endpoint checks that rateNum lies within 0 to 100 before handing the body
 * to the shared device service.
 */
package cn.belrilia.rho.modules.supervise.controller.onlineMonitor;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.supervise.service.m.IMOnlineMonitorDeviceService;
import cn.belrilia.rho.modules.sys.model.m.param.MonitoringProtectDeviceAbnormalRateSetParam;
import cn.belrilia.rho.modules.sys.model.m.param.OnlineMonitorDeviceParam;
import cn.belrilia.rho.modules.sys.model.m.vo.OnlineMonitoringProtectDeviceModel;
import cn.belrilia.rho.modules.sys.provider.sys.ISysAreaProvider;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@ApiSupport(order = 1500, author = "dev_b")
@Api(tags = "防护用品使用情况在线监测列表")
@Validated
@RestController
@RequestMapping("/protect/device")
@RequiredArgsConstructor
public class OnlineMonitorProtectDeviceController extends ControllerSupport {

    /**
     * Constructor-injected through Lombok, while the Dubbo area provider below is injected into
     * its field and is not part of the constructor.
     */
    private final IMOnlineMonitorDeviceService monitorDeviceService;

    @DubboReference
    private ISysAreaProvider sysAreaProvider;

    @ApiOperation("列表")
    @RequiresPermissions("monitor.protection.view")
    @GetMapping("listData")
    public ResponseData<LayuiGridData<OnlineMonitoringProtectDeviceModel>> listData(OnlineMonitorDeviceParam param) {
        if (param.getAreaId() == null) {
            // 未指定区域时默认查询当前用户所属区域的数据
            param.setAreaId(ShiroUtil.getLoginUserAreaId());
            // requireNonNull makes a user with no stored area level fail with NullPointerException
            // instead of calling intValue on null.
            param.setLevel(Objects.requireNonNull(ShiroUtil.getLoginUserAreaLevel()).intValue());
        } else {
            // 指定区域时取该区域的层级
            param.setLevel(sysAreaProvider.getLevel(param.getAreaId()));
        }
        return ResponseData.success(monitorDeviceService.getOnlineMonitorProtectDeviceList(param));
    }

    @RequiresPermissions("monitor.protection.edit")
    @ApiOperation("监测时间点异常数占比")
    @PostMapping("/setAbnormalRate")
    public ResponseData<String> setAbnormalRate(@RequestBody MonitoringProtectDeviceAbnormalRateSetParam param) {
        // The null check comes first so intValue is never called on null. The range is inclusive:
        // 0 and 100 pass, while -1 and 101 are rejected.
        if (param.getRateNum() == null || param.getRateNum().intValue() < 0 || param.getRateNum().intValue() > 100) {
            return ResponseData.fail("异常占比不能小于0%且不能超过100%");
        }
        // Called only after validation passes; the service stores the setting and the reply
        // carries no data.
        monitorDeviceService.setAbnormalRate(param);
        return ResponseData.success();
    }
}
