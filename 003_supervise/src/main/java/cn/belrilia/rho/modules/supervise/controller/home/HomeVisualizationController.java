/*
 * Serves the home-page visualization under /home/visualization. Every endpoint binds a
 * HomeVisualizationDataParam from query parameters, scopes it through genAreaInfo, sets the
 * online-special test-user flag and passes it to HomeVisualizationManager, wrapping the result in
 * ResponseData.success. genAreaInfo writes four fields from the login session and the area
 * provider. As a result the manager receives the user's own area, the permitted target area and
 * that area's level rather than client-supplied values. Unlike the risk controller, a missing
 * areaId is not defaulted here and reaches the area provider as null.
 */
package cn.belrilia.rho.modules.supervise.controller.home;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.supervise.manage.home.HomeVisualizationManager;
import cn.belrilia.rho.modules.supervise.model.home.param.HomeVisualizationDataParam;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationCompanyDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationMonitoringDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationRiskDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationRiskRankDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationStaffDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationStaffWarningDataVo;
import cn.belrilia.rho.modules.supervise.model.home.vo.HomeVisualizationSubjectDataVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysAreaProvider;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 首页可视化
 * </p>
 *
 */
@ApiSupport(order = 11, author = "devtwo")
@Api(tags = "首页可视化")
@RestController
@RequestMapping("/home/visualization")
@RequiredArgsConstructor
public class HomeVisualizationController extends ControllerSupport {

    /**
     * Computes every visualization block. It is injected through the Lombok constructor, which
     * takes only final fields.
     */
    private final HomeVisualizationManager homeVisualizationManager;

    /**
     * Dubbo fills this field rather than the constructor because it is not final. It resolves the
     * permitted area for each request.
     */
    @DubboReference
    private ISysAreaProvider areaProvider;

    @ApiOperation("首页可视化-放射诊疗机构")
    @GetMapping("/company")
    public ResponseData<HomeVisualizationCompanyDataVo> getHomeVisualizationDataWithCompany(HomeVisualizationDataParam param) {
        this.genAreaInfo(param);
        // genAreaInfo already set this flag from the same ShiroUtil call. It is assigned again
        // just before the manager reads it, and every endpoint in this class repeats the pair.
        param.setIsOnlineSpecialTestUser(ShiroUtil.isOnlineSpecialSuperAndTestUser());
        return ResponseData.success(this.homeVisualizationManager.getHomeVisualizationDataWithCompany(param));
    }
    @ApiOperation("首页可视化-主体履责")
    @GetMapping("/main")
    public ResponseData<HomeVisualizationSubjectDataVo>getHomeVisualizationDataWithSubject(HomeVisualizationDataParam param){
        this.genAreaInfo(param);
        param.setIsOnlineSpecialTestUser(ShiroUtil.isOnlineSpecialSuperAndTestUser());
        return ResponseData.success(this.homeVisualizationManager.getHomeVisualizationDataWithSubject(param));
    }
    @ApiOperation("首页可视化-放射工作人员-放射工作人员数、超过调查剂量、超过年剂量限值")
    @GetMapping("/staff")
    public ResponseData<HomeVisualizationStaffDataVo> getHomeVisualizationDataWithRayStaffNum(HomeVisualizationDataParam param) {
        this.genAreaInfo(param);
        param.setIsOnlineSpecialTestUser(ShiroUtil.isOnlineSpecialSuperAndTestUser());
        return ResponseData.success(this.homeVisualizationManager.getHomeVisualizationDataWithRayStaffNum(param));
    }

    @ApiOperation("首页可视化-放射工作人员-放射工作人员预警统计")
    @GetMapping("/staff/warning")
    public ResponseData<HomeVisualizationStaffWarningDataVo> getHomeVisualizationDataWithWarningNum(HomeVisualizationDataParam param) {
        this.genAreaInfo(param);
        param.setIsOnlineSpecialTestUser(ShiroUtil.isOnlineSpecialSuperAndTestUser());
        return ResponseData.success(this.homeVisualizationManager.getHomeVisualizationDataWithWarningNum(param));
    }

    @ApiOperation("首页可视化-放射工作人员-在线监测")
    @GetMapping("/device")
    public ResponseData<List<HomeVisualizationMonitoringDataVo>> getHomeVisualizationDataWithMonitoringDeviceNum(HomeVisualizationDataParam param) {
        this.genAreaInfo(param);
        param.setIsOnlineSpecialTestUser(ShiroUtil.isOnlineSpecialSuperAndTestUser());
        // Unlike the other endpoints this one returns a list, still built from the single scoped
        // parameter.
        return ResponseData.success(this.homeVisualizationManager.getHomeVisualizationDataWithMonitoringDeviceNum(param));
    }

    @ApiOperation("监管端可视化首页：风险化解-化解统计")
    @GetMapping("/risk")
    public ResponseData<HomeVisualizationRiskDataVo> getHomeVisualizationDataWithRisk(HomeVisualizationDataParam param) {
        this.genAreaInfo(param);
        // The totals here and the rank data from /risk/rank go through the same scoping, so the
        // same request parameters give both views the same area.
        param.setIsOnlineSpecialTestUser(ShiroUtil.isOnlineSpecialSuperAndTestUser());
        return ResponseData.success(this.homeVisualizationManager.getHomeVisualizationDataWithRisk(param));
    }

    @ApiOperation("监管端可视化首页：风险化解-监管端可视化首页：风险化解-排行统计")
    @GetMapping("/risk/rank")
    public ResponseData<HomeVisualizationRiskRankDataVo> getHomeVisualizationDataWithRiskRank(HomeVisualizationDataParam param) {
        this.genAreaInfo(param);
        param.setIsOnlineSpecialTestUser(ShiroUtil.isOnlineSpecialSuperAndTestUser());
        return ResponseData.success(this.homeVisualizationManager.getHomeVisualizationDataWithRiskRank(param));
    }

    /**
     * Overwrites adminAreaId with the logged-in user's area regardless of what the client sent. It
     * then asks analysisAreaPermissions to reconcile that area with the requested areaId, which
     * may be null here.
     */
    private void genAreaInfo(HomeVisualizationDataParam param) {
        param.setAdminAreaId(ShiroUtil.getLoginUserAreaId());
        param.setIsOnlineSpecialTestUser(ShiroUtil.isOnlineSpecialSuperAndTestUser());
        SysAreaVo areaVo = this.areaProvider.analysisAreaPermissions(ShiroUtil.getLoginUserAreaId(), param.getAreaId());
        // The id and the level both come from the returned area, so areaId and level always
        // describe the same area. Any level sent by the client is overwritten.
        param.setAreaId(areaVo.getId());
        param.setLevel(areaVo.getLevel());
    }

}
