/*
 * Provides one read endpoint for the practice licence change log, which pins the query to the
 * caller's company and fetches a paged list from a remote Dubbo provider.
 */
package cn.belrilia.rho.modules.company.controller.keyFactor;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.sys.model.b.param.BCertChangeLogQueryParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertChangeLogVo;
import cn.belrilia.rho.modules.sys.provider.company.IBCertChangeLogProvider;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 执业许可 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/licence")
public class BLicenceCertController{

	/**
	 * This class neither extends ControllerSupport nor uses constructor injection; Dubbo sets the
	 * provider directly on the field.
	 */
	@DubboReference
	private IBCertChangeLogProvider certChangeLogProvider;

	/**
	 * 获取 列表
	 * @param param
	 * @return
	 */
	@GetMapping("/getManageList")
	public ResponseData<LayuiGridData<BCertChangeLogVo>> getManageList(BCertChangeLogQueryParam param){
		// Overwrites any cid in the query string, so the list covers only the logged-in company.
		param.setCid(ShiroUtil.getLoginUserCid());
		return ResponseData.success(certChangeLogProvider.getList(param));
	}
}
