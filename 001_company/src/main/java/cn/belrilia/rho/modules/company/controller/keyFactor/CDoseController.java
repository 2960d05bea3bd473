/*
 * Handles dose monitoring configuration and results under /dose, reading mainly through two Dubbo
 * providers: one for monitoring records (CDose) and one for their measured data (CDoseData). List
 * and statistics calls are scoped to the logged-in company where a cid is set. Detail and edit
 * calls load the stored record first and compare its cid with the session's before returning or
 * updating it. Two of the list responses are encrypted through ApiEncrypt.
 */
package cn.belrilia.rho.modules.company.controller.keyFactor;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.service.c.ICDoseDataService;
import cn.belrilia.rho.modules.sys.entity.c.CDose;
import cn.belrilia.rho.modules.sys.entity.c.CDoseData;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;
import cn.belrilia.rho.modules.sys.model.c.vo.CDoseBigStatisticsVo;
import cn.belrilia.rho.modules.sys.provider.c.ICDoseDataProvider;
import cn.belrilia.rho.modules.sys.provider.c.ICDoseProvider;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import javax.smarthse.framework.exception.ServiceException;

/**
 * <p>
 * 剂量配置 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/dose")
public class CDoseController {

   @DubboReference
	private ICDoseProvider doseProvider;
   @DubboReference
	private ICDoseDataProvider doseDataProvider;

	@GetMapping("/getList")
	public ResponseData<LayuiGridData<CDose>> getList(CDoseQueryParam param){
		param.setCid(ShiroUtil.getLoginUserCid());
		// The provider's result is wrapped in a new LayuiGridData here, whereas some other
		// providers return a grid directly.
		return ResponseData.success(new LayuiGridData<>(doseProvider.getMonitorList(param)));
	}

	/**
	 * This local service is used only to read the existing record in edit; the update itself goes
	 * through the remote doseDataProvider.
	 */
	@Autowired
	private ICDoseDataService doseDataService;

	@GetMapping("/getCheckDetail")
	public ResponseData<CDose> getCheckDetail(Long baseId){
		CDose dose = doseProvider.getMonitorDetail(baseId);
		// A null detail is returned as a success with empty data; only a record of another company
		// raises the error.
		if (dose != null && !ShiroUtil.getLoginUserCid().equals(dose.getCid())) {
			throw new ServiceException("无权查看!");
		}
		return ResponseData.success(dose);
	}

	@Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.com_keyFactor_dose_monitor )
	@PostMapping("/edit")
	public ResponseData<String> edit(CDoseData param){
		CDoseData db = doseDataService.getById(param.getId());
		// Unlike getCheckDetail, a missing record also fails here, and it returns fail instead of
		// throwing, so the update is reached only for an existing record owned by the caller's
		// company.
		if (db == null || !ShiroUtil.getLoginUserCid().equals(db.getCid())) {
			return ResponseData.fail();
		}
		// The param is bound from request parameters rather than a JSON body, and the boolean from
		// updateById picks the reply: true gives success, false gives fail.
		return doseDataProvider.updateById(param) ?
				ResponseData.success() : ResponseData.fail();
	}

	/**
	 * response = true has the encryption layer encrypt this list in the reply.
	 */
	@ApiEncrypt(response = true)
	@GetMapping("/getResultList")
	public ResponseData<LayuiGridData<CDoseData>> getResultList(CDoseQueryParam param){
		return ResponseData.success(new LayuiGridData<>(doseDataProvider.getDoseDataList(param)));
	}

	/**
	 * 获取超剂量 前10列表
	 * @return
	 */
	@GetMapping("/getBigDoseStatisticsData")
	public ResponseData<CDoseBigStatisticsVo> getBigDoseStatisticsData(){
		// Only the session cid is passed, so the top-ten statistics always cover the caller's
		// company.
		return ResponseData.success(doseDataProvider.getBigDoseStatisticsData(ShiroUtil.getLoginUserCid()));
	}

	/**
	 * 获取该月超剂量 数据列表
	 * @param param
	 * @return
	 */
	@ApiEncrypt(response = true)
	@GetMapping("/getOverDoseList")
	public ResponseData<LayuiGridData<CDoseData>> getOverDoseList(CDoseQueryParam param){
		// The provider's result is wrapped in a new grid, and the reply is encrypted as for
		// getResultList.
		return ResponseData.success(new LayuiGridData<>(doseDataProvider.getOverDoseDataList(param)));
	}
}
