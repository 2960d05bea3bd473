/*
 * Exposes device check records under /deviceCheck, backed by two local services: one for check
 * records and one for their data rows. The list endpoint applies the session's company id as a
 * query filter, and the detail endpoint uses it as an ownership check on the loaded record. The
 * result list and the manual add pass their input straight to the services.
 */
package cn.belrilia.rho.modules.company.controller.keyFactor;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.service.d.IDDeviceCheckDataService;
import cn.belrilia.rho.modules.company.service.d.IDDeviceCheckService;
import cn.belrilia.rho.modules.sys.entity.d.DDeviceCheck;
import cn.belrilia.rho.modules.sys.entity.d.DDeviceCheckData;
import cn.belrilia.rho.modules.sys.model.d.param.DDeviceCheckDataQueryParam;
import cn.belrilia.rho.modules.sys.model.d.param.DDeviceCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.d.vo.AddDeviceCheckVo;
import cn.belrilia.rho.modules.sys.model.d.vo.DDeviceCheckVo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import javax.smarthse.framework.exception.ServiceException;

/**
 * <p>
 * 设备监测 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/deviceCheck")
public class DDeviceCheckController {

	/**
	 * Both services are injected by field with Autowired rather than through a constructor.
	 */
	@Autowired
   private IDDeviceCheckService deviceCheckService;
	@Autowired
	private IDDeviceCheckDataService deviceCheckDataService;

	@GetMapping("/getList")
	public ResponseData<LayuiGridData<DDeviceCheckVo>> getList(DDeviceCheckQueryParam param){
		// The session cid overwrites any client value, so the check list covers only the caller's
		// company.
		param.setCid(ShiroUtil.getLoginUserCid());
		return ResponseData.success(deviceCheckService.getCheckList(param));
	}

	@GetMapping("/getCheckDetail")
	public ResponseData<DDeviceCheck> getCheckDetail(Long checkId){
		DDeviceCheck deviceCheck = deviceCheckService.getCheckDetail(checkId);
		// A null record returns an empty success; a record of another company raises
		// ServiceException.
		if (deviceCheck != null && !ShiroUtil.getLoginUserCid().equals(deviceCheck.getCid())) {
			throw new ServiceException("无权查看!");
		}
		return ResponseData.success(deviceCheck);
	}

	@GetMapping("/getResultList")
	public ResponseData<LayuiGridData<DDeviceCheckData>> getResultList(DDeviceCheckDataQueryParam param){
		// Result rows are fetched by the given query alone and returned as the service's grid.
		return ResponseData.success(deviceCheckDataService.getCheckDataList(param));
	}

	@PostMapping("/addDeviceCheckByManual")
	public ResponseData<String> addDeviceCheckByManual(@RequestBody AddDeviceCheckVo param){
		// The JSON body is bound into AddDeviceCheckVo and handed over whole; success is returned
		// once the service returns without throwing.
		deviceCheckService.addDeviceCheckByManual(param);
		return ResponseData.success();
	}


}
