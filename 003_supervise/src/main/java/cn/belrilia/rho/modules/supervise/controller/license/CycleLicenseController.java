/*
 * Serves the license check feature: a GET endpoint lists check records for a Layui grid, and a
 * POST endpoint starts a batch check. Both hand their work to one remote Dubbo provider resolved
 * from the registry named local_nacos. The controller itself adds only request throttling,
 * operation logging and response wrapping.
 */
package cn.belrilia.rho.modules.supervise.controller.license;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.modules.sys.model.b.param.license.CycleLicenseParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.LicenseCycleParam;
import cn.belrilia.rho.modules.sys.model.b.vo.license.CycleLicenseListVo;
import cn.belrilia.rho.modules.sys.provider.company.ICycleLicenseProvider;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <b> CycleLicenseController.java </p> <p> 类描述：许可校验 控制层 </p> <p> 备注说明： </p>
 *
 */
@RestController
@Api(tags = "许可校验")
@RequestMapping("/cycleImport")
@Validated
public class CycleLicenseController extends ControllerSupport {

	private static final Logger log = LoggerFactory.getLogger(CycleLicenseController.class);

	/**
	 * Resolved through the registry named local_nacos rather than the default registry that the
	 * reference in the change license controller uses.
	 */
	@DubboReference(registry = "local_nacos")
	private ICycleLicenseProvider cycleLicenseProvider;

	/**
	 * 获取许可校验列表
	 */
	@ApiOperation("许可校验列表")
	@GetMapping("/cycleLicenseList")
	public ResponseData<LayuiGridData<CycleLicenseListVo>> getCycleLicenseList(CycleLicenseParam param) {
		// Query string parameters bind into CycleLicenseParam, and the provider's grid data is
		// returned as is.
		return ResponseData.success(cycleLicenseProvider.getCycleLicenseList(param));
	}

	/**
	 * 执行校验
	 */
	@PostMapping("/license")
	@RequestLimit(second = 5, maxCount = 1, msg = "不可重复提交")
	@Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.com_license, title = "校验")
	public ResponseData<String> importByCompany(@RequestBody LicenseCycleParam param) {
		// The JSON body binds into LicenseCycleParam, and success is returned once
		// licenseCycleBatch returns without throwing. RequestLimit accepts one call per 5 seconds,
		// with the repeat-submission message, and the Log annotation records the call as an edit
		// in the license module.
		cycleLicenseProvider.licenseCycleBatch(param);
		return ResponseData.success();
	}
}
