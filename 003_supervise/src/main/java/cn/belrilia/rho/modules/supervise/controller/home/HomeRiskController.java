/*
 * Serves the risk-resolution dashboard under /home/risk. Each data endpoint binds a HomeRiskParam
 * from query parameters and rewrites its area through genAreaInfo. It then fills any defaults that
 * endpoint needs, hands the parameter to HomeRiskManager and wraps the result in
 * ResponseData.success. The area step always runs before the manager call, so the manager only
 * sees the area id returned by the area provider. The real-time device endpoint skips area
 * handling, requires the visualization.homepage permission and calls the monitoring device service
 * directly.
 */
package cn.belrilia.rho.modules.supervise.controller.home;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.supervise.manage.home.HomeRiskManager;
import cn.belrilia.rho.modules.supervise.model.home.param.HomeRiskParam;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskAboutRiskNumVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskAuditWorkDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskData7Vo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskDataCenterVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskKeyPortraitDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskResolutionByCompanyVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeRiskResolutionByTypeVo;
import cn.belrilia.rho.modules.supervise.service.m.IMOnlineMonitorDeviceService;
import cn.belrilia.rho.modules.sys.model.m.param.OnlineMonitoringSearchVo;
import cn.belrilia.rho.modules.sys.model.m.vo.OnlineMonitoringRealDataVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysAreaProvider;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 前端控制器
 * </p>
 *
 */
@ApiSupport(order = 12, author = "devone")
@Api(tags = "风险化解可视化")
@RestController
@RequestMapping("/home/risk")
@RequiredArgsConstructor
public class HomeRiskController extends ControllerSupport {
    /**
     * Builds every dashboard figure, while the controller only prepares the parameter object. It
     * is injected through the Lombok-generated constructor, which covers only final fields.
     */
    private final HomeRiskManager homeRiskManager;
    /**
     * Used only by the device monitoring endpoint.
     */
    private final IMOnlineMonitorDeviceService monitorDeviceService;

    /**
     * This field is not final, so it stays out of the generated constructor and Dubbo fills it as
     * a remote reference. It resolves which area a request may query.
     */
    @DubboReference
    private ISysAreaProvider areaProvider;

    @ApiOperation("风险化解可视化-关键因素画像")
    @GetMapping("/data1")
    public ResponseData<HomeRiskKeyPortraitDataVo> getHomeRiskData1(HomeRiskParam param) {
        // Must run before the manager call, because afterwards areaId holds the permitted area
        // rather than the raw client value.
        this.genAreaInfo(param);
        return ResponseData.success(this.homeRiskManager.getHomeRiskData1(param));
    }

    @ApiOperation("风险化解可视化-辖区医院风险识别情况")
    @GetMapping("/data2")
    public ResponseData<List<HomeRiskKeyPortraitDataVo>> getHomeRiskData2(HomeRiskParam param) {
        this.genAreaInfo(param);
        return ResponseData.success(this.homeRiskManager.getHomeRiskData2(param));
    }

    @ApiOperation("风险化解可视化-审核工作提示 (用于省市区县)")
    @GetMapping("/data3")
    public ResponseData<HomeRiskAuditWorkDataVo> getHomeRiskData3(HomeRiskParam param) {
        this.genAreaInfo(param);
        return ResponseData.success(this.homeRiskManager.getHomeRiskData3(param));
    }

    @ApiOperation("风险化解可视化-风险化解率(以企业数为单位)")
    @GetMapping("/data4")
    public ResponseData<HomeRiskResolutionByCompanyVo> getHomeRiskData4(HomeRiskParam param) {
        this.genAreaInfo(param);
        return ResponseData.success(this.homeRiskManager.getHomeRiskData4(param));
    }

    @ApiOperation("风险化解可视化-风险化解示警(以风险数为单位)")
    @GetMapping("/data5")
    public ResponseData<HomeRiskAboutRiskNumVo> getHomeRiskData5(HomeRiskParam param) {
        this.genAreaInfo(param);
        return ResponseData.success(this.homeRiskManager.getHomeRiskData5(param));
    }

    @ApiOperation("风险化解可视化-单项关键因素风险化解情况")
    @GetMapping("/data6")
    public ResponseData<HomeRiskResolutionByTypeVo> getHomeRiskData6(HomeRiskParam param) {
        this.genAreaInfo(param);
        // A missing risk type falls back to 101, so the manager always receives one concrete type
        // to report on.
        if (param.getRiskType() == null) {
            param.setRiskType(101);
        }
        return ResponseData.success(this.homeRiskManager.getHomeRiskData6(param));
    }

    @ApiOperation("风险化解可视化-行政区划化解率排行")
    @GetMapping("/data7")
    public ResponseData<List<HomeRiskData7Vo>> getHomeRiskData7(HomeRiskParam param) {
        this.genAreaInfo(param);
        // At most one sort key reaches the manager, and companySort wins if the client sends both.
        // For example, companySort=1 with rateSort=1 becomes companySort=1 with rateSort=null. A
        // lone rateSort is kept, and when neither is sent rateSort defaults to 2.
        if (param.getCompanySort() != null) {
            param.setRateSort(null);
        } else {
            if (param.getRateSort() != null) {
                param.setCompanySort(null);
            } else {
                if (param.getCompanySort() == null && param.getRateSort() == null) {
                    param.setRateSort(2);
                }
            }
        }
        return ResponseData.success(this.homeRiskManager.getHomeRiskData7(param));
    }

    @ApiOperation("风险化解可视化-化解率及排名")
    @GetMapping("/dataCenter")
    public ResponseData<HomeRiskDataCenterVo> getHomeRiskDataCenter(HomeRiskParam param) {
        this.genAreaInfo(param);
        return ResponseData.success(this.homeRiskManager.getHomeRiskDataCenter(param));
    }

    @ApiOperation("监测设备实时监测数据")
    @RequiresPermissions("visualization.homepage")
    @GetMapping("/getDeviceRealMonitoringData")
    public ResponseData<OnlineMonitoringRealDataVo> getDeviceRealMonitoringData(OnlineMonitoringSearchVo vo) {
        // genAreaInfo is not called here, so the search object goes on as received and only the
        // permission annotation gates access.
        return ResponseData.success(monitorDeviceService.getDeviceRealMonitoringData(vo));
    }

    /**
     * Resolves the area a risk query runs against, changing the caller's parameter object in
     * place. An absent areaId defaults to the logged-in user's own area. The user's area and the
     * requested area then go to analysisAreaPermissions, and the id of the area it returns
     * replaces areaId.
     */
    private void genAreaInfo(HomeRiskParam param) {
        if (param.getAreaId() == null) {
            param.setAreaId(ShiroUtil.getLoginUserAreaId());
        }
        SysAreaVo areaVo = this.areaProvider.analysisAreaPermissions(ShiroUtil.getLoginUserAreaId(), param.getAreaId());
        param.setAreaId(areaVo.getId());
    }

}
