/*
 * Registers a REST controller under /license, tagged for the license module in the API docs. It
 * holds a Dubbo reference to the company provider from the default registry and declares no
 * request handlers.
 */
package cn.belrilia.rho.modules.supervise.controller.license;

import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyProvider;

import io.swagger.annotations.Api;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <b> LicenseController.java </p> <p> 类描述：企业许可证相关接口 </p> <p> 备注说明： </p>
 *
 */
@RestController
@Api(tags = "许可模块")
@RequestMapping("/license")
public class LicenseController extends ControllerSupport {

	@DubboReference
	private ICompanyProvider companyProvider;

}
