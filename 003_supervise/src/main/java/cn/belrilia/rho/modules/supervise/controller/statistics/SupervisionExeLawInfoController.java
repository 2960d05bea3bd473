/*
 * Lists and shows radiation-health enforcement and penalty records, and both endpoints are gated
 * by the statistics.punish.view permission. Before listing, it fills in the area scope: the
 * caller's own area and level when no area is given, or the level of the chosen area looked up
 * over Dubbo. The service therefore receives an area id paired with a level.
 */
package cn.belrilia.rho.modules.supervise.controller.statistics;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.model.IdParam;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.supervise.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.supervise.service.s.ISupervisionExeLawInfoService;
import cn.belrilia.rho.modules.sys.entity.s.SupervisionExeLawInfo;
import cn.belrilia.rho.modules.sys.model.s.param.SupervisionLawSearchParam;
import cn.belrilia.rho.modules.sys.model.s.vo.ExLawListVo;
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
@Api(tags = "数据报表：放射卫生执法处罚")
@RestController
@RequestMapping("/supervisionExeLawInfo")
public class SupervisionExeLawInfoController extends ControllerSupport {

	private final ISupervisionExeLawInfoService supervisionExeLawInfoService;

	/**
	 * Injected by Dubbo as a remote reference instead of through the constructor, and used only
	 * when the request names an area.
	 */
	@DubboReference
	private ISysAreaProvider sysAreaProvider;

	@ApiOperation("列表")
	@GetMapping("/getListData")
	@RequiresPermissions("statistics.punish.view")
	public ResponseData<LayuiGridData<ExLawListVo>> getListData(SupervisionLawSearchParam param) {
		if (Objects.isNull(param.getAreaId())) {
			param.setAreaId(ShiroUtil.getLoginUserAreaId());
			// Throws NullPointerException when the logged-in user has no area level, so the
			// request fails instead of querying without a level.
			param.setLevel(Objects.requireNonNull(ShiroUtil.getLoginUserAreaLevel()).intValue());
		} else {
			// A caller-supplied area id is kept as is and only its level is resolved; any level
			// sent with the request is overwritten.
			param.setLevel(sysAreaProvider.getLevel(param.getAreaId()));
		}
		return ResponseData.success(supervisionExeLawInfoService.getListData(param));
	}

	@ApiOperation("详情")
	@RequiresPermissions("statistics.punish.view")
	@GetMapping("/getDetail")
	public ResponseData<SupervisionExeLawInfo> getDetail(IdParam param) {
		// Looks up the raw entity by id, with no area scoping applied here.
		return ResponseData.success(supervisionExeLawInfoService.getById(param.getId()));
	}

	public SupervisionExeLawInfoController(ISupervisionExeLawInfoService supervisionExeLawInfoService) {
		this.supervisionExeLawInfoService = supervisionExeLawInfoService;
	}
}
