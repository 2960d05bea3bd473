/*
 * Serves occupational health check data under /healCheck through two Dubbo providers: one for
 * check records and one for their result rows. The list endpoint limits the query to the caller's
 * company, and the detail endpoint checks who owns the loaded record. The result list is returned
 * with an encrypted response.
 */
package cn.belrilia.rho.modules.company.controller.keyFactor;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheck;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.model.c.param.CHealthCheckQueryParam;
import cn.belrilia.rho.modules.sys.provider.c.ICHealthCheckDataProvider;
import cn.belrilia.rho.modules.sys.provider.c.ICHealthCheckProvider;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import javax.smarthse.framework.exception.ServiceException;

/**
 * <p>
 * 职业健康体检 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/healCheck")
public class CHealthCheckController {

	@DubboReference
	private ICHealthCheckProvider healthCheckProvider;

   /**
    * Both providers are remote Dubbo proxies set on the fields; the class has no constructor
    * injection.
    */
   @DubboReference
	private ICHealthCheckDataProvider healthCheckDataProvider;

	@GetMapping("/getList")
	public ResponseData<LayuiGridData<CHealthCheck>> getList(CHealthCheckQueryParam param){
		// The cid from the session replaces any client value before the paged query runs.
		param.setCid(ShiroUtil.getLoginUserCid());
		return ResponseData.success(healthCheckProvider.getList(param));
	}

	@GetMapping("/getCheckDetail")
	public ResponseData<CHealthCheck> getDetail(Long baseId){
		CHealthCheck healthCheck = healthCheckProvider.getDetailById(baseId);
		// A null record is returned as a success with no data; a record from another company
		// throws ServiceException instead.
		if (healthCheck != null && !ShiroUtil.getLoginUserCid().equals(healthCheck.getCid())) {
			throw new ServiceException("无权查看!");
		}
		return ResponseData.success(healthCheck);
	}

	@ApiEncrypt(response = true)
	@GetMapping("/getResultList")
	public ResponseData<LayuiGridData<CHealthCheckData>> getResultList(CHealthCheckQueryParam param){
		// The provider already returns a LayuiGridData, so no wrapping is needed; ApiEncrypt
		// encrypts the reply.
		return ResponseData.success(healthCheckDataProvider.getResultList(param));
	}

}
