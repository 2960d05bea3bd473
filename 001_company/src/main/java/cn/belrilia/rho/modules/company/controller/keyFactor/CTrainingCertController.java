/*
 * Manages radiation hygiene training certificates under /trainingCert: listing, detail, create or
 * edit, linking staff, revoke, suspend, delete and the operate log. Certificate reads and writes
 * go through the local ICTrainingCertService, and staff linking and the staff-certificate choice
 * list go through the remote ITrainingCertProvider. The log list goes through
 * ISysBusinessOperateLogProvider. Endpoints that build a list query or an edit take the company id
 * from the session rather than from the client. The create or edit call also carries request
 * limiting, bean validation, request decryption and a Log annotation.
 */
package cn.belrilia.rho.modules.company.controller.keyFactor;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.common.web.core.ControllerSupport;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.core.framework.model.IdParam;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.company.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.company.service.c.ICTrainingCertService;
import cn.belrilia.rho.modules.sys.entity.c.CTrainingCert;
import cn.belrilia.rho.modules.sys.entity.sys.SysBusinessOperateLog;
import cn.belrilia.rho.modules.sys.enums.sys.SysBusinessOperateLogModuleEnum;
import cn.belrilia.rho.modules.sys.model.c.param.CTrainingCertPageParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffCertChooseListParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffChooseListPageParam;
import cn.belrilia.rho.modules.sys.model.c.param.TrainingCertEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.TrainingRelationshipParam;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffCertChooseListVo;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffChooseListVo;
import cn.belrilia.rho.modules.sys.model.sys.param.SysBusinessOperateLogParam;
import cn.belrilia.rho.modules.sys.provider.c.ITrainingCertProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysBusinessOperateLogProvider;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 *  放射卫生培训 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/trainingCert")
public class CTrainingCertController extends ControllerSupport {

	/**
	 * Local services and remote Dubbo providers are mixed here, so which field an endpoint calls
	 * decides whether its work runs in this application or in a remote service.
	 */
	@Autowired
	private ICTrainingCertService trainingCertService;
	@Autowired
	private ICStaffBaseInfoService cStaffBaseInfoService;
	@DubboReference
	private ISysBusinessOperateLogProvider operateLogProvider;
	@DubboReference
	private ITrainingCertProvider trainingCertProvider;

	/**
	 * 获取主证列表
	 *
	 * @param param
	 * @return
	 */
	@ApiEncrypt(request = true, response = true)
	@PostMapping("/getList")
	public ResponseData<LayuiGridData<CTrainingCert>> getList(@RequestBody CTrainingCertPageParam param) {
		// Because of ApiEncrypt(request = true) the body is decrypted before binding; the cid is
		// then forced to the caller's company.
		param.setCid(ShiroUtil.getLoginUserCid());
		return ResponseData.success(trainingCertService.getListForKeyFactor(param));
	}

	/**
	 * 通过id获取培训证明信息
	 *
	 * @param param
	 * @return
	 */
	@ApiEncrypt(response = true)
	@GetMapping("/getCheckDetail")
	public ResponseData<CTrainingCert> getTrainingCertDetail(IdParam param) {
		// Looks up the certificate by id alone, and the response body is encrypted.
		return ResponseData.success(trainingCertService.getTrainingCertDetailById(param.getId()));
	}

	/**
	 * 获取培训证明关联人员列表
	 *
	 * @param param
	 * @return
	 */
	@GetMapping("/getChooseList")
	public ResponseData<LayuiGridData<StaffChooseListVo>> getChooseList(StaffChooseListPageParam param) {
		param.setCid(ShiroUtil.getLoginUserCid());
		// ifRaManager and staffType are fixed filters set by the server, overriding whatever
		// values the client sent.
		param.setIfRaManager(0);
		param.setStaffType(1);
		// The local staff service builds the paged choice list from these filters.
		return ResponseData.success(cStaffBaseInfoService.getChooseList(param));
	}

	/**
	 * 新增或编辑证书
	 *
	 * @param editParam
	 * @return
	 */
	@RequestLimit(second = 5, maxCount = 1)
	@ApiEncrypt(request = true)
	@Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.com_keyFactor_train, title = "关键因素画像：放射卫生培训-新增或编辑证书（画像审核提交）")
	@PostMapping("/edit")
	public ResponseData<String> addOrEditCert(@RequestBody @Validated TrainingCertEditParam editParam) {
		// Validated checks the param's constraints before this body runs, and the cid is then set
		// from the session, so the service always works under the caller's company.
		editParam.setCid(ShiroUtil.getLoginUserCid());
		// One service call covers both the new and the edit case; the controller itself does not
		// branch.
		trainingCertService.addOrEditCert(editParam);
		return ResponseData.success();
	}

	/**
	 * 证书添加关联人员
	 *
	 * @param param
	 * @return
	 */
	@Log(type = LogTypeEnum.type_opt_edit, logModule = LogModuleTypeEnum.com_keyFactor_train, title = "关键因素画像：放射卫生培训-证书关联人员")
	@PostMapping("/addRelatedRelationships")
	public ResponseData<String> addRelatedRelationships(@RequestBody TrainingRelationshipParam param) {
		// The param is passed through untouched; no cid is added here.
		trainingCertProvider.addRelatedRelationships(param);
		return ResponseData.success();
	}

	/**
	 * 获取培训证明关联人员列表
	 *
	 * @param param
	 * @return
	 */
	@GetMapping("/getStaffCertChooseList")
	public ResponseData<LayuiGridData<StaffCertChooseListVo>> getStaffCertChooseList(StaffCertChooseListParam param) {
		// The cid is forced from the session before the provider's paged lookup.
		param.setCid(ShiroUtil.getLoginUserCid());
		return ResponseData.success(trainingCertProvider.getStaffCertChooseList(param));
	}


	/**
	 * 撤销 主证书
	 *
	 * @param idParam 自增id
	 * @return ResponseData<String>
	 */
	@PostMapping("/revoke")
	public ResponseData<String> revoke(@RequestBody IdParam idParam) {
		// revoke, suspend and del each pass only the id from the JSON body to the service and
		// return success once the call returns without throwing.
		trainingCertService.revokeApplication(idParam.getId());
		return ResponseData.success();
	}

	/**
	 * 暂停 主证书
	 *
	 * @param idParam 自增id
	 * @return ResponseData<String>
	 */
	@PostMapping(value = {"/suspend"})
	public ResponseData<String> suspend(@RequestBody IdParam idParam) {
		trainingCertService.suspendApplication(idParam.getId());
		return ResponseData.success();
	}

	/**
	 * 删除 主证书
	 *
	 * @param idParam 自增id
	 * @return ResponseData<String>
	 */
	@PostMapping("/del")
	public ResponseData<String> del(@RequestBody IdParam idParam) {
		trainingCertService.delById(idParam.getId());
		return ResponseData.success();
	}

	/**
	 * 放射卫生培训 操作日志分页列表
	 *
	 * @param param 操作日志分页查询参数对象
	 * @return ResponseData<LayuiGridData < SysBusinessOperateLog>>
	 */
	@GetMapping("/getOperateLogListData")
	public ResponseData<LayuiGridData<SysBusinessOperateLog>> getOperateLogListData(SysBusinessOperateLogParam param) {
		param.setCid(ShiroUtil.getLoginUserCid());
		// The module is fixed to KEY_FACTOR_AUDIT_1, so this endpoint lists only log entries of
		// that module for the caller's company.
		param.setModule(SysBusinessOperateLogModuleEnum.KEY_FACTOR_AUDIT_1.getValue());
		return ResponseData.success(operateLogProvider.getPageListData(param));
	}
}
