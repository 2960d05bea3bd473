/*
 * Exposes two read-only device endpoints under /onlineMonitor/device: a paged device list and
 * real-time monitoring data. Both require the Shiro permission monitor.equipment.view. Both pass
 * the request-bound query object unchanged to the shared monitor device service and wrap its
 * result in a success response.
 */
package cn.belrilia.rho.modules.supervise.controller.onlineMonitor;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.supervise.service.m.IMOnlineMonitorDeviceService;
import cn.belrilia.rho.modules.sys.model.m.param.OnlineMonitorDeviceParam;
import cn.belrilia.rho.modules.sys.model.m.param.OnlineMonitoringSearchVo;
import cn.belrilia.rho.modules.sys.model.m.vo.OnlineMonitoringDeviceModel;
import cn.belrilia.rho.modules.sys.model.m.vo.OnlineMonitoringRealDataVo;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.RequiredArgsConstructor;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@ApiSupport(order = 1500, author = "dev_b")
@Api(tags = "在线监测监控：设备列表")
@RestController
@RequestMapping("/onlineMonitor/device")
@RequiredArgsConstructor
public class OnlineMonitorDeviceController extends ControllerSupport {

    /**
     * Injected through the Lombok-generated constructor because the field is final.
     */
    private final IMOnlineMonitorDeviceService monitorDeviceService;

    @ApiOperation("列表")
    @RequiresPermissions("monitor.equipment.view")
    @GetMapping("listData")
    public ResponseData<LayuiGridData<OnlineMonitoringDeviceModel>> listData(OnlineMonitorDeviceParam param) {
        // The service builds the grid page from the bound filter; no defaults are added here.
        return ResponseData.success(monitorDeviceService.getOnlineMonitorDeviceList(param));
    }

    @ApiOperation("实时监测数据")
    @RequiresPermissions("monitor.equipment.view")
    @GetMapping("/getDeviceRealMonitoringData")
    public ResponseData<OnlineMonitoringRealDataVo> getDeviceRealMonitoringData(OnlineMonitoringSearchVo vo) {
        // The search object goes to the service as bound from the query string, with no area or
        // user scoping added in this controller.
        return ResponseData.success(monitorDeviceService.getDeviceRealMonitoringData(vo));
    }
}
