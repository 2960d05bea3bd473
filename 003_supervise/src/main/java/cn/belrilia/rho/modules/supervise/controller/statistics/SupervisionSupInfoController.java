/*
 * Lists and shows radiation-health supervision records under the statistics.supervision.view
 * permission, following the same pattern as the enforcement controller. A list request without an
 * area is scoped to the logged-in user's area and level. A request with an area gets that area's
 * level from the remote area provider before the service query runs.
 */
package cn.belrilia.rho.modules.supervise.controller.statistics;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.model.IdParam;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.supervise.service.s.ISupervisionSupInfoService;
import cn.belrilia.rho.modules.sys.model.s.param.SupervisionLawSearchParam;
import cn.belrilia.rho.modules.sys.model.s.vo.SupervisionListVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysAreaProvider;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@ApiSupport(order = 1600)
@Api(tags = "数据报表：放射卫生监督")
@RestController
@RequestMapping("/supervisionSupInfo")
public class SupervisionSupInfoController extends ControllerSupport {

	private final ISupervisionSupInfoService supervisionSupInfoService;

	@DubboReference
	private ISysAreaProvider sysAreaProvider;

	@ApiOperation("列表")
	@RequiresPermissions("statistics.supervision.view")
	@GetMapping("/getListData")
	public ResponseData<LayuiGridData<SupervisionListVo>> getListData(SupervisionLawSearchParam param) {
		// Both branches overwrite the level, so a level sent by the client is never used; the area
		// id is filled in only when it is missing.
		if (Objects.isNull(param.getAreaId())) {
			param.setAreaId(ShiroUtil.getLoginUserAreaId());
			// requireNonNull makes a login user with no area level fail fast with
			// NullPointerException; intValue converts the stored number for setLevel.
			param.setLevel(Objects.requireNonNull(ShiroUtil.getLoginUserAreaLevel()).intValue());
		} else {
			param.setLevel(sysAreaProvider.getLevel(param.getAreaId()));
		}
		return ResponseData.success(supervisionSupInfoService.getListData(param));
	}

	@ApiOperation("详情")
	@RequiresPermissions("statistics.supervision.view")
	@GetMapping("/getDetail")
	public ResponseData<SupervisionListVo> getDetail(IdParam param) {
		// Unlike the enforcement controller, detail goes through the service's getDetail and
		// returns the same SupervisionListVo shape as the list rows.
		return ResponseData.success(supervisionSupInfoService.getDetail(param.getId()));
	}

	public SupervisionSupInfoController(ISupervisionSupInfoService supervisionSupInfoService) {
		this.supervisionSupInfoService = supervisionSupInfoService;
	}
}
