/*
 * Exposes one read-only GET endpoint that lists license change records for a Layui grid. Query
 * parameters bind into ChangeLicenseParam and go unchanged to the remote Dubbo provider, and the
 * provider's page data is wrapped in a success response.
 */
package cn.belrilia.rho.modules.supervise.controller.license;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.sys.model.b.param.license.ChangeLicenseParam;
import cn.belrilia.rho.modules.sys.model.b.vo.license.ChangeLicenseListVo;
import cn.belrilia.rho.modules.sys.provider.company.IChangeLicenseProvider;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <b> ChangeLicenseController.java </p> <p> 类描述：许可变更 控制层 </p> <p>
 * 备注说明： </p>
 *
 */
@RestController
@Api(tags = "许可变更")
@RequestMapping("/change/license")
public class ChangeLicenseController extends ControllerSupport {

	@DubboReference
	private IChangeLicenseProvider changeLicenseProvider;

	/**
	 * 获取许可变更列表
	 */
	@ApiOperation("许可变更列表")
	@GetMapping("/changeLicenseList")
	public ResponseData<LayuiGridData<ChangeLicenseListVo>> getChangeLicenseList(ChangeLicenseParam param) {
		// No validation or paging defaults are applied here. Filtering, paging and empty results
		// are whatever the provider returns, and a provider exception propagates out of this
		// method instead of becoming a fail response.
		return ResponseData.success(changeLicenseProvider.getChangeLicenseList(param));
	}
}
